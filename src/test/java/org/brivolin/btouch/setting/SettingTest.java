package org.brivolin.btouch.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.SeekBar;

import org.brivolin.btouch.Layar;
import org.brivolin.btouch.panggil.Panggil;
import org.junit.Test;

public class SettingTest extends Layar {

	@Test
	public void savingWithUntouchedSizeBarsKeepsTheButtonsSized() throws Exception {
		ponsel.buka(new Intent(app, Setting.class));
		((SeekBar) ponsel.lihat("sbkecepatan")).setProgress(2);
		perintah("tap simpan");
		ponsel.buka(new Intent(app, Panggil.class));
		assertEquals(140, ponsel.lihat("nav1").getLayoutParams().height);
		assertEquals(140, ponsel.lihat("linear_left").getLayoutParams().width);
	}
}
