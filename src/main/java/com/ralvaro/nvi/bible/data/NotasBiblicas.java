/*
 * Stores verse notes as strings of the form id@text in SharedPreferences, in a file named
 * NotasBiblicas plus the current Bible version code, with no suffix for version index 0. Entries
 * use keys bookmark0, bookmark1 and upward. Loads stop at the first missing key, and
 * saveMarcadores clears the file and rewrites the list from 0. The public bookmarks list holds the
 * loaded notes and is shared by all methods: add and remove reload everything, edit the list and
 * save it, while the lookup methods clear it.
 */
package com.ralvaro.nvi.bible.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotasBiblicas {

	private Context context;
	public List<String> bookmarks = new ArrayList<String>();
	/**
	 * Refreshed only by loadNotas.
	 */
	public int CountNotes = 0;
	private String DatabaseName;

	public NotasBiblicas(Context context) {
		this.context = context;
		int IndexIdioma = libreria.OptenerPreferencia(context,"indexVersionBible", "value");
		DatabaseName = BibleLibrary.GatVersionBibleByIndex(context,IndexIdioma,"codigo");
		if (IndexIdioma == 0) DatabaseName = "";
	}

	/*
	 * Carga los marcadores de un libro/capitulo.
	 */
	public void loadMarcadores(String idChapter) {
		bookmarks.clear();
		SharedPreferences settings = context.getSharedPreferences(
				"NotasBiblicas" + DatabaseName, Context.MODE_PRIVATE);
		int i = 0;
		String key = "bookmark" + i;

		// The keys hold "id@note" strings written by saveMarcadores; the id is the text before '@'.
		while (settings.contains(key)) {
			String Nota = settings.getString(key, "0");
			// Every stored value needs an '@' after a numeric prefix; otherwise indexOf returns -1
			// and substring throws.
			int Id = Integer.parseInt(Nota.substring(0, Nota.indexOf("@")));
			if (Id != 0) {
				String cId = String.valueOf(Id);
				// Keeps notes whose id starts with the two characters in idChapter; for example,
				// "10203@text" matches "10".
				String bookID = cId.substring(0, 2);
				if (bookID.equalsIgnoreCase(idChapter))
					bookmarks.add(Nota);
			}
			i++;
			key = "bookmark" + i;
		}

		// Sorting compares whole strings, so ids are ordered as text: "9@x" lands after "10203@y".
		Collections.sort(bookmarks);

	}

	/*
	 * Guarda todas las notas a memoria.
	 */
	public void saveMarcadores() {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				"NotasBiblicas" + DatabaseName, Context.MODE_PRIVATE).edit();
		// Clearing first removes keys beyond the new list size, so a shorter list leaves no stale
		// notes behind.
		editor.clear();

		for (int i = 0; i < bookmarks.size(); i++) {
			editor.putString("bookmark" + i, bookmarks.get(i));
		}

		editor.commit();
	}

	/*
	 * Aniade la nota (formato "id@nota") a la lista de notas
	 */
	public void addMarcadores(String nota) {
		// Reloads every note before adding, so the save writes the whole set back rather than a
		// chapter subset.
		loadNotas();
		int f = nota.indexOf("@");
		String id = nota.substring(1, f);
		String notas = nota.substring(f+1, nota.length());
		// Duplicates are detected on the whole id@text string, so a second note with the same id
		// but different text is added as a separate entry.
		if (!bookmarks.contains(nota)) {
			bookmarks.add(nota);
			Collections.sort(bookmarks);
			saveMarcadores();
		}
	}

	/*
	 * Remueve la nota del versiculo
	 */
	public void removeBookmark(Integer verseId) {
		loadNotas();
		for (int cont = 0; cont <= bookmarks.size() - 1; cont++) {
			String cId = String.valueOf(bookmarks.get(cont));
			int CurrentId = Integer.parseInt(cId.substring(0, cId.indexOf("@")));
			// Compares the id before '@' with verseId. The cont-- rechecks the same index after a
			// removal, so every note for that verse is dropped, not just alternate ones.
			if (verseId == CurrentId)
				bookmarks.remove(cont--);
		}
		Collections.sort(bookmarks);
		saveMarcadores();
	}

	/*
	 * Carga todas las notas
	 */
	public void loadNotas() {
		bookmarks.clear();
		SharedPreferences settings = context.getSharedPreferences(
				"NotasBiblicas" + DatabaseName, Context.MODE_PRIVATE);
		int i = 0;
		String key = "bookmark" + i;

		while (settings.contains(key)) {
			// Missing values read as "N/A" and are skipped; any other text is kept unchanged.
			String Note = settings.getString(key, "N/A");
			if (!Note.equalsIgnoreCase("N/A"))
				bookmarks.add(Note);
			i++;
			key = "bookmark" + i;
		}

		Collections.sort(bookmarks);
		CountNotes = bookmarks.size();
	}

	/*
	 * Devuelve el id del versiculo si tiene nota guardada, o 0
	 */
	public int GetIDNotas(int Id) {
		// Returns Id itself when a stored note has that id before '@', and 0 otherwise; for
		// example, Id 10203 with "10203@text" stored returns 10203. Values equal to "0" are
		// skipped, and the bookmarks list is left empty.
		int IDMarcador = 0;
		bookmarks.clear();
		SharedPreferences settings = context.getSharedPreferences(
				"NotasBiblicas" + DatabaseName, Context.MODE_PRIVATE);
		int i = 0;
		String key = "bookmark" + i;

		while (settings.contains(key)) {
			String currentid = settings.getString(key, "0");
			if (!currentid.equalsIgnoreCase("0")) {
				int CurrentId = Integer.parseInt(currentid.substring(0, currentid.indexOf("@") ) );
				if (Id == CurrentId)
					IDMarcador = CurrentId;
			}
			i++;
			key = "bookmark" + i;
		}

		Collections.sort(bookmarks);

		return IDMarcador;
	}
	
	
	/*
	 * Devuelve la nota guardada del versiculo, o "" si no existe
	 */
	public String GetIDNotasString(int Id) {
		// Returns the full id@text string of the matching note, or "" when none matches. If
		// several notes share the id, the last one found wins. Like GetIDNotas, it empties
		// bookmarks.
		String IDMarcador = "";
		bookmarks.clear();
		SharedPreferences settings = context.getSharedPreferences(
				"NotasBiblicas" + DatabaseName, Context.MODE_PRIVATE);
		int i = 0;
		String key = "bookmark" + i;

		while (settings.contains(key)) {
			String currentid = settings.getString(key, "0");
			if (!currentid.equalsIgnoreCase("0")) {
				int CurrentId = Integer.parseInt(currentid.substring(0, currentid.indexOf("@") ) );
				if (Id == CurrentId)
					IDMarcador = currentid;
			}
			i++;
			key = "bookmark" + i;
		}

		Collections.sort(bookmarks);

		return IDMarcador;
	}


}
