/*
 * Grid view that tiles a fixed drawable bitmap behind its children. Each constructor calls init to
 * decode the bitmap, and dispatchDraw fills the view with copies before letting GridView draw the
 * items on top.
 */
package com.ralvaro.nvi.bible.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import com.ralvaro.bible.lsg.R;

public class BookshelfView extends GridView {

    private Bitmap background;
 
    public BookshelfView(Context context) {
        super(context);
        this.init();
    }
 
    public BookshelfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }
 
    public BookshelfView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }
 
    protected void init() {
        this.background = BitmapFactory.decodeResource(this.getResources(), R.drawable.fondo_nuevo12);
    }
 
    protected void dispatchDraw(Canvas canvas) {
        int top;
        // Tiling starts at the first child's top, so the background moves with scrolling. For
        // example, top -40 with a 100 px bitmap gives rows at -40, 60, 160 and so on until the
        // view's height is covered.
        if(this.getChildCount() > 0) {
            top = this.getChildAt(0).getTop();
        } else {
            top = 0;
        }
        for( ; top < this.getHeight(); top += background.getHeight()) {
            for(int left=0; left < this.getWidth(); left += background.getWidth()) {
                canvas.drawBitmap(background, left, top, null);
            }
        }
        super.dispatchDraw(canvas);
    }

}
