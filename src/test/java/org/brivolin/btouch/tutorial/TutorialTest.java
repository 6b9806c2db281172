/*
 * Walks the tutorial chain through ponsel: ordered button taps on Tutorial lead to
 * TutorialPenulisan, and typed chords there lead to TutorialSuara. A recognised phrase there leads
 * on to ShowTutorial, whose two holds store showtutorial and return to MainActivity. Each test
 * opens one screen directly with ponsel.buka, then checks the text spoken, the current screen or a
 * stored setting.
 */
package org.brivolin.btouch.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.brivolin.btouch.Layar;
import org.brivolin.btouch.main.MainActivity;
import org.junit.Test;

public class TutorialTest extends Layar {

	@Test
	public void buttonsOneToSixInOrderLeadToTheWritingTutorial() throws Exception {
		ponsel.buka(new Intent(app, Tutorial.class));
		// Tapping nav2 first is out of order, so the instruction heard asks for button 1.
		perintah("tap nav2", "tap perintah");
		assertEquals("[tekan tombol 1 di kanan atas]", ponsel.ucapan.toString());
		perintah("tap nav1", "tap nav3", "tap nav2", "tap nav3", "tap nav4", "tap nav5", "tap nav6");
		assertEquals("enam. . tekan tombol 1 untuk tutorial penulisan", terakhir());
		perintah("tap nav1");
		assertTrue(ponsel.layar instanceof TutorialPenulisan);
	}

	@Test
	public void writingTutorialTakesEachCharacterInTurn() throws Exception {
		ponsel.buka(new Intent(app, TutorialPenulisan.class));
		// Chord 1 2 arrives before its stage, and navigasi is held before the text is complete.
		perintah("keys 1 2", "hold navigasi");
		// hurufkecil must still be empty here.
		assertEquals("", teks("hurufkecil"));
		perintah("keys 1", "keys 1 2", "keys 1 4", "keys 1 4 5", "keys 1 5", "keys 2", "keys 2 3", "keys 3", "keys 6");
		// Nine chords give seven characters, each taken only in its turn.
		assertEquals("abcde12", teks("hurufkecil"));
		perintah("hold navigasi");
		assertTrue(ponsel.layar instanceof TutorialSuara);
	}

	@Test
	public void aCancelledTouchMarksNothingAndBackStopsPolling() throws Exception {
		ponsel.buka(new Intent(app, TutorialPenulisan.class));
		batalkan("square2");
		perintah("keys 1");
		assertEquals("a", teks("hurufkecil"));
		perintah("back");
		assertTrue(ponsel.layar instanceof MainActivity);
		// An idle main looper after back shows that no polling task stays queued once the screen
		// finishes.
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void navigasiRepeatsTheInstructionOfTheStage() throws Exception {
		ponsel.buka(new Intent(app, TutorialPenulisan.class));
		perintah("keys 1", "tap navigasi");
		// The double space is part of the spoken instruction and must match exactly.
		assertEquals("[tekan tombol 1 dan  2 untuk ketik B]", ponsel.ucapan.toString());
		ponsel.buka(new Intent(app, TutorialSuara.class));
		perintah("tap navigasi");
		assertEquals("[tekan tombol 3 untuk untuk input suara ke teks]", ponsel.ucapan.toString());
	}

	@Test
	public void voiceTutorialReadsTheRecognisedText() throws Exception {
		ponsel.buka(new Intent(app, TutorialSuara.class));
		// Holding nav6 before any recognised text keeps the voice tutorial open, while the same
		// hold after success moves on to ShowTutorial.
		perintah("hold nav6");
		assertTrue(ponsel.layar instanceof TutorialSuara);
		perintah("tap nav3", "say halo", "tap nav5");
		assertEquals("halo. . . berhasil. . . tekan dan tahan tombol enam untuk keluar", terakhir());
		perintah("hold nav6");
		assertTrue(ponsel.layar instanceof ShowTutorial);
	}

	@Test
	public void theChoiceAtStartIsStored() throws Exception {
		ponsel.buka(new Intent(app, ShowTutorial.class));
		perintah("hold tutorial");
		// A default of 9 proves a value was written: hold tutorial stores 0 and hold skip stores
		// 1.
		assertEquals(0, setelan().getInt("showtutorial", 9));
		assertTrue(ponsel.layar instanceof MainActivity);
		ponsel.buka(new Intent(app, ShowTutorial.class));
		perintah("hold skip");
		assertEquals(1, setelan().getInt("showtutorial", 9));
	}
}
