/*
 * Shows the device's phone contacts one row at a time on a six-button screen driven by speech: a
 * tap only speaks what a button does, and a long press does it with a short vibration. onCreate
 * sizes the buttons from saved settings, starts text-to-speech and reads the caller's extras.
 * onInit then loads the rows through displayListView, which the previous and next buttons call
 * again after moving posisi. When input is 1, the screen picks a number for BuatPesan; otherwise
 * it can add, message or call the current contact. A call-state listener speaks when a call starts
 * and ends.
 */
package org.brivolin.btouch.kontak;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import org.brivolin.btouch.R;
import org.brivolin.btouch.main.MainActivity;
import org.brivolin.btouch.pesan.BuatPesan;

public class Kontak extends Activity implements TextToSpeech.OnInitListener,
		View.OnClickListener, View.OnLongClickListener {
	Button nav1, nav2, nav3, nav4, nav5, nav6;
	LinearLayout linear_left, linear_right;
	public static final String PREFS_NAME = "Setting_Btouch";
	public static final long panjanggetar = 15;
	public Vibrator getar = null;
	TextView tvnama1, tvnama2, tvnama3, tvnomor;
	private TextToSpeech tts;
	private SimpleCursorAdapter dataAdapter;
	/**
	 * number and namakontak hold the row last shown by displayListView; angka and tekssementara
	 * are the number and text passed in by the caller, which are handed back unchanged when the
	 * user leaves without picking.
	 */
	String namakontak, number, angka, bahan, nomor, tekssementara;
	/**
	 * posisi is the index of the shown phone row and size is the row count from the last query;
	 * input is 1 when the screen was opened to pick a number for a message, and 0 otherwise,
	 * including when the extra is missing.
	 */
	int posisi, size, input;
	Cursor cursor1 = null;
	MyPhoneListener phoneListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daftarkontak);

		tvnama1 = (TextView) findViewById(R.id.tvNama1);
		tvnama2 = (TextView) findViewById(R.id.tvNama2);
		tvnama3 = (TextView) findViewById(R.id.tvNama3);
		tvnomor = (TextView) findViewById(R.id.tvNomor);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int tinggi = settings.getInt("tinggi", 140);
		int lebar = settings.getInt("lebar", 140);
		int kecepatan = settings.getInt("kecepatan", 0);
		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(kecepatan);
		nav1 = (Button) findViewById(R.id.nav1);
		nav2 = (Button) findViewById(R.id.nav2);
		nav3 = (Button) findViewById(R.id.nav3);
		nav4 = (Button) findViewById(R.id.nav4);
		nav5 = (Button) findViewById(R.id.nav5);
		nav6 = (Button) findViewById(R.id.nav6);
		linear_left = (LinearLayout) findViewById(R.id.linear_left);
		linear_right = (LinearLayout) findViewById(R.id.linear_right);

		// The saved height, 140 pixels by default, is applied before the first layout pass, so it
		// takes effect without requesting a new layout.
		nav1.getLayoutParams().height = tinggi;
		nav2.getLayoutParams().height = tinggi;
		nav3.getLayoutParams().height = tinggi;
		nav4.getLayoutParams().height = tinggi;
		nav5.getLayoutParams().height = tinggi;
		nav6.getLayoutParams().height = tinggi;
		linear_left.getLayoutParams().width = lebar;
		linear_right.getLayoutParams().width = lebar;

		nav1.setOnClickListener(this);
		nav2.setOnClickListener(this);
		nav3.setOnClickListener(this);
		nav4.setOnClickListener(this);
		nav5.setOnClickListener(this);
		nav6.setOnClickListener(this);

		nav1.setOnLongClickListener(this);
		nav2.setOnLongClickListener(this);
		nav3.setOnLongClickListener(this);
		nav4.setOnLongClickListener(this);
		nav5.setOnLongClickListener(this);
		nav6.setOnLongClickListener(this);

		getar = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		phoneListener = new MyPhoneListener();
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state events go to MyPhoneListener until onDestroy unregisters it with LISTEN_NONE.
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// Browsing starts at the first row each time the screen is created; the rows themselves
		// are loaded only when the speech engine calls onInit.
		this.posisi = 0;
		Intent click = getIntent();
		input = click.getIntExtra("input", 0);
		tekssementara = click.getStringExtra("tekssementara");
		angka = click.getStringExtra("numberlengkap");

	}

	@Override
	public void onClick(View source) {
		switch (source.getId()) {

		case R.id.nav1:
			tts.stop();
			if (input == 0) {
				bahan = getText(R.string.vtambahkontak).toString();
				speakOut(bahan);

			} else {
				bahan = "pakai kontak";
				speakOut(bahan);
			}
			break;

		case R.id.nav2:

			if (input == 0) {

				tts.stop();
				bahan = getText(R.string.vkirimpesan).toString();
				speakOut(bahan);
			}

			break;

		case R.id.nav3:
			if (input == 0) {
				tts.stop();
				bahan = getText(R.string.vpanggil).toString();
				speakOut(bahan);
			}
			break;
		case R.id.nav4:
			tts.stop();
			bahan = getText(R.string.vkontaksebelumnya).toString();
			speakOut(bahan);
			break;
		case R.id.nav5:
			tts.stop();
			bahan = getText(R.string.vkontakberikutnya).toString();
			speakOut(bahan);
			break;
		case R.id.nav6:
			tts.stop();
			bahan = getText(R.string.vkembali).toString();
			speakOut(bahan);
			break;

		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.nav1:
			tts.stop();
			// In pick mode, the number of the row on screen goes back to BuatPesan as the chosen
			// one, together with the text being written.
			if (input == 1) {
				getar.vibrate(panjanggetar * 10);
				Intent click = new Intent(Kontak.this, BuatPesan.class);
				click.putExtra("numberlengkap", number);
				click.putExtra("tekssementara", tekssementara);
				startActivity(click);

			} else {
				getar.vibrate(panjanggetar * 10);
				Intent kontak = new Intent(Kontak.this, TambahKontak.class);
				startActivity(kontak);
			}
			break;
		case R.id.nav2:
			if (input == 0) {

				tts.stop();
				getar.vibrate(panjanggetar * 10);
				Intent pesan = new Intent(Kontak.this, BuatPesan.class);
				pesan.putExtra("numberlengkap", number);
				startActivity(pesan);
			}
			break;

		case R.id.nav3:
			if (input == 0) {
				tts.stop();
				getar.vibrate(panjanggetar * 10);
				nomor = tvnomor.getText().toString();
				panggil();
			}
			break;

		case R.id.nav4:
			tts.stop();
			getar.vibrate(panjanggetar * 10);
			// Movement is bounded by the loaded rows. For example, with size 3, pressing previous
			// at posisi 0 speaks the top-limit message, and pressing next at posisi 2 speaks the
			// bottom-limit message because 2 < 3 - 1 fails.
			if (posisi != 0) {
				posisi--;
				displayListView();
			} else {
				bahan = getText(R.string.vbatasatas).toString();
				speakOut(bahan);
			}
			break;
		case R.id.nav5:
			tts.stop();
			getar.vibrate(panjanggetar * 10);
			if (posisi < size - 1) {
				posisi++;
				displayListView();
			} else {
				bahan = getText(R.string.vbatasbawah).toString();
				speakOut(bahan);
			}
			break;
		case R.id.nav6:
			tts.stop();
			getar.vibrate(panjanggetar * 10);
			// Leaving pick mode returns the original number angka rather than the one being
			// browsed.
			if (input == 1) {
				getar.vibrate(panjanggetar * 10);
				Intent click = new Intent(Kontak.this, BuatPesan.class);
				click.putExtra("numberlengkap", angka);
				click.putExtra("tekssementara", tekssementara);
				startActivity(click);

			} else {
				finish();
				Intent mainmenu = new Intent(Kontak.this, MainActivity.class);
				startActivity(mainmenu);
				break;
			}
		}

		return true;
	}

	/**
	 * Dials nomor directly with ACTION_CALL. An empty number and any exception thrown by
	 * startActivity are each reported by speech instead.
	 */
	private void panggil() {
		if (nomor.length() > 0) {
			try {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + nomor));
				this.startActivity(callIntent);

			} catch (Exception e) {
				bahan = getText(R.string.vpanggilgagal).toString();
				speakOut(bahan);
			}
		} else {
			bahan = getText(R.string.nomorosong).toString();
			speakOut(bahan);
		}

	}

	@Override
	public void onInit(int status) {
		displayListView();

	}

	/**
	 * Queries every phone row and shows three names around posisi, with the current one in the
	 * middle next to its number, then speaks it. Any exception ends the method silently, and the
	 * finally block closes the cursor in every case.
	 */
	private void displayListView() {
		try {
			cursor1 = getContentResolver().query(Phone.CONTENT_URI, null, null,
					null, null);

			String[] from = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER,
					Phone._ID };// String array for the field names

			// int array for the view ids
			int[] to = new int[] { android.R.id.text1, android.R.id.text2 };
			// create the adapter using the cursor pointing to the desired data
			// as well as the layout information
			dataAdapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_list_item_2, cursor1, from, to);
			// The list stays invisible; it only serves to fetch rows by position through the
			// adapter.
			ListView listView = (ListView) findViewById(R.id.listView1);
			listView.setVisibility(View.INVISIBLE);
			listView.setAdapter(dataAdapter);
			// This counts phone rows, not people. The query is on Phone.CONTENT_URI, so a contact
			// with two numbers takes two positions. No cursor counts as no rows.
			size = cursor1 == null ? 0 : cursor1.getCount();

			if (size > 0 && cursor1 != null) {

				tvnama1.setText("");
				tvnama2.setText("");
				tvnama3.setText("");
				tvnomor.setText("");
				
				// SimpleCursorAdapter returns the shared cursor moved to the requested row, so
				// cu2, cu and cu3 are one object. Each value has to be read before the next
				// getItemAtPosition moves it. The first row has no previous row and the last no
				// next one.
				Cursor cu2 = (Cursor) listView.getItemAtPosition(posisi);
				String name = cu2
						.getString(cu2.getColumnIndex(Phone.DISPLAY_NAME));
				String num = cu2.getString(cu2.getColumnIndex(Phone.NUMBER));
				number = num;
				namakontak = name;
				tvnomor.setText(num);
				tvnama2.setText(name);
				// The runs of dots separate the name from the number in the spoken text.
				bahan = name + ". . . . nomor kontak. . . . " + num;
				speakOut(bahan);

				// For example, with posisi 0 and size 3, tvnama1 stays blank, tvnama2 shows row 0
				// and tvnama3 shows row 1.
				if (posisi > 0) {
					Cursor cu = (Cursor) listView
							.getItemAtPosition(posisi - 1);
					String sebelum = cu.getString(cu
							.getColumnIndex(Phone.DISPLAY_NAME));
					tvnama1.setText(sebelum);
				}
				
				if (posisi < size - 1) {
					Cursor cu3 = (Cursor) listView
							.getItemAtPosition(posisi + 1);
					String sesudah = cu3
							.getString(cu3.getColumnIndex(Phone.DISPLAY_NAME));
					tvnama3.setText(sesudah);
				}

			} else {
				// With no rows, a fixed notice replaces the number and all three name fields are
				// blanked.
				bahan = getText(R.string.vdaftarpesankosong).toString();
				speakOut(bahan);
				tvnomor.setText("TIDAK ADA KONTAK");
				tvnama1.setText("");
				tvnama2.setText("");
				tvnama3.setText("");
			}

		} catch (Exception e) {
			return;
		} finally {
			if (cursor1 != null) {
				cursor1.close();
			}
		}

	}

	private void speakOut(String bahan) {
		tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onDestroy() {
		// Close the Text to Speech Library and stop hearing the call state
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_NONE);
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// replaces the default 'Back' button action
		tts.stop();
		if (input == 0) {
			Intent back = new Intent(Kontak.this, MainActivity.class);
			startActivity(back);

		} else {
			getar.vibrate(panjanggetar * 10);
			Intent click = new Intent(Kontak.this, BuatPesan.class);
			click.putExtra("numberlengkap", angka);
			click.putExtra("tekssementara", tekssementara);
			startActivity(click);
		}
	}

	/**
	 * Speaks call progress. onCall records that an off-hook state was seen, so only an idle state
	 * that follows it counts as the end of a call.
	 */
	private class MyPhoneListener extends PhoneStateListener {
		private boolean onCall = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// phone ringing...
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// one call exists that is dialing, active, or on hold
				bahan = getText(R.string.vpanggilberhasil).toString();
				// namakontak is the name last shown, which matches the callee when the call was
				// placed with nav3.
				speakOut(bahan + namakontak);
				onCall = true;
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				// in initialization of the class and at the end (hung up) of
				// call
				if (onCall == true) {
					// restart our application
					bahan = getText(R.string.vpanggilberakhir).toString();
					speakOut(bahan);
					// The app's launch intent with FLAG_ACTIVITY_CLEAR_TOP brings its entry
					// activity to the front and clears the activities above it if it is already in
					// the task.
					Intent restart = getBaseContext().getPackageManager()
							.getLaunchIntentForPackage(getBaseContext().getPackageName());
					restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(restart);

					onCall = false;
				}
				break;
			}
		}
	}
}
