package org.brivolin.btouch.panggil;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.brivolin.btouch.Layar;
import org.junit.Test;

public class PanggilTest extends Layar {

	@Test
	public void tapOnTheCallButtonSpeaksTheCallHint() throws Exception {
		ponsel.buka(new Intent(app, Panggil.class));
		perintah("tap nav3");
		assertEquals("panggil", terakhir());
		perintah("tap nav4");
		assertEquals(0, ponsel.ucapan.size());
	}
}
