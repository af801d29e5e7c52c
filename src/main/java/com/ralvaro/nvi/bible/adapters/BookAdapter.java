/*
 * Adapts a list of Book objects into rows that show each book's name and a chapter-selection icon,
 * reusing row views through a ViewHolder stored as the view tag. Tapping the icon hands that row's
 * book back to the owning Bible activity through selectChapter.
 */
package com.ralvaro.nvi.bible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.activities.Bible;
import com.ralvaro.nvi.bible.data.Book;

import java.util.List;

public class BookAdapter extends ArrayAdapter<Book> {	
	 /**
	  * Static, so every adapter instance shares one inflater, which is replaced each time an
	  * adapter is constructed.
	  */
	 private static LayoutInflater inflater=null;
	 private Bible context;
	 
	public BookAdapter(Bible activity, List<Book> books) {
		super (activity, R.layout.book_row, books);
		context = activity;
		inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);	
	}

	@Override
	public View getView (int position, View contentView, ViewGroup parent) {

		View view = contentView;
		ViewHolder holder;

		
		if (contentView == null) {
			view = inflater.inflate (R.layout.book_row, null);
			holder = new ViewHolder();
			holder.bookName = (TextView)view.findViewById(R.id.book_name);
			holder.chapterSelectButton= (ImageView)view.findViewById(R.id.book_chapter_selection);
			view.setTag(holder);			
		}
		else {
			holder = (ViewHolder)contentView.getTag();
		}
		
		final	Book entry = super.getItem(position);

		holder.bookName.setText(entry.name);

		// Set on every bind, not only on inflation, so a recycled row's icon targets the book it
		// now shows and not the one it first held.
		holder.chapterSelectButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {	           
				context.selectChapter(entry);
			}
		});
		
		return view;

	}	

	public static class ViewHolder {
		public TextView bookName;
		public ImageView chapterSelectButton;		
	}
}
