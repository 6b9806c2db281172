/*
 * Checks writing, sending, reading, replying to and deleting messages against the SMS provider.
 * The two helpers read a folder back as "address: body;" rows in _id order and put messages into
 * the sent folder. Each test drives the screens through the phone helper and compares what was
 * spoken, shown, sent or stored.
 */
package org.brivolin.btouch.pesan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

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
	public void aPickedContactIsWrittenToByNumber() throws Exception {
		ponsel.kontak("Ani", "0812");
		ponsel.buka(new Intent(app, BuatPesan.class));
		// nav1 opens DialogInput, nav4 there opens the contact list, and nav1 in the list picks
		// Ani, whose name then shows as the recipient.
		perintah("hold nav1", "hold nav4", "hold nav1");
		assertEquals("Ani", teks("nomorHp"));
		perintah("hold nav2", "keys 1", "hold navigasi", "wait 1.5");
		assertEquals("Ani a", teks("nomorHp") + " " + teks("smsBox"));
		// The spoken "halo" replaces the typed "a" as the body, and the message goes to Ani's
		// number, 0812, and is stored in the sent folder.
		perintah("hold nav3", "say halo", "hold nav4");
		assertEquals("[sms 0812: halo]", ponsel.keluar.toString());
		assertEquals("0812: halo;", pesan("sent"));

		// Cleared fields clear the recipient too.
		perintah("hold nav6", "hold nav3", "say halo", "hold nav4");
		assertEquals("nomor kosong", terakhir());
		assertEquals(0, ponsel.keluar.size());

		// With both fields empty the screen ends and Pesan opens.
		Activity buat = ponsel.layar;
		// The first nav6 clears the fields; the second, with both fields empty, ends the screen.
		perintah("hold nav6", "hold nav6");
		assertTrue(buat.isDestroyed());
		assertTrue(ponsel.layar instanceof Pesan);
	}

	@Test
	public void aLongMessageIsSentInParts() throws Exception {
		// 60 characters repeated 3 times give 180, trimmed to 179; this is over the 160 of one
		// plain-text SMS, so at 153 characters per part it splits into 2 parts.
		String panjang = "kalimat ini diulang agar pesan lebih panjang dari satu sms. ".repeat(3);
		ponsel.buka(new Intent(app, BuatPesan.class).putExtra("numberlengkap", "0812"));
		perintah("hold nav3", "say " + panjang.trim(), "hold nav4");
		assertEquals("[sms 0812 (2 bagian): " + panjang.trim() + "]", ponsel.keluar.toString());
	}

	@Test
	public void aTypedNumberWithoutTextSendsNothing() throws Exception {
		ponsel.buka(new Intent(app, BuatPesan.class));
		// The first nav1 opens DialogInput and the second picks the keyboard, which types digit 1.
		perintah("hold nav1", "hold nav1", "keys 1", "hold navigasi", "wait 1.5");
		assertEquals("1", teks("nomorHp"));
		perintah("hold nav4");
		assertEquals("pesan kosong", terakhir());
		assertEquals("", pesan("sent"));
	}

	@Test
	public void messagesAreReadMarkedAndRepliedTo() throws Exception {
		ponsel.kontak("Ani", "0811");
		perintah("sms 0811 satu", "sms 0822 dua");
		ponsel.buka(new Intent(app, Pesan.class));
		perintah("hold nav2");
		// The unread list starts with the newest message; an unknown sender is spoken by number.
		assertEquals("0822. . . . isi pesan. . . . dua", terakhir());
		perintah("hold nav6", "hold nav2");
		// Reading 0822 marked it, so the unread list now holds only Ani's message, spoken by
		// contact name.
		assertEquals("Ani. . . . isi pesan. . . . satu", terakhir());
		perintah("hold nav5");
		assertEquals("batas bawah", terakhir());

		perintah("hold nav6", "hold nav3", "hold nav4");
		// In the inbox list, nav4 from the first message hits the upper limit, and nav5 moves to
		// Ani's message.
		assertEquals("batas atas", terakhir());
		perintah("hold nav5");
		assertEquals("Ani", teks("tvNumber"));
		perintah("tap btnplus");
		// Each button press changes the text size by 2, so one plus and two minus from 30 give 32
		// and then 28.
		assertEquals(32, ((TextView) ponsel.lihat("tvMsg")).getTextSize(), 0.1);
		perintah("tap btnminus", "tap btnminus");
		assertEquals(28, ((TextView) ponsel.lihat("tvMsg")).getTextSize(), 0.1);
		perintah("hold nav2");
		assertTrue(ponsel.layar instanceof BuatPesan);
		assertEquals("Ani", teks("nomorHp"));
	}

	@Test
	public void nextInTheUnreadListSkipsNone() throws Exception {
		perintah("sms 0811 pertama", "sms 0822 kedua", "sms 0833 ketiga");
		ponsel.buka(new Intent(app, Pesan.class));
		perintah("hold nav2");
		StringBuilder dengar = new StringBuilder(terakhir());
		for (int i = 0; i < 3; i++) {
			perintah("hold nav5");
			dengar.append(';').append(terakhir());
		}
		// Three unread messages are read newest first with none skipped, then the lower limit is
		// spoken.
		assertEquals("0833. . . . isi pesan. . . . ketiga;0822. . . . isi pesan. . . . kedua;"
				+ "0811. . . . isi pesan. . . . pertama;batas bawah", dengar.toString());
	}

	@Test
	public void oneMessageIsDeletedOnlyAfterYes() throws Exception {
		perintah("sms 0811 satu", "sms 0822 dua");
		ponsel.buka(new Intent(app, DataPesan.class).putExtra("tipepesan", "inbox"));
		perintah("hold nav3");
		Activity tanya = ponsel.layar;
		// nav4 answers no; the dialog ends, the list returns and both messages stay.
		perintah("hold nav4");
		assertTrue(tanya.isDestroyed());
		assertTrue(ponsel.layar instanceof DataPesan);
		assertEquals("0811: satu;0822: dua;", pesan("inbox"));
		// nav1 answers yes and removes the message shown, the newest, 0822.
		perintah("hold nav3", "hold nav1");
		assertTrue(ponsel.layar instanceof DataPesan);
		assertEquals("0811: satu;", pesan("inbox"));
	}

	@Test
	public void deletingAFolderEmptiesItAndAllEmptiesEveryFolder() throws Exception {
		perintah("sms 0811 satu");
		terkirim("0822", "dua");
		ponsel.buka(new Intent(app, HapusPesan.class));
		// nav1 picks the inbox and the second nav1 confirms; the sent message survives.
		perintah("hold nav1", "hold nav1");
		assertEquals(";0822: dua;", pesan("inbox") + ";" + pesan("sent"));
		// nav3 with yes empties every folder, the new inbox message included, and leads back to
		// HapusPesan.
		perintah("sms 0811 tiga", "hold nav3", "hold nav1");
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
		// The default 9 shows that each extra was really passed, and not filled in by a default.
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
