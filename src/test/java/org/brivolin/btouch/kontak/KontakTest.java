/*
 * Checks the contact list, seeded through the phone helper: browsing and its limits, an empty or
 * unanswering provider, calling, writing to and saving contacts, and how leaving the list ends its
 * call listening.
 */
package org.brivolin.btouch.kontak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import org.brivolin.btouch.Layar;
import org.brivolin.btouch.pesan.BuatPesan;
import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

public class KontakTest extends Layar {

	@Test
	public void browsingStopsAtTheFirstAndLastContact() throws Exception {
		ponsel.kontak("Ani", "0811");
		ponsel.kontak("Budi", "0822");
		ponsel.kontak("Citra", "0833");
		ponsel.buka(new Intent(app, Kontak.class));
		// The list opens on the first contact and speaks its name and number; the next name, Budi,
		// already shows in tvNama3.
		assertEquals("Ani. . . . nomor kontak. . . . 0811", terakhir());
		assertEquals("Budi", teks("tvNama3"));
		// nav4 moves up and nav5 moves down; past either end the position stays and the limit is
		// spoken.
		perintah("hold nav4");
		assertEquals("batas atas", terakhir());
		perintah("hold nav5");
		assertEquals("Budi. . . . nomor kontak. . . . 0822", terakhir());
		perintah("hold nav5");
		assertEquals("Citra", teks("tvNama2"));
		perintah("hold nav5");
		assertEquals("batas bawah", terakhir());
		// The refused move keeps Citra's number on screen.
		assertEquals("0833", teks("tvNomor"));
	}

	@Test
	public void aContactsProviderThatAnswersNothingIsSpokenAsAnEmptyList() {
		// A provider that answers null is spoken the same way as a list with no contacts.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, null);
		ponsel.buka(new Intent(app, Kontak.class));
		assertEquals("daftar kosong", terakhir());
	}

	@Test
	public void leavingTheListEndsItAndItsCallListening() throws Exception {
		// showtutorial 0 makes nav6 land on the menu itself rather than on the tutorial.
		setelan().edit().putInt("showtutorial", 0).commit();
		Activity kontak = ponsel.buka(new Intent(app, Kontak.class));
		perintah("hold nav6");
		Activity menu = ponsel.layar;
		// Call state changes after leaving must neither reopen anything nor keep the old list
		// alive.
		perintah("call offhook", "call idle");
		assertTrue(kontak.isDestroyed());
		assertSame(menu, ponsel.layar);
	}

	@Test
	public void theShownContactIsCalledOrWrittenTo() throws Exception {
		ponsel.kontak("Ani", "0811");
		ponsel.buka(new Intent(app, Kontak.class));
		perintah("hold nav3");
		assertEquals("[android.intent.action.CALL tel:0811]", ponsel.keluar.toString());
		perintah("hold nav2");
		assertTrue(ponsel.layar instanceof BuatPesan);
		// The message screen shows the contact's name, while the sending tests show its number
		// used for delivery.
		assertEquals("Ani", teks("nomorHp"));
	}

	@Test
	public void aTypedContactIsSavedAndListed() throws Exception {
		ponsel.buka(new Intent(app, TambahKontak.class));
		// Dot 1 then dots 1 and 2 give "ab" as a name and "12" as a number, in letter and digit
		// mode respectively.
		perintah("hold nav1", "keys 1", "keys 1 2", "hold navigasi", "wait 1.5");
		perintah("hold nav2", "keys 1", "keys 1 2", "hold navigasi", "wait 1.5");
		assertEquals("ab 12", teks("etnama") + " " + teks("etnomor"));
		perintah("hold nav4");
		assertTrue(ponsel.layar instanceof Kontak);
		assertEquals("ab. . . . nomor kontak. . . . 12", terakhir());
	}

	@Test
	public void aContactWithoutANameIsNotSaved() throws Exception {
		ponsel.buka(new Intent(app, TambahKontak.class).putExtra("numberlengkap", "12"));
		// Saving with a number but no name is refused aloud and nothing reaches the list.
		perintah("hold nav4");
		assertEquals("nama kosong", terakhir());
		assertTrue(ponsel.layar instanceof TambahKontak);
		ponsel.buka(new Intent(app, Kontak.class));
		assertEquals("daftar kosong", terakhir());
	}

	@Test
	public void backWhilePickingForAMessageKeepsItsNumber() throws Exception {
		ponsel.buka(new Intent(app, Kontak.class).putExtra("input", 1).putExtra("tekssementara", "halo").putExtra("numberlengkap", "0812"));
		perintah("back");
		assertTrue(ponsel.layar instanceof BuatPesan);
		assertEquals("0812 halo", teks("nomorHp") + " " + teks("smsBox"));
	}
}
