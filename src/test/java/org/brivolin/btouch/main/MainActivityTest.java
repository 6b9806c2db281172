package org.brivolin.btouch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.brivolin.btouch.panggil.Panggil;
import org.brivolin.btouch.setting.Setting;
import org.brivolin.btouch.stubs.Ponsel;
import org.brivolin.btouch.tutorial.Tutorial;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Ponsel ponsel = new Ponsel();

	@Test
	public void launcherOpensTutorialOnlyWhileShowTutorialIsOne() {
		assertTrue(ponsel.mulai() instanceof Tutorial);
		app.getSharedPreferences("Setting_Btouch", 0).edit().putInt("showtutorial", 0).commit();
		assertTrue(ponsel.mulai() instanceof MainActivity);
		assertEquals("halaman utama. . tombol 1 panggil, tombol 2 pesan, tombol 3 kontak, tombol 4 tutorial, tombol 5 tentang, tombol 6 keluar",
				ponsel.ucapan.get(ponsel.ucapan.size() - 1));
	}

	@Test
	public void tapSpeaksAndHoldOpens() throws Exception {
		ponsel.buka(new Intent(app, MainActivity.class));
		ponsel.perintah("tap nav1");
		assertEquals("[panggil]", ponsel.ucapan.toString());
		ponsel.perintah("hold nav1");
		assertTrue(ponsel.layar instanceof Panggil);

		ponsel.buka(new Intent(app, MainActivity.class));
		ponsel.perintah("tap setting");
		assertTrue(ponsel.layar instanceof Setting);

		ponsel.buka(new Intent(app, MainActivity.class));
		ponsel.perintah("hold nav6");
		assertTrue(shadowOf(ponsel.layar).isTaskMovedToBack());
	}

	@Test
	public void everyScreenOfTheManifestOpens() throws Exception {
		ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		assertEquals(17, screens.length);
		for (ActivityInfo screen : screens) {
			Intent intent = new Intent().setClassName(app, screen.name).putExtra("tipepesan", "inbox");
			assertEquals(screen.name, ponsel.buka(intent).getClass().getName());
		}
	}
}
