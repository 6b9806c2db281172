package org.brivolin.btouch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.brivolin.btouch.stubs.Ponsel;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: the phone, with the stand-in providers registered as it does. */
@RunWith(RobolectricTestRunner.class)
public abstract class Layar {
	protected final Application app = RuntimeEnvironment.getApplication();
	protected final Ponsel ponsel = new Ponsel();

	protected String teks(String id) {
		return ((TextView) ponsel.lihat(id)).getText().toString();
	}

	protected String terakhir() {
		return ponsel.ucapan.isEmpty() ? null : ponsel.ucapan.get(ponsel.ucapan.size() - 1);
	}

	protected SharedPreferences setelan() {
		return app.getSharedPreferences("Setting_Btouch", Context.MODE_PRIVATE);
	}

	/** A finger goes down on the view, and the system then cancels the touch. */
	protected void batalkan(String id) {
		View v = ponsel.lihat(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
	}

	protected void perintah(String... baris) throws InterruptedException {
		for (String b : baris) {
			ponsel.perintah(b);
		}
	}
}
