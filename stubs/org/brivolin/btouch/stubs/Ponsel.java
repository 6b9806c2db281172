package org.brivolin.btouch.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stands in for the phone itself: registers the Contacts and SMS stand-ins, starts the launcher
 * activity under Robolectric as Android would, plays the speech engine's part (onInit for each
 * screen's TextToSpeech), and reads a person's hand and the phone network from standard input:
 * tap ID, hold ID, slide ID N, keys 1 4 5, back, wait S, say TEXT, sms NUMBER TEXT,
 * contact NAME NUMBER, call offhook|idle, screen. After each line it prints the screen, what was
 * spoken, the intents that leave the app, the SMS sent and a move to the phone's home screen.
 * Tests drive the app through the same class.
 */
@RunWith(RobolectricTestRunner.class)
public class Ponsel {
	/** Tasks of the main looper run after each action; Keyboard polls it forever. */
	private static final int LANGKAH = 40;

	public Activity layar;
	/** Spoken since the last action, by every screen. */
	public final List<String> ucapan = new ArrayList<>();
	/** Intents that left the app, and the SMS sent ("sms NUMBER: TEXT"). */
	public final List<String> keluar = new ArrayList<>();
	private Intent suara;
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<TextToSpeech> mesin = new ArrayList<>();
	private final List<Integer> terucap = new ArrayList<>();
	/** Every screen started and not yet destroyed. */
	private final List<ActivityController<? extends Activity>> hidup = new ArrayList<>();

	public Ponsel() {
		Robolectric.setupContentProvider(KontakProvider.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
	}

	/** Starts the launcher activity, as a tap on the app's icon does. */
	public Activity mulai() {
		return buka(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the screen that the intent names, then follows what it starts in turn. */
	public Activity buka(Intent intent) {
		try {
			Class<? extends Activity> kelas = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> baru = Robolectric.buildActivity(kelas, intent).create().start().postCreate(null).resume();
			hidup.add(baru);
			layar = baru.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		if (tts != null && !mesin.contains(tts)) {
			mesin.add(tts);
			terucap.add(0);
			shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		}
		return jalan();
	}

	/**
	 * Lets a second of the main looper's clock pass (a hand takes that long, and the keyboard starts
	 * polling one second after it opens), runs a bounded number of tasks, follows every intent
	 * started and destroys the screens that finished, as Android does.
	 */
	public Activity jalan() {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		for (int i = 0; i < LANGKAH; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
				buka(intent);
			} else {
				if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(intent.getAction())) {
					suara = intent;
				}
				keluar.add(intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
			}
		}
		for (Iterator<ActivityController<? extends Activity>> i = hidup.iterator(); i.hasNext();) {
			ActivityController<? extends Activity> c = i.next();
			if (c.get().isFinishing()) {
				c.pause().stop().destroy();
				i.remove();
			}
		}
		if (layar != null && shadowOf(layar).isTaskMovedToBack()) {
			// The phone's home screen shows; the next line finds the app's task in front again.
			ReflectionHelpers.setField(shadowOf(layar), "isTaskMovedToBack", false);
			keluar.add("layar utama ponsel");
		}
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		if (sms.getLastSentMultipartTextMessageParams() != null) {
			List<String> bagian = sms.getLastSentMultipartTextMessageParams().getParts();
			keluar.add("sms " + sms.getLastSentMultipartTextMessageParams().getDestinationAddress()
					+ (bagian.size() > 1 ? " (" + bagian.size() + " bagian)" : "") + ": " + String.join("", bagian));
			sms.clearLastSentMultipartTextMessageParams();
		}
		for (int i = 0; i < mesin.size(); i++) {
			List<String> semua = shadowOf(mesin.get(i)).getSpokenTextList();
			ucapan.addAll(semua.subList(terucap.get(i), semua.size()));
			terucap.set(i, semua.size());
		}
		return layar;
	}

	/** The dialog showing over the current screen, or null. */
	private Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		Context c = d == null || !d.isShowing() ? null : d.getContext();
		while (c instanceof ContextWrapper && c != layar) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c == layar ? d : null;
	}

	/** The view with that id in the showing dialog, else on the screen, else null. */
	public View lihat(String id) {
		int nomor = layar.getResources().getIdentifier(id, "id", app.getPackageName());
		Dialog d = dialog();
		View v = d == null ? null : d.findViewById(nomor);
		return v != null ? v : layar.findViewById(nomor);
	}

	private View tunjuk(String id) {
		View v = lihat(id);
		if (v == null) {
			throw new IllegalArgumentException("tidak ada " + id + " di " + layar.getClass().getSimpleName());
		}
		return v;
	}

	/** Carries out one line of input; false for a line it does not know. */
	public boolean perintah(String baris) throws InterruptedException {
		ucapan.clear();
		keluar.clear();
		String[] kata = baris.trim().split("\\s+", 3);
		String isi = baris.trim().contains(" ") ? baris.trim().substring(kata[0].length()).trim() : "";
		switch (kata[0]) {
		case "tap":
			tunjuk(isi).performClick();
			break;
		case "hold":
			tunjuk(isi).performLongClick();
			break;
		case "slide":
			View bar = kata.length < 3 ? null : tunjuk(kata[1]);
			if (!(bar instanceof SeekBar)) {
				throw new IllegalArgumentException("slide butuh id seek bar dan nilai");
			}
			// A drag: the bar's own touch handling starts tracking, moves the progress as the
			// user's, and stops; the screen's listener hears all three.
			ReflectionHelpers.callInstanceMethod(bar, "onStartTrackingTouch");
			ReflectionHelpers.callInstanceMethod(bar, "setProgressInternal", ClassParameter.from(int.class, Integer.parseInt(kata[2])),
					ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
			ReflectionHelpers.callInstanceMethod(bar, "onStopTrackingTouch");
			break;
		case "keys":
			// Every square goes down, then every square comes up: one chord.
			List<View> kotak = new ArrayList<>();
			for (String k : isi.split("\\s+")) {
				kotak.add(tunjuk("square" + k));
			}
			for (int aksi : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				for (View v : kotak) {
					v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), aksi, 0, 0, 0));
				}
			}
			break;
		case "back":
			layar.onBackPressed();
			break;
		case "wait":
			// Keyboard and Tentang sleep on threads; the main looper's clock moves as far.
			long ms = (long) (Double.parseDouble(isi) * 1000);
			Thread.sleep(ms);
			ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
			break;
		case "say":
			if (suara == null) {
				throw new IllegalArgumentException("tidak ada input suara yang menunggu");
			}
			Intent hasil = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(isi)));
			shadowOf(layar).receiveResult(suara, Activity.RESULT_OK, hasil);
			suara = null;
			break;
		case "sms": {
			ContentValues values = new ContentValues();
			values.put("address", kata[1]);
			values.put("body", kata.length > 2 ? kata[2] : "");
			app.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
			break;
		}
		case "contact":
			kontak(isi.substring(0, isi.lastIndexOf(' ')), isi.substring(isi.lastIndexOf(' ') + 1));
			break;
		case "call":
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
					.setCallState("offhook".equals(isi) ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE);
			break;
		case "screen":
			return true;
		default:
			return false;
		}
		jalan();
		return true;
	}

	/** A contact the phone already holds: a raw contact with a name row and a phone row. */
	public void kontak(String nama, String nomor) {
		Uri raw = app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
		for (String[] baris : new String[][] { { ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, nama },
				{ ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, nomor } }) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Data.RAW_CONTACT_ID, raw.getLastPathSegment());
			values.put(ContactsContract.Data.MIMETYPE, baris[0]);
			values.put(ContactsContract.Data.DATA1, baris[1]);
			app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		}
	}

	/** One line for each view of the app's with an id, then for the views inside it. */
	private void tampilkan(View v) {
		if (v.getId() >>> 24 == 0x7f) {
			StringBuilder b = new StringBuilder("  " + v.getResources().getResourceEntryName(v.getId()) + " " + v.getClass().getSimpleName());
			if (v instanceof TextView) {
				b.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
			}
			ViewGroup.LayoutParams ukuran = v.getLayoutParams();
			if (ukuran != null && ukuran.height >= 0) {
				b.append(" tinggi ").append(ukuran.height);
			}
			if (ukuran != null && ukuran.width >= 0) {
				b.append(" lebar ").append(ukuran.width);
			}
			if (v instanceof SeekBar) {
				b.append(" nilai ").append(((SeekBar) v).getProgress());
			}
			System.out.println(b);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			tampilkan(((ViewGroup) v).getChildAt(i));
		}
	}

	private void cetak(String baris) {
		System.out.println("> " + baris);
		System.out.println("layar: " + layar.getClass().getSimpleName());
		if ("screen".equals(baris.trim())) {
			Dialog d = dialog();
			if (d != null) {
				tampilkan(d.getWindow().getDecorView());
			}
			tampilkan(layar.getWindow().getDecorView());
		}
		for (String s : ucapan) {
			System.out.println("ucap: " + s);
		}
		for (String s : keluar) {
			System.out.println("keluar: " + s);
		}
	}

	@Test
	public void jalankan() throws Exception {
		mulai();
		cetak("mulai");
		BufferedReader masuk = new BufferedReader(new InputStreamReader(System.in));
		String baris;
		while ((baris = masuk.readLine()) != null) {
			if (baris.trim().isEmpty()) {
				continue;
			}
			try {
				if (perintah(baris)) {
					cetak(baris);
				} else {
					System.out.println("> " + baris + "\n?: tap ID, hold ID, slide ID N, keys 1 2, back, wait S, say TEXT, sms NUMBER TEXT, contact NAME NUMBER, call offhook|idle, screen");
				}
			} catch (IllegalArgumentException e) {
				System.out.println("> " + baris + "\n?: " + e.getMessage());
			}
		}
	}

	public static void main(String[] args) {
		Result hasil = JUnitCore.runClasses(Ponsel.class);
		hasil.getFailures().forEach(f -> System.err.println(f.getTrace()));
		// Robolectric's main thread is not a daemon: leave explicitly.
		System.exit(hasil.wasSuccessful() ? 0 : 1);
	}
}
