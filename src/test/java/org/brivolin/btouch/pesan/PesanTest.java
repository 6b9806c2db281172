package org.brivolin.btouch.pesan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.brivolin.btouch.Layar;
import org.brivolin.btouch.keyboardbraille.Keyboard;
import org.brivolin.btouch.kontak.Kontak;
import org.junit.Test;

public class PesanTest extends Layar {

	private String pesan(String folder) {
		StringBuilder semua = new StringBuilder();
		try (Cursor c = app.getContentResolver().query(Uri.parse("content://sms/" + folder), null, null, null, "_id")) {
			while (c.moveToNext()) {
				semua.append(c.getString(c.getColumnIndexOrThrow("address"))).append(": ").append(c.getString(c.getColumnIndexOrThrow("body"))).append(';');
			}
		}
		return semua.toString();
	}

	private void terkirim(String nomor, String isi) {
		ContentValues values = new ContentValues();
		values.put("address", nomor);
		values.put("body", isi);
		app.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
	}

	@Test
	public void aContactsNameOnScreenIsNeverTheNumberSentTo() throws Exception {
		ponsel.kontak("Ani", "0812");
		ponsel.buka(new Intent(app, BuatPesan.class).putExtra("numberlengkap", "0812"));
		assertEquals("Ani", teks("nomorHp"));
		perintah("hold nav2", "keys 1", "hold navigasi", "wait 1.2", "hold nav4");
		assertEquals("Ani a", teks("nomorHp") + " " + teks("smsBox"));
		assertEquals("[sms 0812: a]", ponsel.keluar.toString());

		// Cleared fields clear the recipient too.
		perintah("hold nav6", "hold nav3", "say halo", "hold nav4");
		assertEquals("nomor kosong", terakhir());
		assertEquals(0, ponsel.keluar.size());
	}

	@Test
	public void deletingAllMessagesEmptiesEveryFolder() throws Exception {
		perintah("sms 0811 satu");
		terkirim("0822", "dua");
		ponsel.buka(new Intent(app, HapusPesan.class));
		perintah("hold nav3", "hold nav1");
		assertTrue(ponsel.layar instanceof HapusPesan);
		assertEquals("", pesan(""));
	}

	@Test
	public void inboxButtonOpensTheInbox() throws Exception {
		ponsel.buka(new Intent(app, Pesan.class));
		perintah("hold nav3");
		assertTrue(ponsel.layar instanceof DataPesan);
		assertEquals("inbox", ponsel.layar.getIntent().getStringExtra("tipepesan"));
	}

	@Test
	public void dialogInputHandsTheDraftToKeyboardOrKontak() throws Exception {
		Intent draft = new Intent(app, DialogInput.class).putExtra("hal", 1).putExtra("tipeinput", 1)
				.putExtra("tekssementara", "halo").putExtra("numberlengkap", "0812");
		ponsel.buka(draft);
		perintah("hold nav1");
		Intent keyboard = ponsel.layar.getIntent();
		assertTrue(ponsel.layar instanceof Keyboard);
		assertEquals("1 1 halo 0812", keyboard.getIntExtra("hal", 9) + " " + keyboard.getIntExtra("tipeinput", 9) + " "
				+ keyboard.getStringExtra("tekssementara") + " " + keyboard.getStringExtra("numberlengkap"));

		ponsel.buka(draft);
		perintah("hold nav4");
		Intent kontak = ponsel.layar.getIntent();
		assertTrue(ponsel.layar instanceof Kontak);
		assertEquals("1 halo 0812", kontak.getIntExtra("input", 9) + " " + kontak.getStringExtra("tekssementara") + " "
				+ kontak.getStringExtra("numberlengkap"));
	}
}
