package com.ralvaro.nvi.bible.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Favourite verse ids stored in SharedPreferences under keys bookmark0, bookmark1, and so on. Each
 * version has its own file, except index 0, which uses the plain "Bookmarks" file.
 */
public class Bookmarks {

	private Context context ;
	public List<Integer> bookmarks = new ArrayList<Integer>();
	private String DatabaseName ;

	public Bookmarks(Context context) {
		this.context = context ;
		// The version index picks the preferences file, so each version keeps its own favourites.
		int IndexIdioma = libreria.OptenerPreferencia(context, "indexVersionBible", "value" );
		DatabaseName = BibleLibrary.GatVersionBibleByIndex(context,IndexIdioma,"codigo");
		if (IndexIdioma == 0) DatabaseName = "";
	}

	/*
	 * Carga todos los favoritos
	 */
	public void loadBookmarks() {
		bookmarks.clear();
		SharedPreferences settings = context.getSharedPreferences("Bookmarks" + DatabaseName, Context.MODE_PRIVATE);
		int i = 0;
		String key = "bookmark" + i;

		// Reading stops at the first missing key; saveBookmarks keeps the keys contiguous from 0.
		while(settings.contains(key))
		{
			bookmarks.add(settings.getInt(key, 0));
			i++;
			key = "bookmark" + i;
		}

		// The list is always kept in ascending verse-id order.
		Collections.sort(bookmarks);
	}

	/*
	 * Guarda todos los favoritos a memoria.
	 */
	private void saveBookmarks(){

		SharedPreferences.Editor editor = context.getSharedPreferences("Bookmarks"+ DatabaseName, Context.MODE_PRIVATE).edit();
		// Clearing first drops keys that a longer old list left behind. Example: three stored and
		// one removed; without the clear, bookmark2 would survive and be read back.
		editor.clear();

		for (int i = 0; i < bookmarks.size(); i++) {
			editor.putInt("bookmark" + i, bookmarks.get(i));
		}

		// commit writes synchronously, so a loadBookmarks that follows sees the change.
		editor.commit();
	}

	/*
	 * Aniade el ID del versiculo a la lista de favoritos
	 */
	public void addBookmark(int verseId) {
		// Reloading first means changes made through another Bookmarks instance are not
		// overwritten.
		loadBookmarks();
		// Adding an id that is already present does nothing.
		if (!bookmarks.contains(verseId)) {
			bookmarks.add(verseId);
			Collections.sort(bookmarks);
			saveBookmarks();
		}
	}

	/*
	 * Remueve el id del versiculo
	 */
	public void removeBookmark(Integer verseId) {
		loadBookmarks();
		// verseId is an Integer, so this calls remove(Object) and removes by value, not by index.
		bookmarks.remove(verseId);
		// Saves even when the id was not present.
		saveBookmarks();
	}

	/*
	 * Indica si el versiculo esta en favoritos
	 */
	public boolean GetVersiculoFavorito(int verseId) {
		loadBookmarks();
		return bookmarks.contains(verseId);
	}
}
