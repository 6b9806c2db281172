package org.brivolin.btouch.pesan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.brivolin.btouch.keyboardbraille.Keyboard;
import org.brivolin.btouch.kontak.Kontak;
import org.brivolin.btouch.stubs.Ponsel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PesanTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Ponsel ponsel = new Ponsel();

	@Test
	public void inboxButtonOpensTheInbox() throws Exception {
		ponsel.buka(new Intent(app, Pesan.class));
		ponsel.perintah("hold nav3");
		assertTrue(ponsel.layar instanceof DataPesan);
		assertEquals("inbox", ponsel.layar.getIntent().getStringExtra("tipepesan"));
	}

	@Test
	public void dialogInputHandsTheDraftToKeyboardOrKontak() throws Exception {
		Intent draft = new Intent(app, DialogInput.class).putExtra("hal", 1).putExtra("tipeinput", 1)
				.putExtra("tekssementara", "halo").putExtra("numberlengkap", "0812");
		ponsel.buka(draft);
		ponsel.perintah("hold nav1");
		Intent keyboard = ponsel.layar.getIntent();
		assertTrue(ponsel.layar instanceof Keyboard);
		assertEquals("1 1 halo 0812", keyboard.getIntExtra("hal", 9) + " " + keyboard.getIntExtra("tipeinput", 9) + " "
				+ keyboard.getStringExtra("tekssementara") + " " + keyboard.getStringExtra("numberlengkap"));

		ponsel.buka(draft);
		ponsel.perintah("hold nav4");
		Intent kontak = ponsel.layar.getIntent();
		assertTrue(ponsel.layar instanceof Kontak);
		assertEquals("1 halo 0812", kontak.getIntExtra("input", 9) + " " + kontak.getStringExtra("tekssementara") + " "
				+ kontak.getStringExtra("numberlengkap"));
	}
}
