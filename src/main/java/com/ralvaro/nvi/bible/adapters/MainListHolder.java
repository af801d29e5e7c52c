/*
 * Holds a text view and an image view for one list row.
 */
package com.ralvaro.nvi.bible.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class MainListHolder {

    private TextView tvText;

    ImageView flag;
}
