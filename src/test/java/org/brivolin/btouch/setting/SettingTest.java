/*
 * Tests, through the inherited ponsel, that the settings screen's seek bars change the Panggil
 * screen's button sizes and the stored kecepatan only when simpan is tapped, and that help offers
 * the speech engine's store page.
 */
package org.brivolin.btouch.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.brivolin.btouch.Layar;
import org.brivolin.btouch.panggil.Panggil;
import org.junit.Test;

public class SettingTest extends Layar {

	@Test
	public void simpanStoresTheBarsAndBackDoesNot() throws Exception {
		ponsel.buka(new Intent(app, Setting.class));
		perintah("slide sbsizebutton 200", "slide sblebar 100", "slide sbkecepatan 2", "tap simpan");
		ponsel.buka(new Intent(app, Setting.class));
		// The second visit moves sbsizebutton to 50 but leaves by back, so the 200 saved on the
		// first visit is still expected.
		perintah("slide sbsizebutton 50", "back");
		ponsel.buka(new Intent(app, Panggil.class));
		assertEquals(200, ponsel.lihat("nav1").getLayoutParams().height);
		assertEquals(100, ponsel.lihat("linear_right").getLayoutParams().width);
		assertEquals(2, setelan().getInt("kecepatan", 0));
	}

	@Test
	public void savingWithUntouchedSizeBarsKeepsTheButtonsSized() throws Exception {
		ponsel.buka(new Intent(app, Setting.class));
		perintah("slide sbkecepatan 2", "tap simpan");
		ponsel.buka(new Intent(app, Panggil.class));
		// Only sbkecepatan moved, yet both button sizes must stay at 140.
		assertEquals(140, ponsel.lihat("nav1").getLayoutParams().height);
		assertEquals(140, ponsel.lihat("linear_left").getLayoutParams().width);
	}

	@Test
	public void helpOffersTheSpeechEngine() throws Exception {
		ponsel.buka(new Intent(app, Setting.class));
		perintah("tap dialogButton1", "tap help", "tap dialogButton");
		assertEquals("[android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.google.android.tts]", ponsel.keluar.toString());
	}
}
