/*
 * Full-screen screen with no title bar that shows the fixed help text from the
 * lb_resultado_informacion_opcion_menu string and closes through either Salir overload; llenarData
 * has an empty body.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;

public class ActivityInfOpciones extends Activity {
	TextView text;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because it fails once content is
		// set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.informacion_opciones);
		
		 text = (TextView)findViewById(R.id.txtInformacionOpciones);  
		 text.setText(getResources().getString(R.string.lb_resultado_informacion_opcion_menu));
	}
	
	public void Salir(View v)
	 {
		   finish();
	 }
	
	public void Salir()
	 {
		  finish();
	 }
	
	public void llenarData(String colorBm) {
	}
}
