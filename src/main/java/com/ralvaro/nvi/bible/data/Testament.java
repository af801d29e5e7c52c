package com.ralvaro.nvi.bible.data;

import android.net.Uri;
import android.provider.BaseColumns;

import com.ralvaro.nvi.bible.providers.BibleProvider;

import java.util.ArrayList;

/**
* A model object representing the Testament table in the Bible database.
*/

public class Testament implements BaseColumns {
	
/**
* Table name
*/
public static final String NAME = "Testament";
/**
* The content:// style URL for this table
*/
public static final Uri CONTENT_URI = Uri.parse(BibleProvider.CONTENT_URI + "/testaments");
/**
* Id column
*/
public static final String ID = "id";

/**
 * books starts as null and is not filled here, so a caller must set it before use.
 */
public Integer id;
public String name;
public ArrayList<Book> books = null;

public Testament(Integer id, String name) {
	this.id = id;
	this.name = name;
}
/**
* The default sort order for this table
*/
public static final String DEFAULT_SORT_ORDER = ID+ " ASC";
}
