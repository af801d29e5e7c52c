/*
 * Feeds a grid of downloadable Bible versions, showing each version's name, a language-based icon
 * and a yellow highlight on the chosen index. Icons are dimmed for versions whose stored value is
 * not positive. Cells reuse GridviewAdapter.ViewHolder with the gridview_row_download_v_bible
 * layout. For every row after the first, the database name is looked up through BibleLibrary by
 * version id and then read as an int preference through libreria.
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.data.ParamsBookVersion;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.List;

public class GridviewAdapter_DownloadVersionBible extends BaseAdapter {
	/**
	 * Pads the text on the right to 51 characters: cont is 52 minus the length and the loop adds
	 * cont - 1 spaces, so a 40-character name gains 11 spaces, while names of 51 or more
	 * characters are returned unchanged.
	 */
	public String Espacio(String cadena)
	{
		String a="";int cont=52- cadena.length();
		
		for(int i=1;i<cont;i++){a=a+" ";}
		cadena = cadena + a;
			
		return cadena;
	}
	
	private List<ParamsBookVersion> books;
	private Activity activity;
	/**
	 * Zero-based position drawn in yellow, unlike the one-based selection used by the chapter and
	 * verse grids.
	 */
	private int index;
	String[] ListaBaseDatos;

	public GridviewAdapter_DownloadVersionBible(Activity activity, List<ParamsBookVersion> books,int index) {
		this.books = books;
		this.activity = activity;
		this.index=index;
		 
		
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public ParamsBookVersion getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflator = activity.getLayoutInflater();

		GridviewAdapter.ViewHolder view=null;
		View rowView=convertView;
		if(rowView==null)
		{
			view= new GridviewAdapter.ViewHolder();
			rowView= inflator.inflate(R.layout.gridview_row_download_v_bible, null);
			 
			view.txtViewTitle = (TextView) rowView.findViewById(R.id.textView1);
			view.imgViewFlag = (ImageView) rowView.findViewById(R.id.imageView1);
			
			rowView.setTag(view);
		}
		else
		{
			view= (GridviewAdapter.ViewHolder) convertView.getTag();
		}
		 
		// "@" in the name marks a line break
		view.txtViewTitle.setText(Html.fromHtml(books.get(position).getName().replaceAll("@", "<br>")));

		// The colour is reset on every bind so that a recycled cell does not keep the previous
		// position's highlight.
		if(index==position)
		{
			view.txtViewTitle.setTextColor(Color.YELLOW);
		}
		else
		{
			view.txtViewTitle.setTextColor(Color.WHITE);	
		}
		
		// Only the es_ES code, matched case-insensitively, gets book5; every other language code
		// gets book4.
		if(books.get(position).getIdioma().equalsIgnoreCase("es_ES"))
		{
			view.imgViewFlag.setImageResource(R.drawable.book5);
		}
		else
		{	
			view.imgViewFlag.setImageResource(R.drawable.book4);
		}
		
		// The first version is always shown fully opaque; others are dimmed unless their stored value is positive
		if(position ==0)
		{
			view.imgViewFlag.setAlpha(255);
		}
		else
		{
			
						String DatabseName = BibleLibrary.GatVersionBibleByIndex(rowView.getContext(), books.get(position).getId(),"Databse");
								
						
						// An alpha of 127 is about half of the full 255, so a stored value of 0 or
						// less leaves the icon half transparent.
						int ListaBaseDatos = libreria.OptenerPreferencia(rowView.getContext(), DatabseName,"value");
						
						if(ListaBaseDatos>0)
						{
							view.imgViewFlag.setAlpha(255);
						}
						else
						{
							view.imgViewFlag.setAlpha(127);
						}
			
			
		}
		 
		return rowView;
	}

}
