/*
 * Shows a list of Book objects in a spinner, drawing the closed view and each drop-down row the
 * same way through getCustomView.
 */
package com.ralvaro.nvi.bible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.data.Book;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<Book> {

	Context context;
    List<Book> booklist;
    LayoutInflater inflater;
	String[] strings = new String[] { "Inter Milan", "AC Milan",
			"Manchester City", "Barcelona", "Valencia", "Juventus" };
	
	public SpinnerAdapter(Context ctx, int txtViewResourceId, List<Book>   booklist) {
		// txtViewResourceId goes only to ArrayAdapter; the rows drawn here always come from
		// R.layout.row.
		super(ctx, txtViewResourceId,booklist);
        this.booklist = booklist;
        inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getCustomView(position, cnvtView, prnt);
	}

	@Override
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		return getCustomView(pos, cnvtView, prnt);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {

		Book book = booklist.get(position);

		
		// convertView is not reused, so every call inflates a new row. Inflating against parent
		// with attach set to false gives the row the parent's layout params without adding it to
		// the parent.
		View mySpinner = inflater.inflate(R.layout.row, parent, false);

		TextView company_text = ((TextView)mySpinner.findViewById(R.id.company));
		// Both text views show the book's name.
		company_text.setText(book.name);

		TextView sub_text = ((TextView) mySpinner .findViewById(R.id.sub));
		sub_text.setText(book.name);

		return mySpinner;
	}
	
}
