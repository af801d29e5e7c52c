/*
 * Lists Bible versions in a full-screen grid and handles a tap on one. A tap on any cell but the
 * first, whose version's stored value under its "Databse" name is 0, opens DownloadManager with
 * that database name. Any other tap saves the version id and grid position, sets static flags on
 * Bible, list_character and MainFragment, closes and reopens the BibleLibrary connection, and
 * finishes. IndexBook keeps the last tapped position, so onResume can rebuild the grid and
 * reselect that cell when the static P_ParamsActivity is 0.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.GridviewAdapter_DownloadVersionBible;
import com.ralvaro.nvi.bible.data.ParamsBookVersion;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;

public class DownloadVersionBible extends Activity {
	private GridView gridView;
    private GridviewAdapter_DownloadVersionBible mAdapter;
    private List<ParamsBookVersion> books=new ArrayList<>();
    /**
     * Grid position of the last tap; stays -1 until the first tap, and onResume reuses it.
     */
    private int IndexBook=-1;

    /**
     * Public and static, so any screen can set it; onResume reloads only when it equals 0 and then
     * puts it back to -1.
     */
    public static int P_ParamsActivity = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_download_version_bible);
		this.getWindow().setLayout(
                LayoutParams.MATCH_PARENT, 
                LayoutParams.MATCH_PARENT);


        //seleccionar posicion en gridView

         int index=libreria.OptenerPreferencia(DownloadVersionBible.this, "indexVersionBibleGV", "value");
          // ReloadData assigns gridView, so it has to run before the setSelection calls below; the
          // saved grid position is also passed to the adapter.
          ReloadData(index);
          gridView.setSelection(index);
         gridView.requestFocusFromTouch();
          gridView.setSelection(index);

	}

	public void Salir(View v)
	{
		finish();
	}
	
	
	 /**
	  * Fetches the version list again, builds a new adapter over it and rebinds the click
	  * listener, so each call replaces the grid's data rather than updating it in place.
	  */
	 void  ReloadData(int indexRefresh)

    {
         books=BibleLibrary.GatVersionBible(DownloadVersionBible.this);
        mAdapter = new GridviewAdapter_DownloadVersionBible(this, books,indexRefresh);
        gridView = (GridView) findViewById(R.id.gridView1);
        gridView.setAdapter(mAdapter);

        // on seleting grid view image
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

                IndexBook=position;



                // Position 0 never takes the download branch: for it the && is false, and the tap
                // goes straight to the else branch.
                if (libreria.OptenerPreferencia(DownloadVersionBible.this,
                        BibleLibrary.GatVersionBibleByIndex(DownloadVersionBible.this,
                                books.get(position).getId(), "Databse"), "value") == 0 && (position>0)) {

                    String database= BibleLibrary.GatVersionBibleByIndex(DownloadVersionBible.this, books.get(position).getId(),"Databse");
                    // Start new Activit
                    Intent i = new Intent(DownloadVersionBible.this, DownloadManager.class);
                    i.putExtra("control", 1);
                    // Only the part before the first dot is sent, e.g. "abc.db" becomes "abc"; a
                    // name with no dot is sent whole.
                    int iS=database.indexOf(".");
                    if(iS>=0)
                    {
                        i.putExtra("databasebane",database.substring(0, iS));
                    }
                    else
                        i.putExtra("databasebane", database);

                    i.putExtra("index",books.get(position).getId()); //Valor
                    startActivity(i);
                }
                else
                {
                    // The grid position saved here is what onCreate reads back to preselect the
                    // same cell next time.
                    libreria.GuardarPreferencia(DownloadVersionBible.this,"indexVersionBible","value", books.get(position).getId());
                    libreria.GuardarPreferencia(DownloadVersionBible.this,"indexVersionBibleGV","value", position);
                    ToastPersonalizado(getResources().getString(R.string.lbtoast_personalizado) +
                            BibleLibrary.GatVersionBibleByIndex(DownloadVersionBible.this, books.get(position).getId(),"name").replaceAll("@", "\n"));
                    Bible.P_ParamActivity = 0;
                    list_character.P_ParamActivity = 0;
                    MainFragment.P_ParamsActivity=28;
                    // Closing before opening means the connection is rebuilt after the new version
                    // id has been saved above.
                    BibleLibrary.Closeconection(getApplicationContext());
                    BibleLibrary.Openconection(getApplicationContext());
                    finish();
                }



            }
        });

    }
	
	
	  /**
	   * Shows a centered toast built from layout_toast, with the message set on its
	   * toast_textView.
	   */
	  void ToastPersonalizado(String mensaje) {
	        Toast toast = new Toast(getApplicationContext());
	        toast.setGravity(Gravity.CENTER, 0, 0);
	        View v = getLayoutInflater().inflate(R.layout.layout_toast, (ViewGroup) findViewById(R.id.Linearlayout_toast));
	        ((TextView) v.findViewById(R.id.toast_textView)).setText(mensaje);
	        toast.setView(v);
	        toast.show();

	    }

    @Override
    protected void onResume() {
        super.onResume();

        if(DownloadVersionBible.P_ParamsActivity==0) {
            //Refrescar Datos
            ReloadData(IndexBook);
            DownloadVersionBible.P_ParamsActivity = -1;
            gridView.setSelection(IndexBook);
            gridView.setSelection(IndexBook);
            // A version just downloaded is then chosen as a tap on an installed one chooses it.
            if (IndexBook > 0 && libreria.OptenerPreferencia(this, BibleLibrary.GatVersionBibleByIndex(this, books.get(IndexBook).getId(), "Databse"), "value") != 0)
                gridView.performItemClick(null, IndexBook, IndexBook);
        }

    }

}
