/*
 * Lists verse notes and gives each row three actions: jump to the verse, share it, or delete it.
 * getView binds a recycled row through a ViewHolder and fills the header, title and note text from
 * the list handed to the constructor. The jump action writes its target into static fields of
 * MainFragment and finishes the hosting activity. The share action builds plain text for
 * Compartir. The delete action calls RemoverData, which shrinks the list and redraws, and then
 * removes the stored entry through NotasBiblicas.
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.activities.MainFragment;
import com.ralvaro.nvi.bible.data.DefinicionNotas;
import com.ralvaro.nvi.bible.data.NotasBiblicas;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;

public class NotasAdapter extends ArrayAdapter<DefinicionNotas> {

    /**
     * Static, so every NotasAdapter shares one inflater, and each constructor replaces it. The
     * click handlers and Compartir cast its context to Activity, so the adapter must be created
     * with an Activity context.
     */
    private static LayoutInflater inflater = null;
    private List<DefinicionNotas> Notas;
    private Context context;

    public NotasAdapter(Context context, List<DefinicionNotas> data)
    {
        super(context, R.layout.notas_row, data);
        // Same list object that ArrayAdapter reads, so removing through it in RemoverData changes
        // what getItem and getCount return.
        this.Notas = data;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        NotasBiblicas notas = new NotasBiblicas(inflater.getContext());
        ViewHolder holder;

        // A row is inflated only when none is given to recycle; a recycled row carries its
        // ViewHolder in its tag, so the findViewById lookups run once per row view.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.notas_row, null);
            holder = new ViewHolder();

            holder.Encabezado = (TextView) convertView.findViewById(R.id.notasEncabezado);
            holder.VersesText = (TextView) convertView.findViewById(R.id.NotasVerseText);
            holder.Notas= (TextView) convertView.findViewById(R.id.NotasTexto);

            holder.imageButton3 = (ImageButton) convertView.findViewById(R.id.imageButton3);
            holder.btLoadBookmark = (ImageButton) convertView.findViewById(R.id.btLoadBookmark);
            holder.btleer = (ImageButton) convertView.findViewById(R.id.btleer);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The handlers capture entry and position from this binding. Every handler is set again on
        // each getView, so after a removal the redrawn rows get their new positions.
        final DefinicionNotas entry = super.getItem(position);

        // For example, book Juan, chapter 3 and verse 16 give the header "Juan 3:16".
        holder.Encabezado.setText(Notas.get(position).getBookName()+" "+Notas.get(position).getChapter()+":"+Notas.get(position).getVerse());
        holder.VersesText.setText(Notas.get(position).getTitle());
        holder.Notas.setText(Notas.get(position).getNotas());

        holder.imageButton3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ArrayList<Integer> versesSelectClipBoard = new ArrayList<>();
                versesSelectClipBoard.add(entry.IdVerse);

                // The book id is looked up from the entry's book name, and the verse id goes into
                // P_Datos as a one-element list; only after all fields are set is the hosting
                // activity finished.
                MainFragment.P_ParamsActivity = 23;
                MainFragment.P_bookId= BibleLibrary.getBookID(inflater.getContext(), entry.BookName);
                MainFragment.P_Chapter = entry.chapter;
                MainFragment.P_Verse = entry.verse;
                MainFragment.P_NameBook =entry.BookName;
                MainFragment.P_Datos = versesSelectClipBoard;

                ((Activity) inflater.getContext()).finish();
            }
        });

        holder.btLoadBookmark.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Share the verse reference, its text and the note
                String nota="===================\n   Notes  \n===================\n";
                nota =nota+ Notas.get(position).getNotas()+"\n";
                String referencia = Notas.get(position).getBookName()+" "+Notas.get(position).getChapter()+":"+Notas.get(position).getVerse()+"\n";
                String Verso = Notas.get(position).getTitle()+"\n";
                String Texo = referencia+Verso+nota;
                Compartir(Texo);
            }
        });

        holder.btleer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The row leaves the list and is redrawn first; then the stored note is removed
                // using the verse id that entry held at bind time.
                RemoverData(position);
                notas.removeBookmark(entry.getIdVerse());
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public TextView Encabezado;
        public TextView VersesText;
        public TextView Notas;
        public ImageButton imageButton3;
        public ImageButton btLoadBookmark;
        public ImageButton btleer;
    }

    public void Compartir(String texto){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, texto.toString()+"\n " +((Activity) inflater.getContext()).getResources().getString(R.string.link_url1));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, ((Activity) inflater.getContext()).getResources().getString(R.string.link_url1_subject));
        sendIntent.setType("text/plain");
        ((Activity) inflater.getContext()).startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    public void RemoverData(int index)
    {
        // index must lie inside the list, or List.remove throws IndexOutOfBoundsException;
        // notifyDataSetChanged then makes the list call getView again for the remaining rows.
        Notas.remove(index);
        notifyDataSetChanged();
    }
}
