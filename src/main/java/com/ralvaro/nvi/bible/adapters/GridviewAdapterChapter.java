/*
 * Feeds a grid of chapter labels from a list of strings and highlights one of them. Each cell uses
 * dialog_gridview_row, and only its versiculo TextView is cached in the holder. The list passed in
 * is handed to ArrayAdapter and also kept as newList, and getView reads the label from newList.
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;

import java.util.List;

public class GridviewAdapterChapter extends ArrayAdapter<String> {
	public static class ViewHolder
    {
        public TextView txtViewTitle;
        public ImageView imgViewFlag;
    }
	
	
	/**
	 * One-based number of the highlighted cell; a value of 0, or one beyond the list size,
	 * highlights no cell.
	 */
	private int SelectedPos; 
	 
    List<String> newList;
    private Activity activity;

	public GridviewAdapterChapter(Activity activity,int resource ,List<String> objects,int selectedPos) {
		 super(activity, resource, objects);
		this.activity = activity;
		this.newList = objects;
		this.SelectedPos=selectedPos;
		 
		
	}

	 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflator = activity.getLayoutInflater();

		ViewHolder view=null;
		View rowView=convertView;
		if(rowView==null)
		{
			view= new ViewHolder();
			rowView= inflator.inflate(R.layout.dialog_gridview_row, null);
			view.txtViewTitle = (TextView) rowView.findViewById(R.id.versiculo);
			 
			 
			rowView.setTag(view);
		}
		else
		{
			view= (ViewHolder) convertView.getTag();
		}
		// The typeface and colour are set again on every bind, because a recycled cell keeps
		// whatever styling the previous position left on it.
		view.txtViewTitle.setTypeface(Typeface.DEFAULT);
		// SelectedPos is 1-based, position is 0-based
		if(position == SelectedPos-1)
		{
			view.txtViewTitle.setTextColor(Color.YELLOW);
		}
		else
		{
			view.txtViewTitle.setTextColor(Color.WHITE);
		}
		view.txtViewTitle.setText(newList.get(position).toString());
		return rowView;
	}

}
