package org.brivolin.btouch.pengembang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.LinearLayout;

import org.brivolin.btouch.R;
import org.brivolin.btouch.main.MainActivity;

/**
 * About screen. It speaks its text and returns to the main menu on back, or by itself after a
 * delay.
 */
public class Tentang extends Activity implements TextToSpeech.OnInitListener {
	
	protected LinearLayout tombolkembali;

	public static final String PREFS_NAME = "Setting_Btouch";
    private TextToSpeech tts;
    private Thread timer;
    String bahan;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pengembang);
        
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int nada = settings.getInt("nada", 0); //memanggil nada
		int kecepatan = settings.getInt("kecepatan", 0); //memanggil kecepatan
		
		//mengatur text to speech
		tts = new TextToSpeech(this, this);
		// Pitch and rate come from the "nada" and "kecepatan" settings, both defaulting to 0.
		tts.setPitch(nada);
		tts.setSpeechRate(kecepatan);
        
        //inisialisasi user interface
		tombolkembali = (LinearLayout) findViewById(R.id.tombolkembali);
		
        //menentukan waktu berakhirnya halaman ini, 
        //yaitu kembali ke menu utama setelah 37 detik
		timer = new Thread() {
			@Override
			public void run () {
				try {
					// 37000 ms is 37 s. onDestroy interrupts this thread, so a screen already left
					// starts nothing.
					sleep(37000);
					Intent link = new Intent(Tentang.this, MainActivity.class);
					startActivity(link);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		timer.start();

    }
    
    //tombol kembali di sentuh, maka kembali ke menu utama
    @Override
    public void onBackPressed() {
    	Intent link = new Intent(this, MainActivity.class);
    	startActivity(link);
	   	// finish removes this screen, so back from the main menu does not return here.
	   	finish();
    }
    
  //inisialisasi text to speech
  	@Override
    public void onInit(int status) {
        bahan = getText(R.string.vhalamanpengembang).toString();
        speakOut(bahan);
    }
    
    @Override 
  	public void onDestroy() {
  		timer.interrupt();
  		if(tts != null) {
        	tts.stop();
            tts.shutdown();
        }
  		super.onDestroy();
  	}
    
    //membaca text to speech
    private void speakOut(String bahan) {
        tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
    }
}
