/*
 * Composes and sends an SMS by touch, with spoken prompts. The recipient number arrives in the
 * "numberlengkap" extra and is kept in kontak, while the visible field shows the matching contact
 * name from a PhoneLookup query. The message text arrives in "tekssementara", or comes from the
 * speech recognizer, whose result is written in onActivityResult. A long press on nav4 sends the
 * text with SmsManager and stores a copy in the sent box. As on the other screens, a tap speaks a
 * hint and a long press acts with a vibration.
 */
package org.brivolin.btouch.pesan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.brivolin.btouch.R;
import org.brivolin.btouch.keyboardbraille.Keyboard;

/**
 * One instance handles clicks and long clicks for all six buttons, switching on view id.
 */
public class BuatPesan extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener, View.OnLongClickListener {
	public static final String PREFS_NAME = "Setting_Btouch";
	
	//user interface
	TextView judul;
	EditText nomorKontak, text;
	private Button nav1, nav2, nav3, nav4, nav5, nav6;
	LinearLayout linear_left, linear_right;
	
	//string
    String kontak = "";
	String nomor, pesan, bahan;

	private TextToSpeech tts;
	public static final long panjanggetar = 15;
	public Vibrator getar = null;
	
	//definisi sms
	Cursor cursor = null;
	Cursor cursor1 = null;
	Cursor cur = null; 
	String smsSent = "SMS_SENT";
	String smsDelivered = "SMS_DELIVERED";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
                // Request code 1 matches the one used in inputSuara.
                case 1:
                // menangkap hasil dari input suara
                        if (resultCode == RESULT_OK && null != data) {
                                ArrayList<String> text = data.getStringArrayListExtra(
                                                RecognizerIntent.EXTRA_RESULTS);
                                // smsBox is the same view as the field text, which the local list
                                // named text hides in this block.
                                EditText smsBox = (EditText) findViewById(R.id.smsBox);
                                smsBox.setText(text.get(0));           
                        }
                        break;
        }
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buatpesan);
        
        //panggil settingan user
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int tinggi = settings.getInt("tinggi", 140); //memanggil setingan tinggi
		int lebar = settings.getInt("lebar", 140);
		int kecepatan = settings.getInt("kecepatan", 0);
		
		//melakukan pengaturan text to speech
		tts = new TextToSpeech(this, this);
		tts.setSpeechRate(kecepatan);
		
		//inisialisasi user interface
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
        
		judul = (TextView) findViewById(R.id.judul);
        text = (EditText) findViewById(R.id.smsBox);
        nomorKontak = (EditText) findViewById(R.id.nomorHp);
		
	    //vibrator
		getar = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
		//intent dari activity lain
        Intent intent = getIntent();
        // TextUtils.isEmpty treats both a missing extra and an empty string as no recipient, so no
        // contact lookup runs.
        if (TextUtils.isEmpty(intent.getStringExtra("numberlengkap"))) {
       	 nomorKontak.setText(kontak);
       } else {
       	 nomorKontak.setText(intent.getStringExtra("numberlengkap"));
       	 kontak = intent.getStringExtra("numberlengkap");
       	
       	// agar mendapatkan isi kontak
       	displayKontakView();
       }
        
        // teks pesan sementara dari activity lain
    	// "tekssementara" carries the message draft through Keyboard and DialogInput, which pass
    	// it back here.
    	if (intent.getStringExtra("tekssementara") != null) {
    		text.setText(intent.getStringExtra("tekssementara"));
    	}
    }
    
    //tombol ditekan
    @Override
    public void onClick(View v) {
    	switch(v.getId()) {
    	case R.id.nav1:
    		bahan = getText(R.string.vmasukannomor).toString();
            speakOut(bahan);
            break;
            
    	case R.id.nav2: 
    		bahan = getText(R.string.vtulispesan).toString();
            speakOut(bahan);
    		break;

    	case R.id.nav3:
    		bahan = getText(R.string.vtulisdengansuara).toString();
            speakOut(bahan);
    		break;
    		
    	case R.id.nav4:
    		bahan = getText(R.string.vkirimpesan).toString();
            speakOut(bahan);
    		break;
    		
    	case R.id.nav5:
    		bahan = getText(R.string.vbacapesan).toString();
            speakOut(bahan);
    		break;
    		
    	case R.id.nav6:
		    pesan = text.getText().toString();
		    nomor = nomorKontak.getText().toString();
		    // Both fields empty means a long press leaves the screen, so the tap announces going
		    // back; otherwise it announces clearing.
		    if (pesan.length() == 0 && nomor.length() == 0) {
		    	bahan = getText(R.string.vkembali).toString();
        		speakOut(bahan);
		    } else {
		      	bahan = getText(R.string.vbersihkanlayar).toString();
		        speakOut(bahan);
		    }
			break;
		}
	}
	
	//tombol di sentuh lama
	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()) {
    	case R.id.nav1:
            getar.vibrate(150L);
            
          //untuk input dari dialog suara
    		Intent dialogInput = new Intent(this, DialogInput.class);
        	// The draft and kontak go out with the request so that both still exist when this
        	// screen is started again with them.
        	dialogInput.putExtra("hal", 1);
        	dialogInput.putExtra("tipeinput", 1);
        	dialogInput.putExtra("tekssementara", text.getText().toString());
        	dialogInput.putExtra("numberlengkap", kontak);
        	
        	startActivity(dialogInput);
            break;
                
    	case R.id.nav2:
           	getar.vibrate(150L);
           	
        	//untuk input pesan
			Intent click = new Intent(this, Keyboard.class);
			click.putExtra("hal", 1);
			// tipeinput is 0 here for message text, while nav1 sends 1 for number entry.
			click.putExtra("tipeinput", 0);
			click.putExtra("tekssementara", text.getText().toString());
        	click.putExtra("numberlengkap", kontak);
        	
			startActivity(click);
			break;

    	case R.id.nav3:
    		//hubungan dengan suara
            getar.vibrate(150L);
            inputSuara();
    		break;
    		
    	case R.id.nav4:
           	getar.vibrate(150L);
           	kirimPesan();
    		break;
    		
    	case R.id.nav5: {
           	getar.vibrate(150L);
           	
           	String isi = text.getText().toString();
           	nomor = nomorKontak.getText().toString();
           	
	        	// nomor here is the visible field, which may hold a contact name. For example, the
	        	// field 0812 with the text halo is spoken as "0812 . . . . halo".
	        	bahan = nomor + " . . . . " + isi;
	        	speakOut(bahan);
    		break;
    	}
    		
    	case R.id.nav6: {
		    // Speech is stopped first so the vibration and the next prompt are not talked over.
		    tts.stop();
            getar.vibrate(150L);
	        
		    pesan = text.getText().toString();
		    nomor = nomorKontak.getText().toString();
		    // Leaves for Pesan only when both fields are empty, otherwise clears both, and kontak,
		    // the number kirimPesan sends to, with them.
		    if (pesan.length() == 0 && nomor.length() == 0) {
		    	// finish runs before the new activity starts, so this screen is not left on the
		    	// back stack.
		    	finish();
				startActivity(new Intent(this, Pesan.class));
		    } else {
			    text.setText("");
			    nomorKontak.setText("");
			    kontak = "";
			    bahan = getText(R.string.vlayarbersih).toString();
			    speakOut(bahan);
		    }
		    
			break;
    	}
		}
		return true;
	}
	
	 //mencari nama kontak dari nomor
	private void displayKontakView() {
		// The number is URL-encoded into the PhoneLookup filter URI. Each matched row's _ID is
		// queried again on the same URI as contact_id, and that row's DISPLAY_NAME is shown. With
		// several matches, the last one shown stays. No match, or any exception, shows the raw
		// number instead.
		try {
			Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(kontak));
			cur = getContentResolver().query(contactUri, null, null, null, null);
			ContentResolver contect_resolver = getContentResolver(); 
			int size1 = cur.getCount();
			if(size1 > 0 && cur != null) {
		        for(int i = 0; i < size1; i++) {
		            cur.moveToPosition(i);
		            String id1 = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
		            Cursor phoneCur = contect_resolver.query(contactUri, null, "contact_id = ?", new String[]{id1}, null);
		            if(phoneCur.moveToFirst()){
		            	String namaKontak = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		            	phoneCur.close();
		            	nomorKontak.setText(namaKontak);
		            }
		            else {
		            	phoneCur.close();
		            	nomorKontak.setText(kontak);
		            }
		        }
		        cur.close();   	
			}
			else {
				cur.close();
				nomorKontak.setText(kontak);
			}
		} catch (Exception e) {
			nomorKontak.setText(kontak);
		}
	}   
	
	//kirim pesan
	private void kirimPesan() {
		//mengambil object text
        pesan = text.getText().toString();
        // The destination is always kontak, which is set from the "numberlengkap" extra and
        // emptied when the screen is cleared. Editing the field does not change where it goes.
        nomor = kontak; 
        
        //jika pesan dan nomor terisi
        if(pesan.length() > 0 && nomor.length() > 0) {
        	try {
                SmsManager sms = SmsManager.getDefault();
                // A text longer than one SMS goes as several parts. Null sent and delivery intents
                // mean no report comes back. The success message only means this call did not throw.
                sms.sendMultipartTextMessage(nomor, null, sms.divideMessage(pesan), null, null); 
                
                // The message is also written to the sent-box provider with its address and body.
                // An exception here is caught in the same block and spoken as a failed send, even
                // though the text was already handed to SmsManager.
                ContentValues values = new ContentValues();
	            values.put("address", nomor);
	            values.put("body", pesan);
	            getContentResolver().insert(Uri.parse("content://sms/sent"), values);
                
                bahan = getText(R.string.vkirimpesanberhasil).toString();
                speakOut(bahan);
        	} catch(Exception e){
        		bahan = getText(R.string.vkirimpesangagal).toString();
                speakOut(bahan);
        	}
        } 
        
        //jika pesan belum terisi, nomor sudah terisi
        else if(pesan.length() == 0 && nomor.length() > 0) {
        	bahan = getText(R.string.vpesankosong).toString();
    		speakOut(bahan);
        } 
       
        //jika pesan dan nomor belum terisi
        else if (pesan.length() == 0 && nomor.length() == 0) {
  		bahan = getText(R.string.vnomerdanpesankosong).toString();
		speakOut(bahan);
        } else if (pesan.length() > 0 && nomor.length() == 0) {
        bahan = getText(R.string.vnomerkosong).toString();
      	speakOut(bahan);
        }
	}
	
	//input suara
	private void inputSuara() {
        // Request code 1 links this launch to the case in onActivityResult. The free-form model is
        // meant for dictation rather than short commands.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
                startActivityForResult(intent, 1);
                // The box is emptied as soon as the recognizer starts, and only if it started, so
                // a canceled recognition leaves the box blank.
                EditText smsBox = (EditText) findViewById(R.id.smsBox);
                smsBox.setText("");
        }
        catch(ActivityNotFoundException e) {
        	bahan = getText(R.string.vinputsuaragagal).toString();
            speakOut(bahan);
        }
	}
	
	//inisialisasi text to speech
  	@Override
    public void onInit(int status) {
        // This screen's greeting is spoken once the engine is ready, whatever status it reports.
        bahan = getText(R.string.vhalbuatpesan).toString();
        speakOut(bahan);
    }
  	
  	@Override 
  	public void onDestroy() {
  		// stop then shutdown releases the speech engine, and the null check covers a destroy with
  		// no engine.
  		if(tts != null) {
        	tts.stop();
            tts.shutdown();
        }
  		super.onDestroy();
  	}
  	
  	private void speakOut(String bahan) {
        // QUEUE_FLUSH drops any prompt still playing, so only the newest is heard.
        tts.speak(bahan, TextToSpeech.QUEUE_FLUSH, null);
    }

  	@Override
    public void onBackPressed() {
  		// Speech is stopped before the message screen opens.
  		tts.stop();
 		Intent link = new Intent(this, Pesan.class);
	 	startActivity(link);
    }
    
}
