/*
 * Lists the chapters of one book as a grid and opens the chosen chapter in MainFragment. onCreate
 * reads the book name and BOOK_ID extras, asks BibleLibrary for the chapter count and fills the
 * grid with one label per chapter. A click turns the zero-based grid position into a one-based
 * chapter number. The static P_ParamActivity flag lets other screens ask this one to close the
 * next time it resumes.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.adapters.GridviewAdapterChapter;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;

public class list_character extends Activity {
	GridView gridView;
	/**
	 * Set to 0 elsewhere to ask this screen to finish on resume; onResume puts it back to -1, so
	 * each request takes effect once.
	 */
	public static int  P_ParamActivity=-1;
	public static final String BOOK_NAME = "";
    public static final int BOOK_ID = -1;
    String BookName="";
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.list_charcter);
		
		BookName=getIntent().getStringExtra(BOOK_NAME);
		TextView encabezado = (TextView) findViewById(R.id.encabezadoGridView);
		encabezado.setText(BookName);
		WindowManager w = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		int H=w.getDefaultDisplay().getHeight() /2;
		int calcH =H/2;
		System.out.println("biblia calcH = " + calcH);
		Bundle b = getIntent().getExtras();
		System.out.println("BOOK_ID" + b.getInt("BOOK_ID", -1));
		
		// With no BOOK_ID extra the lookup receives -1. Labels are one-based, so a count of 3
		// yields "<chapter label> 1" through "<chapter label> 3".
		int maxChapters = BibleLibrary.getChapterCount2(this,b.getInt("BOOK_ID", -1));
        List<String> chapterNumbers = new ArrayList<String>();
        for (int i=0; i < maxChapters; i++) 
        {
            chapterNumbers.add(getResources().getString(R.string.lb_chapter) + " " + (i+1));
        }
        gridView = (GridView) findViewById(R.id.gridView_character);
        
        int cantidad_column= getResources().getInteger(R.integer.cantidad_columna_chapter_principal);
        gridView.setNumColumns(cantidad_column);
        
        GridviewAdapterChapter adapter = new GridviewAdapterChapter(this, R.layout.dialog_gridview_row, chapterNumbers,-1);               
        // setting the adapter for gridview       
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		    	Bundle b = getIntent().getExtras();
		       
				// The book id is read again from the launching intent rather than kept in a field.
				gotoChapter("", b.getInt("BOOK_ID", -1), position);		        
			  
		   }      		
		});
	}
	
	private void gotoChapter(String title, int bookId, int chapter) {
        Intent i = new Intent (this, MainFragment.class);
        i.putExtra ("ChapterActivity.title", title);
        i.putExtra ("ChapterActivity.book_id", bookId);
        // Position 0 becomes chapter 1, matching the one-based grid labels.
        i.putExtra ("ChapterActivity.chapter", chapter+1);
        i.putExtra ("ChapterActivity.NameBook", BookName);
        startActivity(i);        
    }
	
	@Override
    protected void onResume() {
    	
    	super.onResume();
    	// Checked on every resume, so a return from the chapter screen closes this list when the
    	// flag was set to 0 meanwhile.
    	if(list_character.P_ParamActivity==0)
    	{
    		list_character.P_ParamActivity=-1;
    		list_character.this.finish();
    	}
    }
	
	}
