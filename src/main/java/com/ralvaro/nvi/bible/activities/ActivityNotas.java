/*
 * Edits the note for one or more verses of a chapter, given the book name, the chapter and a list
 * of verse ids in the launching Intent. onCreate shows the header and the verse numbers, shows the
 * stored note when exactly one verse is passed, and builds DatosNotas, the text that can be
 * shared. Versesid decides whether saving and deleting touch only the first id or every id.
 * Sharing sends DatosNotas to every app that accepts ACTION_SEND, except Facebook.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.NotasBiblicas;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;

public class ActivityNotas extends Activity {

	TextView text,txtNotas2,txtNotas3,EncabezadoNotas,txttitle;
	String NombreLibro;
	int Capitulo;
	MainFragment activity;
	ImageButton btRojo, btAzul, btVerde, btAmarillo,imgbtEliminar;
	Bitmap bmpRojo, bmpAzul, bmpVerde, bmpAmarillo;
	ListView miLista;
	List<Book> books2 = new ArrayList<Book>();
	/**
	 * Set to the verse id when one verse is passed and to -1 for any other count; GuardarNotas and
	 * BorrarNotas branch on it.
	 */
	Integer Versesid = 0;
	/**
	 * Share text: a "book chapter" line, one line per verse text, then a Notas block when a single
	 * verse is shown.
	 */
	String DatosNotas = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.navigation_notas);
		
	Bundle b;
	b =  getIntent().getExtras();
	// Assumes the Intent carries extras; getExtras returns null otherwise.
	NombreLibro = b.getString("NombreLibro");
	Capitulo = b.getInt("Capitulo");
	EncabezadoNotas = (TextView)findViewById(R.id.txtEncabezadoNotas);
	EncabezadoNotas.setText(NombreLibro + " " + Capitulo);
	
	books2 = BibleLibrary.getBooks(getApplication());
		
	NotasBiblicas notasBiblicas = new NotasBiblicas(this);
		
	DatosNotas = NombreLibro + " " + Capitulo + "\n";
	
	
	// "Datos" holds the verse ids as an ArrayList of Integer.
	ArrayList<Integer> Data = (ArrayList<Integer>) getIntent().getSerializableExtra("Datos");
		
		Verse verse = null;
		String note = null;
		String verces = "";
		
		
		for(int i=0;i<Data.size();i++){
			
			verse = BibleLibrary.getVerse5(this, Data.get(i));
			findBook(verse.bookId);
			
			// Collects numbers as "3,4,5," and the trailing comma is cut off below.
			verces = verces + verse.number.toString() + ",";
			
			// Overwritten on each pass, so only the last verse's note remains, and it is shown
			// only when there is one verse.
			note = notasBiblicas.GetIDNotasString(Data.get(i));
			Versesid = Data.get(i);
			DatosNotas = DatosNotas + verse.text +"\n";
			
		}

		txtNotas2 = (TextView)findViewById(R.id.txtNotas2);
		txtNotas2.setText(getResources().getString(R.string.txt_notas));
		txtNotas2.setTextColor(Color.parseColor("#FFFFFF"));
		
		txtNotas3 = (TextView)findViewById(R.id.txtNotas3);
		// Skipped for an empty list, where substring would get a negative end.
		if(verces.length()>0){
			txtNotas3.setText(verces.substring(0, verces.length()-1));
		}
		txtNotas3.setTextColor(Color.parseColor("#FFFFFF"));
		
		txttitle = (TextView)findViewById(R.id.txtNotas);
		imgbtEliminar = (ImageButton)findViewById(R.id.imgbtEliminar);
		
		
		if(Data.size()==1){
		
			imgbtEliminar.setVisibility(View.VISIBLE);
			// Stored notes are "verseId@text"; keep only the text
			int idx = note.indexOf("@");
			// With idx>0 a note such as "1005@Hello" becomes "Hello"; a note with no "@", or one
			// starting with it, is shown unchanged.
			if(idx>0) note = note.substring(idx + 1, note.length());
			txttitle.setText(note);
			DatosNotas = DatosNotas + "===================\n";
			DatosNotas = DatosNotas + "   Notas  \n";
			DatosNotas = DatosNotas + "===================\n";
			DatosNotas = DatosNotas + note +"\n";
		}else{
			imgbtEliminar.setVisibility(View.VISIBLE);
			// With -1, saving and deleting loop over all ids instead of using only the first.
			Versesid = -1;
		}
			
	}
	
	
    /**
     * Linear search over books2; returns null when no book has that id.
     */
    private Book findBook(int id) {	
		for(int i = 0; i < books2.size(); i++) {
			Book book = books2.get(i);
			if(book.id.equals(id)) {
				return book;
			}
		}
		return null;
	}

	public void Salir(View view) {
		finish();
	}

	public void Salir() {
		finish();
	}

	/**
	 * Each verse's old note is removed before the new one is added, so only one entry stays; with
	 * several verses each gets the same text.
	 */
	public void GuardarNotas(View view){
		
		// Notes are written as id + "@" + text, the same form onCreate splits on "@".
		NotasBiblicas notasBiblicas = new NotasBiblicas(this);
		ArrayList<Integer> Data = (ArrayList<Integer>) getIntent().getSerializableExtra("Datos");
		
		if(Versesid>=0){
			
			notasBiblicas.removeBookmark(Data.get(0));
			notasBiblicas.addMarcadores(Data.get(0) +"@"+txttitle.getText());
			
		}else{
			
			for(int i=0;i<Data.size();i++){
			notasBiblicas.removeBookmark(Data.get(i));
			notasBiblicas.addMarcadores(Data.get(i) +"@"+txttitle.getText());
			}
			
			
		}
		
		Salir();
		
	}
	
	/**
	 * Removes notes without adding new ones, using the same single-or-all branch as GuardarNotas.
	 */
	public void BorrarNotas(View view){
		
		NotasBiblicas notasBiblicas = new NotasBiblicas(this);
		ArrayList<Integer> Data = (ArrayList<Integer>) getIntent().getSerializableExtra("Datos");
		
		if(Versesid>=0){
			
			notasBiblicas.removeBookmark(Data.get(0));
			
		}else{
			
			for(int i=0;i<Data.size();i++){
				notasBiblicas.removeBookmark(Data.get(i));
			}
			
			
		}
		
		Salir();
		
	}	
	
	/**
	 * Shares the text built in onCreate, so unsaved edits in the title field are not included.
	 */
	public void CompartirNotas(View view){
		Compartir(DatosNotas);
	}

	public void Compartir(String textSelect) {

		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent share = new Intent();
		share.setAction(android.content.Intent.ACTION_SEND);
		share.setType("text/html");

		// Finds every activity that handles ACTION_SEND with type text/html.
		List<ResolveInfo> resInfo = getPackageManager()
				.queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			System.out.println("Have package");
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				Log.i("Package Name HistoriaRD", packageName);
				System.out.println("Package Name HistoriaRD ="
						+ packageName);
				// Facebook does not accept prefilled text, so it is left out
				if (!packageName.contains("com.facebook.katana")) {

					Intent intent = new Intent();
					// An explicit component sends each Intent straight to that app's activity.
					intent.setComponent(new ComponentName(packageName,
							resolveInfo.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, textSelect);
					intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.link_url10));
					intent.setPackage(packageName);

					targetedShareIntents.add(intent);
				}

			}
			if (!targetedShareIntents.isEmpty()) {
				System.out.println("Have Intent");
				// The first target becomes the chooser's main Intent and is removed from the list
				// so it is not offered twice; the rest go in as extra initial Intents.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0), getResources().getString(R.string.link_url1));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents
								.toArray(new Parcelable[] {}));

				startActivity(chooserIntent);
			} else {
				// When only Facebook, or no app, handles the share, nothing is started.
				System.out.println("Do not Have Intent");
			}

		}

	}
	
}
