package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.SearchResultsAdapter;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

/**
 * Verse search: lists the verses whose text contains the typed words; a tap opens the reader at
 * that verse.
 */
public class SearchActivity extends Activity {

	ListView miLista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		miLista = (ListView) findViewById(R.id.lista_busqueda);
		miLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Verse v = (Verse) parent.getItemAtPosition(position);
				// The verse's book must exist, because b.name is read below.
				Book b = BibleLibrary.getBook(SearchActivity.this, v.bookId);

				// As Bible.ValidateLastBook does; CLEAR_TOP replaces a reader already open below
				// this screen, so two readers never share MainFragment's static views.
				libreria.setHistoricoVerses(true);
				Intent i = new Intent(SearchActivity.this, MainFragment.class);
				i.putExtra(MainFragment.TITLE, b.name);
				// The casts matter: putExtra with an Integer would pick the Serializable overload,
				// and getIntExtra on the reader side would then get its default.
				i.putExtra(MainFragment.BOOK_ID, (int) b.id);
				i.putExtra(MainFragment.CHAPTER, (int) v.chapter);
				i.putExtra(MainFragment.BOOKNAME, b.name);
				// number holds digits only, so parseInt succeeds; any other content would throw
				// NumberFormatException.
				i.putExtra(MainFragment.VERSE, Integer.parseInt(v.number));
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// Finishing means Back from the reader does not return to the search screen.
				finish();
			}
		});
	}

	/** The search button (android:onClick in activity_search). */
	public void Buscar(View v) {
		String texto = ((EditText) findViewById(R.id.txt_buscar)).getText().toString();
		// An empty text becomes LIKE '%%' and lists every verse. Each search builds a new adapter.
		miLista.setAdapter(new SearchResultsAdapter(this, BibleLibrary.getSearchVerses(this, texto)));
	}
}
