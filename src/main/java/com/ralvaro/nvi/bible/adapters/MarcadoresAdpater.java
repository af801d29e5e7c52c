/*
 * Fills a dialog list with string rows in white text, each beside one of four fixed icons chosen
 * by position. getView inflates listview_item_dialog only when no recycled view is given and
 * caches its text and image views in a holder stored as the view's tag.
 */
package com.ralvaro.nvi.bible.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;

import java.util.List;

public class MarcadoresAdpater extends ArrayAdapter<String> {

    List<String> newList;
    LayoutInflater inflater;
    Context myContext;

    public MarcadoresAdpater(Context context, int resourceId, List<String> newList) {

        super(context, resourceId, newList);
        this.myContext = context;
        this.newList = newList;
        inflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_item_dialog, null);
            holder.tvSname = (TextView) convertView.findViewById(R.id.tvtext_item);
            holder.flag = (ImageView) convertView.findViewById(R.id.image_item);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        holder.tvSname.setTextColor(Color.WHITE);
        holder.tvSname.setText(this.newList.get(position).toString());

        // Positions 0 to 3 each get their own icon; a row at position 4 or above sets no image, so
        // it shows the layout's image or, when recycled, the icon of the row it last held.
        if (position == 0)
            holder.flag.setImageResource(R.drawable.mrojo);

        if (position == 1)
            holder.flag.setImageResource(R.drawable.mazul);

        if (position == 2)
            holder.flag.setImageResource(R.drawable.mverde);

        if (position == 3)
            holder.flag.setImageResource(R.drawable.mamarillo);

        return convertView;
    }
}
