/*
 * Keeps verse bookmarks as integer ids in Android SharedPreferences, with one preferences file per
 * Bible version. Values sit under keys bookmark0, bookmark1 and so on. Each load walks the keys
 * from 0 up to the first missing one, and saveMarcadores clears the file and rewrites the list
 * from 0 so the keys stay contiguous. The public bookmarks list is shared state: add and remove
 * reload it from storage, change it, then save it back.
 */
package com.ralvaro.nvi.bible.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Marcadores {

	private Context context ;
	public List<Integer> bookmarks = new ArrayList<Integer>();
	/**
	 * Updated only by the full loadMarcadores(), not by the per-chapter load.
	 */
	public int ContMarkets = 0;
	private String DatabaseName ;
	
    public Marcadores(Context context) {
        this.context = context ;
        int IndexIdioma = libreria.OptenerPreferencia(context, "indexVersionBible", "value" );
		DatabaseName = BibleLibrary.GatVersionBibleByIndex(context,IndexIdioma,"codigo");
		// Version index 0 uses an empty suffix, so its bookmarks live in the plain "Marcadores"
		// file, while other versions append the code returned by BibleLibrary.
		if (IndexIdioma == 0) DatabaseName = "";
    }

    /*
     * Carga los marcadores de un libro/capitulo.
     */
    public void loadMarcadores( String idChapter ) {
    	bookmarks.clear();
    	SharedPreferences settings = context.getSharedPreferences("Marcadores" + DatabaseName, Context.MODE_PRIVATE);
		int i = 0;
		String key = "bookmark" + i;

		// Scanning stops at the first absent key, so a gap in the numbering hides every later
		// entry.
		while(settings.contains(key))
		{
			int Id = settings.getInt(key, 0);
			if (Id!=0){
				String cId = String.valueOf(Id);
				// Filters by the first two digits of the id as text: id 10203 gives "10" and is
				// kept only when idChapter equals "10". Ids need at least two digits, or substring
				// throws.
				String bookID = cId.substring(0, 2);
				if (bookID.equalsIgnoreCase(idChapter) ) bookmarks.add(Id);
			}
			i++;
			key = "bookmark" + i;
		}

		Collections.sort(bookmarks);

    }


    /*
     * Guarda todos los marcadores a memoria.
     */
    public void saveMarcadores(){

    	SharedPreferences.Editor editor = context.getSharedPreferences("Marcadores"+ DatabaseName, Context.MODE_PRIVATE).edit();
		// Clearing before writing removes stale keys beyond the new list size; for example, going
		// from 5 bookmarks to 4 leaves no leftover bookmark4.
		editor.clear();

		for (int i = 0; i < bookmarks.size(); i++) {
			editor.putInt("bookmark" + i, bookmarks.get(i));
		}

		editor.commit();
	}

    

    /*
     * Aniade el ID del marcador a la lista de Marcadores
     */
	public void addMarcadores(Integer verseId) {
		// Reloads the full list first, so the save below writes back every stored bookmark and not
		// just the chapter subset that an earlier loadMarcadores(idChapter) left in the list.
		loadMarcadores();
		if (!bookmarks.contains(verseId)) {
			bookmarks.add(verseId);
			Collections.sort(bookmarks);
			saveMarcadores();
		}
	}

    /*
     * Remueve el id del marcador
     */
	public void removeBookmark(Integer verseId) {
		loadMarcadores();
		 // verseId is compared with the id after its first two digits are dropped, so 10203 is
		 // compared as 203.
		 for (int cont = 0; cont <= bookmarks.size()-1; cont ++) {
			 String cId= String.valueOf(bookmarks.get(cont));
			 int CurrentId = Integer.parseInt(cId.substring(2,cId.length()));
			 // Decrementing cont after a removal rechecks the same index, because the next element
			 // has shifted into it; without this, the second of two adjacent matches would
			 // survive.
			 if (CurrentId == verseId) bookmarks.remove(cont--);
		}
		Collections.sort(bookmarks);
		saveMarcadores();		
	}
	
    /*
     * Carga todos los marcadores
     */
    public void loadMarcadores() {
    	bookmarks.clear();
		SharedPreferences settings = context.getSharedPreferences("Marcadores" + DatabaseName, Context.MODE_PRIVATE);
		int i = 0;
		String key = "bookmark" + i;

		while(settings.contains(key))
		{
			int Id = settings.getInt(key, 0);
			if (Id!=0) bookmarks.add(Id);
			i++;
			key = "bookmark" + i;
		}

		Collections.sort(bookmarks);
		ContMarkets = bookmarks.size();
    }
    
    /*
     * Busca el marcador guardado de un versiculo; devuelve 0 si no existe
     */
    public int GetIDMarcador(int Id) {
    	// Scans all stored ids and returns the full stored id whose digits after the first two
    	// equal Id; for example, Id 203 returns 10203. If several match, the last key scanned
    	// wins, and 0 means no match. It also empties bookmarks without refilling it.
    	int IDMarcador = 0;
    	bookmarks.clear();
		SharedPreferences settings = context.getSharedPreferences("Marcadores" + DatabaseName, Context.MODE_PRIVATE);
		int i = 0;
		String key = "bookmark" + i;

		while(settings.contains(key))
		{
			int currentid = settings.getInt(key, 0);
			if (currentid!=0) {
				String cId= String.valueOf(currentid);				
				int CurrentId = Integer.parseInt(cId.substring(2,cId.length()));
				if (CurrentId== Id) IDMarcador = currentid;				
			}
			i++;
			key = "bookmark" + i;
		}

		Collections.sort(bookmarks);
		
		return IDMarcador;
    }

}
