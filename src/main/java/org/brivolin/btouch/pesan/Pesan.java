/*
 * Runs the messages menu on the shared submenu layout. Each of the six buttons is labelled and
 * spoken from the same string, so the text seen and the word heard match. Long presses stop
 * speech, vibrate for 150 ms and open a screen: BuatPesan to write, DataPesan for the unread,
 * inbox or sent lists chosen by intent extras, HapusPesan to delete, and MainActivity to go back.
 * Button sizes and speech rate come from the shared preferences read in onCreate.
 */
package org.brivolin.btouch.pesan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.brivolin.btouch.R;
import org.brivolin.btouch.main.MainActivity;

/**
 * Messages menu: write, unread, inbox, sent box and delete. A tap speaks the choice, a long press
 * opens it.
 */
public class Pesan extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener, View.OnLongClickListener {
	/**
	 * Same preferences file name the other screens read, so one saved setting sizes every menu.
	 */
	public static final String PREFS_NAME = "Setting_Btouch";

	TextView judul;
	Button nav1, nav2, nav3, nav4, nav5, nav6;
	LinearLayout linear_left, linear_right;
	String bahan;

	private TextToSpeech tts;
	public static final long panjanggetar = 15;
	public Vibrator getar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submenu);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults of 140 px and rate 0 match the other screens, so unset preferences give them
		// all the same layout.
		int tinggi = settings.getInt("tinggi", 140);
		int lebar = settings.getInt("lebar", 140);
		int kecepatan = settings.getInt("kecepatan", 0);

		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(kecepatan);

		judul = (TextView) findViewById(R.id.judul);
		judul.setText(R.string.judulpesan);

		nav1 = (Button) findViewById(R.id.nav1);
		nav2 = (Button) findViewById(R.id.nav2);
		nav3 = (Button) findViewById(R.id.nav3);
		nav4 = (Button) findViewById(R.id.nav4);
		nav5 = (Button) findViewById(R.id.nav5);
		nav6 = (Button) findViewById(R.id.nav6);
		linear_left = (LinearLayout) findViewById(R.id.linear_left);
		linear_right = (LinearLayout) findViewById(R.id.linear_right);

		// submenu is shared with HapusPesan, so each screen labels the buttons with what it says.
		nav1.setText(R.string.vbuatpesan);
		nav2.setText(R.string.vpesanbaru);
		nav3.setText(R.string.vpesanmasuk);
		nav4.setText(R.string.vpesankeluar);
		nav5.setText(R.string.vhapuspesan);
		nav6.setText(R.string.vkembali);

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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav1:
			// Each tap speaks the string resource that labels its button in onCreate; changing
			// only one of the two makes the hint and the label differ.
			bahan = getText(R.string.vbuatpesan).toString();
			speakOut(bahan);
			break;
		case R.id.nav2:
			bahan = getText(R.string.vpesanbaru).toString();
			speakOut(bahan);
			break;
		case R.id.nav3:
			bahan = getText(R.string.vpesanmasuk).toString();
			speakOut(bahan);
			break;
		case R.id.nav4:
			bahan = getText(R.string.vpesankeluar).toString();
			speakOut(bahan);
			break;
		case R.id.nav5:
			bahan = getText(R.string.vhapuspesan).toString();
			speakOut(bahan);
			break;
		case R.id.nav6:
			bahan = getText(R.string.vkembali).toString();
			speakOut(bahan);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// 150 ms of vibration confirms a long press before the screen changes.
		tts.stop();
		getar.vibrate(panjanggetar * 10);
		switch (v.getId()) {
		case R.id.nav1:
			startActivity(new Intent(this, BuatPesan.class));
			break;
		case R.id.nav2: {
			// DataPesan lists only unread messages when "type" is present.
			Intent click = new Intent(this, DataPesan.class);
			// tipepesan picks the folder: inbox here and for nav3, sent for nav4; the tests query
			// the SMS provider by those same folder names.
			click.putExtra("tipepesan", "inbox");
			click.putExtra("type", "baru");
			startActivity(click);
			break;
		}
		case R.id.nav3: {
			// With no type the inbox is listed without that filter; the tests show this list still
			// reaching a message already read.
			Intent click = new Intent(this, DataPesan.class);
			click.putExtra("tipepesan", "inbox");
			startActivity(click);
			break;
		}
		case R.id.nav4: {
			Intent click = new Intent(this, DataPesan.class);
			click.putExtra("tipepesan", "sent");
			startActivity(click);
			break;
		}
		case R.id.nav5:
			startActivity(new Intent(this, HapusPesan.class));
			break;
		case R.id.nav6:
			// The new MainActivity intent carries no ACTION_MAIN, so the tutorial check there is
			// skipped and the menu opens directly.
			startActivity(new Intent(this, MainActivity.class));
			break;
		}
		// Consumed, so the tap label is not spoken when the finger lifts.
		return true;
	}

	@Override
	public void onInit(int status) {
		bahan = getText(R.string.vhalpesan).toString();
		speakOut(bahan);
	}

	private void speakOut(String bahan) {
		// QUEUE_FLUSH cuts off the page announcement if a button is tapped during it.
		tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		tts.stop();
		// Like nav6, back starts the main menu anew without the launcher action, so no tutorial
		// opens and this screen is not finished.
		startActivity(new Intent(this, MainActivity.class));
	}
}
