package org.brivolin.btouch.stubs;

import android.telephony.SmsManager;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Stands in for the phone's SMS service where SmsManager.divideMessage asks it, which Robolectric
 * does not have (registered in robolectric.properties). A text of the GSM 7-bit alphabet fits 160
 * septets in one SMS and 153 in each part of a longer one, a character of its extension table
 * taking two; any other text fits 70 UTF-16 units, and 67 in each part. No character is split.
 */
@Implements(SmsManager.class)
public class PembagiSms extends ShadowSmsManager {
	private static final String GSM = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞ\u001BÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
			+ "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
	private static final String GSM_TAMBAHAN = "\f^{}\\[~]|€";

	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		boolean gsm = true;
		int jumlahSeptet = 0;
		for (char c : text.toCharArray()) {
			gsm &= GSM.indexOf(c) >= 0 || GSM_TAMBAHAN.indexOf(c) >= 0;
			jumlahSeptet += septet(c);
		}
		int semua = gsm ? jumlahSeptet : text.length();
		int batas = semua <= (gsm ? 160 : 70) ? semua : gsm ? 153 : 67;
		ArrayList<String> bagian = new ArrayList<>();
		int awal = 0;
		while (awal < text.length()) {
			int akhir = awal;
			int isi = 0;
			while (akhir < text.length()) {
				// A surrogate pair is one character: it goes whole into a part.
				int langkah = Character.charCount(text.codePointAt(akhir));
				int tambah = gsm ? septet(text.charAt(akhir)) : langkah;
				if (isi + tambah > batas) {
					break;
				}
				isi += tambah;
				akhir += langkah;
			}
			bagian.add(text.substring(awal, akhir));
			awal = akhir;
		}
		return bagian;
	}

	/** Septets that the character takes in the GSM 7-bit alphabet. */
	private static int septet(char c) {
		return GSM_TAMBAHAN.indexOf(c) >= 0 ? 2 : 1;
	}
}
