/*
 * Asks by voice whether to delete text messages and then performs the deletion. onStart reads the
 * caller's extras, and onInit speaks the prompt once speech is ready. Only the yes (nav1) and no
 * (nav4) buttons respond: a click names the choice and a long press acts on it. The type extra
 * decides both what hapusPesan deletes and where kembali goes. Each path that succeeds starts
 * HapusPesan or DataPesan and finishes this screen.
 */
package org.brivolin.btouch.pesan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.brivolin.btouch.R;

public class DialogHapus extends Activity implements TextToSpeech.OnInitListener,View.OnClickListener,View.OnLongClickListener{
	public Vibrator getar=null;
	public static final long panjanggetar=15;
    String hapus_id,hapus_thread,bahan,id_pesan_hapus,id_thread_hapus,tipepesan;
	Button nav4,nav1,nav2,nav3,nav5,nav6;
	/**
	 * posisi is the row to return to in DataPesan. type selects what hapusPesan deletes and is 3
	 * when the caller sends none.
	 */
	int posisi,type;
	TextView dialog;
	LinearLayout linear_left,linear_right; 
	private TextToSpeech tts;
	Context mContext;
	public static final String PREFS_NAME = "Setting_Btouch";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yesorno_dialog);
		dialog=(TextView)findViewById(R.id.isiyesorno_dialog);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int tinggi = settings.getInt("tinggi", 140);
		int lebar = settings.getInt("lebar", 140); 
		int kecepatan=settings.getInt("kecepatan", 0);
		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(kecepatan);
		nav1=(Button)findViewById(R.id.nav1);
		nav2=(Button)findViewById(R.id.nav2);
		nav3=(Button)findViewById(R.id.nav3);
		nav4=(Button)findViewById(R.id.nav4);
		nav5=(Button)findViewById(R.id.nav5);
		nav6=(Button)findViewById(R.id.nav6);
		linear_left=(LinearLayout)findViewById(R.id.linear_left);
		linear_right=(LinearLayout)findViewById(R.id.linear_right);
		nav1.getLayoutParams().height=tinggi;
		nav2.getLayoutParams().height=tinggi;
		nav3.getLayoutParams().height=tinggi;
		nav4.getLayoutParams().height=tinggi;
		nav5.getLayoutParams().height=tinggi;
		nav6.getLayoutParams().height=tinggi; 
		linear_left.getLayoutParams().width=lebar;
		linear_right.getLayoutParams().width=lebar;
		// Only nav1 and nav4 get listeners; the other four buttons are sized but do nothing.
		nav1.setOnClickListener(this);
		nav4.setOnClickListener(this);
		nav1.setOnLongClickListener(this);
		nav4.setOnLongClickListener(this);
		getar = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		mContext=this;
	}

	/**
	 * A click only names the choice; the long press performs it.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.nav1:
			bahan = getText(R.string.vya).toString();
			speakOut(bahan);
			break;
		case R.id.nav4:
			bahan = getText(R.string.vtidak).toString();
			speakOut(bahan);
			break;
		}
	}
	
    public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.nav1:
			bahan = getText(R.string.vya).toString();
			// Vibrates for 15 × 10 = 150 ms before deleting.
			speakOut("menghapus");
			getar.vibrate(panjanggetar*10);
			hapusPesan();
			break;
		case R.id.nav4:
			kembali();
			break;
		}
		// Returning true consumes the long press, so the click handler does not also run when the
		// touch ends.
		return true;
	}
    
    private void kembali() {
    	// Type 3, the default, returns to DataPesan at the same position. Every other type goes to
    	// HapusPesan. Either way this dialog ends.
    	if(type!=3){
    		bahan = getText(R.string.vtidak).toString();
			speakOut(bahan);
			getar.vibrate(panjanggetar*10);
			Intent click = new Intent(DialogHapus.this,
					HapusPesan.class);
    		startActivity(click);
    	}
    	else{
    		Intent click = new Intent(DialogHapus.this,
					DataPesan.class);
			click.putExtra("posisi", posisi);
			click.putExtra("tipepesan", getIntent().getStringExtra("tipepesan"));
    		startActivity(click);
    	}
    	finish();
	}

	private void hapusPesan() {
		// Types 1 and 2 delete every message whose type column equals that value, type 0 deletes
		// every message. Any other
		// type deletes only the message id_pesan_hapus and reopens DataPesan at posisi, and this
		// dialog ends. On failure the failure message is spoken and the screen stays.
		if(type==1){
			try {
				mContext.getContentResolver().delete(Uri.parse("content://sms/"), "type=1", null);
				Intent click = new Intent(DialogHapus.this,
						HapusPesan.class);
				startActivity(click);
				finish();
			} catch (Exception e) {
				bahan = getText(R.string.vgagal).toString();
				speakOut(bahan);
			}
    	}
    	else if(type==2){
    		try {
				mContext.getContentResolver().delete(Uri.parse("content://sms/"), "type=2", null);
				Intent click = new Intent(DialogHapus.this,
						HapusPesan.class);
				startActivity(click);
				finish();
			} catch (Exception e) {
				bahan = getText(R.string.vgagal).toString();
				speakOut(bahan);
			}
    	}
    	else if(type==0){
    		try {
				mContext.getContentResolver().delete(Uri.parse("content://sms/"), null, null);
				Intent click = new Intent(DialogHapus.this,
						HapusPesan.class);
				startActivity(click);
				finish();
			} catch (Exception e) {
				bahan = getText(R.string.vgagal).toString();
				speakOut(bahan);
			}
    	}
    	else{
    	try {
    		Uri deleteUri = Uri.parse("content://sms");
			// The id is passed as a bound argument. When no row matches, nothing is removed and
			// DataPesan still reopens.
			getContentResolver().delete(deleteUri,"_id=?",new String[]{String.valueOf(id_pesan_hapus)});
			Intent click = new Intent(DialogHapus.this,
					DataPesan.class);
			click.putExtra("posisi", posisi);
				click.putExtra("tipepesan", tipepesan);
			startActivity(click);
			finish();
		} catch (Exception e) {
			bahan = getText(R.string.vgagal).toString();
			speakOut(bahan);
		}
    }
	}

	/**
	 * Extras are read here rather than in onCreate, so they are loaded each time the activity
	 * starts and are set before any button press uses them.
	 */
	protected void onStart() {
		Intent i = getIntent();
		id_pesan_hapus = i.getStringExtra("id_pesan");
		id_thread_hapus = i.getStringExtra("thread_pesan");
		posisi=i.getIntExtra("posisi", 0);
		tipepesan=i.getStringExtra("tipepesan");
		type=i.getIntExtra("type", 3);
		super.onStart();
	}

	/*INISIALISASI BAHASA*/
	public void onInit(int i) {
		// Speaks the delete prompt once the engine is ready, whatever the status argument is.
		bahan = getText(R.string.vdialoghapuspesan).toString();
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
	
	/**
	 * Back acts like a long press on no: speech stops and kembali leaves the screen, and super is
	 * not called.
	 */
	public void onBackPressed() {
		tts.stop(); 
		kembali();  
	}
	
	//PENGATURAN SUARA TEXT TO SPEECH
	private void speakOut(final String bahan) {
		tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
	}
}
