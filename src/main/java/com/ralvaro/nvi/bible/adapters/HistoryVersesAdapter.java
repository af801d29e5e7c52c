/*
 * Shows saved daily-verse history entries as list rows and wires three buttons on each row. One
 * button shares the row's heading and text through a chooser, one copies them with a link string
 * to the clipboard, and one stores the first verse of the entry's daily-verse set as the last
 * chapter and then finishes the hosting Activity. getView binds each HistoryVerseDay into a
 * recycled ViewHolder and refreshes the clipboard handle that CopyVerse later uses. The static
 * inflater's context is cast to Activity throughout, so the adapter must be built with an Activity
 * context.
 */
package com.ralvaro.nvi.bible.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.activities.MainFragment;
import com.ralvaro.nvi.bible.data.HistoryVerseDay;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.List;

public class HistoryVersesAdapter extends ArrayAdapter<HistoryVerseDay> {
    private Context context;
    private boolean adIsLoading;
    /**
     * Static, so constructing any new adapter replaces it for every instance; all Activity and
     * resource lookups below go through its context.
     */
    private static LayoutInflater inflater = null;
    private boolean SeLanzoAnuncio = false;
    /**
     * Refreshed on every getView call; CopyVerse reads it, so at least one row must have been
     * bound before a copy.
     */
    private ClipboardManager myClipboard;
    /**
     * Text handed to Compartir by the share paths: it holds the last bound row during binding and
     * the clicked row once a button handler sets it.
     */
    private String Data;
    private ClipData myClip;

    public HistoryVersesAdapter(Context context, List<HistoryVerseDay> workerList) {
        super(context, R.layout.notas_row, workerList);

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches a row's views in the row's tag so a recycled convertView skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public TextView Encabezado;
        public TextView VersesText;
        public TextView Dias;
        public ImageButton btleer;
        public ImageButton imageButton3;
        public ImageButton btLoadBookmark;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        myClipboard = (ClipboardManager) ((Activity) inflater.getContext()).getSystemService(Context.CLIPBOARD_SERVICE);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_verses_row, null);
            holder = new ViewHolder();
            holder.Encabezado = (TextView) convertView.findViewById(R.id.txt_encabezado);
            holder.VersesText = (TextView) convertView.findViewById(R.id.txt_detalle);
            holder.Dias = (TextView) convertView.findViewById(R.id.txt_dia);
            holder.imageButton3 = (ImageButton) convertView.findViewById(R.id.imageButton3);
            holder.btleer = (ImageButton) convertView.findViewById(R.id.btleer);
            holder.btLoadBookmark = (ImageButton) convertView.findViewById(R.id.btLoadBookmark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HistoryVerseDay entry = super.getItem(position);

        holder.Encabezado.setText(entry.getEncabezado());
        holder.VersesText.setText(entry.getDetalle());
        holder.Dias.setText(entry.getDia());

        Data = entry.getEncabezado() + "\n" + entry.getDetalle();

        holder.btleer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // use the clicked row's text, not the last bound row's
                Data = entry.getEncabezado() + "\n" + entry.getDetalle();

                // Both branches end in Compartir(Data), because showInterstitial forwards to it,
                // so the text is shared whatever getValidarAnuncio() returns.
                if (libreria.getValidarAnuncio()) {
                    SeLanzoAnuncio = true;
                    showInterstitial(true);
                } else {
                    Compartir(Data);
                }
            }
        });

        holder.imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first verse of the returned list is used below, so the list must be
                // non-empty for this entry's daily-verse ID.
                List<VersiculoDiarios> versiculos = BibleLibrary.GetVersesDailyById(inflater.getContext(), entry.getIdVersiculoDiario());

                MainFragment.P_ParamsActivity = 25;
                libreria.setHistoricoVerses(false);

                // Verse1 and chapter are shifted down by one before being stored, e.g. chapter 3
                // verse 16 is saved as 2 and 15, while verse2 and the book name pass through
                // unchanged.
                libreria.SetLastChapter(inflater.getContext(), versiculos.get(0).getVerse1() - 1, versiculos.get(0).getChapter() - 1, versiculos.get(0).getVerse2(), versiculos.get(0).getBookName());
                ((Activity) inflater.getContext()).finish();
            }
        });

        holder.btLoadBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data = entry.getEncabezado() + "\n" + entry.getDetalle();
                // Appends the link_url1 string after a newline and a space, the same suffix
                // Compartir adds when sharing.
                CopyVerse(Data + "\n " + ((Activity) inflater.getContext())
                        .getResources().getString(R.string.link_url1));
                Toast.makeText(inflater.getContext(), "Verses Copy", Toast.LENGTH_SHORT).show();
            }
        });


        return convertView;
    }

    /**
     * Sends Data as plain text via ACTION_SEND wrapped in a chooser, appending link_url1 to the
     * body and using link_url1_subject as the subject.
     */
    public void Compartir(String Data) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Data.toString()
                + "\n " + ((Activity) inflater.getContext()).getResources()
                .getString(R.string.link_url1));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, ((Activity) inflater.getContext()).getResources()
                .getString(R.string.link_url1_subject));
        shareIntent.setType("text/plain");
        ((Activity) inflater.getContext()).startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Shares the current Data field through Compartir.
     */
    public void PrestarAnuncioFull() {
        String adUnitId = (((Activity) inflater.getContext())).getResources().getString(R.string.full_ad_unit_id);

        Compartir(Data);
    }

    private void showInterstitial(Boolean m) {

        Compartir(Data);

    }

    /**
     * Replaces the primary clip with Verses as plain text labelled "text", using the clipboard
     * handle that getView set.
     */
    public void CopyVerse(String Verses) {
        myClip = ClipData.newPlainText("text", Verses);
        myClipboard.setPrimaryClip(myClip);
    }
}
