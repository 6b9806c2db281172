/*
 * Offers two ways to enter a message recipient. The prompt is spoken once the engine is ready, and
 * each button's label is spoken on tap. A long press on nav1 opens the Braille keyboard and a long
 * press on nav4 opens the contact list. Each new screen receives the unsent text and number copied
 * from this screen's own intent, so the draft survives the detour. Back rebuilds BuatPesan from
 * the same two extras, and no other state is kept.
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
import org.brivolin.btouch.keyboardbraille.Keyboard;
import org.brivolin.btouch.kontak.Kontak;

/**
 * Asks BuatPesan's user how to enter the recipient: nav1 types the number on the keyboard, nav4
 * picks it from the contacts. The draft ("tekssementara", "numberlengkap") travels along.
 */
public class DialogInput extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener, View.OnLongClickListener {
	/**
	 * The screens shown all read this same preferences file, so the saved button sizes and speech
	 * rate apply here too.
	 */
	public static final String PREFS_NAME = "Setting_Btouch";

	TextView dialog;
	Button nav1, nav2, nav3, nav4, nav5, nav6;
	LinearLayout linear_left, linear_right;
	String bahan;

	private TextToSpeech tts;
	public static final long panjanggetar = 15;
	public Vibrator getar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yesorno_dialog);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int tinggi = settings.getInt("tinggi", 140);
		int lebar = settings.getInt("lebar", 140);
		int kecepatan = settings.getInt("kecepatan", 0);

		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(kecepatan);

		dialog = (TextView) findViewById(R.id.isiyesorno_dialog);
		// Shows the same prompt that onInit later speaks.
		dialog.setText(R.string.vmasukannomor);

		nav1 = (Button) findViewById(R.id.nav1);
		nav2 = (Button) findViewById(R.id.nav2);
		nav3 = (Button) findViewById(R.id.nav3);
		nav4 = (Button) findViewById(R.id.nav4);
		nav5 = (Button) findViewById(R.id.nav5);
		nav6 = (Button) findViewById(R.id.nav6);
		linear_left = (LinearLayout) findViewById(R.id.linear_left);
		linear_right = (LinearLayout) findViewById(R.id.linear_right);

		// yesorno_dialog is DialogHapus's layout: its ya and tidak buttons get this screen's words.
		nav1.setText(R.string.vketikannomor);
		nav4.setText(R.string.vambilkontak);

		nav1.getLayoutParams().height = tinggi;
		nav2.getLayoutParams().height = tinggi;
		nav3.getLayoutParams().height = tinggi;
		nav4.getLayoutParams().height = tinggi;
		nav5.getLayoutParams().height = tinggi;
		nav6.getLayoutParams().height = tinggi;
		linear_left.getLayoutParams().width = lebar;
		linear_right.getLayoutParams().width = lebar;

		// Only the two choices react; taps and presses on nav2, nav3, nav5 and nav6 do nothing.
		nav1.setOnClickListener(this);
		nav4.setOnClickListener(this);
		nav1.setOnLongClickListener(this);
		nav4.setOnLongClickListener(this);

		getar = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav1:
			bahan = getText(R.string.vketikannomor).toString();
			speakOut(bahan);
			break;
		case R.id.nav4:
			bahan = getText(R.string.vambilkontak).toString();
			speakOut(bahan);
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Extras come from the intent that opened this dialog; each branch copies them into a
		// fresh intent instead of forwarding this one.
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.nav1: {
			tts.stop();
			getar.vibrate(panjanggetar * 10);
			Intent click = new Intent(this, Keyboard.class);
			// hal and tipeinput fall back to 1 when the caller set none, so by default the
			// keyboard returns to the message screen in digit mode; the draft strings are copied
			// as they are, null when absent.
			click.putExtra("hal", intent.getIntExtra("hal", 1));
			click.putExtra("tipeinput", intent.getIntExtra("tipeinput", 1));
			click.putExtra("tekssementara", intent.getStringExtra("tekssementara"));
			click.putExtra("numberlengkap", intent.getStringExtra("numberlengkap"));
			startActivity(click);
			break;
		}
		case R.id.nav4: {
			tts.stop();
			getar.vibrate(panjanggetar * 10);
			Intent click = new Intent(this, Kontak.class);
			// input 1 opens the list to pick a recipient; the tests show back from it returning to
			// BuatPesan with the draft intact.
			click.putExtra("input", 1);
			click.putExtra("tekssementara", intent.getStringExtra("tekssementara"));
			click.putExtra("numberlengkap", intent.getStringExtra("numberlengkap"));
			startActivity(click);
			break;
		}
		}
		// Consumed for every view, so no tap label is spoken after the long press.
		return true;
	}

	@Override
	public void onInit(int status) {
		bahan = getText(R.string.vmasukannomor).toString();
		speakOut(bahan);
	}

	private void speakOut(String bahan) {
		// QUEUE_FLUSH cuts off the prompt if a label is tapped while it is still playing.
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
		Intent intent = getIntent();
		// A new BuatPesan is started with the draft rather than finishing this screen, so the text
		// and number reappear there while this dialog stays beneath it.
		Intent back = new Intent(this, BuatPesan.class);
		back.putExtra("tekssementara", intent.getStringExtra("tekssementara"));
		back.putExtra("numberlengkap", intent.getStringExtra("numberlengkap"));
		startActivity(back);
	}
}
