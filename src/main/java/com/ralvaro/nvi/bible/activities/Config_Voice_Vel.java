/*
 * Lets the user tune text-to-speech speed and pitch with two seek bars, hear a test sentence, and
 * save both values in the "configText" preferences. onCreate first starts the speech engine
 * through SetTextSpeak, then loads the stored values, or 83 and 12 when none are saved, into the
 * bars and their labels. The bar listeners only update the two float fields, so speakOut previews
 * unsaved values and Guardar is the single place that persists them. speakOut divides the rate by
 * 100 and the pitch by 12, so the defaults play at 0.83 speed and pitch 1.0, and onDestroy
 * releases the engine.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;

import java.util.Locale;
import java.util.Set;

@SuppressWarnings("deprecation")
public class Config_Voice_Vel extends Activity
{
	/**
	 * Pitch bar position, shown out of 50; speakOut divides it by 12, so 12 is normal pitch 1.0
	 * and 24 doubles it to 2.0.
	 */
	float ToneSpeak = (float) 0.0;
	
	TextView txtProgress1;
	TextView txtProgress2;
	SeekBar SpeechRate;
	SeekBar Pitch;
	
	/**
	 * Rate bar position, shown out of 200; speakOut divides it by 100, so 100 is normal speed and
	 * 150 plays at 1.5.
	 */
	float VelocitySpeak;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The title feature has to be requested before setContentView, which the framework
		// requires before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_config_voice_vel);
		
		// Engine start-up is asynchronous; the language is applied only later, when onInit reports
		// success.
		SetTextSpeak(this);
		
		
		SpeechRate = (SeekBar) findViewById(R.id.seekBar1);
		Pitch = (SeekBar) findViewById(R.id.seekBar2);
		
		txtProgress1 = (TextView) findViewById(R.id.textprogress1);
		// Placeholder text; it is replaced below once the saved values are read.
		txtProgress1.setText("000/200");
		
		txtProgress2 = (TextView) findViewById(R.id.textprogress2);
		txtProgress2.setText("00/50");
		
		
		SharedPreferences perfil = getSharedPreferences("configText", Context.MODE_PRIVATE);
		// Same file and keys that Guardar writes; the defaults apply until the first save.
		VelocitySpeak= perfil.getFloat("VelocitySpeak", 83);
		ToneSpeak= perfil.getFloat("ToneSpeak", 12);
		
		
		// The listeners are attached only further down, so these setProgress calls do not reach
		// them and the labels are set by hand.
		Pitch.setProgress((int)ToneSpeak);
		txtProgress2.setText(((int)ToneSpeak)+"/50");
		
		
		
		SpeechRate.setProgress((int)VelocitySpeak);
		txtProgress1.setText(((int)VelocitySpeak)+"/200");
		
		
		SpeechRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
			}
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				txtProgress1.setText(progress+"/200");
				// Kept only in memory; Salir or the back button discards the change unless Guardar
				// commits it.
				VelocitySpeak =progress;
			}
		});
		
		
		Pitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
			}
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
			}
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				txtProgress2.setText(progress+"/50");
				ToneSpeak =progress;
			}
		});
	}
	
	public void CambarVoz_old(View view) 
	{
		
		// Stops any preview still playing before the system screen for installing speech data
		// opens.
		tts.stop();
		
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
		startActivity(checkIntent);
	}
	

	public void Salir(View view) 
	{
		finish();
	}
	
	public void Guardar(View view) 
	{
		SharedPreferences perfil;
		perfil = getSharedPreferences("configText", Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencias= perfil.edit();
		
		preferencias.putFloat("VelocitySpeak", VelocitySpeak);
		preferencias.putFloat("ToneSpeak", ToneSpeak);
		// commit writes synchronously, so the values are stored before finish returns to the
		// previous screen.
		preferencias.commit();
		
		finish();
	}
	
	public void hablar(View t) 
	{
	    // Builds a string resource name from the Bible language with hyphens removed, e.g. "fr-FR"
	    // becomes "frFRlb4_config_text_test".
	    String nombreRecurso=libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","")+"lb4_config_text_test";
	    String text=libreria.getStringResourceByName(getApplication(),nombreRecurso);
		speakOut(text);
	}
	
	 private TextToSpeech tts;
	 
	 private void printOutSupportedLanguages() 
	    {
	        Set<Voice> supportedLanguages = tts.getVoices();
	        // getVoices can return null, for example while the engine is not ready, hence the
	        // check.
	        if(supportedLanguages != null)
	        {
	        	for (Voice language : supportedLanguages) 
	        	{
	                Log.e("TTS", "Supported Language: " + language);
	            }	
	        }
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        // stop then shutdown releases the engine's connection when the screen closes.
	        if (tts != null) 
	        {
	            tts.stop();
	            tts.shutdown();
	        }
	    }

	    @SuppressWarnings("deprecation")
		private void speakOut(String text) 
	    {
	    	// The current bar values are applied on every call, so a preview uses unsaved
	    	// positions, e.g. 150 and 18 give rate 1.5 and pitch 1.5.
	    	tts.setSpeechRate(VelocitySpeak/100);
	    	tts.setPitch(ToneSpeak/12);
	    	
	        // QUEUE_FLUSH drops anything still queued, so repeated taps restart the sentence
	        // rather than stacking it.
	        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	    }
	    
	 public void SetTextSpeak(final Activity activity )
	 {
		 // Built on the application context so the engine does not keep a reference to this
		 // activity.
		 tts = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() 
		    {
		        @Override
		        public void onInit(int status) 
		        {
		            if (status == TextToSpeech.SUCCESS) 
		            {
		            	tts.setOnUtteranceProgressListener(new UtteranceProgressListener() 
		  			    {  
		  				    @Override  
		  				    public void onDone(String utteranceId) 
		  				    {  
		  				    	// Stops the engine after each finished utterance.
		  				    	tts.stop();
		  				    }
				  				     
		  				    @Override 
		  				    public void onError(String utteranceId) 
		  				    {
		  				    }
				  				     
		  				    @Override 
		  				    public void onStart(String utteranceId) 
		  				    {
		  				    }
			  		    });

		            	
		            	// Underscores become hyphens because forLanguageTag expects BCP 47 tags,
		            	// e.g. "es_ES" becomes "es-ES".
		            	Locale l = Locale.forLanguageTag(libreria.GetIdiomaBiblia(Config_Voice_Vel.this.getApplication()).replace('_', '-'));
		        	    tts.setLanguage(l);
		        	    
		            }
		           
		        }
		    });
	 }
	 
	 
		public void CambarVoz_old2(View view) 
		{
			// A stored 0, meaning the key was never written, shows a non-cancelable notice whose
			// button opens the help screen; any positive value opens the speech data screen
			// directly.
			int control = OptenerPreferencia("InfConfigChangeVoice" ,"valor");
			
			if(control>0)
			{
				tts.stop();
				Intent checkIntent = new Intent();
				checkIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(checkIntent);
			}
			else 
			{
				AlertDialog.Builder builder;
    			builder = new AlertDialog.Builder(Config_Voice_Vel.this, AlertDialog.THEME_HOLO_LIGHT);
    			builder.setMessage(getResources().getString(R.string.lb_resultado_informacion_config_voice));
    			builder.setCancelable(false);
    			
    			builder.setPositiveButton("Entendido",new DialogInterface.OnClickListener() 
    			{
    				public void onClick(DialogInterface dialog,int id) 
    				{
    					PresentarMensajeAyuda();
    				}
    			});
    			
    			builder.show();
			}
		}
		
	    private void PresentarMensajeAyuda_old()
	    {
	    	Intent intent= new Intent(this,Novedades.class);
	    	intent.putExtra("CONTROL", 1);
	    	startActivity(intent);
	    	
	    	GuardarPreferencia("InfConfigChangeVoice" ,  "valor" , 1);
	    }
	    
		private int OptenerPreferencia(String Contenedor,String KeyPreferencia)
		{
			SharedPreferences preferencs = getSharedPreferences(Contenedor, Context.MODE_PRIVATE);
			// Returns 0 when the key has never been written.
			return preferencs.getInt(KeyPreferencia,0);
		}
		
		private void GuardarPreferencia(String Contenedor,String KeyPreferencia,int Parcial)
		{
			SharedPreferences preferencs = getSharedPreferences(Contenedor, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferencs.edit();
			editor.putInt(KeyPreferencia,Parcial);
			editor.commit();
		}
		
		public void CambarVoz(View view) 
		{
			
			// Opens the system speech data installer without stopping a preview first.
			Intent checkIntent = new Intent();
			checkIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(checkIntent);
		}
		
		private void PresentarMensajeAyuda()
	    {
	    	// Opens Novedades with CONTROL set to 1, then records under "InfConfigChangeVoice2"
	    	// that the help was shown.
	    	Intent intent= new Intent(this,Novedades.class);
	    	intent.putExtra("CONTROL", 1);
	    	startActivity(intent);
	    	
	    	GuardarPreferencia("InfConfigChangeVoice2" ,  "valor" , 1);
	    }
}
