/*
 * Lists saved bookmarks as rows that show a reference line, the verse text and three buttons. The
 * first button writes the verse's book id, chapter, verse and name into static fields of
 * MainFragment and finishes the hosting activity, so the bookmark is handed over through that
 * shared static state. The second button builds a share text and passes it to Compartir. The third
 * deletes the bookmark from storage through Marcadores and then drops the row through RemoverData.
 * newList is the same list object given to ArrayAdapter, so removing from it changes what the
 * adapter shows.
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.activities.MainFragment;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.List;

public class GridviewAdapterMarcadores extends ArrayAdapter<VersiculoDiarios> {
	public static class ViewHolder
    {
        public TextView txtViewTitle;
        public TextView det_versiculo;
        public ImageButton imageButton3;
        public ImageButton btLoadBookmark;
        public ImageButton btleer;
        public ImageView imgViewFlag;
    }
	
	
	private int SelectedPos; 
	 
    List<VersiculoDiarios> newList;
    private Activity activity;

	public GridviewAdapterMarcadores(Activity activity,int resource ,List<VersiculoDiarios> objects,int selectedPos) {
		 super(activity, resource, objects);
		this.activity = activity;
		this.newList = objects;
		this.SelectedPos=selectedPos;
		 
		
	}

	 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflator = activity.getLayoutInflater();

		ViewHolder view=null;
		View rowView=convertView;
		if(rowView==null)
		{
			view= new ViewHolder();
			rowView= inflator.inflate(R.layout.marcadores_row, null);
			view.txtViewTitle = (TextView) rowView.findViewById(R.id.versiculo);
			view.det_versiculo = (TextView) rowView.findViewById(R.id.det_versiculo);
			view.imageButton3 = (ImageButton) rowView.findViewById(R.id.imageButton3);
			view.btLoadBookmark = (ImageButton) rowView.findViewById(R.id.btLoadBookmark);
			view.btleer = (ImageButton) rowView.findViewById(R.id.btleer);
			rowView.setTag(view);
		}
		else
		{
			view= (ViewHolder) convertView.getTag();
		}
		view.txtViewTitle.setTypeface(Typeface.DEFAULT);
				
		// The heading reads as book, chapter and first verse; for example, a record with book name
		// Juan, chapter 3 and verse1 16 shows "Juan 3:16".
		view.txtViewTitle.setText(newList.get(position).getBookName()+ " " + newList.get(position).getChapter()+":"+newList.get(position).getVerse1()    );
		
		
		view.det_versiculo.setTypeface(Typeface.DEFAULT);
		view.det_versiculo.setText(newList.get(position).getVerseText());
		
		
		// Open the bookmarked verse in the main screen
		view.imageButton3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
				// These static fields are the only hand-off to MainFragment: the book id is looked
				// up by name through BibleLibrary, chapter and verse1 are copied as they are, and
				// 22 is stored as the mode in P_ParamsActivity.
				MainFragment.P_ParamsActivity = 22;
				MainFragment.P_bookId  = BibleLibrary.getBookID(inflator.getContext(), newList.get(position).getBookName() );   
				MainFragment.P_Chapter  =  newList.get(position).getChapter();
				MainFragment.P_Verse = newList.get(position).getVerse1();
				MainFragment.P_NameBook=newList.get(position).getBookName();
				
				((Activity)inflator.getContext()).finish();;
				
				
			}
		});
		
	
		
		
		// Listeners are set on every bind and replace those from the row's earlier position, so
		// the position each one captures matches the record now shown.
		view.btLoadBookmark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The share text has three lines: the verse type, the reference as book
				// chapter:verse1, and then the verse text; Compartir appends a link string after
				// them.
				Compartir(newList.get(position).getTipoVerses()+ "\n" + newList.get(position).getBookName()+ " " + newList.get(position).getChapter()+":"+newList.get(position).getVerse1() + "\n" + newList.get(position).getVerseText() );
				 
				
			}
		});
		
		
		view.btleer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored bookmark is removed by its id first, and only then is the row dropped
				// from the list at the position captured for this bind.
				Marcadores bm = new Marcadores(inflator.getContext());
				bm.removeBookmark(newList.get(position).getId());
				
				
				RemoverData(position);
				
				 
				
			}
		});
		
		
		return rowView;
	}

	
	
/**
 * Sends the text through a system chooser as a plain-text ACTION_SEND, with the link_url1 string
 * added on its own line and link_url1_subject used as the subject.
 */
public void Compartir(String textToShare)
{
	Intent shareIntent = new Intent();  
	shareIntent.setAction(Intent.ACTION_SEND);  
	shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare.toString() + "\n " + ((Activity)activity.getLayoutInflater().getContext()).getResources().getString(R.string.link_url1));
	shareIntent.putExtra(Intent.EXTRA_SUBJECT, ((Activity)activity.getLayoutInflater().getContext()).getResources().getString(R.string.link_url1_subject) );
	shareIntent.setType("text/plain");  
	((Activity)activity.getLayoutInflater().getContext()).startActivity(Intent.createChooser(shareIntent, "Share"));  
	
	
}

/**
 * Removes by index from the list shared with ArrayAdapter and refreshes the grid; a position at or
 * beyond the list size throws IndexOutOfBoundsException.
 */
public void RemoverData(int posicion)
{
	newList.remove(posicion); 
	notifyDataSetChanged();
	
}

	
}
