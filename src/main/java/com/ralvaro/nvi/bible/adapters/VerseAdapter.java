/*
 * Binds a list of verses to the platform's one-line list row and adds nothing beyond
 * ArrayAdapter's own behaviour.
 */
package com.ralvaro.nvi.bible.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ralvaro.nvi.bible.data.Verse;

import java.util.List;

public class VerseAdapter extends ArrayAdapter<Verse> {

	public VerseAdapter(Context context, List<Verse> verses) {
		super(context, android.R.layout.simple_list_item_1, verses);
	}
}
