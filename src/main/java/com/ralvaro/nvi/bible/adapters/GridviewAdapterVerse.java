/*
 * Feeds a grid of verse numbers from a list of Integers, showing each one as text, colouring one
 * cell yellow and the rest white. It uses the same inflate-once, holder-as-tag recycling and the
 * same dialog_gridview_row layout as the chapter grid.
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;

import java.util.List;

public class GridviewAdapterVerse extends ArrayAdapter<Integer> {
	public static class ViewHolder
    {
        public TextView txtViewTitle;
        public ImageView imgViewFlag;
    }
	
	
	/**
	 * One-based position of the highlighted cell; for example, a value of 5 highlights the cell at
	 * position 4, which is the fifth number in the list.
	 */
	private int SelectedPos; 
	 
    List<Integer> newList;
    private Activity activity;

	public GridviewAdapterVerse(Activity activity,int resource ,List<Integer> objects,int selectedPos) {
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
		// SelectedPos is 1-based, position is 0-based
		if(position == SelectedPos-1)
		{
			view.txtViewTitle.setTextColor(Color.YELLOW);
		}
		else
		{
			view.txtViewTitle.setTextColor(Color.WHITE);
		}
		// Each Integer is shown through its toString, so a null entry in the list would throw at
		// this point.
		view.txtViewTitle.setText(newList.get(position).toString());

		return rowView;
	}

}
