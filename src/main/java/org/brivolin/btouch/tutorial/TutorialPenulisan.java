/*
 * An Android activity that teaches typing on a six-key braille chord keyboard, one character at a
 * time, with spoken prompts. Touch listeners on six squares count the fingers that are down in
 * onPresses and mark each released square in keyPresses. A runnable posted to the handler keeps
 * calling updateTextField. Once no finger is down, it asks Huruf.getChar for the character of the
 * marked chord and compares it with the one expected at step tahap; a match is shown, spoken and
 * advances the step. The navigation button repeats the current prompt on tap, and at the last step
 * a long press opens TutorialSuara with the typed text.
 */
package org.brivolin.btouch.tutorial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.brivolin.btouch.R;
import org.brivolin.btouch.keyboardbraille.Huruf;
import org.brivolin.btouch.main.MainActivity;

/**
 * Implements OnInitListener so the engine built in onCreate calls back onInit once it is ready,
 * and the opening prompt is spoken from there.
 */
public class TutorialPenulisan extends Activity implements
		TextToSpeech.OnInitListener {
	/**
	 * Created in onCreate, used by speakOut, stopped before the long press leaves the screen, and
	 * shut down in onDestroy.
	 */
	private TextToSpeech tts;

	/**
	 * The six braille keys; sq1 to sq6 map to keyPresses index 0 to 5 in the touch listeners.
	 */
	protected LinearLayout sq1, sq2, sq3, sq4, sq5, sq6;
	/**
	 * Side columns whose width comes from the "lebar" preference.
	 */
	LinearLayout linear_left, linear_right;
	Button navigasi;
	/**
	 * Cached in onCreate so each touch handler can choose setBackgroundDrawable below Jelly Bean
	 * and setBackground from Jelly Bean on.
	 */
	int sdk;

	/**
	 * huruf and angka hold the intent extras "tekssementara" and "numberlengkap", which are null
	 * when the caller did not set them.
	 */
	String huruf, angka, bahan;
	/**
	 * Read from the intent in onCreate and default to 0 when the extra is absent.
	 */
	int hal, tipeinput;

	/**
	 * Preferences file that supplies square height, column width and speech rate.
	 */
	public static final String PREFS_NAME = "Setting_Btouch";

	/**
	 * teksbesar shows only the last accepted character, while tekskecil accumulates every accepted
	 * character and can scroll.
	 */
	TextView teksbesar, tekskecil;
	TextView tvjudul;

	Button nav1, nav2, nav3, nav4, nav5, nav6;

	/**
	 * Status for the 6 buttons: {@code true} = pressed, {@code false} =
	 * not pressed
	 */
	Boolean[] keyPresses = new Boolean[6];

	int satu = 0;
	int dua = 0;
	int tiga = 0;
	int empat = 0;
	int lima = 0;
	int enam = 0;
	int aksi = 0;

	/**
	 * Result of the latest Huruf.getChar call; null means the current marks gave no character, and
	 * the marks are then kept for the next poll.
	 */
	Character recognizedChar;

	/** How many buttons are pressed at the moment */
	int onPresses = 0;

	/**
	 * Tutorial step. Steps 0 to 4 expect a to e, 5 and 6 the digits 1 and 2, 7 a space, and 8 the
	 * delete chord. Step 9 is final and waits for the long press. Only updateTextField advances
	 * it; intruksi and the long-press listener read it.
	 */
	int tahap = 0;

	/** Handler for delayed execution */
	private Handler handler = new Handler();
	/** The code to be executed in the handler (with our case delayed) */
	private final Runnable mUpdateUITimerTask = new Runnable() {
		// First posted from onCreate with a one-second delay, then reposted by updateTextField at
		// the end of every pass.
		public void run() {
			updateTextField();
		}
	};

	/** Set listeners and start the delayed update. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyboard);

		tvjudul = (TextView) findViewById(R.id.judul);
		tvjudul.setTextColor(Color.WHITE);
		LinearLayout titlewarna = (LinearLayout) findViewById(R.id.title);
		titlewarna.setBackgroundColor(Color.parseColor("#39393B"));

		// initiate shared preferences:
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Missing keys fall back to 140 for square height and column width and 0 for speech rate.
		int tinggi = settings.getInt("tinggi", 140);
		int lebar = settings.getInt("lebar", 140);
		int kecepatan = settings.getInt("kecepatan", 0);

		// initiate text to speech:

		tts = new TextToSpeech(this, this);
		// The stored rate is applied right after the engine is constructed, before onInit has
		// reported.
		tts.setSpeechRate(kecepatan);

		// Posting here, before the views are looked up, still works. The handler belongs to the
		// main thread, so the runnable cannot run until onCreate has returned and every view field
		// is set.
		handler.postDelayed(mUpdateUITimerTask, 1000);

		sq1 = (LinearLayout) findViewById(R.id.square1);
		sq2 = (LinearLayout) findViewById(R.id.square2);
		sq3 = (LinearLayout) findViewById(R.id.square3);
		sq4 = (LinearLayout) findViewById(R.id.square4);
		sq5 = (LinearLayout) findViewById(R.id.square5);
		sq6 = (LinearLayout) findViewById(R.id.square6);
		navigasi = (Button) findViewById(R.id.navigasi);

		linear_left = (LinearLayout) findViewById(R.id.linear_left);
		linear_right = (LinearLayout) findViewById(R.id.linear_right);

		// The sizes are changed before the first layout pass, so the new height and width are used
		// when the screen is first measured.
		sq1.getLayoutParams().height = tinggi;
		sq2.getLayoutParams().height = tinggi;
		sq3.getLayoutParams().height = tinggi;
		sq4.getLayoutParams().height = tinggi;
		sq5.getLayoutParams().height = tinggi;
		sq6.getLayoutParams().height = tinggi;
		linear_left.getLayoutParams().width = lebar;
		linear_right.getLayoutParams().width = lebar;

		teksbesar = (TextView) findViewById(R.id.hurufbesar);
		tekskecil = (TextView) findViewById(R.id.hurufkecil);

		// Lets tekskecil scroll once the typed text is longer than the view.
		tekskecil.setMovementMethod(ScrollingMovementMethod.getInstance());

		sdk = android.os.Build.VERSION.SDK_INT;

		Intent intent = getIntent();

		hal = intent.getIntExtra("hal", 0);
		tipeinput = intent.getIntExtra("tipeinput", 0);

		huruf = intent.getStringExtra("tekssementara");
		angka = intent.getStringExtra("numberlengkap");

		// Elements of a new Boolean array are null. They must be false before the touch handlers
		// OR into them, because unboxing a null in that expression throws NullPointerException.
		for (int i = 0; i < this.keyPresses.length; i++)
			this.keyPresses[i] = false;

		// Attaches the navigation and square listeners; nothing is recognised until these exist.
		setViews();
	}

	/**
	 * Every branch follows the same pattern: read the chord, check it against this step's expected
	 * character, and on a match append it, show it, speak it and advance. For example, at tahap 1,
	 * if the chord maps to 'a', nothing is appended and tahap stays 1. The marks are still
	 * cleared, so the user can try again.
	 */
	private void updateTextField() {
		// Requiring onPresses == 0 keeps a chord from being read while some of its fingers are
		// still down.
		if (onPresses == 0 && tahap == 0) {
			recognizedChar = Huruf.getChar(keyPresses);
			if (recognizedChar != null) {

				if (recognizedChar == 'a') {
					tekskecil.setText(tekskecil.getText().toString()
							+ recognizedChar);
					teksbesar.setText("" + recognizedChar);
					speakOut(recognizedChar.toString()
							+ ". . benar. . tekan tombol 1 dan  2 untuk ketik B");
					// The spoken confirmation already names the next chord, so the step advances
					// in the same pass.
					tahap = tahap + 1;
				}

				// The marks are cleared after any recognised character, right or wrong, so the
				// next chord starts empty.
				for (int i = 0; i < this.keyPresses.length; i++)
					this.keyPresses[i] = false;
			}
		} else if (onPresses == 0 && tahap == 1) {
			recognizedChar = Huruf.getChar(keyPresses);
			if (recognizedChar != null) {

				if (recognizedChar == 'b') {
					tekskecil.setText(tekskecil.getText().toString()
							+ recognizedChar);
					teksbesar.setText("" + recognizedChar);
					speakOut(recognizedChar.toString()
							+ ". . benar. . tekan tombol 1 dan  4 untuk ketik C");
					tahap = tahap + 1;
				}

				for (int i = 0; i < this.keyPresses.length; i++)
					this.keyPresses[i] = false;
			}
		} else if (onPresses == 0 && tahap == 2) {
			recognizedChar = Huruf.getChar(keyPresses);
			if (recognizedChar != null) {

				if (recognizedChar == 'c') {
					tekskecil.setText(tekskecil.getText().toString()
							+ recognizedChar);
					teksbesar.setText("" + recognizedChar);
					speakOut(recognizedChar.toString()
							+ ". . benar. . tekan tombol 1 4 dan 5 untuk ketik D");
					tahap = tahap + 1;
				}

				for (int i = 0; i < this.keyPresses.length; i++)
					this.keyPresses[i] = false;
			}
		} else if (onPresses == 0 && tahap == 3) {
			recognizedChar = Huruf.getChar(keyPresses);
			if (recognizedChar != null) {

				if (recognizedChar == 'd') {
					tekskecil.setText(tekskecil.getText().toString()
							+ recognizedChar);
					teksbesar.setText("" + recognizedChar);
					speakOut(recognizedChar.toString()
							+ ". . benar. . tekan tombol 1 dan 5 untuk ketik E");
					tahap = tahap + 1;
				}

				for (int i = 0; i < this.keyPresses.length; i++)
					this.keyPresses[i] = false;
			}
		} else if (onPresses == 0 && tahap == 4) {
			recognizedChar = Huruf.getChar(keyPresses);
			if (recognizedChar != null) {

				if (recognizedChar == 'e') {
					tekskecil.setText(tekskecil.getText().toString()
							+ recognizedChar);
					teksbesar.setText("" + recognizedChar);
					speakOut(recognizedChar.toString()
							+ ". . benar. . tekan tombol 2 untuk ketik angka 1");
					tahap = tahap + 1;
				}

				for (int i = 0; i < this.keyPresses.length; i++)
					this.keyPresses[i] = false;
			}
		} else if (onPresses == 0 && tahap == 5) {
			recognizedChar = Huruf.getChar(keyPresses);
			if (recognizedChar != null) {

				if (recognizedChar == '1') {
					tekskecil.setText(tekskecil.getText().toString()
							+ recognizedChar);
					teksbesar.setText("" + recognizedChar);
					speakOut(recognizedChar.toString()
							+ ". . benar. . tekan tombol 2 dan 3 untuk ketik angka 2");
					tahap = tahap + 1;
				}

				for (int i = 0; i < this.keyPresses.length; i++)
					this.keyPresses[i] = false;
			}
		} else if (onPresses == 0 && tahap == 6) {
			recognizedChar = Huruf.getChar(keyPresses);
			if (recognizedChar != null) {

				if (recognizedChar == '2') {
					tekskecil.setText(tekskecil.getText().toString()
							+ recognizedChar);
					teksbesar.setText("" + recognizedChar);
					speakOut(recognizedChar.toString()
							+ ". . benar. . tekan tombol 3 untuk spasi");
					tahap = tahap + 1;
				}

				for (int i = 0; i < this.keyPresses.length; i++)
					this.keyPresses[i] = false;
			}
		} else if (onPresses == 0 && tahap == 7) {
			recognizedChar = Huruf.getChar(keyPresses);
			if (recognizedChar != null) {

				if (recognizedChar == ' ') {
					tekskecil.setText(tekskecil.getText().toString()
							+ recognizedChar);
					teksbesar.setText("" + recognizedChar);
					speakOut("spasi. . benar. . tekan tombol 6 untuk menghapus");
					tahap = tahap + 1;
				}

				for (int i = 0; i < this.keyPresses.length; i++)
					this.keyPresses[i] = false;
			}
		} else if (onPresses == 0 && tahap == 8) {
			recognizedChar = Huruf.getChar(keyPresses);
			if (recognizedChar != null) {

				// At this step the expected chord is the one getChar reports as '|'. Instead of
				// appending it, the last character of tekskecil is dropped.
				if (recognizedChar == '|') {
					CharSequence sb = tekskecil.getText();
					// Steps 0 to 7 have appended eight characters by now, so the length is at
					// least 1 and the end index is never negative.
					sb = sb.subSequence(0, sb.length() - 1);
					tekskecil.setText(sb);
					speakOut("hapus. . benar. . tekan dan tahan bagian tengah layar untuk tutorial tulis dengan suara");

					// No branch handles step 9, so chords typed after this leave the text
					// unchanged.
					tahap = 9;
				}

				for (int i = 0; i < this.keyPresses.length; i++)
					this.keyPresses[i] = false;
			}
		}

		// Reposts itself with no delay, so this method polls continuously on the main thread until
		// onDestroy removes it. Each pass only evaluates input once every finger is lifted.
		handler.post(mUpdateUITimerTask);
	}

	/**
	 * Speaks the prompt for the current step without the confirmation part, using the same wording
	 * the previous step's confirmation ended with.
	 */
	private void intruksi() {
		if (tahap == 0) {
			speakOut("tekan tombol 1 untuk ketik A");
		} else if (tahap == 1) {
			speakOut("tekan tombol 1 dan  2 untuk ketik B");
		} else if (tahap == 2) {
			speakOut("tekan tombol 1 dan  4 untuk ketik C");
		} else if (tahap == 3) {
			speakOut("tekan tombol 1 4 dan 5 untuk ketik D");
		} else if (tahap == 4) {
			speakOut("tekan tombol 1 dan 5 untuk ketik E");
		} else if (tahap == 5) {
			speakOut("tekan tombol 2 untuk ketik angka 1");
		} else if (tahap == 6) {
			speakOut("tekan tombol 2 dan 3 untuk ketik angka 2");
		} else if (tahap == 7) {
			speakOut("tekan tombol 3 untuk spasi");
		} else if (tahap == 8) {
			speakOut("tekan tombol 6 untuk menghapus");
		} else if (tahap == 9) {
			speakOut("tekan dan tahan bagian tengah layar untuk tutorial tulis dengan suara");
		}
	}

	/**
	 * Sets the views: add the listeners to the navigation button and the six
	 * keys.
	 */
	private void setViews() {
		// A tap repeats the instruction, so the user can ask again at any step.
		navigasi.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				intruksi();
			}
		});

		navigasi.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// The long press does nothing before the last step. It returns true either way,
				// which consumes the press so the tap listener does not also fire.
				if (tahap == 9) {
					// Stops the current prompt so it does not keep playing over the next screen.
					tts.stop();
					Intent click = new Intent(TutorialPenulisan.this,
							TutorialSuara.class);
					// The typed text is handed on under "numberlengkap". This activity is not
					// finished, so going back from TutorialSuara returns here.
					click.putExtra("numberlengkap", tekskecil.getText()
							.toString());
					startActivity(click);
				}

				return true;
			}
		});

		bacaSentuhan();
	}

	@SuppressLint("NewApi")
	private void bacaSentuhan() {
		sq1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// Get the event type:
				int maskedAction = motionEvent.getActionMasked();
				switch (maskedAction) {
				// New Button touched or new finger touching the screen
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					onPresses++;
					// latar2 is shown while a finger is on the square, and latar is restored when
					// it lifts.
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq1.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar2));
					} else {
						sq1.setBackground(getResources().getDrawable(
								R.drawable.latar2));
					}
					break;

				// Button released / a finger lifted up
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					onPresses--;
					// The key is recorded on release, not on touch. That way a chord is complete
					// by the time onPresses returns to 0. keyPresses index 0 is square 1, and so
					// on up to index 5 for square 6. A cancelled touch lifts the finger but marks no
					// square.
					keyPresses[0] = keyPresses[0] || maskedAction != MotionEvent.ACTION_CANCEL;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq1.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar));
					} else {
						sq1.setBackground(getResources().getDrawable(
								R.drawable.latar));
					}
					break;

				default:
					break;
				}
				// Returning true claims the gesture, so the rest of this finger's events keep
				// coming to the same square.
				return true;
			}
		});
		sq2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// Get the event type:
				int maskedAction = motionEvent.getActionMasked();
				switch (maskedAction) {
				// New Button touched or new finger touching the screen
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					onPresses++;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq2.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar2));
					} else {
						sq2.setBackground(getResources().getDrawable(
								R.drawable.latar2));
					}
					break;

				// Button released / a finger lifted up
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					onPresses--;
					keyPresses[1] = keyPresses[1] || maskedAction != MotionEvent.ACTION_CANCEL;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq2.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar));
					} else {
						sq2.setBackground(getResources().getDrawable(
								R.drawable.latar));
					}
					break;

				default:
					break;
				}
				return true;
			}
		});
		sq3.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// Get the event type:
				int maskedAction = motionEvent.getActionMasked();
				switch (maskedAction) {
				// New Button touched or new finger touching the screen
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					onPresses++;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq3.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar2));
					} else {
						sq3.setBackground(getResources().getDrawable(
								R.drawable.latar2));
					}
					break;

				// Button released / a finger lifted up
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					onPresses--;
					keyPresses[2] = keyPresses[2] || maskedAction != MotionEvent.ACTION_CANCEL;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq3.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar));
					} else {
						sq3.setBackground(getResources().getDrawable(
								R.drawable.latar));
					}
					break;

				default:
					break;
				}
				return true;
			}
		});
		sq4.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// Get the event type:
				int maskedAction = motionEvent.getActionMasked();
				switch (maskedAction) {
				// New Button touched or new finger touching the screen
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					onPresses++;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq4.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar2));
					} else {
						sq4.setBackground(getResources().getDrawable(
								R.drawable.latar2));
					}
					break;

				// Button released / a finger lifted up
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					onPresses--;
					keyPresses[3] = keyPresses[3] || maskedAction != MotionEvent.ACTION_CANCEL;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq4.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar));
					} else {
						sq4.setBackground(getResources().getDrawable(
								R.drawable.latar));
					}
					break;

				default:
					break;
				}
				return true;
			}
		});
		sq5.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// Get the event type:
				int maskedAction = motionEvent.getActionMasked();
				switch (maskedAction) {
				// New Button touched or new finger touching the screen
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					onPresses++;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq5.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar2));
					} else {
						sq5.setBackground(getResources().getDrawable(
								R.drawable.latar2));
					}
					break;

				// Button released / a finger lifted up
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					onPresses--;
					keyPresses[4] = keyPresses[4] || maskedAction != MotionEvent.ACTION_CANCEL;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq5.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar));
					} else {
						sq5.setBackground(getResources().getDrawable(
								R.drawable.latar));
					}
					break;

				default:
					break;
				}
				return true;
			}
		});
		sq6.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// Get the event type:
				int maskedAction = motionEvent.getActionMasked();
				switch (maskedAction) {
				// New Button touched or new finger touching the screen
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					onPresses++;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq6.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar2));
					} else {
						sq6.setBackground(getResources().getDrawable(
								R.drawable.latar2));
					}
					break;

				// Button released / a finger lifted up
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					onPresses--;
					keyPresses[5] = keyPresses[5] || maskedAction != MotionEvent.ACTION_CANCEL;
					if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
						sq6.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.latar));
					} else {
						sq6.setBackground(getResources().getDrawable(
								R.drawable.latar));
					}
					break;

				default:
					break;
				}
				return true;
			}
		});
	}



	@Override
	public void onDestroy() {
		// atur tts dalam keadaan berhenti, and the polling with it
		handler.removeCallbacks(mUpdateUITimerTask);
		// Guards against the engine never having been created; stop ends any prompt before
		// shutdown releases the engine.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}

		super.onDestroy();
	}

	/**
	 * Vocalizes the given text with the Text-to-Speech engine
	 * 
	 * @param bahan
	 *            The text to vocalize
	 */
	private void speakOut(String bahan) {
		// QUEUE_FLUSH makes each new prompt cut off whatever is still being spoken, so quick
		// retries are not queued behind old confirmations.
		tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Initiation Method for the Text-to-Speech engine
	 */
	@Override
	public void onInit(int status) {

		// Runs when the engine is ready. The title is set and the opening step 0 prompt is spoken
		// here rather than in onCreate.
		tvjudul.setText("TUTORIAL");

		speakOut("penulisan menggunakan kombinasi tombol dengan format huruf braille. . . tekan tombol 1 untuk tulis A");

	}

	@Override
	public void onBackPressed() {
		// Back always opens MainActivity and finishes this activity, so the tutorial does not stay
		// on the back stack.
		Intent link = new Intent(TutorialPenulisan.this, MainActivity.class);
		startActivity(link);
		finish();

	}

}
