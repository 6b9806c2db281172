/*
 * Shows one text message at a time from the SMS provider path named by the tipepesan extra, for
 * use by voice. A single click on a button speaks what it does and a long press carries it out.
 * onCreate sizes the buttons from shared settings and starts speech, and onInit then calls
 * displayListView. That method queries the messages (only unread ones when a type extra is
 * present), keeps the count in size and calls displaySmsView, which shows and speaks row posisi.
 * posisi, size and cursor are shared by these methods and by the long-press handler, which moves
 * posisi, reloads, or opens BuatPesan, DialogHapus or Pesan.
 */
package org.brivolin.btouch.pesan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import org.brivolin.btouch.R;

//MEMBACA ISI PESAN
@SuppressLint("NewApi")
public class DataPesan extends Activity implements
		TextToSpeech.OnInitListener, View.OnClickListener,View.OnLongClickListener {
	public Vibrator getar = null;
	/**
	 * Long presses vibrate for panjanggetar × 10, so 15 × 10 = 150 ms.
	 */
	public static final long panjanggetar = 15;

	TextView tvnumber, tvdate, tvmsg,tvjudul;
	ListView listView;
	Button plus, minus, nav1, nav2, nav3, nav4, nav5, nav6;
	/**
	 * posisi is the row of the query result shown now and size is its row count. sizetext is the
	 * message text size, which starts at 30 and changes by 2 on each plus or minus press.
	 */
	int read, posisi, sizetext, size;
	String view_pengirim, view_isipesan, view_idpesan,
			view_thread, waktu, numberlengkap;
	/**
	 * cursor holds the current message query, cursor1 the row taken from the list at posisi, and
	 * cur the contact lookup for the sender.
	 */
	Cursor cursor = null;
	Cursor cursor1 = null;
	Cursor cur = null;
	LinearLayout linear_left, linear_right;
	private TextToSpeech tts;
	private SimpleCursorAdapter dataAdapter;

	String bahan;
	String tipepesan;
	public static final String PREFS_NAME = "Setting_Btouch";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listpesan);
		tvjudul = (TextView) findViewById(R.id.judul);
		tvnumber = (TextView) findViewById(R.id.tvNumber);
		tvdate = (TextView) findViewById(R.id.tvDate);
		tvmsg = (TextView) findViewById(R.id.tvMsg);
		tvmsg.setMovementMethod(ScrollingMovementMethod.getInstance());
		sizetext = 30;
		tvmsg.setTextSize(sizetext);
		// Button height and side column width come from shared settings and are 140 each when
		// unset; kecepatan, 0 when unset, is passed to the speech rate.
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
		plus = (Button) findViewById(R.id.btnplus);
		minus = (Button) findViewById(R.id.btnminus);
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
		plus.setOnClickListener(this);
		minus.setOnClickListener(this);
		// Only the six navigation buttons get long presses; plus and minus act on a single click.
		nav1.setOnLongClickListener(this);
		nav2.setOnLongClickListener(this);
		nav3.setOnLongClickListener(this);
		nav4.setOnLongClickListener(this);
		nav5.setOnLongClickListener(this);
		nav6.setOnLongClickListener(this);
		// The row to open comes from the caller and is 0 by default. Messages are not loaded here
		// but in onInit, once speech is ready, so the first message can be read aloud at once.
		posisi = getIntent().getIntExtra("posisi", 0);
		getar = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		buatjudul();
	}

	/**
	 * Picks the title from the length of the tipepesan extra, which must be present. Five
	 * characters give the incoming title and four give the outgoing one; any other length leaves
	 * the layout's own title.
	 */
	private void buatjudul() {
		tipepesan = getIntent().getStringExtra("tipepesan");
		if (tipepesan.length() == 5) {
			tvjudul.setText("PESAN MASUK");
		} else if (tipepesan.length() == 4) {
			tvjudul.setText("PESAN KELUAR");
		}
	}

	/**
	 * A single click only announces what a button does, so a user can explore by touch, and the
	 * action itself needs a long press. Plus and minus are the exception and resize the text at
	 * once; for example, three plus presses take 30 to 36.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnplus:
			bahan = getText(R.string.vperbesar).toString();
			speakOut(bahan);
			sizetext = sizetext + 2;
			tvmsg.setTextSize(sizetext);
			break;
		case R.id.btnminus:
			bahan = getText(R.string.vperkecil).toString();
			speakOut(bahan);
			sizetext = sizetext - 2;
			tvmsg.setTextSize(sizetext);
			break;
		case R.id.nav1:
			tts.stop();
			if (size > 0) {
				bahan = getText(R.string.vbacapesan).toString();
				speakOut(bahan);
			} else {
				bahan = getText(R.string.vdaftarpesankosong).toString();
				speakOut(bahan);
			}
			break;
		case R.id.nav2:
			tts.stop();
			if (size > 0) {
				// The second button replies when tipepesan has five characters and writes a new
				// message otherwise, which matches the title chosen in buatjudul.
				if (tipepesan.length() == 5) {
					bahan = getText(R.string.vbalaspesan).toString();
					speakOut(bahan);
				} else {
					bahan = getText(R.string.vbuatpesanlagi).toString();
					speakOut(bahan);
				}
			} else {
				bahan = getText(R.string.vdaftarpesankosong).toString();
				speakOut(bahan);
			}
			break;
		case R.id.nav3:
			tts.stop();
			if (size > 0) {
				bahan = getText(R.string.vhapuspesan).toString();
				speakOut(bahan);
			} else {
				bahan = getText(R.string.vdaftarpesankosong).toString();
				speakOut(bahan);
			}
			break;
		case R.id.nav4:
			tts.stop();
			if (size > 0) {
				bahan = getText(R.string.vpesansebelumnya).toString();
				speakOut(bahan);
			} else {
				bahan = getText(R.string.vdaftarpesankosong).toString();
				speakOut(bahan);
			}
			break;
		case R.id.nav5:
			tts.stop();
			if (size > 0) {
				bahan = getText(R.string.vpesanberikutnya).toString();
				speakOut(bahan);
			} else {
				bahan = getText(R.string.vdaftarpesankosong).toString();
				speakOut(bahan);
			}
			break;
		case R.id.nav6:
			tts.stop();
			bahan = getText(R.string.vkembali).toString();
			speakOut(bahan);
			break;
		}
	}

	/**
	 * Carries out the action each button announced on click. Every branch except nav6 does nothing
	 * when size is 0.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.nav1:
			tts.stop();
			if (size > 0) {
				getar.vibrate(panjanggetar * 10);
				String numberbaca = tvnumber.getText().toString();
				String msgbaca = tvmsg.getText().toString();
				bahan = numberbaca + ". . . . isi pesan. . . . " + msgbaca;
				speakOut(bahan);
			}
			break;
		case R.id.nav2:
			tts.stop();
			if (size > 0) {
				getar.vibrate(panjanggetar * 10);
				// The cursor is closed before leaving because this activity is not finished.
				// BuatPesan gets the sender address as the number to write to.
				cursor.close();
				Intent click = new Intent(DataPesan.this, BuatPesan.class);
				click.putExtra("numberlengkap", view_pengirim);
				startActivity(click);
			}
			break;
		case R.id.nav3:
			tts.stop();
			if (size > 0) {
				getar.vibrate(panjanggetar * 10);
				cursor.close();
				Intent click = new Intent(DataPesan.this, DialogHapus.class);
				// No type extra is sent, so DialogHapus falls back to its default type. It then
				// deletes just this message and reopens this screen at posisi.
				click.putExtra("id_pesan", view_idpesan);
				click.putExtra("thread_pesan", view_thread);
				click.putExtra("posisi", posisi);
				click.putExtra("tipepesan", getIntent().getStringExtra("tipepesan"));
				startActivity(click);
			}
			break;
		case R.id.nav4:
			tts.stop();
			if (size > 0) {
				getar.vibrate(panjanggetar * 10);
				// Stepping back runs the query again rather than moving the open cursor, so a
				// message deleted in the meantime no longer shows. At row 0 the top-of-list notice
				// is spoken instead.
				if (posisi != 0) {
					posisi = posisi - 1;
					cursor.close();
					displayListView();
				} else {
					bahan = getText(R.string.vbatasatas).toString();
					speakOut(bahan);
				}
			}
			break;
		case R.id.nav5:
			tts.stop();
			if (size > 0) {
				getar.vibrate(panjanggetar * 10);
				// The last row is size - 1. With 5 rows, posisi stops at 4. The unread list loses
				// the shown row once it is marked read, so there the next row is at the same posisi.
				if (posisi < size - 1) {
					posisi = getIntent().getStringExtra("type") == null ? posisi + 1 : posisi;
					cursor.close();
					displayListView();
				} else {
					bahan = getText(R.string.vbatasbawah).toString();
					speakOut(bahan);
				}
			}
			break;
		case R.id.nav6:
			tts.stop();
			getar.vibrate(panjanggetar * 10);
			cursor.close();
			// Pesan is started without finishing this activity.
			startActivity(new Intent(DataPesan.this, Pesan.class));
			break;
		}
		return true;
	}

	/**
	 * Runs when the speech engine is ready. The status argument is not checked, so messages load
	 * whatever it is.
	 */
	@Override
	public void onInit(int i) {
		displayListView();
	}

	/**
	 * Shows and speaks the row at posisi and marks it read, or shows the empty notice when there
	 * are no rows.
	 */
	private void displaySmsView() {
		if (size > 0 && cursor != null) {
			// For a cursor adapter, getItemAtPosition moves the adapter's cursor to posisi and
			// returns it. So cursor and cursor1 are on the same row, and the column indexes and
			// _id read through cursor match that row.
			cursor1 = (Cursor) listView.getItemAtPosition(posisi);
			view_pengirim = cursor1.getString(cursor
					.getColumnIndexOrThrow("address"));
			view_isipesan = cursor1.getString(cursor
					.getColumnIndexOrThrow("body"));
			waktu = cursor1.getString(cursor.getColumnIndexOrThrow("date"));
			read = cursor1.getInt(cursor.getColumnIndex("read"));
			view_idpesan = cursor.getString(cursor
					.getColumnIndexOrThrow("_id"));
			view_thread = cursor.getString(cursor
					.getColumnIndexOrThrow("thread_id"));
			// Unread messages are marked read as they are shown, which is why the unread-only list
			// loses a row on each visit.
			if (read == 0) {
				ContentValues values = new ContentValues();
				values.put("read", true);
				getContentResolver().update(Uri.parse("content://sms/inbox"),
						values, "_id=" + view_idpesan, null);
			}
			// The date column holds epoch milliseconds as text. It is shown as the long localized
			// date followed by the default time format.
			long millis = Long.parseLong(waktu);
			Date waktuDate = new Date(millis);
			String date = DateFormat.getDateInstance(DateFormat.LONG)
					.format(waktuDate);
			String time = DateFormat.getTimeInstance().format(waktuDate);
			String view_waktu = date + " " + time; 
			tvdate.setText(view_waktu);
			// The sender address is looked up among contacts. When a match yields a display name
			// it replaces the number; otherwise the raw address is shown. With several matches,
			// the last one processed decides the text.
			Uri contactUri = Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(view_pengirim));
				cur = getContentResolver().query(contactUri,
						null, null, null, null);
				ContentResolver contect_resolver = getContentResolver();
				int size1 = cur.getCount();
				if (size1 > 0 && cur != null) {
					for (int index = 0; index < size1; index++) {
						cur.moveToPosition(index);
						String id1 = cur.getString(cur
								.getColumnIndexOrThrow("_id"));
						Cursor phoneCur = contect_resolver.query(contactUri,null, "contact_id = ?", new String[]{id1},null);
						if (phoneCur.moveToFirst()) {
							String namaKontak=phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
							phoneCur.close();
							tvnumber.setText(namaKontak);	
						} else {
							phoneCur.close();
							tvnumber.setText(view_pengirim);
						}
					}
					cur.close();
				}else{
					cur.close();
					tvnumber.setText(view_pengirim);
				}
			tvmsg.setText(view_isipesan);
			// The spoken text is read back from what the views now show, so a found contact name
			// is spoken instead of the number.
			String numberbaca = tvnumber.getText().toString();
			String msgbaca = tvmsg.getText().toString();
			bahan = numberbaca + ". . . . isi pesan. . . . " + msgbaca;
			speakOut(bahan);
		} else {
			bahan = getText(R.string.vdaftarpesankosong).toString();
			speakOut(bahan);
			tvmsg.setText("TIDAK ADA PESAN");
			tvnumber.setText("");
			tvdate.setText("");
		}
	}

	/**
	 * Queries messages for the tipepesan path and binds them to a list kept invisible, which
	 * serves only to position the cursor. It then records the count in size and shows row posisi.
	 */
	private void displayListView() {
		try {
			Intent i = getIntent();
			Uri uriSMS = Uri.parse("content://sms/"
					+ i.getStringExtra("tipepesan"));
			if (i.getStringExtra("type") != null) {
				cursor = getContentResolver().query(uriSMS, null, "read = 0",
						null, null);
			} else {
				cursor = getContentResolver().query(uriSMS, null, null, null,
						null);
			}
			String[] columns = new String[] { "address", "body", "date", "read" };
			int[] to = new int[] { R.id.pengirim, R.id.isipesan, R.id.waktu,
					R.id.read };
			dataAdapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_list_item_2, cursor, columns, to, 0);
			listView = (ListView) findViewById(R.id.listView1);
			listView.setVisibility(View.INVISIBLE);
			listView.setAdapter(dataAdapter);
			size = cursor.getCount();

			displaySmsView();
		} catch (Exception ex) {
			bahan = getText(R.string.vgagal).toString();
			speakOut(bahan);
		}
	}

	/**
	 * super is not called, so back does not finish this activity; it opens Pesan instead.
	 */
	@Override
	public void onBackPressed() {
		tts.stop();
		Intent link = new Intent(DataPesan.this, Pesan.class);
		startActivity(link);
	}

	@Override
	public void onDestroy() {
		// the cursor is only created once text to speech has initialised
		if (cursor != null) {
			cursor.close();
		}
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * QUEUE_FLUSH drops whatever is being spoken, so each announcement interrupts the previous
	 * one.
	 */
	private void speakOut(final String bahan) {
		tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
	}

}
