/*
 * A six-square braille keyboard screen that turns chorded touches into letters or digits and
 * speaks each result aloud. The touch listeners count fingers currently down in onPresses and mark
 * each lifted square in keyPresses. A runnable on the main handler keeps reposting itself;
 * whenever no finger is down it passes the marks to Huruf or Angka (chosen by tipeinput), then
 * appends, deletes or rejects a character. The navigation button reads the typed text on click. A
 * long click or the back key runs tutup, which opens the screen selected by hal and hands the text
 * over as intent extras.
 */
package org.brivolin.btouch.keyboardbraille;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.brivolin.btouch.kontak.TambahKontak;
import org.brivolin.btouch.panggil.Panggil;
import org.brivolin.btouch.pesan.BuatPesan;

public class Keyboard extends Activity implements TextToSpeech.OnInitListener {
	/**
	 * One flag per square, index 0 for sq1 through 5 for sq6. A flag turns true when a finger
	 * lifts from that square and is cleared only after a character is recognized, so a pattern
	 * that yields null stays set and later lifts add to it.
	 */
	Boolean[] keyPresses=new Boolean[6];
	Button navigasi;
	protected LinearLayout sq1, sq2, sq3, sq4, sq5,sq6;
	LinearLayout linear_left,linear_right;
	int satu=0,dua=0,tiga=0,empat=0,lima=0,enam=0,aksi=0;
	/**
	 * onPresses is the number of fingers down across all squares; sdk picks the background API;
	 * hal selects the screen opened on close (0, 1 or 2); tipeinput 0 means letters, anything else
	 * digits.
	 */
	int onPresses = 0,sdk,hal,tipeinput;
	Character recognizedChar;
	private TextToSpeech tts;
	private Handler handler = new Handler();	
	/**
	 * huruf and angka hold the two text fields passed in by the calling screen; the one not being
	 * edited is sent back unchanged by tutup.
	 */
	String bahan,huruf,angka;
	public static final String PREFS_NAME = "Setting_Btouch";
	TextView tvjudul,teksbesar,tekskecil;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.keyboard);
		tvjudul=(TextView)findViewById(R.id.judul);
		
		//mendapatkan setting
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Square height and side column width come from saved settings in pixels, defaulting to
		// 140 each.
		int tinggi=settings.getInt("tinggi",140);
		int lebar=settings.getInt("lebar",140);
		int kecepatan=settings.getInt("kecepatan",0);
		
		tts=new TextToSpeech(this,this);
		tts.setSpeechRate(kecepatan);		
		// Polling starts one second after creation; after that updateTextField reposts itself with
		// no delay.
		handler.postDelayed(mUpdateUITimerTask, 1000);
		
		sq1 = (LinearLayout) this.findViewById(R.id.square1);
		sq2= (LinearLayout) this.findViewById(R.id.square2);
		sq3= (LinearLayout) this.findViewById(R.id.square3);
		sq4= (LinearLayout) this.findViewById(R.id.square4);
		sq5= (LinearLayout) this.findViewById(R.id.square5);
		sq6= (LinearLayout) this.findViewById(R.id.square6);
		navigasi= (Button)this.findViewById(R.id.navigasi);
		linear_left= (LinearLayout) this.findViewById(R.id.linear_left);
		linear_right= (LinearLayout) this.findViewById(R.id.linear_right);
		
		sq1.getLayoutParams().height=tinggi;
		sq2.getLayoutParams().height=tinggi;
		sq3.getLayoutParams().height=tinggi;
		sq4.getLayoutParams().height=tinggi;
		sq5.getLayoutParams().height=tinggi;
		sq6.getLayoutParams().height=tinggi;
		
		linear_left.getLayoutParams().width=lebar;
		linear_right.getLayoutParams().width=lebar;
		
		teksbesar= (TextView)findViewById(R.id.hurufbesar);
		tekskecil= (TextView)findViewById(R.id.hurufkecil);
		
		tekskecil.setMovementMethod(ScrollingMovementMethod.getInstance());

		sdk = android.os.Build.VERSION.SDK_INT;		

		Intent intent = getIntent();
		hal=intent.getIntExtra("hal",0);
		tipeinput=intent.getIntExtra("tipeinput",0);
		huruf=intent.getStringExtra("tekssementara");
		angka=intent.getStringExtra("numberlengkap");
		
		// The Boolean elements start as null, and the listeners unbox them in an OR, so they must
		// be set to false before any touch arrives.
		for(int i=0;i<keyPresses.length;i++){
			keyPresses[i]=false;
		}
		
		setViews();
	}

	private final Runnable mUpdateUITimerTask = new Runnable() {
		public void run() {
			updateTextField();
			
		}		
	};	
	
	/**
	 * Example: fingers go down on sq1 and sq2 (onPresses 1, then 2) and lift (1, then 0), leaving
	 * keyPresses true, true, false, false, false, false. The next pass sees onPresses 0 and looks
	 * that pattern up. A chord is therefore read only once every finger has left the squares.
	 */
	private void updateTextField() {
		if(onPresses==0){
			if(tipeinput==0)
			{
				recognizedChar= Huruf.getChar(keyPresses);	
			}
			else
			{
				recognizedChar= Angka.getChar(keyPresses);	
			}
			
			
			if(recognizedChar!=null){
				// '~' from the lookup is spoken as an error and adds nothing, while '|' acts as
				// backspace.
				if(recognizedChar.charValue()=='~'){
					speakOut("salah");
				}else if(recognizedChar.charValue()=='|'){
					// Backspace removes the last character, or speaks "habis" and changes nothing
					// when the field is already empty.
					if(tekskecil.length()!=0){
						String text = tekskecil.getText().toString();
						tekskecil.setText(text.substring(0, text.length() -1));
						speakOut("hapus");
					}
					else
					{
						speakOut("habis");
					}
				}else if( recognizedChar.charValue()==' '){
						tekskecil.setText(tekskecil.getText().toString()+ recognizedChar);
						teksbesar.setText(""+recognizedChar);
						speakOut("sepasi");				
				}else{
					tekskecil.setText(tekskecil.getText().toString()+recognizedChar);
					teksbesar.setText(""+recognizedChar);
					speakOut(recognizedChar.toString());
				}
				// Clearing happens only for a non-null result, so the same chord is not read again
				// on the next pass.
				for(int i=0;i<keyPresses.length;i++){
					keyPresses[i]=false;
				}				
			}		   
		}
		// Reposts itself with no delay, so the check runs again on every pass of the main looper
		// until onDestroy removes it.
		handler.post(mUpdateUITimerTask);		
	}
	/**
	 * Attaches the button listeners, then the square touch listeners.
	 */
	private void setViews() {
		navigasi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click reads the whole typed text aloud, or "kosong" when nothing has been
				// typed.
				bahan=tekskecil.getText().toString();
				if(bahan.length()!=0){
					speakOut(bahan);
				}
				else
				{
					speakOut("kosong");
				}
				
	
			}
		});
		
		navigasi.setOnLongClickListener(new View.OnLongClickListener(){
			public boolean onLongClick(View h) {
				speakOut("tutup kibord");
				tutup();	
				// Returning true consumes the long press, so a click is not also delivered when
				// the finger lifts.
				return true;
			};				
		});
		
		bacaSentuhan();
	}

	private void tutup(){
		// The one-second sleep on a separate thread delays the screen switch so the speech queued
		// just before it has time to play, without blocking the main thread.
		new Thread(){
		      public void run(){
			   	     try {
						  sleep(1000);					  
						// hal 0 sends the typed text as the number. For hal 1 and 2 the typed text
						// fills the field that tipeinput says was being edited, and the other
						// field returns the value this screen received. Any other hal starts
						// nothing.
						if(hal==0){
							 Intent click= new Intent(Keyboard.this,Panggil.class);
							 click.putExtra("numberlengkap", tekskecil.getText().toString());
							 startActivity(click); 
						 }else if(hal==1)
						 {
							 Intent click= new Intent(Keyboard.this,BuatPesan.class);
							 if(tipeinput==0)
							 { 							  
								 click.putExtra("tekssementara", tekskecil.getText().toString());
								 click.putExtra("numberlengkap", angka);							 						 
								  startActivity(click); 
							 }
							 else
							 {  
								 click.putExtra("tekssementara", huruf);
								 click.putExtra("numberlengkap", tekskecil.getText().toString());							 							  
								 startActivity(click); 							 
							 }									 						 						 						  							 
						 }else if(hal==2){
							 Intent click= new Intent(Keyboard.this,TambahKontak.class);
							 if(tipeinput==0)
							 { 							  
								 click.putExtra("tekssementara", tekskecil.getText().toString());
								 click.putExtra("numberlengkap", angka);							 						 
								 startActivity(click); 		
							 }
							 else
							 {  
								 click.putExtra("tekssementara", huruf);
								 click.putExtra("numberlengkap", tekskecil.getText().toString());							 							  
								 startActivity(click); 							 
							 }						  
						  }

					} catch (InterruptedException e) {
						e.printStackTrace();
					}					 		    	     
		    	  }
		    	}.start();
	}
	/**
	 * The six listeners share one pattern and differ only in the square and the keyPresses index.
	 * The pressed drawable shows while a finger is down, and the normal one returns on release.
	 * Below Jelly Bean setBackgroundDrawable is used because setBackground exists only from API
	 * 16, which is why the NewApi lint warning is suppressed.
	 */
	@SuppressLint("NewApi")
	private void bacaSentuhan() {
		sq1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				 final int action = event.getActionMasked();
				    switch (action) {
				        case MotionEvent.ACTION_DOWN:
				        case MotionEvent.ACTION_POINTER_DOWN:
				        	// Counts both the first finger and any extra finger, so simultaneous
				        	// touches on several squares all keep onPresses above zero until they
				        	// lift.
				        	onPresses++;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq1.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar2));  				        		
				        	}
				            else{
				            	sq1.setBackground(getResources().getDrawable(R.drawable.latar2));  				            	
				            	}
				        	break;
				        // A cancelled touch lifts the finger like an up but marks no square.
				        case MotionEvent.ACTION_CANCEL:
				        case MotionEvent.ACTION_UP:
				        case MotionEvent.ACTION_POINTER_UP:
				        	onPresses--;
				        	// The OR keeps a mark made earlier in the same chord. For example,
				        	// lifting a second finger from sq1 after the first leaves index 0
				        	// true.
				        	keyPresses[0]=keyPresses[0]||action!=MotionEvent.ACTION_CANCEL;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq1.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar));  				        		
				        	}
				            else{
				            	sq1.setBackground(getResources().getDrawable(R.drawable.latar));  				            	
				            	}	
				            break;
				    }
				// Returning true consumes ACTION_DOWN, which keeps the following up and cancel
				// events of the gesture coming to this listener.
				return true;
			}
		});
		
		
		// Same handling as sq1, recording into index 1.
		sq2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				 final int action = event.getActionMasked();
				    switch (action) {
				        case MotionEvent.ACTION_DOWN:
				        case MotionEvent.ACTION_POINTER_DOWN:
				        	onPresses++;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq2.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar2));  				        		
				        	}
				            else{
				            	sq2.setBackground(getResources().getDrawable(R.drawable.latar2));  				            	
				            	}				             
				        	break;
				        case MotionEvent.ACTION_CANCEL:
				        case MotionEvent.ACTION_UP:
				        case MotionEvent.ACTION_POINTER_UP:
				        	onPresses--;
				            keyPresses[1]=keyPresses[1]||action!=MotionEvent.ACTION_CANCEL;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq2.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar));  				        		
				        	}
				            else{
				            	sq2.setBackground(getResources().getDrawable(R.drawable.latar));  				            	
				            	}	
				            break;
				    }
				return true;
			}
		});
		// Same handling as sq1, recording into index 2.
		sq3.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				 final int action = event.getActionMasked();
				    switch (action) {
				        case MotionEvent.ACTION_DOWN:
				        case MotionEvent.ACTION_POINTER_DOWN:
				        	onPresses++;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq3.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar2));  				        		
				        	}
				            else{
				            	sq3.setBackground(getResources().getDrawable(R.drawable.latar2));  				            	
				            	}		
				            break;
				        case MotionEvent.ACTION_CANCEL:
				        case MotionEvent.ACTION_UP:
				        case MotionEvent.ACTION_POINTER_UP:
				        	onPresses--;
				            keyPresses[2]=keyPresses[2]||action!=MotionEvent.ACTION_CANCEL; 
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq3.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar));  				        		
				        	}
				            else{
				            	sq3.setBackground(getResources().getDrawable(R.drawable.latar));  				            	
				            	}		
				            break;
				    }
				return true;
			}
		});
		// Same handling as sq1, recording into index 3.
		sq4.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				 final int action = event.getActionMasked();
				    switch (action) {
				        case MotionEvent.ACTION_DOWN:
				        case MotionEvent.ACTION_POINTER_DOWN:
				        	onPresses++;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq4.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar2));  				        		
				        	}
				            else{
				            	sq4.setBackground(getResources().getDrawable(R.drawable.latar2));  				            	
				            	}		
				            break;
				        case MotionEvent.ACTION_CANCEL:
				        case MotionEvent.ACTION_UP:
				        case MotionEvent.ACTION_POINTER_UP:
				        	onPresses--;
				            keyPresses[3]=keyPresses[3]||action!=MotionEvent.ACTION_CANCEL;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq4.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar));  				        		
				        	}
				            else{
				            	sq4.setBackground(getResources().getDrawable(R.drawable.latar));  				            	
				            	}	
				            break;
				    }
				return true;
			}
		});
		// Same handling as sq1, recording into index 4.
		sq5.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				 final int action = event.getActionMasked();
				    switch (action) {
				        case MotionEvent.ACTION_DOWN:
				        case MotionEvent.ACTION_POINTER_DOWN:
				        	onPresses++;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq5.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar2));  				        		
				        	}
				            else{
				            	sq5.setBackground(getResources().getDrawable(R.drawable.latar2));  				            	
				            	}	
				            break;
				        case MotionEvent.ACTION_CANCEL:
				        case MotionEvent.ACTION_UP:
				        case MotionEvent.ACTION_POINTER_UP:
				        	onPresses--;
				            keyPresses[4]=keyPresses[4]||action!=MotionEvent.ACTION_CANCEL;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq5.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar));  				        		
				        	}
				            else{
				            	sq5.setBackground(getResources().getDrawable(R.drawable.latar));  				            	
				            	}			
				            break;
				    }
				return true;
			}
		});
		
		// Same handling as sq1, recording into index 5.
		sq6.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				 final int action = event.getActionMasked();
				    switch (action) {
				        case MotionEvent.ACTION_DOWN:
				        case MotionEvent.ACTION_POINTER_DOWN:
				        	onPresses++;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq6.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar2));  				        		
				        	}
				            else{
				            	sq6.setBackground(getResources().getDrawable(R.drawable.latar2));  				            	
				            	}		
				        	break;
				        case MotionEvent.ACTION_CANCEL:
				        case MotionEvent.ACTION_UP:
				        case MotionEvent.ACTION_POINTER_UP:
				        	onPresses--;
				            keyPresses[5]=keyPresses[5]||action!=MotionEvent.ACTION_CANCEL;
				        	if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN){
				        		sq6.setBackgroundDrawable(getResources().getDrawable(R.drawable.latar));  				        		
				        	}
				            else{
				            	sq6.setBackground(getResources().getDrawable(R.drawable.latar));  				            	
				            	}				            
				        	break;
				    }
				return true;
			}
		});
				
		

		
	}


	@Override
	public void onDestroy() {
		// Stop the polling, and don't forget to shutdown tts!
		handler.removeCallbacks(mUpdateUITimerTask);
		// The speech engine is released here because the activity created it in onCreate.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}
	
	/**
	 * QUEUE_FLUSH drops anything still being spoken, so each new announcement cuts off the
	 * previous one instead of queuing behind it.
	 */
	private void speakOut(String bahan) {		
		tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Runs once the speech engine finishes starting. It fills the title, restores the field being
	 * edited from the matching extra and announces which keyboard is active. The status value is
	 * not checked.
	 */
	@Override
	public void onInit(int status) {
		if(tipeinput==0)
		{
			tvjudul.setText("KEYBOARD HURUF");
			tekskecil.setText(huruf);
			teksbesar.setText("A");
			speakOut("kibord huruf");
		}
		else
		{
			tvjudul.setText("KEYBOARD ANGKA");
			tekskecil.setText(angka);
			teksbesar.setText("1");
			speakOut("kibord angka");
		}
	
	}
	/**
	 * super is not called, so back does not finish the screen directly; the typed text goes
	 * through the same hand-off as a long click, with current speech stopped first.
	 */
	@Override
	public void onBackPressed() {
				tts.stop();
		 		tutup();
	}
}
