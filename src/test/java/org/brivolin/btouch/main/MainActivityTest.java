/*
 * Checks the main menu: the tutorial on first launch, tap-to-speak and hold-to-open, leaving the
 * app, and that every screen declared in the manifest opens.
 */
package org.brivolin.btouch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.brivolin.btouch.Layar;
import org.brivolin.btouch.panggil.Panggil;
import org.brivolin.btouch.pengembang.Tentang;
import org.brivolin.btouch.setting.Setting;
import org.brivolin.btouch.tutorial.Tutorial;
import org.junit.Test;

public class MainActivityTest extends Layar {

	@Test
	public void launcherOpensTutorialOnlyWhileShowTutorialIsOne() {
		// With no saved setting the launcher start goes to Tutorial; once showtutorial is 0 the
		// menu opens and announces itself.
		assertTrue(ponsel.mulai() instanceof Tutorial);
		setelan().edit().putInt("showtutorial", 0).commit();
		assertTrue(ponsel.mulai() instanceof MainActivity);
		assertEquals("halaman utama. . tombol 1 panggil, tombol 2 pesan, tombol 3 kontak, tombol 4 tutorial, tombol 5 tentang, tombol 6 keluar",
				terakhir());
	}

	@Test
	public void tapSpeaksAndHoldOpens() throws Exception {
		ponsel.buka(new Intent(app, MainActivity.class));
		perintah("tap nav1");
		assertEquals("[panggil]", ponsel.ucapan.toString());
		perintah("hold nav1");
		assertTrue(ponsel.layar instanceof Panggil);

		ponsel.buka(new Intent(app, MainActivity.class));
		// One tap on the settings button opens Setting directly.
		perintah("tap setting");
		assertTrue(ponsel.layar instanceof Setting);

		ponsel.buka(new Intent(app, MainActivity.class));
		perintah("hold nav6");
		// Holding nav6 leaves the app for the phone's home screen.
		assertEquals("[layar utama ponsel]", ponsel.keluar.toString());
	}

	@Test
	public void aboutSpeaksAndBackReturnsToTheMenu() throws Exception {
		ponsel.buka(new Intent(app, Tentang.class));
		assertEquals("halaman tentang. . B-Touch, aplikasi telepon untuk tunanetra", terakhir());
		perintah("back");
		assertTrue(ponsel.layar instanceof MainActivity);
		// The 37 s return of a screen already left takes the user out of nothing.
		perintah("hold nav1", "wait 37");
		assertTrue(ponsel.layar instanceof Panggil);
	}

	@Test
	public void everyScreenOfTheManifestOpens() throws Exception {
		ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		// The manifest is expected to declare 17 screens; a new one changes this count.
		assertEquals(17, screens.length);
		for (ActivityInfo screen : screens) {
			// Every screen gets an inbox folder extra, so screens that read tipepesan have one.
			Intent intent = new Intent().setClassName(app, screen.name).putExtra("tipepesan", "inbox");
			assertEquals(screen.name, ponsel.buka(intent).getClass().getName());
		}
	}
}
