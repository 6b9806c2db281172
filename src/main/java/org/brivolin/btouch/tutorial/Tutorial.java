/*
 * Walks the user through the six navigation buttons in a fixed order with speech and vibration,
 * after sizing them from the saved settings. onCreate reads height, width and speech speed from
 * the shared preferences, applies them to the buttons and side panels, and starts a speech engine
 * whose onInit speaks the page introduction. tahap counts completed steps from 0 to 6: a nav
 * button reacts only when tahap equals its step, and perintah repeats the hint for the current
 * step. Pressing button 1 again at step 6 moves on to TutorialPenulisan.
 */
package org.brivolin.btouch.tutorial;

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
import org.brivolin.btouch.main.MainActivity;

@SuppressWarnings("unused")
public class Tutorial extends Activity implements TextToSpeech.OnInitListener,View.OnClickListener{

	public static final String PREFS_NAME = "Setting_Btouch";

	private TextToSpeech tts;//Engine TTS

	Button perintah; //tombol instruksi

	Button nav1,nav2,nav3,nav4,nav5,nav6; //tombol
	LinearLayout linear_left,linear_right;

	public Vibrator getar = null; //Vibration
	public static final long panjanggetar = 15;//Panjang Getar dalam milisecond

	String bahan;
	int tahap;

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.tutorial);

	       SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	       // Missing keys give 140 for both sizes and 0 for speed, the same defaults the settings
	       // screen loads.
	       int tinggi = settings.getInt("tinggi", 140);
	       int lebar = settings.getInt("lebar", 140);
	       		 
	       			     
		   int kecepatan = settings.getInt("kecepatan", 0); //ukuran kecepatan di set ke 0

		   //============================================  Inisialisasi TTS + Aturan Kecepatanya =======================
		   tts = new TextToSpeech(this, this);
		   // The stored progress int is passed unchanged as the float speech rate.
		   tts.setSpeechRate(kecepatan);

       //Inisialisasi Tombol
      	nav1 = (Button) findViewById(R.id.nav1);
      	nav2 = (Button) findViewById(R.id.nav2);
		nav3 = (Button) findViewById(R.id.nav3);
		nav4 = (Button) findViewById(R.id.nav4);
	    nav5 = (Button) findViewById(R.id.nav5);
	    nav6 = (Button) findViewById(R.id.nav6);
	    //Semua Panel Kiri dan Kanan
	    linear_left = (LinearLayout) findViewById(R.id.linear_left);
	    linear_right = (LinearLayout) findViewById(R.id.linear_right);

	    perintah = (Button)findViewById(R.id.perintah);

	    //================================================  Resizing oleh Setting =================================

	    nav1.getLayoutParams().height = tinggi;
		// The layout params change before the first layout pass, so the sizes take effect in
		// pixels without a new layout request. For example, tinggi 140 makes each of the six
		// buttons 140 px high, and lebar sets the width of both side panels the same way.
		nav2.getLayoutParams().height = tinggi;
		nav3.getLayoutParams().height = tinggi;
		nav4.getLayoutParams().height = tinggi;
		nav5.getLayoutParams().height = tinggi;
		nav6.getLayoutParams().height = tinggi;
		//NAVBAR dalam BTouch				

		//kiri
		linear_left.getLayoutParams().width = lebar;
		//kanan
		linear_right.getLayoutParams().width =lebar;

	    //================================================= Resizing Selesai===========================================

	    nav1.setOnClickListener(this);
		nav2.setOnClickListener(this);
		nav3.setOnClickListener(this);
		nav4.setOnClickListener(this);
		nav5.setOnClickListener(this);
		nav6.setOnClickListener(this);

		// All seven buttons share onClick, which tells them apart by view id.
		perintah.setOnClickListener(this);


		//=========================================== VIBRATION ===========================================
		getar = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Starting step, so only nav1 responds until it has been pressed.
		tahap = 0; 
	}
	 
	 
	 @Override
     public void onClick(View v) {
     	switch (v.getId()) {
     	case R.id.nav1: 
     		// nav1 is tested twice. At tahap 0 it starts the sequence and raises tahap to 1, so
     		// the second test fails on the same press. Only when tahap is already 6 does nav1 stop
     		// speech and open TutorialPenulisan, and finish keeps Tutorial off the back stack.
     		if(tahap==0)
     		{
     			getar.vibrate(150L);
     			bahan = getText(R.string.vsatu).toString();
     			speakOut(bahan);
     			tahap++;
     		}

     		if(tahap==6)
     		{
     			tts.stop(); //Hentikan Suara	
         		getar.vibrate(150L);
     			startActivity(new Intent(Tutorial.this, TutorialPenulisan.class));
        		finish();
         	 }
     		break;
     		
     	case R.id.nav2: 
     		if(tahap==1)
     		{
    			getar.vibrate(150L);
     			bahan = getText(R.string.vdua).toString();
     			speakOut(bahan);
     			tahap++;
     		}
     		break;
     		
     	case R.id.nav3: 
     		// For example, pressing nav3 while tahap is 1 does nothing. nav2 must come first,
     		// after which tahap is 2 and nav3 responds. Each accepted press vibrates for 150 ms
     		// and speaks that button's string.
     		if(tahap==2)
     		{
     			getar.vibrate(150L);
     			bahan = getText(R.string.vtiga).toString();
     			speakOut(bahan);
     			tahap++;
     		}
     		break;
     		
     	case R.id.nav4: 
     		if(tahap==3)
     		{
     			getar.vibrate(150L);
     			bahan = getText(R.string.vempat).toString();
     			speakOut(bahan);
     			tahap++;
     		}
     		break;

     	case R.id.nav5: 
     		if(tahap==4)
     		{
     			getar.vibrate(150L);
     			bahan = getText(R.string.vlima).toString();
     			speakOut(bahan);
     			tahap++;
     		}
     		break;
     		
     	case R.id.nav6: 
     		if(tahap==5)
     		{
     			getar.vibrate(150L);
     			bahan = getText(R.string.venam).toString();
     			speakOut(bahan);
     			tahap++;
     		}
     		break;
     	
     	case R.id.perintah: 
     		intruksi();
     		break;

     	
     	} 
     }
     
     /**
      * Repeats where to press next without changing tahap: buttons 1 to 3 are described on the
      * right from top to bottom, 4 to 6 on the left, and at tahap 6 it points back to button 1.
      */
     private void intruksi(){
    	  if (tahap==0)
    	  {
    		  bahan = "tekan tombol 1 di kanan atas";
    		  speakOut(bahan);
    	  }
    	  
    	  else if (tahap==1){
    		  bahan = "tekan tombol 2 di kanan tengah";
    		  speakOut(bahan);
    	  }
    	  
    	  else if (tahap==2)
    	  {
    		  bahan = "tekan tombol 3 di kanan bawah";
    		  speakOut(bahan);
    	  }
    	  else if (tahap==3)
    	  {
    		  bahan = "tekan tombol 4 di kiri atas";
    		  speakOut(bahan);
    	  }
    	  
    	  else if (tahap==4)
    	  {
    		  bahan = "tekan tombol 5 di kiri tengah";
    		  speakOut(bahan);
    	  }
    	  else if (tahap==5)
    	  {
    		  bahan = "tekan tombol 6 di kiri bawah";
    		  speakOut(bahan);
    	  }
    	  
    	  else if (tahap==6)
    	  {
    		  bahan = "tekan tombol 1 untuk tutorial penulisan";
    		  speakOut(bahan);
    	  }
     }
     
     //===========================================================================
     //==================   METODE BUAT MENGATUR  TTS, SETELAH DIPANGGIL ATAU ==========
 	 public void onInit(int status)
 	 {
 		 bahan  = getText(R.string.vhalamantutorial).toString();
 		 speakOut(bahan);
     }
     
	 
	public void onBackPressed() {
		// finish removes this activity from the back stack, so onDestroy then releases the speech
		// engine.
		Intent link = new Intent(this, MainActivity.class);
		startActivity(link);
	 finish();
	}
 	
 	 /** Method yang digunakan jika program ditutup
      */
 	@Override
 	public void onDestroy() 
 	{
 		// stop and then shutdown free the engine's connection to the speech service.
 		if (tts != null)
 		{
 			tts.stop();
 			tts.shutdown();

 		 	}
		super.onDestroy();
 	}
     
 	
 	//Metode buat module TTS
     
     private void speakOut(String bahan) {
  		// With QUEUE_FLUSH, a quick next press cuts off the sentence still playing instead of
  		// waiting behind it.
  		tts.speak(bahan, 
                  TextToSpeech.QUEUE_FLUSH, //Clear/hapus antrian suara 
                  null);
 		}
     

	

 
}
