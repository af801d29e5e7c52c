/*
 * Holds a flag image and a name text view for one row.
 */
package com.ralvaro.nvi.bible.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView flag;
    TextView tvSname;
}
