/*
 * Lists Titulos entries in a RecyclerView, one titulo_row per entry, showing a location header and
 * the entry's title text. Each row's click handler copies that entry's book id, chapter, verse and
 * book name into static fields of MainFragment. It then sets P_ParamsActivity to 22 and finishes
 * the hosting activity, so the screen that resumes reads the choice from those statics.
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.activities.MainFragment;
import com.ralvaro.nvi.bible.data.Titulos;

import java.util.List;

public class TituloAdapterRecycleView extends RecyclerView.Adapter<TituloAdapterRecycleView.MyViewHolder>  {



    private List<Titulos> dataSet;

    private LayoutInflater inflater;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // while RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.titulo_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        TextView Encabezado =  holder.Encabezado;
        TextView VersesText =  holder.VersesText;
        TextView Notas =  holder.Notas;
        // The header is the trimmed title, a space, then chapter:verses; e.g. title "Juan ",
        // chapter 3 and verses 16 give "Juan 3:16".
        Encabezado.setText(dataSet.get(position).getTitle().trim()+" "+dataSet.get(position).getChapter() + ":" + dataSet.get(position).getVerses());



        VersesText.setText(dataSet.get(position).getTitulo().trim());




        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass the selected title's location back and close this screen

                MainFragment.P_ParamsActivity = 22;
                MainFragment.P_bookId =  dataSet.get(position).getIdBook();
                MainFragment.P_Chapter =  dataSet.get(position).getChapter();
                MainFragment.P_Verse =   dataSet.get(position).getVerses();

                 MainFragment.P_NameBook = dataSet.get(position).getTitle();
                ((Activity) inflater.getContext()).finish();


            }
        });


    }

    /**
     * The context is cast to Activity when a row is clicked, so it must be an Activity and not an
     * application context.
     */
    public TituloAdapterRecycleView(Context context, List<Titulos> data) {

        inflater = LayoutInflater.from(context);
        this.dataSet = data;

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    public static class MyViewHolder extends RecyclerView.ViewHolder {


        TextView Encabezado;
        TextView VersesText;

        TextView Notas;

        public MyViewHolder(View itemView) {
            super(itemView);

            // These ids must exist in titulo_row, or findViewById returns null and binding fails.
            Encabezado = itemView.findViewById(R.id.notasEncabezado);
            VersesText = itemView.findViewById(R.id.notasEncabezado22);
            Notas = itemView.findViewById(R.id.NotasTexto);


        }
    }
}
