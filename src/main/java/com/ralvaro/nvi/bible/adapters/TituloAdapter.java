/*
 * Draws each Titulos entry as a row with an uppercase reference header and a heading line, reusing
 * recycled rows through a ViewHolder kept in the view's tag.
 */
package com.ralvaro.nvi.bible.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.data.Titulos;

import java.util.List;

public class TituloAdapter extends ArrayAdapter<Titulos> {

    /**
     * Static, so all TituloAdapter instances share it and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    private Context context;

    public TituloAdapter(Context context, int resource , List<Titulos> data)
    {
        // resource is handed to ArrayAdapter, but getView always inflates R.layout.titulo_row.
        super(context, resource, data);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(convertView == null) {
            convertView = inflater.inflate(R.layout.titulo_row, null);
            holder = new ViewHolder();

            holder.Encabezado = (TextView) convertView.findViewById(R.id.notasEncabezado);
            holder.VersesText = (TextView) convertView.findViewById(R.id.notasEncabezado22);
            holder.Notas= (TextView) convertView.findViewById(R.id.NotasTexto);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        Titulos data = super.getItem(position);
        // The title is trimmed and uppercased, then chapter and verses are appended: title " Juan
        // ", chapter 3 and verses 16 give "JUAN 3:16".
        holder.Encabezado.setText(data.getTitle().trim().toUpperCase() +" "+data.getChapter()+":"+data.getVerses());

        // Only the header and this line are written; the Notas view is not set here.
        holder.VersesText.setText(data.getTitulo().trim());


        return convertView;
    }

    public static class ViewHolder {
        public TextView Encabezado;
        public TextView VersesText;
        public TextView Notas;
    }
}
