/*
 * Collects a name and a phone number on a six-button speech screen and saves them as a new
 * contact. A tap speaks a button's purpose and a long press acts: nav1 and nav2 open the braille
 * Keyboard for the name or the number, nav4 saves, nav5 reads both fields aloud, and nav6 clears
 * them or, if they are already empty, goes back to Kontak. onCreate fills the fields from the
 * tekssementara and numberlengkap extras, the same keys this screen sends to Keyboard, so typed
 * text survives the trip.
 */
package org.brivolin.btouch.kontak;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.brivolin.btouch.R;
import org.brivolin.btouch.keyboardbraille.Keyboard;

public class TambahKontak extends Activity implements TextToSpeech.OnInitListener,
		View.OnClickListener, View.OnLongClickListener {
	private Button nav1, nav2, nav3, nav4, nav5, nav6;
	EditText etNama, etNomor;
	public static final String PREFS_NAME = "Setting_Btouch";
	public static final long panjanggetar = 15;
	public Vibrator getar = null;
	private TextToSpeech tts;
	LinearLayout linear_left, linear_right;
	String bahan, nama, nomor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kontak);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int tinggi = settings.getInt("tinggi", 140);
		int lebar = settings.getInt("lebar", 140);
		int kecepatan = settings.getInt("kecepatan", 0);
		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(kecepatan);

		etNama = (EditText) findViewById(R.id.etnama);
		etNomor = (EditText) findViewById(R.id.etnomor);

		nav1 = (Button) findViewById(R.id.nav1);
		nav2 = (Button) findViewById(R.id.nav2);
		nav3 = (Button) findViewById(R.id.nav3);
		nav4 = (Button) findViewById(R.id.nav4);
		nav5 = (Button) findViewById(R.id.nav5);
		nav6 = (Button) findViewById(R.id.nav6);
		linear_left = (LinearLayout) findViewById(R.id.linear_left);
		linear_right = (LinearLayout) findViewById(R.id.linear_right);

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

		Intent intent = getIntent();
		// Each extra is applied only when it is present, so a plain start leaves both fields
		// empty.
		if (intent.getStringExtra("numberlengkap") != null) {
			etNomor.setText(intent.getStringExtra("numberlengkap"));

		}
		if (intent.getStringExtra("tekssementara") != null) {
			etNama.setText(intent.getStringExtra("tekssementara"));

		}

	}

	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		case R.id.nav1:
			
				bahan = getText(R.string.vmasukannama).toString();
				speakOut(bahan);
			
			
			break;

		case R.id.nav2:
			
				bahan = getText(R.string.vmasukannomor).toString();
				speakOut(bahan);

			

			break;

		case R.id.nav4:
			bahan = getText(R.string.vsimpankontak).toString();
			speakOut(bahan);
			break;

		case R.id.nav5:
			bahan = getText(R.string.vbacakontak).toString();
			speakOut(bahan);
			break;

		case R.id.nav6:
			bahan = getText(R.string.vkembali).toString();
			speakOut(bahan);
			// Two messages are spoken here, and QUEUE_FLUSH makes the second replace the first.
			// The user therefore hears the back message when both fields are empty and the
			// clear-screen message otherwise, matching what the long press will do.
			nama = etNama.getText().toString();
			nomor = etNomor.getText().toString();
			if (nama.length() == 0 && nomor.length() == 0) {
				bahan = getText(R.string.vkembali).toString();
				speakOut(bahan);
			} else {
				bahan = getText(R.string.vbersihkanlayar).toString();
				speakOut(bahan);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.nav1:
			getar.vibrate(panjanggetar * 10);
			Intent click = new Intent(TambahKontak.this, Keyboard.class);
			click.putExtra("hal", 2);
			click.putExtra("tipeinput", 0);
			// Both current values are sent under the keys that onCreate reads back, so the field
			// not being edited is kept.
			click.putExtra("tekssementara", etNama.getText().toString());
			click.putExtra("numberlengkap", etNomor.getText().toString());
			startActivity(click);
			break;

		case R.id.nav2:
			
				getar.vibrate(panjanggetar * 10);
				Intent click1 = new Intent(TambahKontak.this, Keyboard.class);
				click1.putExtra("hal", 2);
				click1.putExtra("tipeinput", 1);
				click1.putExtra("tekssementara", etNama.getText().toString());
				click1.putExtra("numberlengkap", etNomor.getText().toString());
				startActivity(click1);

				break;
			
		case R.id.nav4:
			getar.vibrate(panjanggetar * 10);

			simpanKontak();
			break;
		case R.id.nav5:
			getar.vibrate(panjanggetar * 10);

			nama = etNama.getText().toString();
			nomor = etNomor.getText().toString();
			String namanomor = (nama + " . . . . " + nomor);
			speakOut(namanomor);
			break;
		case R.id.nav6:
			getar.vibrate(panjanggetar * 10);

			nama = etNama.getText().toString();
			nomor = etNomor.getText().toString();
			// A first long press clears filled fields; a second one on the now-empty form finishes
			// this screen and opens the contact list.
			if (nama.length() == 0 && nomor.length() == 0) {
				finish();
				Intent pesan = new Intent(TambahKontak.this, Kontak.class);
				startActivity(pesan);
			} else {
				etNama.setText("");
				etNomor.setText("");
				bahan = getText(R.string.vlayarbersih).toString();
				speakOut(bahan);
			}
			break;
		}
		return true;
	}

	/**
	 * Saves only when both fields are non-empty. Each of the other three combinations of empty
	 * fields speaks its own message and saves nothing.
	 */
	private void simpanKontak() {
		nama = etNama.getText().toString();
		nomor = etNomor.getText().toString();

		if (nama.length() > 0 && nomor.length() > 0) {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			// ops is empty at this point, so rawContactID is 0. Both data inserts below use it as
			// a back reference to the result of the first operation, the raw contact insert, for
			// their RAW_CONTACT_ID.
			int rawContactID = ops.size();

			// Adding insert operation to operations list
			// to insert a new raw contact in the table ContactsContract.RawContacts
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
					.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

			// Adding insert operation to operations list
			// to insert display name in the table ContactsContract.Data
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
							rawContactID)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
							etNama.getText().toString()).build());

			// The number is stored as a phone row of the mobile type.
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.Data.RAW_CONTACT_ID, rawContactID)
					.withValue(
							ContactsContract.Data.MIMETYPE,

							ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
							etNomor.getText().toString())
					.withValue(
							ContactsContract.CommonDataKinds.Phone.TYPE,
							ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
					.build());

			// Executing all the insert operations as a single database
			// transaction
			try {
				// On either exception the failure is spoken and the form stays, without the jump to
				// Kontak below.
				getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
				bahan = getText(R.string.vtambahkontakberhasil).toString();
				speakOut(bahan);
			} catch (RemoteException e) {
				e.printStackTrace();
				speakOut(getText(R.string.vgagal).toString());
				return;
			} catch (OperationApplicationException e) {
				e.printStackTrace();
				speakOut(getText(R.string.vgagal).toString());
				return;
			}

			// On success, the contact list opens without this screen being finished.
			Intent click = new Intent(TambahKontak.this, Kontak.class);

			startActivity(click);

		} else if (nama.length() == 0 && nomor.length() > 0) {
			bahan = getText(R.string.vnamakosong).toString();
			speakOut(bahan);
		} else if (nama.length() == 0 && nomor.length() == 0) {
			bahan = getText(R.string.vnamanomerkosong).toString();
			speakOut(bahan);
		} else if (nama.length() > 0 && nomor.length() == 0) {
			bahan = getText(R.string.vnomerkosong).toString();
			speakOut(bahan);
		}

	}

	@Override
	public void onInit(int status) {
		bahan = getText(R.string.vhalbuatkontak).toString();
		speakOut(bahan);
	}

	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	private void speakOut(String bahan) {
		tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onBackPressed() {
		// replaces the default 'Back' button action
		tts.stop();
		// Back always opens Kontak without calling the superclass, so this screen is not finished.
		Intent kontak = new Intent(TambahKontak.this, Kontak.class);
		startActivity(kontak);
	}
}
