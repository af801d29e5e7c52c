/*
 * Binds a list of VersiculoDiarios entries to cards with a verse reference header, the verse text
 * and three buttons: favorite toggle, share, and jump to the verse. The Control value given at
 * construction picks the mode: zero or below uses the first row layout, while above zero uses the
 * second layout, prefixes each header with the verse type and drops a row when it is unfavorited.
 * Favorite state lives in TipoVersiculos, keyed by verse id and queried on each bind. The share
 * and jump handlers cast the inflater's context to Activity, so the adapter must be built from
 * one.
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.activities.MainFragment;
import com.ralvaro.nvi.bible.data.TipoVersiculos;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.List;

public class DetalleTipoVersiculoAdapterRecycleView  extends RecyclerView.Adapter<DetalleTipoVersiculoAdapterRecycleView.MyViewHolder> {
	 
    private LayoutInflater inflater;
    private  List<VersiculoDiarios> dataSet;
    int Control ;
    String Encabezado_String="";
    String  Tipo;
    /**
     * Holds the reference and verse text built by the share button and read later by Compartir
     * through showInterstitial or PrestarAnuncioFull, so it must be set before those run.
     */
    private String Data;
    
    public DetalleTipoVersiculoAdapterRecycleView(Context context, List<VersiculoDiarios> dataSet,int Control) {
        inflater = LayoutInflater.from(context);
        this.dataSet = dataSet;
        this.Control=Control;
    }
 
    @Override
    public DetalleTipoVersiculoAdapterRecycleView.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
    	if(Control<=0){
    		View view = inflater.inflate(R.layout.detalle_tipo_versiculo_row, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
    	}else{
    		View view = inflater.inflate(R.layout.detalle_tipo_versiculo_row2, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
    		
    	}
        
    }
 
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final TextView Encabezado = holder.Encabezado; 
        final TextView VersesText = holder.VersesText; 
        final TextView  Notas = holder.Notas; 
        ImageButton imageButton3 = holder.imageButton3; 
        ImageButton btLoadBookmark=holder.btLoadBookmark;
        ImageButton btleer=holder.btleer;
        
        Tipo ="";
        // In typed mode the header gets the verse type on its own line above the reference.
        if(Control>0){
        	Tipo = dataSet.get(position).getTipoVerses()+ "\n";
        }
        
        TipoVersiculos tp= new TipoVersiculos(inflater.getContext());
        
        // The icon shows the remove image when the id is already stored and the add image
        // otherwise.
        if(tp.GetTipoVersiculos( dataSet.get(position).getId())){
        	holder.btLoadBookmark.setImageResource(R.drawable.del_favorito);
        }else{
        	holder.btLoadBookmark.setImageResource(R.drawable.favorito);
        }
         
        
        btLoadBookmark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int Id = dataSet.get(position).getId();
				try{
				TipoVersiculos tipoVersiculos = new TipoVersiculos(inflater.getContext());
				
				// The stored state is checked again at click time rather than taken from the icon,
				// then flipped: removal also drops the row in typed mode, while addition only
				// swaps the icon.
				if(tipoVersiculos.GetTipoVersiculos(dataSet.get(position).getId())){
					holder.btLoadBookmark.setImageResource(R.drawable.favorito);
					tipoVersiculos.removeTipoVersiculos(Id);
					if(Control>0){
						RemoverData(position);
					}					
										
					
				}else{
					
					tipoVersiculos.addTipoVersiculos(Id);
					holder.btLoadBookmark.setImageResource(R.drawable.del_favorito);	
										
				}
				}catch(Exception e){
					Log.v("biblia","Eror tipoVersiculos ==> "+e.getMessage());
				}	
			}
		});
        
        // A second verse above zero marks a range: chapter 3 with verses 16 and 18 gives "Book
        // 3:16-18", while a second verse of 0 gives "Book 3:16"; the book name is trimmed first.
        if( dataSet.get(position).getVerse2()>0){
             Encabezado_String = dataSet.get(position).getBookName().trim()+" "+dataSet.get(position).getChapter()+":"+dataSet.get(position).getVerse1()+"-"+dataSet.get(position).getVerse2();
        }else{
             Encabezado_String = dataSet.get(position).getBookName().trim()+" "+dataSet.get(position).getChapter()+":"+dataSet.get(position).getVerse1() ;
        }
        
              Encabezado.setText(Tipo+Encabezado_String);
              VersesText.setText(dataSet.get(position).getVerseText());
       
        holder.itemView.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {
	         }
	    });       
        
        
        holder.btleer.setOnClickListener(new View.OnClickListener() {
        	
        	 @Override
	         public void onClick(View v)
        	 {
        		 // Rebuilt here instead of reusing the field, because Encabezado_String holds
        		 // whichever row was bound last.
        		 if( dataSet.get(position).getVerse2()>0){
                     Encabezado_String = dataSet.get(position).getBookName().trim()+" "+dataSet.get(position).getChapter()+":"+dataSet.get(position).getVerse1()+"-"+dataSet.get(position).getVerse2();
                }else{
                	Encabezado_String = dataSet.get(position).getBookName().trim()+" "+dataSet.get(position).getChapter()+":"+dataSet.get(position).getVerse1();
                }
        		
        		
        		Data= Encabezado_String+ "\n"+dataSet.get(position).getVerseText();
        		
        		 // Both branches end in Compartir(Data): the ad branch sets SeLanzoAnuncio and
        		 // goes through showInterstitial, which also shares.
        		 if(libreria.getValidarAnuncio()){
    					
    					
    					SeLanzoAnuncio=true;
    					showInterstitial (true);
    				}else{
    				
    					Compartir(Data);
    				}	 
        	 }	 
	    });
        
       
        holder.imageButton3.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		
        		libreria.setHistoricoVerses(true);
        		MainFragment.P_ParamsActivity=25;
        		// Stores the target with zero-based verse and chapter, hence the minus one, plus
        		// the book id looked up from the name; the history flag and P_ParamsActivity value
        		// 25 are set before the host activity finishes.
        		libreria.SetLastChapter(inflater.getContext(),dataSet.get(position).getVerse1() - 1 , dataSet.get(position).getChapter() - 1, BibleLibrary.getBookID(inflater.getContext(),dataSet.get(position).getBookName().toString()), dataSet.get(position).getBookName());
        		((Activity)inflater.getContext()).finish();
				
        	}
        });
            }
 
    @Override
    public int getItemCount() {
        return dataSet.size();
    }
    
    public static class MyViewHolder extends RecyclerView.ViewHolder  {
        TextView Encabezado;
        TextView VersesText;
        TextView Notas;
        ImageButton imageButton3;
        ImageButton btLoadBookmark;
        ImageButton btleer;
        
        public MyViewHolder(View itemView) {
            super(itemView);
            Encabezado = (TextView)  itemView.findViewById(R.id.notasEncabezado);
            VersesText = (TextView)  itemView.findViewById(R.id.notasEncabezado22);
            Notas = (TextView)   itemView.findViewById(R.id.NotasTexto);
            imageButton3 = (ImageButton) itemView.findViewById(R.id.imageButton3);
            btLoadBookmark= (ImageButton)itemView.findViewById(R.id.btLoadBookmark);
            btleer= (ImageButton)itemView.findViewById(R.id.btleer);
        }
        
        
    }
    
    /**
     * Removing an item shifts later items down, so the range and full-set notifications rebind
     * them and their click handlers pick up their new positions.
     */
    public void RemoverData(int position){
    	dataSet.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, dataSet.size());
        notifyDataSetChanged();
    }
    
    
    /**
     * Shares the given text with the link string resource appended, as plain text through a system
     * chooser, using a subject from another string resource.
     */
    public void Compartir(String Compartir) {
		
    		        Intent sharingIntent = new Intent();
    		        sharingIntent.setAction(Intent.ACTION_SEND);
    		        sharingIntent.putExtra(Intent.EXTRA_TEXT,Compartir.toString()+ "\n "+((Activity)inflater.getContext()).getResources().getString(R.string.link_url1));
    		        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ((Activity)inflater.getContext()).getResources().getString(R.string.link_url1_subject)); 
    		        sharingIntent.setType("text/plain");
    		        ((Activity)inflater.getContext()).startActivity(Intent.createChooser(sharingIntent, "Share"));
		
	}
    
    
    private boolean adIsLoading;
    private boolean SeLanzoAnuncio =false;
    /**
     * Ends by sharing the stored Data, the same as the share button.
     */
    public void PrestarAnuncioFull () {
		
    	((Activity)inflater.getContext()).getResources().getString(R.string.full_ad_unit_id);
		
		Compartir(Data);
	}
    
    /**
     * Shares the Data text that the share button set.
     */
    private void showInterstitial(Boolean show) 
	{
				Compartir(Data);
	}
}
