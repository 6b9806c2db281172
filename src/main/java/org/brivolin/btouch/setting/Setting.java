/*
 * Lets the user set button height, panel width and speech speed with three seek bars, and turn the
 * start-up tutorial on or off, all stored as ints in the shared preferences file named by
 * PREFS_NAME. onCreate loads the stored values into fields and shows them in the text views and
 * bars; after that, the bar listeners keep the fields and labels in step with every move. Nothing
 * is written until the save button is pressed, which writes all five keys at once and opens
 * MainActivity. A help dialog about the speech engine opens on the first visit and whenever the
 * help image is tapped.
 */
package org.brivolin.btouch.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.brivolin.btouch.R;
import org.brivolin.btouch.main.MainActivity;

@SuppressWarnings("unused")
public class Setting extends Activity {

	/**
	 * Same file name as the tutorial screens use, so values saved here are the ones they read when
	 * they start.
	 */
	public static final String PREFS_NAME = "Setting_Btouch";
	
	/**
	 * Working copies of the stored values. The save button writes showtutorial and showdialog as 1
	 * or 0, and writes the other three as raw seek bar progress.
	 */
	int showdialog,showtutorial,tinggi,lebar,kecepatan;
	SeekBar sbtinggi,sblebar,sbkecepatan;
	TextView t1,t2,t3;
	final Context context = this;
	private Button save,help;
	Switch stutorial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		//Membaca Shared Preference
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A missing key means 1, so on a first run the tutorial switch shows on and the help
		// dialog opens.
		showtutorial = settings.getInt("showtutorial", 1);
		showdialog = settings.getInt("showdialog", 1);
		// Same 140 default as every other screen, so saving without touching the bars keeps it.
		tinggi = settings.getInt("tinggi", 140);
		lebar = settings.getInt("lebar", 140);
		kecepatan = settings.getInt("kecepatan", 0);
		
		//Inisialisasi Text View buat ID
		t1 = (TextView)findViewById(R.id.tvtinggi);
		t2 = (TextView)findViewById(R.id.tvlebar);
		t3 = (TextView)findViewById(R.id.tvkecepatan);
		
		// The labels are filled here from the stored values because each bar gets its listener
		// only after setProgress, so loading the bars does not update the labels.
		t1.setText(Integer.toString(tinggi));
		t2.setText(Integer.toString(lebar));
		t3.setText(Integer.toString(kecepatan));
		
		
		
		//Inisialisasi SeekBar
		sbtinggi = (SeekBar)findViewById(R.id.sbsizebutton);
		sblebar = (SeekBar)findViewById(R.id.sblebar);
		sbkecepatan = (SeekBar)findViewById(R.id.sbkecepatan);
		stutorial = (Switch)findViewById(R.id.tutorial);
		
		// These methods use the bars, the switch and t1 to t3 found above, so they must run after
		// those lookups.
		aturTTS();
		aturTombol();
		aturTutorial();	
		
		
		// showdialog is cleared only in memory and reaches the preferences only when save is
		// pressed. Leaving by the back key therefore shows the dialog again on the next visit.
		if(showdialog == 1)
		{
			dialog();
			showdialog = 0;
		}	
		
		//Menyimpan Hasil
		Button save = (Button) findViewById(R.id.simpan);
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The switch state maps to 1 or 0, so a stored value other than 1, for example 2,
				// shows the switch off and is saved back as 0.
				if(stutorial.isChecked() == true)
				{showtutorial = 1;
				}
				else showtutorial = 0;
				
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				
				editor.putInt("tinggi", tinggi);
				editor.putInt("lebar", lebar);
				editor.putInt("kecepatan", kecepatan);
				editor.putInt("showtutorial", showtutorial);
				
				editor.putInt("showdialog", showdialog);
				
				//Menyimpan Nilai ke Shared Preferences
				editor.commit();
				
				//Masuk ke Activity Utama 
				Intent intent = new Intent(Setting.this, MainActivity.class);
				// commit above writes synchronously, so the values are stored before the next
				// activity starts. This screen is not finished and stays under it.
				startActivity(intent);
			}
		});
		
		
		ImageView help = (ImageView) findViewById(R.id.help);
		
		// if help is clicked, show the custom dialog
		help.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View arg0) {
		  dialog();
		 }
		});
		
	}

	//================================================= DIALOG  ========================================================
	protected void dialog() {
			// Builds a new full-screen dialog on every call. dialog is final so the close button's
			// listener can capture it and dismiss it.
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);
			dialog.setTitle("Pengaturan B-Touch");
			
			// set the custom dialog components - text, image and button
			//set ukuran dialog
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			
			TextView txt = (TextView) dialog.findViewById(R.id.txt);

			Button dialogButton = (Button) dialog.findViewById(R.id.dialogButton);
			// if button is clicked, open the TTS page in the store
			dialogButton.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v) {
						// Opens the store listing of a text-to-speech engine through ACTION_VIEW,
						// with the dialog still open behind it.
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts");      
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);        
						startActivity(intent);
					}

				});
			
			Button dialogButton1 = (Button) dialog.findViewById(R.id.dialogButton1);
			// if button is clicked, close the custom dialog
			dialogButton1.setOnClickListener(new View.OnClickListener() 
				{
						@Override
						public void onClick(View v) {
						dialog.dismiss();			
					}
				});
			dialog.show();

			
	}
		
		
		
	//========================================   Akhir  Dialog =======================================================
		
	//========================================   Switch  Tutorial  =======================================================
		private void aturTutorial(){
			if(showtutorial == 1)
			{
				stutorial.setChecked(true);
			}
			else
			{
				stutorial.setChecked(false);
			}
		}

	//========================================   Akhir  Switch Tutorial   =======================================================
		
		
	//========================================   TTS  Kecepatan =======================================================
	private void aturTTS(){
		
		// setProgress runs before the listener exists, so the stored speed does not pass through
		// onProgressChanged. SeekBar clamps it to its range, while kecepatan keeps the raw stored
		// value until the bar moves.
		sbkecepatan.setProgress(kecepatan);
		sbkecepatan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			
			// fromUser is not checked, so changes made in code also update the label and the field
			// once the listener is attached.
			t3.setText(Integer.toString(progress)); 
			
			kecepatan = progress;
			}
		});
	}
	
	//======================================== Akhir TTS  Kecepatan =======================================================
		
	//========================================   Tombol  Ukuran =======================================================
	private void aturTombol(){
		
		//=========================== SEEKBARTINGGI
		
		sbtinggi.setProgress(tinggi);
		// Progress becomes tinggi directly: a bar position of 200 is saved as 200 and used
		// unchanged by Tutorial as the button height.
		sbtinggi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			
			t1.setText(Integer.toString(progress)); 
			
			tinggi = progress;
			}
		});
		
		//========================== SEEKBARLEBAR
		
		//Lebar Tombol
		
		sblebar.setProgress(lebar);
		sblebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
					
				}
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				}
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			
			t2.setText(Integer.toString(progress)); 
			
			lebar = progress;
			
			}
		});
		//============================
	}
	
	//========================================  Akhir Tombol  Ukuran =======================================================
	
	public void onBackPressed() {
		// Back opens MainActivity without writing preferences, so bar and switch changes since the
		// last save are dropped. super is not called, so this activity is not finished.
		Intent link = new Intent(this, MainActivity.class);
		startActivity(link);

		}

}
