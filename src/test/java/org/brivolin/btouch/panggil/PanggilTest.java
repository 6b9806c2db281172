/*
 * Checks the dial screen: typing and dialling a number, refusing an empty one, speaking the call's
 * progress and reopening the app when it ends, and silence after the screen is left.
 */
package org.brivolin.btouch.panggil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.brivolin.btouch.Layar;
import org.brivolin.btouch.main.MainActivity;
import org.junit.Test;

public class PanggilTest extends Layar {

	@Test
	public void aTypedNumberIsDialled() throws Exception {
		ponsel.buka(new Intent(app, Panggil.class));
		// Dot 1, then dots 1 and 2, in digit mode give "12".
		perintah("hold nav1", "keys 1", "keys 1 2", "hold navigasi", "wait 1.5");
		assertEquals("12", teks("etNumber"));
		perintah("hold nav3");
		assertEquals("[android.intent.action.CALL tel:12]", ponsel.keluar.toString());
	}

	@Test
	public void anEmptyNumberIsNotDialled() throws Exception {
		ponsel.buka(new Intent(app, Panggil.class));
		perintah("hold nav3");
		assertEquals("nomor kosong", terakhir());
		// An empty number is announced and no call intent goes out.
		assertEquals(0, ponsel.keluar.size());
	}

	@Test
	public void theCallIsSpokenAndItsEndReopensTheApp() throws Exception {
		// showtutorial 0 makes the end of the call land on the menu, not on the tutorial.
		setelan().edit().putInt("showtutorial", 0).commit();
		ponsel.buka(new Intent(app, Panggil.class));
		perintah("call offhook");
		// The connect announcement ends with a space, as the assertion spells it.
		assertEquals("[panggilan tersambung ]", ponsel.ucapan.toString());
		perintah("call idle");
		assertEquals("panggilan berakhir", ponsel.ucapan.get(0));
		assertTrue(ponsel.layar instanceof MainActivity);
	}

	@Test
	public void leavingTheScreenEndsItsCallListening() throws Exception {
		setelan().edit().putInt("showtutorial", 0).commit();
		ponsel.buka(new Intent(app, Panggil.class));
		perintah("hold nav6");
		Activity menu = ponsel.layar;
		perintah("call offhook", "call idle");
		assertEquals(0, ponsel.ucapan.size());
		assertSame(menu, ponsel.layar);
	}

	@Test
	public void tapOnTheCallButtonSpeaksTheCallHint() throws Exception {
		ponsel.buka(new Intent(app, Panggil.class));
		perintah("tap nav3");
		assertEquals("panggil", terakhir());
		perintah("tap nav4");
		// nav4 has no tap hint on this screen, so nothing is spoken.
		assertEquals(0, ponsel.ucapan.size());
	}
}
