/*
 * Drives the Braille keyboard in both modes and checks what it speaks, what it types and where it
 * returns. hal picks the screen it returns to (1 BuatPesan, 2 TambahKontak) and tipeinput picks
 * the mode (0 letters, 1 digits). tekssementara and numberlengkap carry the other draft field back
 * unchanged.
 */
package org.brivolin.btouch.keyboardbraille;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.brivolin.btouch.Layar;
import org.brivolin.btouch.kontak.TambahKontak;
import org.brivolin.btouch.pesan.BuatPesan;
import org.junit.Test;

public class KeyboardTest extends Layar {

	@Test
	public void lettersAreTypedAndGoBackToTheMessage() throws Exception {
		ponsel.buka(new Intent(app, Keyboard.class).putExtra("hal", 1).putExtra("tipeinput", 0)
				.putExtra("tekssementara", "").putExtra("numberlengkap", "0812"));
		assertEquals("kibord huruf", terakhir());
		// Dots 1 and 2 form b; dot 3 alone then adds a space, announced as sepasi.
		perintah("keys 1 2");
		assertEquals("b", terakhir());
		perintah("keys 3");
		assertEquals("sepasi", terakhir());
		// Dot 1 types a and dot 6 erases it, so the text stays "b "; dots 4 and 5 form no letter
		// and are announced as wrong.
		perintah("keys 1", "keys 6");
		assertEquals("hapus", terakhir());
		perintah("keys 4 5");
		assertEquals("salah", terakhir());
		assertEquals("b ", teks("hurufkecil"));
		perintah("tap navigasi");
		assertEquals("b ", terakhir());

		perintah("hold navigasi", "wait 1.5");
		assertTrue(ponsel.layar instanceof BuatPesan);
		assertEquals("0812|b ", teks("nomorHp") + "|" + teks("smsBox"));
	}

	@Test
	public void aCancelledTouchMarksNothingAndAnEndedKeyboardStopsPolling() throws Exception {
		ponsel.buka(new Intent(app, Keyboard.class));
		// The cancelled touch on square1 must leave no dot raised, or the next cell would not read
		// as a plain b.
		batalkan("square1");
		perintah("keys 1 2");
		assertEquals("b", teks("hurufkecil"));
		ponsel.layar.finish();
		// After finish, running the looper must leave it idle, so nothing keeps reposting itself.
		ponsel.jalan();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void numbersAreTypedAndGoBackToTheNewContact() throws Exception {
		ponsel.buka(new Intent(app, Keyboard.class).putExtra("hal", 2).putExtra("tipeinput", 1)
				.putExtra("tekssementara", "Ani").putExtra("numberlengkap", ""));
		// Dots 2, 4 and 5 make j, which digit mode reads as 0.
		perintah("keys 2 4 5");
		assertEquals("0", terakhir());
		perintah("back", "wait 1.5");
		assertTrue(ponsel.layar instanceof TambahKontak);
		assertEquals("Ani 0", teks("etnama") + " " + teks("etnomor"));
	}
}
