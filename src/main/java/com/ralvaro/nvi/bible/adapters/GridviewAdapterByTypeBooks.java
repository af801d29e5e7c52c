/*
 * Feeds a grid of Bible entries from ListBible records, showing each record's NOMBRE_BIBLIA text
 * and choosing an icon from its TIPOLIBRO value. It recycles cells with the same holder-as-tag
 * pattern as GridviewAdapter and reads the caller's list live.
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
import com.ralvaro.nvi.bible.data.ListBible;

import java.util.List;

public class GridviewAdapterByTypeBooks extends BaseAdapter {
	public static class ViewHolder
    {
        public TextView txtViewTitle;
        public ImageView imgViewFlag;
    }
	
	/**
	 * Uses the same spacing rule as GridviewAdapter: (16 - length) / 2 - 1 spaces, which is empty
	 * for 13 or more characters.
	 */
	public String Espacio(String cadena)
	{
		String a="";int cont=(16-cadena.length()) / 2;
		
		for(int i=1;i<cont;i++){a=a+" ";}
		return a;
	}
	private List<ListBible> books;
	private Activity activity;

	public GridviewAdapterByTypeBooks(Activity activity, List<ListBible> books) {
		this.books = books;
		this.activity = activity;
		 
		
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public ListBible getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so a clicked entry must be found through its position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflator = activity.getLayoutInflater();

		ViewHolder view=null;
		View rowView=convertView;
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
		String texto=books.get(position).getNOMBRE_BIBLIA().toString();
		view.txtViewTitle.setText(texto);

		
		// A TIPOLIBRO of exactly 1 selects book5; any other value, including 0 or a negative
		// number, selects book4.
		if(books.get(position).getTIPOLIBRO()==1)
		{
		
			view.imgViewFlag.setImageResource(R.drawable.book5);
		}
		else
		{
			view.imgViewFlag.setImageResource(R.drawable.book4);
		}
		return rowView;
	}

}
