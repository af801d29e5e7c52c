/*
 * Shows the list of verse types from BibleLibrary.GetTiposVersiculos in a full-screen RecyclerView
 * with a header and a navigation panel that slides in. The book, chapter and verse ids come from
 * Intent extras, default to 1, and are kept in static fields. The search button opens
 * ActivityDetalleTipoVersos with Control set to 22. onResume closes this screen when
 * MainFragment.P_ParamsActivity is 22 or 25, so a selection made further down the stack also
 * closes this list.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.adapters.TipoVersiculoAdapterRecycleView;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;

public class ActivityTiposVersiculos extends Activity {

	private static View navigationPanel;
	/**
	 * Static, so the values are shared by every instance and hold whatever the latest onCreate
	 * read.
	 */
	private static int bookId,ChapterId,VerseId;	
	
	private Button btBuscar;

	 	private static RecyclerView recyclerView;
    	private RecyclerView.LayoutManager layoutManager;
        private static RecyclerView.Adapter adapter;
        
        List<VersiculoDiarios> Data= new  ArrayList<VersiculoDiarios>();
        TextView text;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_tipos_versiculos);
		
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		
		text = (TextView) findViewById(R.id.txtMarcadores);
		text.setText(getResources().getString(R.string.titulos_tipo_vesiculo));
		text.setGravity(Gravity.CENTER);
		
		// A missing extra falls back to 1.
		bookId = getIntent().getIntExtra("bookId",1);
		ChapterId = getIntent().getIntExtra("ChapterId",1);
		VerseId = getIntent().getIntExtra("VerseId",1);

		llenarData("10");
		
		// inflate puts the stub's layout in its place and returns the new view, which is animated
		// in at once.
		navigationPanel = ((ViewStub) findViewById(R.id.stub_navigation33)).inflate();
		navigationPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in));
		
		if (navigationPanel == null) {
			navigationPanel.setVisibility(View.GONE);
		        
		}
		// Forces the panel visible in case its layout starts hidden or gone.
		if (navigationPanel.getVisibility() != View.VISIBLE) {
			navigationPanel.setVisibility(View.VISIBLE);
					
		}
		
		btBuscar = (Button) findViewById(R.id.bt_buscar_flotante_result);

		btBuscar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				final Intent startIntent = new Intent(ActivityTiposVersiculos.this,
						ActivityDetalleTipoVersos.class);
				
					// Passes 22 as the "Control" value to the detail screen.
					startIntent.putExtra("Control", 22);
					startActivity(startIntent);
				
			}
		});
		
	}

	

	public void Salir(View view) {
		finish();
	}

	public void Salir() {
		finish();
	}

	
	public void llenarData(String Tipo){ 

		// Replaces Data with a fresh list from BibleLibrary on each call.
		Data = BibleLibrary.GetTiposVersiculos(this);

// Obtener el Recycler
recyclerView = (RecyclerView) findViewById(R.id.list_titulos);
		// Fixed size lets RecyclerView skip re-measuring itself when items change.
		recyclerView.setHasFixedSize(true);

// Usar un administrador para LinearLayout
		
		layoutManager = new LinearLayoutManager(this);
		
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// If the adapter cannot be built, the error is dropped and the list stays empty.
		try{
			// Crear un nuevo adaptador
			adapter = new TipoVersiculoAdapterRecycleView(this, Data);
			recyclerView.setAdapter(adapter);

		}catch(Exception ex){}

		recyclerView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
			}
		});

	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Code 22 is set by ActivityMarcadores when a bookmark is chosen; 22 or 25 closes this
		// screen on return.
		if (MainFragment.P_ParamsActivity == 22){
		
			finish();
		}
		
		if (MainFragment.P_ParamsActivity == 25){
			
			finish();
		}
		
	}

}
