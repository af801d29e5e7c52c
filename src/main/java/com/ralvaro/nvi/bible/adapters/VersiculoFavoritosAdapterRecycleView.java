/*
 * Shows saved verses as rows of detalle_tipo_versiculo_row, each with a location header, the verse
 * text and three buttons. The bookmark button checks Bookmarks for the row's id and, if the verse
 * is a favorite, removes it; when Control is positive, RemoverData also drops the row from the
 * list. The share button sends the header and text to a plain-text chooser through Compartir. The
 * read button stores the verse as the last position through libreria, sets
 * MainFragment.P_ParamsActivity to 25 and finishes the host activity. Control also decides whether
 * each header starts with the verse's type.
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
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.List;

public class VersiculoFavoritosAdapterRecycleView  extends RecyclerView.Adapter<VersiculoFavoritosAdapterRecycleView.MyViewHolder>  {


    private List<VersiculoDiarios> dataSet;

    private LayoutInflater inflater;

    /**
     * A positive Control puts the verse type in front of each header and removes a row once its
     * bookmark is deleted; zero or less does neither.
     */
    int Control;
    /**
     * Shared by binding and the share click; each use rebuilds it before reading it.
     */
    String Encabezado_String="";

    private String Data;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = inflater.inflate(R.layout.detalle_tipo_versiculo_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    /**
     * Set at the start of every bind, then read when the header is built.
     */
    String Tipo="";


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        TextView Encabezado =  holder.Encabezado;
        TextView VersesText =  holder.VersesText;
        TextView Notas =  holder.Notas;
        ImageButton imageButton3 = holder.imageButton3;
        ImageButton btLoadBookmark = holder.btLoadBookmark;
        ImageButton btleer = holder.btleer;
        // With Control 2 and type "Promesa", the header gets "Promesa\n" in front; with Control 0
        // it gets nothing.
        if(Control <= 0) {
            Tipo="";

        }else {
            Tipo=dataSet.get(position).getTipoVerses()+"\n";
        }

                // The icon shows the current bookmark state: del_favorito when the id is a
                // favorite, favorito otherwise.
                Bookmarks mBookmarks = new Bookmarks(inflater.getContext());
        if(mBookmarks.GetVersiculoFavorito(dataSet.get(position).getId())){
            holder.btLoadBookmark.setImageResource(R.drawable.del_favorito);
        }else{
            holder.btLoadBookmark.setImageResource(R.drawable.favorito);
        }

        btLoadBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int Id =  dataSet.get(position).getId();
                // Only the already-favorite case does anything: the icon goes back to favorito,
                // the bookmark is deleted by id, and the row is removed when Control is positive.
                // Any exception is only logged.
                try {
                    Bookmarks mBookmarks = new Bookmarks(inflater.getContext());
                    if(mBookmarks.GetVersiculoFavorito(  dataSet.get(position).getId())){
                          holder.btLoadBookmark.setImageResource(R.drawable.favorito);
                          mBookmarks.removeBookmark( Id );
                        if(Control >0){
                            RemoverData(position);
                        }

                    }




                }catch (Exception ex){
                    Log.v("biblia","Eror tipoVersiculos ==> "+ex.getMessage());
                }




            }
        });

        // A verse range is shown only when verse2 is positive; e.g. Juan, chapter 3, verses 16 and
        // 18 give "Juan 3:16-18", while a verse2 of 0 gives "Juan 3:16".
        if(dataSet.get(position).getVerse2() >0) {
            Encabezado_String = dataSet.get(position).getBookName().trim() + " " + dataSet.get(position).getChapter() + ":" + dataSet.get(position).getVerse1()+"-"+dataSet.get(position).getVerse2();
        }else{
            Encabezado_String = dataSet.get(position).getBookName().trim() + " " + dataSet.get(position).getChapter() + ":" + dataSet.get(position).getVerse1();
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
            public void onClick(View v) {

                if(dataSet.get(position).getVerse2() >0) {
                    Encabezado_String = dataSet.get(position).getBookName().trim() + " " +dataSet.get(position).getChapter() + ":" + dataSet.get(position).getVerse1() + "-" + dataSet.get(position).getVerse2();
                }else{
                    Encabezado_String = dataSet.get(position).getBookName().trim() + " " + dataSet.get(position).getChapter() + ":" + dataSet.get(position).getVerse1();
                }

                // The shared text is the header, a newline, then the verse text.
                Data = Encabezado_String+"\n"+dataSet.get(position).getVerseText();

                Compartir(Data);

            }
        });


        holder.imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                libreria.setHistoricoVerses(true);
                MainFragment.P_ParamsActivity = 25;


                // Verse and chapter are passed one lower, so chapter 3 verse 16 goes as 2 and 15;
                // the book id is looked up from the book name.
                libreria.SetLastChapter(inflater.getContext(),  dataSet.get(position).getVerse1()-1,  dataSet.get(position).getChapter()-1 ,
                        BibleLibrary.getBookID(inflater.getContext(),  dataSet.get(position).getBookName().toString()),
                        dataSet.get(position).getBookName() );
                ((Activity) inflater.getContext()).finish();



            }
        });

    }

    /**
     * The context must be an Activity, because the read and share handlers cast it.
     */
    public VersiculoFavoritosAdapterRecycleView(Context context, List<VersiculoDiarios> data, int Control) {

        inflater = LayoutInflater.from(context);
        this.dataSet = data;
        this.Control = Control;

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {


        TextView Encabezado;
        TextView VersesText;
        ImageButton imageButton3;
        ImageButton btLoadBookmark;
        ImageButton btleer;

        TextView Notas;


        public MyViewHolder(View itemView) {
            super(itemView);

            Encabezado = itemView.findViewById(R.id.notasEncabezado);
            VersesText = itemView.findViewById(R.id.notasEncabezado22);
            Notas = itemView.findViewById(R.id.NotasTexto);
            imageButton3 = itemView.findViewById(R.id.imageButton3);
            btLoadBookmark = itemView.findViewById(R.id.btLoadBookmark);
            btleer = itemView.findViewById(R.id.btleer);

        }
    }


    /**
     * Removes the entry from the caller's list, then notifies the removal, the shift of the
     * following rows and a full refresh; Position must lie within the list.
     */
    public void RemoverData(int Position){
        dataSet.remove(Position);
        notifyItemRemoved(Position);
        notifyItemRangeChanged(Position,dataSet.size());
        notifyDataSetChanged();
    }


    public void Compartir(String text){

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Appends a newline, a space and the link_url1 string to the text, and uses
        // link_url1_subject as the subject.
        intent.putExtra( Intent.EXTRA_TEXT,text.toString()+"\n "+((Activity)inflater.getContext()).getResources().getString(R.string.link_url1) );
        intent.putExtra(Intent.EXTRA_SUBJECT, ((Activity)inflater.getContext()).getResources().getString(R.string.link_url1_subject));
        intent.setType("text/plain");
        ((Activity)inflater.getContext()).startActivity(Intent.createChooser(intent, "Share"));

    }




}
