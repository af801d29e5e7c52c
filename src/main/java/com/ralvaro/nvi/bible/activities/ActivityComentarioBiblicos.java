/*
 * Shows one Bible commentary, fetched through BibleLibrary.getDetComentarioBiblico using the
 * "LINK" extra of the starting intent and rendered from HTML in a TextView. The font comes from an
 * asset file. The text size comes from the "VerseAdapter.font" float in the "VerseAdapter"
 * preferences. In portrait, onCreate sets the window to half the display height once; later
 * rotations only update the Pantalla_Portrait flag and do not resize the window.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

public class ActivityComentarioBiblicos extends Activity {
 boolean Pantalla_Portrait;
 String LINK;
 Typeface TF=null;
 public  final static String FONT_PREFERENCE = "VerseAdapter.font";
 String font_path="fonts/Caviar Dreams Bold.ttf";
 /**
  * Default size; it is replaced by the stored preference when present and applied only when above
  * 0.
  */
 private float verseFontSize = 19f;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comentario_biblicos);
		
		Display disp = ((WindowManager)this.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
		int Altura = disp.getHeight();
		int Anchura = disp.getWidth();
		
		System.out.println("biblia altura de la Pantalla "+ Altura);
		System.out.println("biblia anchura de la Pantalla "+ Anchura);
		
		
		
		SharedPreferences settings = getSharedPreferences("VerseAdapter", Context.MODE_PRIVATE);
		if(settings.contains(FONT_PREFERENCE)) {
			verseFontSize = settings.getFloat(FONT_PREFERENCE, -1);
		}
		// Must run before the height check so Pantalla_Portrait reflects the orientation at
		// creation.
		ObtenerGiroPantalla();
		if (Pantalla_Portrait==true){
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.height = Altura/2;
			getWindow().setAttributes(params);
		}
		
		
		
		// A missing or unreadable font asset is ignored, leaving TF null.
		try {
			 TF = Typeface.createFromAsset(getAssets(), font_path);
		} catch (Exception e) {
		}
		
		TextView wbText = (TextView)findViewById(R.id.webViewinfo);
		Bundle extras = getIntent().getExtras();
		LINK = extras.getString("LINK");
		
		final String texto=BibleLibrary.getDetComentarioBiblico(this, LINK)+ "<br/><br/>";
		
		wbText.setText(Html.fromHtml(texto));
		 try{
		  wbText.setTypeface(TF);
		 }catch(Exception e){}
	      if (verseFontSize>0)
	    	  wbText.setTextSize(verseFontSize);
		
	}
	
	public void setFontSize(float size) {
		verseFontSize = size;
	}
	
	public void Salir(View v)
	 {
		 finish();
	 }
	 
	 @Override
	 public void onConfigurationChanged(Configuration newConfig)
	 {
	       super.onConfigurationChanged(newConfig);

	       if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

	    	    Pantalla_Portrait=false;

	    	} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	    Pantalla_Portrait=true;	   
	    	}
	}
	 
	 /**
	  * Any orientation other than landscape, including undefined, counts as portrait.
	  */
	 private void ObtenerGiroPantalla()
	 {
			if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				Pantalla_Portrait=false;
			}
			else
			Pantalla_Portrait=true;
	   }
}
