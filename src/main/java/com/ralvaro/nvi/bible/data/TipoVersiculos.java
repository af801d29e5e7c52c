/*
 * Keeps a sorted set of integer verse types in SharedPreferences, in a file named TipoVersiculos
 * plus the database name from libreria, with no suffix for version index 0. Values live under keys
 * TipoVersiculos0, TipoVersiculos1 and upward. Every public operation first reloads the list from
 * storage; add and remove then change it and save it back, and saving clears the file and rewrites
 * the keys from 0.
 */
package com.ralvaro.nvi.bible.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaro.bible.lsg.libreria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TipoVersiculos {

    private Context context ;
    public List<Integer> ListTipoVersiculos = new ArrayList<Integer>();
    private String DatabaseName;

        public TipoVersiculos(Context context) {
            this.context = context ;
            int IndexIdioma = libreria.OptenerPreferencia(context, "indexVersionBible", "value" );
            DatabaseName = libreria.getDataBaseName(context);
            if (IndexIdioma == 0) DatabaseName = "";
        }

        /*
         * Carga todos los tipos de versiculos
         */
        public void loadTipoVersiculos() {
            ListTipoVersiculos.clear();
            SharedPreferences settings = context.getSharedPreferences("TipoVersiculos" + DatabaseName, Context.MODE_PRIVATE);
            int i = 0;
            String key = "TipoVersiculos" + i;

            // Reading stops at the first missing key, so the keys must stay contiguous from 0,
            // which saveTipoVersiculos ensures.
            while(settings.contains(key))
            {
                int Id = settings.getInt(key, 0);
                // Zero is skipped on load, so a stored 0 never comes back.
                if (Id!=0) {
                    ListTipoVersiculos.add(Id);
                }
                i++;
                key = "TipoVersiculos" + i;
            }
            Collections.sort(ListTipoVersiculos);
        }

    /*
     * Guarda todos los tipos de versiculos a memoria.
     */
    public void saveTipoVersiculos(){

        SharedPreferences.Editor editor = context.getSharedPreferences("TipoVersiculos"+ DatabaseName, Context.MODE_PRIVATE).edit();
        editor.clear();
        for (int i = 0; i < ListTipoVersiculos.size(); i++) {
            editor.putInt("TipoVersiculos" + i, ListTipoVersiculos.get(i));
        }
        editor.commit();
    }

    /*
     * Aniade el tipo de versiculo a la lista
     */
    public void addTipoVersiculos(int TipoVersiculo) {
        loadTipoVersiculos();
        // The contains check keeps the list free of duplicates, and nothing is written when the
        // value is already present.
        if (!ListTipoVersiculos.contains(TipoVersiculo)) {
            ListTipoVersiculos.add(TipoVersiculo);
            Collections.sort(ListTipoVersiculos);
            saveTipoVersiculos();
        }
    }

    /*
     * Remueve el tipo de versiculo
     */
    public void removeTipoVersiculos(Integer TipoVersiculo) {
        loadTipoVersiculos();
        if (ListTipoVersiculos.contains(TipoVersiculo)){
            // The argument is an Integer, so this calls List.remove(Object) and deletes the value
            // itself; with an int it would remove by index, so remove(3) would drop the fourth
            // entry instead of the value 3.
            ListTipoVersiculos.remove(TipoVersiculo);
            Collections.sort(ListTipoVersiculos);
            saveTipoVersiculos();
        }
    }

    /*
     * Indica si el tipo de versiculo esta guardado
     */
    public Boolean GetTipoVersiculos(Integer TipoVersiculo) {
        // Reads storage on every call, so the answer reflects the last save, even one made through
        // another instance.
        loadTipoVersiculos();
        Boolean Estado = false;
        if (ListTipoVersiculos.contains(TipoVersiculo)) Estado = true;
        return Estado;
    }

}
