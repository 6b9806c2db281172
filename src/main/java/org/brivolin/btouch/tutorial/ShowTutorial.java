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
import android.widget.TextView;

import org.brivolin.btouch.R;
import org.brivolin.btouch.main.MainActivity;

/**
 * Welcome screen. A tap only announces what a button does; a long press stores the choice and goes
 * to MainActivity.
 */
@SuppressWarnings("unused")
public class ShowTutorial extends Activity implements TextToSpeech.OnInitListener,View.OnClickListener,View.OnLongClickListener{

	public static final String PREFS_NAME = "Setting_Btouch";
	
	private Button tutorial,skip; //tombol
	private TextToSpeech tts;//Engine TTS
	public Vibrator getar = null; //Vibration
	public static final long panjanggetar = 15;//Panjang Getar dalam milisecond
	
	 int showtutorial;
     String bahan;
     TextView kiri,kanan;
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.welcome);

      	//===========  Shared Preference  volume suara TTS dan Tutorial  ===============================
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		showtutorial = settings.getInt("showtutorial", 1); // tutorial aktif secara default
		int kecepatan = settings.getInt("kecepatan", 0); //diisi kecepatan = 0, artinya memanggil kecepatan asli
		// Writes back the value just read, so the key exists afterwards (0 if it was absent).
		editor.putInt("kecepatan", kecepatan); //Set ulang Kecepatan dari Settingan
		editor.commit(); // simpan kecepatan suara
		
	
		//============================================  Inisialisasi TTS + Aturan Kecepatanya =======================
		tts = new TextToSpeech(this, this);
		// The stored integer is used directly as the rate multiplier, where 1.0 is normal speed.
		// It is set before onInit has run.
		tts.setSpeechRate(kecepatan);

       //Inisialisasi Tombol
      	skip = (Button) findViewById(R.id.skip);
      	tutorial = (Button) findViewById(R.id.tutorial);
      	
      	kiri = (TextView) findViewById(R.id.kiri);
      	kanan = (TextView) findViewById(R.id.kanan);
      	
  		// The tutorial button hides the tutorial at start (stores 0) and the skip button shows it
  		// (stores 1). The labels follow that, not the ids.
  		kiri.setText("Tampilkan");
		kanan.setText("Sembunyikan");
      	
  		
      	skip.setOnClickListener(this);
      	tutorial.setOnClickListener(this);
      	
      	skip.setOnLongClickListener(this); 
      	tutorial.setOnLongClickListener(this); 


  		

  		//=========================================== VIBRATION ===========================================  
  		getar = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
           
     }
 
     /**
      * Nothing is stored on a tap. Only onLongClick commits the choice.
      */
     public void onClick(View v) {
     	switch (v.getId()) {
     	case R.id.tutorial: 
     		tts.stop(); //Hentikan Suara	
     		speakOut("sembuyikan tutorial saat mulai");
     		break;
     	 
     	case R.id.skip:
     		tts.stop(); //Hentikan Suara
     		speakOut("tampilkan tutorial saat mulai");
     		break;
     	 
     	} 
     }
 
 
     //===========================================================================
     //==================   METODE BUAT MENGATUR GETAR + PEMBACAAN ==========
	@Override
	public boolean onLongClick(View v) {
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
			
		switch(v.getId()){
		case R.id.tutorial:
     		editor.putInt("showtutorial", 0); //mematikan tampilan tutorial saat mulai
     		editor.commit(); //commit penyimpanan
     		
     		tts.stop(); 
     		getar.vibrate(150L);
     		startActivity(new Intent(ShowTutorial.this, MainActivity.class));
			break;
	
		case R.id.skip: 
			editor.putInt("showtutorial", 1); //bernilai 1 maka tamilkan tutorialnya saat mulai
 			editor.commit(); //commit penyimpanan

			tts.stop(); //Hentikan Suara
			getar.vibrate(150L);
			startActivity(new Intent(ShowTutorial.this, MainActivity.class));
		 	break;		 		 	
     	} 
     	
        // Returning true consumes the long press, so onClick does not also fire for it.
        return true;
    }	
	
	@Override
 	public void onInit(int status)
 	{
 		// The intro can only be spoken once the engine has bound, which is why it is started here
 		// rather than in onCreate.
 		bahan  = getText(R.string.vhalshowtutorial).toString();
 		speakOut(bahan);
 		 
     }
	
 	 /** Method yang digunakan jika program ditutup
      */
 	@Override
 	public void onDestroy()
 	{
 		if (tts != null)
 		{
 			tts.stop();
 			tts.shutdown();
 		 	}
 		super.onDestroy();
 	}
     
 	
 	//Metode buat module TTS
     
     private void speakOut(String bahan) {
         // Stops current speech; QUEUE_FLUSH also drops anything still queued.
         tts.stop(); //Hentikan Suara
 		tts.speak(bahan, 
                   TextToSpeech.QUEUE_FLUSH, //Clear/hapus antrian suara 
                   null);
 		}
     
     /**
      * super is not called, so Back only silences speech. The only way out is a long press.
      */
     public void onBackPressed() {
    	 tts.stop(); //Hentikan Suara
	
 		}
 
}
