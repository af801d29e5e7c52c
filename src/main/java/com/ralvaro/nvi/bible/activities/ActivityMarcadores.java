/*
 * Lists bookmarked verses split into four coloured categories whose stored type codes are "10",
 * "20", "30" and "40", one image button per category. Pressing a button reloads the list through
 * llenarData, resets all four button images and shows the pressed one with its highlighted image
 * and header text. llenarData reads the stored integers, strips the two-digit type prefix to get a
 * verse id, and builds list rows from BibleLibrary lookups. Tapping a row writes the verse's book,
 * chapter and verse into static MainFragment fields and closes the screen, so the caller reads the
 * choice on return.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.GridviewAdapterMarcadores;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;

public class ActivityMarcadores extends Activity {

	TextView text;
	
	MainFragment activity;
	ImageButton btRojo,btAzul,btVerde,btAmarillo;
	Bitmap bmpRojo,bmpAzul,bmpVerde,bmpAmarillo;
	ListView miLista;
	/**
	 * Stays -1 until a load finds bookmarks, then holds 1 to 4 for the type of the most recent
	 * non-empty load, so later loads overwrite earlier ones.
	 */
	int TieneDatos = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.navigation_marcadores);

		// Applied after setContentView so the window fills the screen in both directions.
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		
			btRojo=(ImageButton)findViewById(R.id.imbtInvestigar);
			btAzul=(ImageButton)findViewById(R.id.imbtComparir);
			btVerde=(ImageButton)findViewById(R.id.imbtPromesa);
			btAmarillo=(ImageButton)findViewById(R.id.imbtOtros);

			
			// Red starts highlighted because the first load below is type "10".
			bmpRojo = BitmapFactory.decodeResource(getResources(), R.drawable.mrojo3);
			btRojo.setImageBitmap(bmpRojo);
			
			text = (TextView)findViewById(R.id.txtMarcadores);
			text.setTextColor(Color.parseColor("#FFFFFF"));
			// The resource name is the Bible language code with its hyphens removed, followed by
			// "lb_marcador1", so each language needs its own set of label strings.
			text.setText(libreria.getStringResourceByName(getApplication(), 
					libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador1"));
			text.setGravity(Gravity.CENTER);

			llenarData("10");
			
			
		//Evento de Click sobre boton rojo
			btRojo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {	
						 
						llenarData("10");						
						// All buttons are reset to their plain images first; the pressed button's
						// highlighted image is set last so the reset does not overwrite it.
						AsignarImagenesBotton();
						text.setTextColor(Color.parseColor("#FFFFFF"));
						text.setText(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador1"));
						bmpRojo = BitmapFactory.decodeResource(getResources(), R.drawable.mrojo3);
						btRojo.setImageBitmap(bmpRojo);
					}
				});
			
		//Evento de Click sobre boton azul
			btAzul.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {	
						 
						llenarData("20");						
						AsignarImagenesBotton();
						
						text.setTextColor(Color.parseColor("#FFFFFF"));
						text.setText(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador2"));
						bmpAzul = BitmapFactory.decodeResource(getResources(), R.drawable.mazul3);
						btAzul.setImageBitmap(bmpAzul);
					}
				});
			
			
		//Evento de Click sobre boton Verde
			btVerde.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {	
						 
						llenarData("30");						
						AsignarImagenesBotton();
						text.setTextColor(Color.parseColor("#FFFFFF"));
						text.setText(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador3"));
						bmpVerde = BitmapFactory.decodeResource(getResources(), R.drawable.mverde3);
						btVerde.setImageBitmap(bmpVerde);
					}
				});

		//Evento de Click sobre boton Amarillo
			btAmarillo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {	
						 
						llenarData("40");						
						AsignarImagenesBotton();
						text.setTextColor(Color.parseColor("#FFFFFF"));
						text.setText(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador4"));
						bmpAmarillo = BitmapFactory.decodeResource(getResources(), R.drawable.mamarillo3);
						btAmarillo.setImageBitmap(bmpAmarillo);
					}
				});		

		// Loading all four types in order only serves to set TieneDatos; each call replaces the
		// adapter, so the list now holds type "40" until a click below reloads it.
		llenarData("10");
		llenarData("20");
		llenarData("30");
		llenarData("40");

		// The last non-empty type wins: if only "10" and "30" have bookmarks, TieneDatos ends at 3
		// and the green button is clicked. If none have any, no click happens.
		if (TieneDatos == 1) {
			btRojo.performClick();
		}
		if (TieneDatos == 2) {
			btAzul.performClick();
		}
		if (TieneDatos == 3) {
			btVerde.performClick();
		}
		if (TieneDatos == 4) {
			btAmarillo.performClick();
		}

	}

	public void AsignarImagenesBotton(){
	
		bmpRojo = BitmapFactory.decodeResource(getResources(), R.drawable.mrojo2);
		btRojo.setImageBitmap(bmpRojo);
		
		bmpAzul = BitmapFactory.decodeResource(getResources(), R.drawable.mazul2);
		btAzul.setImageBitmap(bmpAzul);
		
		bmpVerde = BitmapFactory.decodeResource(getResources(), R.drawable.mverde2);
		btVerde.setImageBitmap(bmpVerde);
		
		bmpAmarillo = BitmapFactory.decodeResource(getResources(), R.drawable.mamarillo2);
		btAmarillo.setImageBitmap(bmpAmarillo);
	
	}
	
	
	public void Salir(View view) {
		finish();
	}

	public void Salir() {
		finish();
	}
	
	
	/**
	 * Tipo must be two characters, since the first character picks the row label, for example "30"
	 * gives "lb_marcador3".
	 */
	public void llenarData(final String Tipo){ 

		Marcadores marcadores = new Marcadores(this);
		marcadores.loadMarcadores(Tipo);
		final List<Integer> bookmarkListing = marcadores.bookmarks;
		
		// Each check needs a non-empty list, so an empty type leaves the earlier TieneDatos value
		// in place.
		if(Tipo.contains("10") && bookmarkListing.size() > 0){
			TieneDatos = 1;		
		}
		if(Tipo.contains("20") && bookmarkListing.size() > 0){
			TieneDatos = 2;		
		}
		if(Tipo.contains("30") && bookmarkListing.size() > 0){
			TieneDatos = 3;		
		}
		if(Tipo.contains("40") && bookmarkListing.size() > 0){
			TieneDatos = 4;		
		}
		
		
		List<VersiculoDiarios> Data= new  ArrayList<VersiculoDiarios>();	
		
		Book book = null;
		Verse verse = null;
		String versetext = null;
		VersiculoDiarios oVD;
		for(int i=0;i<bookmarkListing.size();i++){
			// The first two digits of the stored value are the bookmark type
			String Dato = bookmarkListing.get(i).toString();
			// A stored value such as 201005 becomes "201005", and removing the first two
			// characters leaves verse id "1005".
			String Dato2 = Dato.substring(2, Dato.length());
			
			verse = BibleLibrary.getVerse5(getApplication(), Integer.parseInt(Dato2));
			versetext = BibleLibrary.getVerseString(getApplication(), Integer.parseInt(Dato2));
			// The book comes from the verse's bookId, so the verse must be found first.
			book = BibleLibrary.getBook(getApplication(), verse.bookId);
			
			// The verse number is used as both start and end verse, and the name of this colour is
			// stored with each row.
			oVD = new VersiculoDiarios(book.name, verse.chapter, Integer.parseInt(verse.number), Integer.parseInt(verse.number), versetext,libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador" + Tipo.charAt(0)), Integer.parseInt(Dato2));
			
			Data.add(oVD);			
		}	

		GridviewAdapterMarcadores adapter = new GridviewAdapterMarcadores(this, R.layout.marcadores_row,
				Data, -1);
		// Each call builds a fresh adapter and listener; the listener captures this call's Tipo
		// and Data.
		miLista = (ListView) findViewById(R.id.list_marcadores);
		miLista.setAdapter(adapter);

		miLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				
					// Position indexes Data, the adapter's own list, which a delete also shortens.
					String Dato = Tipo + Data.get(position).getId();
					String Dato2 = Dato.substring(2, Dato.length());
					
					
					Verse verse = BibleLibrary.getVerse5(getApplication(), Integer.parseInt(Dato2));
					Book book = BibleLibrary.getBook(getApplication(), verse.bookId);
					
					// Code 22 is the value ActivityTiposVersiculos.onResume checks in order to
					// close itself, so a chosen bookmark also closes that screen.
					MainFragment.P_ParamsActivity = 22;
					MainFragment.P_bookId = book.id;
					MainFragment.P_Chapter = verse.chapter;
					MainFragment.P_Verse = Integer.parseInt(verse.number);
					MainFragment.P_NameBook = book.name;
				
					// Closing right away hands control back to the caller, which reads the static
					// fields set above.
					ActivityMarcadores.this.Salir();
			}
		});
		
	}
	
}
