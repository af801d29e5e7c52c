/*
 * Holds one Bible version's id, name, language and splash name, read-only after construction.
 * Implementing BaseColumns adds the standard _ID and _COUNT column name constants.
 */
package com.ralvaro.nvi.bible.data;

import android.provider.BaseColumns;

public class ParamsBookVersion  implements BaseColumns {

    private Integer id;
    private String name;
    private String idioma;
    private String names_plash ;
    
    public ParamsBookVersion(Integer id, String name, String idioma, String names_plash) {
      this.id = id;
      this.name = name;
      this.idioma = idioma ;
      this.names_plash = names_plash ;
    }
    
    public Integer getId() {
    	return id;
    }
    
    public String getName() {
        return name;
      }
    
    public String getIdioma()
    {
    	return idioma ;
    }
    
    /**
     * Returns the value passed in as names_plash.
     */
    public String getNameSplash()
    {
    	return names_plash;
    }
    }
