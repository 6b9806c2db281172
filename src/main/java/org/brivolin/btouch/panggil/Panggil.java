/*
 * Lets the user dial a phone number by touch, with spoken prompts. Six buttons share one handler:
 * a short tap speaks what a button does, and a long press does it with a short vibration. The
 * number starts from the "numberlengkap" extra and is edited by starting the Keyboard screen with
 * the current value. A long press on nav3 starts an ACTION_CALL intent, and a call-state listener
 * speaks the call status and relaunches the app after hang-up. Button sizes and speech rate come
 * from the shared preferences file, and text to speech is created in onCreate, greets in onInit
 * and is shut down in onDestroy.
 */
package org.brivolin.btouch.panggil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.brivolin.btouch.R;
import org.brivolin.btouch.keyboardbraille.Keyboard;
import org.brivolin.btouch.kontak.Kontak;
import org.brivolin.btouch.main.MainActivity;

/**
 * One instance is the click and long-click listener for all six buttons and tells them apart by
 * view id, so a new button needs a case in both switches.
 */
public class Panggil extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener, View.OnLongClickListener {
	/**
	 * The same preferences file name is read by the other screens in this document, so the size
	 * and speed settings are shared.
	 */
	public static final String PREFS_NAME = "Setting_Btouch";
	
	EditText etnumber;
	Button nav1, nav2, nav3, nav4, nav5, nav6;
	LinearLayout linear_left, linear_right;
	/**
	 * nomor holds the field's text read at the moment of dialling or clearing, and bahan holds the
	 * last text handed to speakOut.
	 */
	String nomor, bahan;
	
	private TextToSpeech tts;
	private MyPhoneListener phoneListener;
	public static final long panjanggetar = 15;
	public Vibrator getar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panggil);
        
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// When nothing is saved, height and width fall back to 140 pixels.
		int tinggi = settings.getInt("tinggi", 140); //memanggil setingan tinggi
		int lebar = settings.getInt("lebar", 140);
		int kecepatan = settings.getInt("kecepatan", 0);
		
		//melakukan pengaturan text to speech
		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(kecepatan);
		
		//inisialisasi user interface
		etnumber = (EditText) findViewById(R.id.etNumber);
		
		nav1 = (Button) findViewById(R.id.nav1);
		nav2 = (Button) findViewById(R.id.nav2);
		nav3 = (Button) findViewById(R.id.nav3);
		nav4 = (Button) findViewById(R.id.nav4);
		nav5 = (Button) findViewById(R.id.nav5);
		nav6 = (Button) findViewById(R.id.nav6);
		
		linear_left = (LinearLayout) findViewById(R.id.linear_left);
		linear_right = (LinearLayout) findViewById(R.id.linear_right);
		
		//merubah ukuran tinggi dan lebar berdasarakan settingan
		nav1.getLayoutParams().height = tinggi;
		nav2.getLayoutParams().height = tinggi;
		nav3.getLayoutParams().height = tinggi;
		nav4.getLayoutParams().height = tinggi;
		nav5.getLayoutParams().height = tinggi;
		nav6.getLayoutParams().height = tinggi;
		linear_left.getLayoutParams().width = lebar;
		linear_right.getLayoutParams().width = lebar;
		
		//deklarasi button karena multibutton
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
        
        //untuk vibrator
      	getar = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
      	
      	//intent dari activity lain untuk mengambil data kontak
      	Intent intent = getIntent();
      	// With no extra, the field stays as the layout defines it.
      	if (intent.getStringExtra("numberlengkap") != null) {
      		etnumber.setText(intent.getStringExtra("numberlengkap"));
      	}
      	
      	//untuk mendeteksi status panggilan
      	phoneListener = new MyPhoneListener();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE );
		// Registered on every onCreate and removed in onDestroy. The OFFHOOK then IDLE pair drives
		// the spoken call status and the relaunch after hang-up.
		telephonyManager. listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE); 
    }
    
    @Override
    public void onClick(View v) {
    	// A tap on nav3 speaks the call hint; dialling only happens on a long press.
    	switch(v.getId()) {
    	// nav4 has no case here or in onLongClick, so tapping it says nothing.
    	case R.id.nav1:
    		bahan = getText(R.string.vmasukannomor).toString();
            speakOut(bahan);
            break;
            
    	case R.id.nav2: 
            bahan = getText(R.string.vambilkontak).toString();
            speakOut(bahan);
    		break;
    		
    	case R.id.nav3:
    		bahan = getText(R.string.vpanggil).toString();
            speakOut(bahan);
    		break;
    		
    	case R.id.nav5:
    		bahan = getText(R.string.vbacanomor).toString();
            speakOut(bahan);
    		break;
    		
    	case R.id.nav6:
		    // The hint matches what a long press on nav6 will do: go back when the field is empty,
		    // otherwise clear it.
		    String panjangnomor = etnumber.getText().toString();
		    if (panjangnomor.length() == 0) {
		    	bahan = getText(R.string.vkembali).toString();
		    	speakOut(bahan);
		    } else {
		    	bahan = getText(R.string.vbersihkanlayar).toString();
	            speakOut(bahan);
		    }
			break;
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Returning true for every button consumes the long press, so onClick does not also fire
		// after it, even for nav4, which has no case.
		switch(v.getId()) {
    	case R.id.nav1:
            getar.vibrate(150L);
            Intent keyboard = new Intent(this, Keyboard.class);
        	// The current number goes out under "numberlengkap", the same extra onCreate reads
        	// when this screen opens again.
        	keyboard.putExtra("hal", 0);
        	keyboard.putExtra("tipeinput", 1);
        	keyboard.putExtra("numberlengkap", etnumber.getText().toString());
        	startActivity(keyboard);
            break;
        
    	case R.id.nav2:
            getar.vibrate(150L);
			startActivity(new Intent(this, Kontak.class));
    		break;

    	case R.id.nav3:
	    	// nav3 dials without a vibration, unlike the other long presses.
	    	nomor = etnumber.getText().toString(); //mendefenisikan isi dari etnumber yang akan di panggil
	    	panggil();
    		break;
    		
    	case R.id.nav5:
           	getar.vibrate(150L);
           	bahan = etnumber.getText().toString();
           	speakOut(bahan);
    		break;
    		
    	case R.id.nav6:
	        getar.vibrate(150L);
	        
	        nomor = etnumber.getText().toString();
	        if (nomor.length() == 0) {
		    	// finish comes first so this screen leaves the back stack before the main activity
		    	// opens.
		    	finish();
				startActivity(new Intent(this, MainActivity.class));
	        } else {
	        	etnumber.setText("");
	        bahan = getText(R.string.vlayarbersih).toString();
		    speakOut(bahan);
		    }
			break;
		}
		return true;
	}

	
	//memanggil nomor yang dituliskan dalam edittext
  	private void panggil() {
  		//jika nomor telpon tidak kosong 
        if (nomor.length() > 0) {
            try {
            	Intent callIntent = new Intent(Intent.ACTION_CALL);
	    		callIntent.setData(Uri.parse("tel:"+nomor));
	    		startActivity(callIntent);
            }
            catch (Exception e) {
            	bahan = getText(R.string.vpanggilgagal).toString();
                speakOut(bahan);
            }
        }
        //jika nomor telpon kosong
        else {
        	bahan = getText(R.string.nomorosong).toString();
        	speakOut(bahan);
        }
	}
  	
      	//inisialisasi text to speech
  	@Override
    public void onInit(int status) {
        // The greeting is spoken whatever status the engine reports.
        bahan = getText(R.string.vhalpanggil).toString();
        speakOut(bahan);
    }

    private void speakOut(String bahan) {
        // QUEUE_FLUSH cuts off any speech still playing, so the newest prompt always wins.
        tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override 
  	public void onDestroy() {
  		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
  		if(tts != null) {
        	tts.stop();
            tts.shutdown();
        }
  		super.onDestroy();
  	}

  	@Override
    public void onBackPressed() {
  		tts.stop();
 		Intent link = new Intent(this, MainActivity.class);
	 	startActivity(link);
     }
  
  //mendeteksi status sambungan
  	private class MyPhoneListener extends PhoneStateListener { 
		/**
		 * The listener reports the current state as soon as it is registered. Because onCall is
		 * only set on OFFHOOK, that first IDLE is ignored and only an IDLE that follows a call
		 * relaunches the app.
		 */
		private boolean onCall = false;
  
		@Override
		public void onCallStateChanged(int state,String incomingNumber) { 
			switch (state) {
				// OFFHOOK is also reported when an incoming call is answered, so that also counts
				// as a call here.
				case TelephonyManager.CALL_STATE_OFFHOOK: 
					bahan = getText(R.string.vpanggilberhasil).toString();
		            speakOut(bahan);
					onCall = true;
					break;	
			
				case TelephonyManager.CALL_STATE_IDLE: 
					if (onCall == true) {
						bahan = getText(R.string.vpanggilberakhir).toString();
						speakOut(bahan);
						// membuka kembali aplikasi setelah panggilan berakhir
						Intent restart = getBaseContext().getPackageManager()
							    .getLaunchIntentForPackage( getBaseContext().getPackageName() );
							// CLEAR_TOP removes any activities above an existing instance of the
							// launch activity in its task.
							restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(restart);
						// Resetting the flag stops later IDLE reports from relaunching the app
						// again.
						onCall = false; 
				    }
					break; 
			} 
		}
  	}
}
