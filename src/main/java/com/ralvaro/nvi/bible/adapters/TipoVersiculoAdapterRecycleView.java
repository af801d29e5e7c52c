/*
 * Shows verse types in a RecyclerView, one row per VersiculoDiarios. Tapping a row opens
 * ActivityDetalleTipoVersos and passes the type text under the extra key "Tipo".
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.activities.ActivityDetalleTipoVersos;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;

import java.util.List;

public class TipoVersiculoAdapterRecycleView extends RecyclerView.Adapter<TipoVersiculoAdapterRecycleView.MyViewHolder> {

    private List<VersiculoDiarios>  dataSet;
    private LayoutInflater inflater;

    /**
     * The click handler casts the inflater's context to Activity, so context must be an Activity.
     */
    public TipoVersiculoAdapterRecycleView(Context context,
                                           List<VersiculoDiarios> data) {

        inflater = LayoutInflater.from( context );
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Attach is false because RecyclerView adds the row itself; the parent still supplies the
        // row's layout params.
        View view = inflater.inflate( R.layout.tipo_versiculo_row, parent, false );
        MyViewHolder viewHolder = new MyViewHolder( view );
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        /*
        show the verse type; tapping the row opens the verses of that type
         */
        holder.VersesText.setText( dataSet.get(position).getTipoVerses() );

        // The handler reads dataSet at the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(inflater.getContext(), ActivityDetalleTipoVersos.class);
                myIntent.putExtra("Tipo", dataSet.get(position).getTipoVerses());
                ((Activity) inflater.getContext()).startActivity(myIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows dataSet directly, so changes to that list need a notify call before
        // the RecyclerView shows them.
        return dataSet.size();
    }


    /**
     * Looks up three views by id, but onBindViewHolder writes only VersesText; findViewById gives
     * null for an id the row layout lacks.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        TextView Encabezado;
        TextView VersesText;
        TextView Notas;

        public MyViewHolder( View itemView ) {

            super( itemView );
            Encabezado = (TextView) itemView.findViewById(R.id.notasEncabezado);
            VersesText = (TextView) itemView.findViewById(R.id.notasEncabezado22);
            Notas = (TextView) itemView.findViewById(R.id.NotasTexto);
        }
    }

}
