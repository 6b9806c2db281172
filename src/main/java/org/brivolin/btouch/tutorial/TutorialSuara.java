/*
 * Runs a voice-input tutorial step: one button launches the platform speech recognizer, another
 * has the recognized text read aloud, and a long press on a third opens ShowTutorial. The field
 * tahap gates progress from 0 to 1 to 2, and the navigasi button speaks the prompt for the current
 * stage. Button height and side-panel width come from shared preferences. The TextToSpeech engine
 * is created in onCreate, speaks its intro once onInit fires, and is released in onDestroy.
 */
package org.brivolin.btouch.tutorial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.brivolin.btouch.R;
import org.brivolin.btouch.main.MainActivity;

public class TutorialSuara extends Activity implements OnInitListener,
		OnClickListener, OnLongClickListener {

	private TextToSpeech tts;
	Button nav1;
	Button nav2;
	Button nav3;
	Button nav4;
	Button nav5;
	Button nav6;
	Button navigasi;
	/**
	 * Stage counter: 0 at start, 1 once nav3 is clicked, 2 after nav5 has read the text back.
	 */
	int tahap = 0;
	LinearLayout linear_left;
	LinearLayout linear_right;
	String bahan;
	TextView textView1;
	public static final String PREFS_NAME = "Setting_Btouch";
	public static final long panjanggetar = 15; // milisecond
	public Vibrator getar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorialsuara);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// When no setting is stored, buttons are 140 pixels high, panels 140 wide, and the speech
		// rate is 0.
		int tinggi = settings.getInt("tinggi", 140);
		int lebar = settings.getInt("lebar", 140);
		int kecepatan = settings.getInt("kecepatan", 0);
		// The engine initializes asynchronously; onInit runs later and speaks the intro.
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
		navigasi = (Button) findViewById(R.id.navigasi);

		// Layout params are changed before the first layout pass, so the stored sizes apply
		// without requesting a new layout.
		nav1.getLayoutParams().height = tinggi;
		nav2.getLayoutParams().height = tinggi;
		nav3.getLayoutParams().height = tinggi;
		nav4.getLayoutParams().height = tinggi;
		nav5.getLayoutParams().height = tinggi;
		nav6.getLayoutParams().height = tinggi;
		linear_left.getLayoutParams().width = lebar;
		linear_right.getLayoutParams().width = lebar;

		// set listener
		nav1.setOnClickListener(this);
		nav2.setOnClickListener(this);
		nav3.setOnClickListener(this);
		nav4.setOnClickListener(this);
		nav5.setOnClickListener(this);
		nav6.setOnClickListener(this);
		navigasi.setOnClickListener(this);

		nav1.setOnLongClickListener(this);
		nav2.setOnLongClickListener(this);
		nav3.setOnLongClickListener(this);
		nav4.setOnLongClickListener(this);
		nav5.setOnLongClickListener(this);
		nav6.setOnLongClickListener(this);

		this.getar = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigasi:
			intruksi();
			break;
		case R.id.nav3:
			this.getar.vibrate(150);
			// The stage is set before the launch attempt, so it reaches 1 even when no recognizer
			// is installed.
			tahap = 1;
			if (tts != null) {
				tts.stop();
			}
			Intent intent = new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			try {
				// Request code 1 must match the case handled in onActivityResult.
				startActivityForResult(intent, 1);
				textView1 = (TextView) findViewById(R.id.TextView1);
				textView1.setText("");
			} catch (ActivityNotFoundException e) {
				bahan = getText(R.string.vinputsuaragagal).toString();
				speakOut(bahan);
			}
			break;
		case R.id.nav5:
			// Only acts in stage 1, so later presses do nothing; if no result has arrived yet, the
			// empty text is spoken with the suffix.
			if (tahap == 1) {
				this.getar.vibrate(150);
				TextView textView1 = (TextView) findViewById(R.id.TextView1);
				String isi = textView1.getText().toString();
				bahan = isi + ". . . berhasil. . . tekan dan tahan tombol enam untuk keluar";
				speakOut(bahan);
				tahap = 2;
			}
			break;
		default:
			break;
		}
	}

	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.nav6:
			// Exit works only after the text has been read back.
			if (tahap > 1) {
				this.getar.vibrate(150);
				Intent link = new Intent(this, ShowTutorial.class);
				startActivity(link);
				finish();
			}
			break;

		}
		// Returning true consumes every long press, so no click is also delivered.
		return true;
	}

	private void intruksi() {
		// Stages above 2 never occur, so the chain needs no fallback.
		if (tahap == 0) {
			speakOut("tekan tombol 3 untuk untuk input suara ke teks");
		} else if (tahap == 1) {
			speakOut("tekan tombol 5 untuk untuk baca tulisan");
		} else if (tahap == 2) {
			speakOut("tekan dan tahan tombol enam untuk keluar");
		}
	}

	public void onInit(int status) {
		bahan = getText(R.string.vhalamantutorialsuara).toString();
		speakOut(bahan);
	}

	@Override
	public void onDestroy() {

		if (null != tts) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	private void speakOut(String bahan) {
		// QUEUE_FLUSH cuts off any prompt still playing, so only the newest one is heard.
		tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 1:
			// A cancelled or failed recognition leaves the TextView with the empty text set at
			// launch.
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> text = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				TextView textView1 = (TextView) findViewById(R.id.TextView1);
				// The first entry is the recognizer's top-ranked candidate.
				textView1.setText(text.get(0));
			}
			break;
		}
	}

	public void onBackPressed() {
		// Back opens MainActivity and finishes, instead of returning to the previous screen.
		Intent link = new Intent(this, MainActivity.class);
		startActivity(link);
		finish();
	}

}
