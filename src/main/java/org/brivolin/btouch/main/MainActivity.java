/*
 * Runs the app's main menu of six large buttons, sized from saved settings, and speaks the page
 * announcement once the text-to-speech engine is ready. A tap on nav1 to nav6 only speaks that
 * button's label through speakOut. A long press stops speech, vibrates and opens the matching
 * screen, or for nav6 sends the task to the background. The settings button works differently: a
 * single tap opens Setting. When the app starts from the launcher with showtutorial at 1, Tutorial
 * opens on top straight away.
 */
package org.brivolin.btouch.main;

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

import org.brivolin.btouch.R;
import org.brivolin.btouch.kontak.Kontak;
import org.brivolin.btouch.panggil.Panggil;
import org.brivolin.btouch.pengembang.Tentang;
import org.brivolin.btouch.pesan.Pesan;
import org.brivolin.btouch.setting.Setting;
import org.brivolin.btouch.tutorial.Tutorial;

/**
 * Main menu. A short tap on a nav button speaks what it does, and a long press opens that screen.
 */
public class MainActivity extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener, View.OnLongClickListener {
	/**
	 * The other screens read the preferences file under this same name, so changing it here alone
	 * would make this menu ignore the sizes and rate they share.
	 */
	public static final String PREFS_NAME = "Setting_Btouch";

	Button nav1, nav2, nav3, nav4, nav5, nav6;
	LinearLayout linear_left, linear_right;
	/**
	 * Holds the text last handed to speakOut; every handler overwrites it before speaking.
	 */
	String bahan;

	private TextToSpeech tts;
	/**
	 * Base vibration length; long presses vibrate for ten times this, 15 × 10 = 150 ms.
	 */
	public static final long panjanggetar = 15;
	public Vibrator getar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Pixel sizes for button height and column width, 140 when never saved; they go onto the
		// layout params before the first layout pass, so they take effect without a relayout.
		int tinggi = settings.getInt("tinggi", 140);
		int lebar = settings.getInt("lebar", 140);
		// A missing showtutorial counts as 1, so a first start with no saved settings goes to the
		// tutorial.
		int kecepatan = settings.getInt("kecepatan", 0);
		int showtutorial = settings.getInt("showtutorial", 1);

		// Engine setup finishes asynchronously; onInit runs later and speaks the page
		// announcement.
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
		// The settings button gets no long-click listener, so its tap case below opens Setting
		// instead of speaking a hint.
		findViewById(R.id.setting).setOnClickListener(this);

		nav1.setOnLongClickListener(this);
		nav2.setOnLongClickListener(this);
		nav3.setOnLongClickListener(this);
		nav4.setOnLongClickListener(this);
		nav5.setOnLongClickListener(this);
		nav6.setOnLongClickListener(this);

		getar = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// A start from the launcher opens the tutorial first while Setting or ShowTutorial keep
		// "showtutorial" at 1; the screens inside the app return here without that action.
		if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && showtutorial == 1) {
			startActivity(new Intent(this, Tutorial.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav1:
			bahan = getText(R.string.vpanggil).toString();
			speakOut(bahan);
			break;
		case R.id.nav2:
			bahan = getText(R.string.vpesan).toString();
			speakOut(bahan);
			break;
		case R.id.nav3:
			bahan = getText(R.string.btkontak).toString();
			speakOut(bahan);
			break;
		case R.id.nav4:
			bahan = getText(R.string.vtutorial).toString();
			speakOut(bahan);
			break;
		case R.id.nav5:
			bahan = getText(R.string.vtentang).toString();
			speakOut(bahan);
			break;
		case R.id.nav6:
			bahan = getText(R.string.vkeluar).toString();
			speakOut(bahan);
			break;
		case R.id.setting:
			tts.stop();
			startActivity(new Intent(this, Setting.class));
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		tts.stop();
		// 150 ms of vibration confirms the press before the screen changes.
		getar.vibrate(panjanggetar * 10);
		switch (v.getId()) {
		case R.id.nav1:
			startActivity(new Intent(this, Panggil.class));
			break;
		case R.id.nav2:
			startActivity(new Intent(this, Pesan.class));
			break;
		case R.id.nav3:
			startActivity(new Intent(this, Kontak.class));
			break;
		case R.id.nav4:
			startActivity(new Intent(this, Tutorial.class));
			break;
		case R.id.nav5:
			startActivity(new Intent(this, Tentang.class));
			break;
		case R.id.nav6:
			// The activity is not finished; the whole task moves behind the home screen.
			moveTaskToBack(true);
			break;
		}
		// Returning true consumes the press, so the tap handler does not also run when the finger
		// lifts.
		return true;
	}

	@Override
	public void onInit(int status) {
		// The status is not checked; the announcement is attempted whatever the engine reported.
		bahan = getText(R.string.vhalamanutama).toString();
		speakOut(bahan);
	}

	private void speakOut(String bahan) {
		// QUEUE_FLUSH drops anything still queued or playing, so a quick second tap cuts off the
		// first label.
		tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onDestroy() {
		// Stopping and then shutting down releases the engine created in onCreate.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The main menu is the top screen: back leaves the app, as keluar does.
		tts.stop();
		// super.onBackPressed is not called, so the activity is not finished and stays in the
		// backgrounded task.
		moveTaskToBack(true);
	}
}
