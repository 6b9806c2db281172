package org.brivolin.btouch.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.SeekBar;

import org.brivolin.btouch.Layar;
import org.brivolin.btouch.R;
import org.brivolin.btouch.panggil.Panggil;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends Layar {

	private void geser(String id, int nilai) {
		((SeekBar) ponsel.lihat(id)).setProgress(nilai);
	}

	@Test
	public void simpanStoresTheBarsAndBackDoesNot() throws Exception {
		ponsel.buka(new Intent(app, Setting.class));
		geser("sbsizebutton", 200);
		geser("sblebar", 100);
		geser("sbkecepatan", 2);
		perintah("tap simpan");
		ponsel.buka(new Intent(app, Setting.class));
		geser("sbsizebutton", 50);
		perintah("back");
		ponsel.buka(new Intent(app, Panggil.class));
		assertEquals(200, ponsel.lihat("nav1").getLayoutParams().height);
		assertEquals(100, ponsel.lihat("linear_right").getLayoutParams().width);
		assertEquals(2, setelan().getInt("kecepatan", 0));
	}

	@Test
	public void savingWithUntouchedSizeBarsKeepsTheButtonsSized() throws Exception {
		ponsel.buka(new Intent(app, Setting.class));
		geser("sbkecepatan", 2);
		perintah("tap simpan");
		ponsel.buka(new Intent(app, Panggil.class));
		assertEquals(140, ponsel.lihat("nav1").getLayoutParams().height);
		assertEquals(140, ponsel.lihat("linear_left").getLayoutParams().width);
	}

	@Test
	public void helpOffersTheSpeechEngine() throws Exception {
		ponsel.buka(new Intent(app, Setting.class));
		ShadowDialog.getLatestDialog().dismiss();
		perintah("tap help");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButton).performClick();
		ponsel.jalan();
		assertEquals("[android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.google.android.tts]", ponsel.keluar.toString());
	}
}
