/*
 * Lists the user's Bible notes and sends a chosen note back to MainFragment. onCreate goes full
 * screen, loads all books into books2, then calls llenarData. llenarData reads note entries from
 * NotasBiblicas, resolves each verse id to its verse, text and book, and fills DataNotas for the
 * NotasAdapter. Tapping a row writes the target book, chapter, verse and a one-element verse list
 * into MainFragment's static P_ fields and closes the activity. The selection therefore travels
 * through that shared static state.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.adapters.NotasAdapter;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.DefinicionNotas;
import com.ralvaro.nvi.bible.data.NotasBiblicas;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetalleNotas extends Activity {
	ListView miLista;
	TextView text;
	ImageButton btRojo, btAzul, btVerde, btAmarillo;
	Bitmap bmpRojo, bmpAzul, bmpVerde, bmpAmarillo;
	MainFragment activity;
	List<Book> books2 = new ArrayList<Book>();
	List<DefinicionNotas> DataNotas = new ArrayList<DefinicionNotas>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, so it runs first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.navigation_det_notas);
		this. getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// findBook searches this list, so it must be loaded before llenarData runs.
		books2 = BibleLibrary.getBooks(getApplication());
		
		  text = (TextView)findViewById(R.id.txtMarcadores);
		  text.setTextColor(Color.parseColor("#6da6ed"));
		  text.setText(getResources().getString(R.string.titulos_notas));
		  text.setGravity(Gravity.CENTER);
		  llenarData("10");
}
	
	/**
	 * The four ImageButton fields must be assigned before this runs, because it sets a decoded
	 * bitmap on each of them.
	 */
	public void AsignarImagenesBotton()
	{
		bmpRojo = BitmapFactory.decodeResource(getResources(), R.drawable.mrojo2);
		btRojo.setImageBitmap(bmpRojo);
		
		bmpAzul = BitmapFactory.decodeResource(getResources(), R.drawable.mazul2);
		btAzul.setImageBitmap(bmpAzul);
		
		bmpVerde = BitmapFactory.decodeResource(getResources(), R.drawable.mverde2);
		btVerde.setImageBitmap(bmpVerde);
		
		bmpAmarillo = BitmapFactory.decodeResource(getResources(), R.drawable.mamarillo2);
		btAmarillo.setImageBitmap(bmpAmarillo);
	}
	
	public void Salir(View v)
	 {
		  finish();
	 }
	
	/**
	 * No-argument form called from the item click listener; the View form can serve as a layout
	 * click handler.
	 */
	public void Salir()
	 {
		  finish();
	 }
	
	public void llenarData(String colorBm) {
		
	
		// GetIDNotas(1) is called before loadNotas, and bookmarks is read only after loading.
		NotasBiblicas data = new NotasBiblicas(ActivityDetalleNotas.this);
		data.GetIDNotas(1);
		data.loadNotas();
		List<String>  bookmarks=data.bookmarks;
		
		if (bookmarks.size()>0){
			String[] books = new String[bookmarks.size()];
			
			for (int i = 0; i < bookmarks.size(); i++) {
				// each bookmark is "<verseId>@<note text>"
				int separatorIndex = bookmarks.get(i).indexOf("@");
				// The text before the first '@' must be a plain integer: "1234@Mi nota" gives
				// verse 1234 and note "Mi nota". An entry without '@' gives separatorIndex -1, and
				// substring then throws.
				int verse = Integer.parseInt(bookmarks.get(i).substring(0, separatorIndex));
				Verse verse2 = BibleLibrary.getVerse5(this, verse);
				String textNotas = BibleLibrary.getVerseString(getApplication(), verse);
				// findBook returns null when no book has that id, so book.name then throws
				// NullPointerException.
				Book book = findBook(verse2.bookId);
				books[i] = book.name + " Capítulo " + verse2.chapter + " Versiculo " + verse2.number;
		        // The verse id fills both the first and the sixth constructor argument; the note
		        // text is everything after the first '@'.
		        DataNotas.add(new DefinicionNotas(verse, book.name, verse2.chapter, Integer.parseInt(verse2.number), verse, textNotas, 
					bookmarks.get(i).substring(separatorIndex+1, bookmarks.get(i).length())));			
				}
		}
		
			// DataNotas is appended to only in the loop above, so list positions match its indexes
			// for the click handler.
			NotasAdapter   adaptar = new NotasAdapter(this, DataNotas);
			miLista=(ListView)findViewById(R.id.list_notas);
			miLista.setAdapter(adaptar);
		   
		  miLista.setOnItemClickListener(new OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
			    	// The row's book_number is passed to getVerse5 as a verse id, and that verse's
			    	// bookId then gives the Book.
			    	int BookId = DataNotas.get(position).book_number;
			       	 Verse  vBook=BibleLibrary.getVerse5(getApplication(), BookId);
			    	 Book XB=BibleLibrary.getBook(getApplication(), vBook.bookId);
			    	 ArrayList<Integer> VerseList = new ArrayList<Integer>();					
						VerseList.add(BookId);
						// All the static P_ fields must be set before Salir() closes this screen,
						// since they carry the selection to MainFragment.
						MainFragment.P_ParamsActivity =23;
						MainFragment.P_bookId=XB.id;
						MainFragment.P_Chapter=vBook.chapter;
						MainFragment.P_Verse=Integer.parseInt(vBook.number);
						MainFragment.P_NameBook=XB.name;
						MainFragment.P_Datos=VerseList;
			        Salir();
			    	 
			    	
			    }
			});
}

	/**
	 * Linear search by id that returns the first match or null when none matches.
	 */
	private Book findBook(int bookId) {
		for (int i = 0; i < books2.size(); i++) {
			Book book = books2.get(i);
			if (book.id.equals(bookId)) {
				return book;
			}
		}
		return null;
	}
}
