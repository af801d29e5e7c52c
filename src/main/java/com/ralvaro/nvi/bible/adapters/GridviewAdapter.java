/*
 * Feeds a grid of Bible books in which each cell shows the book's toString text and one of two
 * book icons. getView inflates gridview_row only when the grid has no recycled cell to offer,
 * stores the cell's TextView and ImageView in a ViewHolder kept as the view's tag, and reads that
 * holder back on reuse. The constructor keeps the caller's list itself, so getCount and getItem
 * read it live. The icon depends only on a case-insensitive match of the book's text against a
 * fixed set of names.
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.data.Book;

import java.util.List;

public class GridviewAdapter extends BaseAdapter {
	/**
	 * Caches the two child views of a cell so findViewById runs only when a cell is first
	 * inflated; GridviewAdapter_DownloadVersionBible reuses this holder too.
	 */
	public static class ViewHolder
    {
        public TextView txtViewTitle;
        public ImageView imgViewFlag;
    }
	
	/**
	 * Builds a run of spaces from the text length: cont is (16 - length) / 2 and the loop adds
	 * cont - 1 spaces, so a 6-character name gives cont 5 and four spaces, while names of 13 or
	 * more characters give an empty string.
	 */
	public String Espacio(String cadena)
	{
		String a="";int cont=(16-cadena.length()) / 2;
		
		for(int i=1;i<cont;i++){a=a+" ";}
		return a;
	}
	private List<Book> books;
	private Activity activity;

	/**
	 * Keeps the activity for its layout inflater and holds the caller's list by reference, so
	 * later changes to that list show once the grid is refreshed.
	 */
	public GridviewAdapter(Activity activity, List<Book> books) {
		this.books = books;
		this.activity = activity;
		 
		
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Book getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so callers must identify a book by its position rather than by
		// its id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflator = activity.getLayoutInflater();

		ViewHolder view=null;
		View rowView=convertView;
		// A null convertView means the grid has no cell to recycle, so a new one is inflated and
		// its holder attached as the tag; otherwise the holder attached earlier is read back.
		if(rowView==null)
		{
			view= new ViewHolder();
			rowView= inflator.inflate(R.layout.gridview_row, null);
			 
			view.txtViewTitle = (TextView) rowView.findViewById(R.id.textView1);
			view.imgViewFlag = (ImageView) rowView.findViewById(R.id.imageView1);
			
			rowView.setTag(view);
		}
		else
		{
			view= (ViewHolder) convertView.getTag();
		}

		// The display text defaults to the book's toString; the single special case below splits
		// one long title over two lines, with leading spaces on each line.
		String texto=books.get(position).toString();
		
		if(books.get(position).toString().equalsIgnoreCase("Song of Solomon"))
		{
			texto="        Song \n   of Solomon";
		}

		
		if(books.get(position).toString().length()<=10)
		{
			view.txtViewTitle.setText(texto);
		}
		else
		{
			view.txtViewTitle.setText(texto);
		}
		
		
		// Old Testament books get their own icon
		if(books.get(position).toString().equalsIgnoreCase("Génesis")||
				books.get(position).toString().equalsIgnoreCase("Éxodo")||
				books.get(position).toString().equalsIgnoreCase("Levítico")||
				books.get(position).toString().equalsIgnoreCase("Números")||
				books.get(position).toString().equalsIgnoreCase("Deuteronomio")||
				books.get(position).toString().equalsIgnoreCase("Josué")||
				books.get(position).toString().equalsIgnoreCase("Jueces")||
				books.get(position).toString().equalsIgnoreCase("Rut")||
				books.get(position).toString().equalsIgnoreCase("1 Samuel")||
				books.get(position).toString().equalsIgnoreCase("2 Samuel")||
				books.get(position).toString().equalsIgnoreCase("1 Reyes")||
				books.get(position).toString().equalsIgnoreCase("2 Reyes")||
				books.get(position).toString().equalsIgnoreCase("1 Crónicas")||
				books.get(position).toString().equalsIgnoreCase("2 Crónicas")||
				books.get(position).toString().equalsIgnoreCase("Esdras")||
				books.get(position).toString().equalsIgnoreCase("Nehemías")||
				books.get(position).toString().equalsIgnoreCase("Ester")||
				books.get(position).toString().equalsIgnoreCase("Job")||
				books.get(position).toString().equalsIgnoreCase("Salmos")||
				
				books.get(position).toString().equalsIgnoreCase("Proverbios")||
				books.get(position).toString().equalsIgnoreCase("Eclesiastés")||
				books.get(position).toString().equalsIgnoreCase("Cantares")||
				books.get(position).toString().equalsIgnoreCase("Isaías")||
				books.get(position).toString().equalsIgnoreCase("Jeremías")||
				books.get(position).toString().equalsIgnoreCase("Lamentaciones")||
				books.get(position).toString().equalsIgnoreCase("Ezequiel")||
				books.get(position).toString().equalsIgnoreCase("Daniel")||
				books.get(position).toString().equalsIgnoreCase("Oseas")||
				books.get(position).toString().equalsIgnoreCase("Joel")||
				books.get(position).toString().equalsIgnoreCase("Amós")||
				books.get(position).toString().equalsIgnoreCase("Abdías")||
				books.get(position).toString().equalsIgnoreCase("Jonás")||
				books.get(position).toString().equalsIgnoreCase("Miqueas")||
				books.get(position).toString().equalsIgnoreCase("Nahúm")||
				books.get(position).toString().equalsIgnoreCase("Habacuc")||
				books.get(position).toString().equalsIgnoreCase("Sofonías")||
				books.get(position).toString().equalsIgnoreCase("Hageo")||
				books.get(position).toString().equalsIgnoreCase("Zacarías")||
				books.get(position).toString().equalsIgnoreCase("Malaquías")||
				books.get(position).toString().equalsIgnoreCase("Psalm")
				){
			view.imgViewFlag.setImageResource(R.drawable.book5);

		}
		else
		{
			// Any name not matched above gets book4, including names that differ from the listed
			// spellings by accents or spacing.
			view.imgViewFlag.setImageResource(R.drawable.book4);

		}
		return rowView;
	}

}
