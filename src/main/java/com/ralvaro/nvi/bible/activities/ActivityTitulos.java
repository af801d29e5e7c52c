/*
 * Lists the section titles of one book in a full-screen RecyclerView and scrolls to the first
 * title of the requested chapter. The book, chapter and verse ids come from Intent extras, default
 * to 1, and are kept in static fields. llenarData loads the titles and sets up the list, and
 * SetPositionTitle then uses the same Data and layoutManager to find the scroll position.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.adapters.TituloAdapterRecycleView;
import com.ralvaro.nvi.bible.data.Titulos;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;

public class ActivityTitulos extends Activity {

	/**
	 * Static, so these hold the values from the most recent onCreate of any instance.
	 */
	private static int bookId,ChapterId,VerseId;	

	 	private static RecyclerView recyclerView;
    	private RecyclerView.LayoutManager layoutManager;
        private static RecyclerView.Adapter adapter;
        
        List<Titulos> Data= new  ArrayList<Titulos>();
        TextView text;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_titulos);
		
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		
		text = (TextView) findViewById(R.id.txtMarcadores);
		text.setText(getResources().getString(R.string.titulos_biblicos));
		text.setGravity(Gravity.CENTER);
		
		bookId = getIntent().getIntExtra("bookId",1);
		ChapterId = getIntent().getIntExtra("ChapterId",1);
		VerseId = getIntent().getIntExtra("VerseId",1);

		// Must run before SetPositionTitle, which needs the Data and layoutManager set here.
		llenarData("10");
		
		SetPositionTitle();
		
	}

	

	public void Salir(View view) {
		finish();
	}

	public void Salir() {
		finish();
	}

	
	// Scrolls to the first title of the current chapter
	void SetPositionTitle(){
		
		int i=0;
		// Makes only the first matching title scroll: with chapters [1,1,2,2,3] and ChapterId 2,
		// the list scrolls to index 2. With no match, the list stays at the top.
		Boolean Control = false;
		for (Titulos titulos : Data) {
			
			if(titulos.getChapter()== ChapterId){
				
				if(Control==false){
					
					Control = true;
				layoutManager.scrollToPosition(i);
				}
				
			}
			
			// Counts every title, matching or not, so i stays equal to the adapter position.
			i+=1;
		}
		
	}

	
	public void llenarData(String Tipo){ 

		// Titles come only for bookId; ChapterId is used later only for scrolling.
		Data = BibleLibrary.getTitleBooks(this,bookId);

// Obtener el Recycler
recyclerView = (RecyclerView) findViewById(R.id.list_titulos);
		recyclerView.setHasFixedSize(true);

// Usar un administrador para LinearLayout
		
		layoutManager = new LinearLayoutManager(this);
		
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// If the adapter cannot be built, the error is dropped and the list shows nothing.
		try{
			// Crear un nuevo adaptador
			adapter = new TituloAdapterRecycleView(this, Data);
			recyclerView.setAdapter(adapter);

		}catch(Exception ex){}

		recyclerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
			}
		});

	}

	
}
