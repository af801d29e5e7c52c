/*
 * Formats each search hit as one HTML line inside the platform's single-TextView row: the
 * reference in bold, built from book name, chapter and verse number, then the verse text.
 */
package com.ralvaro.nvi.bible.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.List;

/**
 * Search result rows: book, chapter:verse in bold, then the verse text (HTML).
 */
public class SearchResultsAdapter extends ArrayAdapter<Verse> {

	public SearchResultsAdapter(Context context, List<Verse> verses) {
		super(context, android.R.layout.simple_list_item_1, verses);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		Verse v = getItem(position);
		// Each row runs its own book lookup through BibleLibrary.getBook, so that query repeats
		// once for every row shown.
		view.setText(Html.fromHtml("<b>" + BibleLibrary.getBook(getContext(), v.bookId).name + " "
				+ v.chapter + ":" + v.number + "</b> " + v.text));
		return view;
	}
}
