/*
 * Shows the saved daily verses of the week, one SharedPreferences file per weekday named "Verse_"
 * plus the day name plus a Bible-version suffix. onCreate first calls CrearVersiculoDairio, which
 * stores a random verse for today when today's file is still empty. It then reads every weekday
 * file into the list, and tapping a row opens AlarmDetails with that verse. When
 * libreria.getValidarAnuncio() allows it, a banner ad is sized to the width of its container after
 * layout, and onPause, onResume and onDestroy pause, resume and destroy it.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralvaro.bible.lsg.AlarmDetails;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.HistoryVersesAdapter;
import com.ralvaro.nvi.bible.data.HistoryVerseDay;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class History_Verses extends Activity {

    ListView miLista;
    /**
     * Stays null until loadBanner runs, so each lifecycle method checks it before use.
     */
    private AdView adView;
    private FrameLayout adContainerView;
    LinearLayout layout_anuncio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.history_verses);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        final List<HistoryVerseDay> history_verse = new ArrayList<>();
        int indexVersionBible = libreria.OptenerPreferencia(History_Verses.this,"indexVersionBible","value");
        String _versionName;
        // The suffix is empty for index 0 or below, otherwise "_" plus the version code, so each
        // Bible version keeps its own set of weekday files.
        _versionName = (indexVersionBible > 0)?"_"+ BibleLibrary.GatVersionBibleByIndex(History_Verses.this, indexVersionBible, "codigo"):"";

        // Weekday names come from the resource array that matches the Bible language, es_ES or
        // en-US.
        String[] Dias = null;
        if(libreria.GetIdiomaBiblia(this).equalsIgnoreCase("es_ES"))
        {Dias = getResources().getStringArray(R.array.DiaSemana);}

        if(libreria.GetIdiomaBiblia(this).equalsIgnoreCase("en-US"))
        {Dias = getResources().getStringArray(R.array.DiaSemanaING);}

        // Runs before the loop so a verse saved for today is already on disk and shows up in the
        // list.
        CrearVersiculoDairio(_versionName,Dias);
        for(int i=0;i<Dias.length;i++)
        {
            SharedPreferences values = getSharedPreferences("Verse_"+Dias[i]+_versionName, Context.MODE_PRIVATE);

                       // A blank "Dia" value means nothing was saved for that weekday, so the day
                       // is left out of the list.
                       if (values.getString("Dia", "").length() > 0) {
                            history_verse.add(new HistoryVerseDay(values.getString("Dia", ""),
                                    values.getString("Texto", ""),
                                    values.getString("Detalle", ""),values.getInt("idVersiculoDiario",0)));
                        }

            // Logs every weekday to standard output, including the empty ones.
            System.out.println( " Element " + values.getString("Dia", "")+
                                " Text "    + values.getString("Texto", "")+
                                " Detalle " + values.getString("Detalle", ""));
        }

        miLista = (ListView) findViewById(R.id.list_history_verses);
        HistoryVersesAdapter adapter = new HistoryVersesAdapter(this, history_verse);
        miLista.setAdapter(adapter);

        // position indexes history_verse directly, which holds only the saved days in array order;
        // "control" 20 is the value AlarmDetails receives for this screen.
        miLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(History_Verses.this, AlarmDetails.class);
                intent.putExtra("title", history_verse.get(position).getEncabezado());
                intent.putExtra("text", history_verse.get(position).getDetalle());
                intent.putExtra("control", 20);
                intent.putExtra("idVersiculoDiario",history_verse.get(position).getIdVersiculoDiario());
                startActivity(intent);

            }
        });

        // The ad area starts hidden; any exception here is ignored so the list still works without
        // this layout.
        try {
            layout_anuncio = (LinearLayout) findViewById(R.id.layout_anuncio);
            layout_anuncio.setBackgroundResource(R.color.black);
            layout_anuncio.setVisibility(View.GONE);
        }catch(Exception e){}

        if(libreria.getValidarAnuncio())
        {LoadBanner();}
    }


    /**
     * Ignores the MobileAds initialization callback, applies a default request configuration, and
     * defers the real load to the container's message queue.
     */
    void LoadBanner()
    {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        adContainerView = findViewById(R.id.ad_view_container);
        // Load the banner once the container has been laid out, so its width is known.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }




            /**
             * Builds a new AdView on each call and makes it the only child of the container; the
             * listener is attached after loadAd is called.
             */
            private void loadBanner() {
                // Create an AdView and set the ad unit ID on it.
                adView= new AdView(this);

                adView.setAdUnitId(getResources().getString(R.string.banner_ad_favorito));
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                AdSize adSize = getAdSize();
                // Set the adaptive ad size on the ad view.
                adView.setAdSize(adSize);

                AdRequest adRequest =
                        new AdRequest.Builder().build();

                // Start loading the ad in the background.
                adView.loadAd(adRequest);

    adView.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Hide the ad area when the request fails.

            try {
                layout_anuncio.setVisibility(View.GONE);
            }catch(Exception e){}

        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
        }
    });
            }


    /**
     * Converts the container width from pixels to dp for the adaptive banner. For example, 1080 px
     * at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the container width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth() returns 0 when the container has not been laid out yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    public void Salir(View v)
    {
        finish();
    }

    /**
     * Closes this screen when the static MainFragment.P_ParamsActivity holds 22 or 25.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) { adView.resume(); }

        if(MainFragment.P_ParamsActivity == 22)
        {finish();}

        if(MainFragment.P_ParamsActivity == 25)
        {finish();}
    }

    public void TipoVersiculos(View v)
    {
        Intent intent = new Intent(this,ActivityTiposVersiculos.class);
        startActivity(intent);
    }

    /**
     * Picks one random entry from the daily-verse base list and builds its reference, such as
     * "Juan 3:16", or "Juan 3:16-18" when verse2 is above 0. It then cleans the verse text and
     * saves it for today only if today's weekday file is still empty.
     */
    public void CrearVersiculoDairio(String _versionName,String[] nombreDe_Dias)
    {

        List<VersiculoDiarios> ListaVersiculoDiarios;
        ListaVersiculoDiarios = BibleLibrary.GetVersesDaily_Base_V2(History_Verses.this);

        int Size = ListaVersiculoDiarios.size();
        Random rn = new Random();
        // nextInt needs a positive bound, so the base list must not be empty; a size of 0 throws
        // IllegalArgumentException.
        int id = rn.nextInt(Size);
        int _idVersiculoDiario = ListaVersiculoDiarios.get(id).getId();
        String referencia ="";
        if(ListaVersiculoDiarios.get(id).getVerse2() > 0)
        referencia = ListaVersiculoDiarios.get(id).getBookName().trim()+" "+ListaVersiculoDiarios.get(id).getChapter()+":"+ListaVersiculoDiarios.get(id).getVerse1()+"-"+ListaVersiculoDiarios.get(id).getVerse2();
        else
        referencia =ListaVersiculoDiarios.get(id).getBookName().trim()+" "+ListaVersiculoDiarios.get(id).getChapter()+":"+ListaVersiculoDiarios.get(id).getVerse1();
        // Cleanup runs in three steps: '*' becomes a space, then <...> tags and then [...] groups
        // are removed, so "a*b <i>c</i> [1]d" becomes "a b c d".
        String _TextoVersioDiario= BibleLibrary.GetTextoVersiculoDiario(this, ListaVersiculoDiarios.get(id).getId()).replaceAll("\\*"," ");
        _TextoVersioDiario = _TextoVersioDiario.replaceAll("\\<.+?>","");
        _TextoVersioDiario = _TextoVersioDiario.replaceAll("\\[.+?]","");

        Date today = new Date();

        int valor = -1;
        try {
            // Date.getDay() returns 0 for Sunday through 6 for Saturday and is used as the index
            // into nombreDe_Dias, so the array has to start with Sunday.
            valor = today.getDay();
            System.out.println("day of the week is  : " + valor );


        } catch (Exception e) {
        }
        SharedPreferences values2 = getSharedPreferences("Verse_"+nombreDe_Dias[valor]+_versionName, Context.MODE_PRIVATE);
        String _Existe= values2.getString("Dia","");
        // A weekday slot that already holds a verse is not overwritten here.
        if (_Existe.length()<=0)
        {
            GuardarVersiculoDiario(getApplicationContext(), referencia, _TextoVersioDiario,_idVersiculoDiario);
        }



    }


    /**
     * Saves under the day name from libreria.obtenerDiaSemana and the same version suffix used in
     * onCreate. texto goes to "Texto" (the list's heading) and detalle goes to "Detalle".
     */
    public static void GuardarVersiculoDiario(Context context, String texto, String detalle,int _idVersiculoDiario) {
        String Dia= libreria.obtenerDiaSemana(context);
        int indexVersionBible = libreria.OptenerPreferencia(context,"indexVersionBible","value");
        String _versionName;
        _versionName = (indexVersionBible > 0)?"_"+ BibleLibrary.GatVersionBibleByIndex(context, indexVersionBible, "codigo"):"";
        android.content.SharedPreferences settings = context.getSharedPreferences("Verse_"+Dia+_versionName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        editor = settings.edit();
        editor.putString("Dia",Dia);
        editor.putString("Texto", texto);
        editor.putString("Detalle", detalle);
        editor.putInt("idVersiculoDiario",_idVersiculoDiario);
        // commit() writes synchronously, so the data is on disk before the method returns.
        editor.commit();
    }


    /**
     * Frees the AdView before the Activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }
}
