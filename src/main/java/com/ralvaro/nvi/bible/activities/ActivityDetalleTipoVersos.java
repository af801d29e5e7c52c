/*
 * Shows a scrolling list of Bible verses for one verse type named in the launching intent and can
 * read them aloud with text-to-speech; when the intent's Control value is above zero it instead
 * lists one row per verse type, taken from each type's first verse. onCreate fills the list
 * through BibleLibrary, builds the speech engine with SetTextSpeak, and loads an adaptive banner
 * when libreria's ad check passes. The speaker button goes through LeerVersiculos, LanzarAnuncio
 * and LeerVersiculo, which may offer to resume from an index saved per type and Bible version, and
 * then run the LeerVersiculoXtipo task. That task walks the shared Data list on a worker thread,
 * speaking a header and the verse text for each item, while its progress updates scroll the list,
 * show a counter in the title and save the position. The flags StopSpeek, EstaLeyendo and
 * SeLanzoAnuncio are shared between the UI callbacks and the worker loop, and they decide when
 * reading stops, including on back, exit, resume and destroy.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.DetalleTipoVersiculoAdapterRecycleView;
import com.ralvaro.nvi.bible.data.TipoVersiculos;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityDetalleTipoVersos extends Activity {
    private static RecyclerView recyclerView;
    /**
     * Verses of the current type. The reading task, the resume dialog and the progress counter all
     * index into this list, and llenarData or loadTipoVersiculos replaces it rather than filling
     * it.
     */
    List<VersiculoDiarios> Data = new ArrayList<VersiculoDiarios>();
    /**
     * One summary row per verse type, built by loadTipoVersiculos from the first verse of each
     * type.
     */
    List<VersiculoDiarios> DataListTipoVerses = new ArrayList<VersiculoDiarios>();

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private static View navigationPanel;
    /**
     * Verse type name from the intent. It picks the verses, forms the title, and together with the
     * Bible code forms the preference key for the saved reading position.
     */
    private String Tipo;
    /**
     * Values above zero select the per-type summary mode, which hides the reading and search
     * buttons; the search button launches this activity with 22.
     */
    private int Control=0;

    Button bt_flotante_leer;
    Animation animation,Nada;
    TextView text;
    private TextToSpeech tts;
    /**
     * Item count and the index of the item being read, shared between the UI thread and the
     * reading task's worker thread.
     */
    int TotalRegistro, RegitrosLeidos;

    /**
     * Task currently reading, null until the first read; each cancel call on it is wrapped in try,
     * so a stop before any reading does not end the caller.
     */
    private AsyncTask LeerVersiculoXtipo;

    private int posicion = 0;
    /**
     * Set by the speech engine's init callback and cleared on init failure, an unsupported
     * language or an utterance error; until init finishes, a tap shows the not-supported message.
     */
    private Boolean PuedeLeer = false;
    /**
     * Ends the worker loop at its next check; LeerVersiculo clears it before a new read.
     */
    Boolean StopSpeek = false;
    Boolean llegoAlFinal = false;
    /**
     * Chooses between the start and stop branches of LeerVersiculo; it is set when a task starts
     * and cleared when the task ends or is cancelled.
     */
    Boolean EstaLeyendo = false;
    private Button btBuscar;

    /**
     * While true, onResume leaves the reading running instead of stopping it.
     */
    private boolean SeLanzoAnuncio = false;
    LinearLayout layout_anuncio;

    private FrameLayout adContainerView;
    private AdView adView;
    private boolean adIsLoading;


    /**
     * Initializes the ads SDK with an empty request configuration and defers the banner to a post
     * on the container, so loadBanner runs after layout, when the container width can be measured.
     */
    void LoadBanner() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        MobileAds.setRequestConfiguration(
                new RequestConfiguration.Builder().build());

        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
    }

    private void loadBanner() {
        adView = new AdView(this);
        // The container is emptied before the new view is added, so a repeated call leaves one
        // banner in it.
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_favorito));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The listener is attached after loadAd; on a failed load it hides the ad row.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                try{
                    layout_anuncio.setVisibility(View.GONE);
                }catch (Exception ex){}
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float widthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        // The cast truncates the density-independent width; for example, 1080 pixels at density
        // 2.625 gives 411.43, so the width is 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }





    /**
     * The window feature is requested before setContentView, as the platform requires, and the
     * list is filled before the speech engine, buttons and banner are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detalle_tipo_versiculo);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Tipo stays null when the extra is missing, as in the launch from the search button; on
        // that path Control is 22 and onCreate does not pass Tipo to ReemplazarTipo or llenarData.
        Tipo = getIntent().getStringExtra("Tipo");
        Control = getIntent().getIntExtra("Control",0);


        text = (TextView) findViewById(R.id.txtMarcadores);
        if (Control<=0) {
            text.setText(ReemplazarTipo(Tipo));
        }else{
            text.setText("Versiculos Favoritos");
        }

        try {
            text.setGravity(Gravity.CENTER);
        } catch (Exception ex) {
        }
        // A failure while loading, such as a type with no verses in the summary mode, is only
        // logged.
        try {
            if (Control<=0) {
                llenarData("10");
            } else {
                loadTipoVersiculos();
            }
        } catch (Exception ex) {
            Log.v("biblia", "llenarData ==>" + ex.getMessage());
        }


        // The navigation panel is inflated from a stub and then slid in with the slide_in
        // animation.
        try {
            ViewStub stub = (ViewStub) findViewById(R.id.stub_navigation33);
            navigationPanel = stub.inflate();

        } catch (Exception ex) {
        }

        try {
            Animation aniSlide = AnimationUtils.loadAnimation(this, R.anim.slide_in);
            navigationPanel.startAnimation(aniSlide);
        } catch (Exception ex) {
        }

        if (navigationPanel == null)
            try {
                navigationPanel.setVisibility(View.GONE);
            } catch (Exception ex) {
            }

            if (navigationPanel.getVisibility() != View.VISIBLE)
                try {
                    navigationPanel.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                }


        // The search button opens a new instance of this screen in summary mode with Control 22,
        // where the same button is hidden.
        btBuscar = (Button) findViewById(R.id.bt_buscar_flotante_result);
        btBuscar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDetalleTipoVersos.this, ActivityDetalleTipoVersos.class);
                intent.putExtra("Control", 22);
                startActivity(intent);
            }
        });

        if (Control>0){
            try{
                btBuscar.setVisibility(View.INVISIBLE);
            }catch(Exception ex){}

        }



        // The speech engine is created here but initializes asynchronously, and PuedeLeer stays
        // false until its callback runs.
        SetTextSpeak(this);
        try {
            bt_flotante_leer = (Button) findViewById(R.id.bt_flotante_leer);
        } catch (Exception ex) {
        }
        try {
            bt_flotante_leer.setBackgroundResource(R.drawable.nueva_bocinas);
        } catch (Exception ex) {
        }

        try {
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out);
        } catch (Exception ex) {
        }
        try {
            Nada = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.nada);
        } catch (Exception ex) {
        }

        // Reading is offered only in the single-type mode.
        if (Control>0){
            try{
                bt_flotante_leer.setVisibility(View.GONE);
            }catch(Exception ex){}
        }else{
            try{
                bt_flotante_leer.setVisibility(View.VISIBLE);
            }catch(Exception ex){}
        }

        // The ad row starts hidden, with a black background.
        try {
            layout_anuncio = (LinearLayout) findViewById(R.id.layout_anuncio);
            layout_anuncio.setBackgroundResource(R.color.black);
            layout_anuncio.setVisibility(View.GONE);
        } catch (Exception ex) {
        }

        if (libreria.getValidarAnuncio()) {
            LoadBanner();
        }
    }

    /**
     * Restores accents for display and speech; replaceAll treats each pattern as a regex, and
     * these contain no special characters. A lone Espiritu gains the accent at the fourth step,
     * but the last step turns Espíritu Santo back, so that phrase ends unaccented. A null Tipo
     * throws.
     */
    private String ReemplazarTipo(String Tipo) {
        Tipo = Tipo.replaceAll("Adoracion", "Adoración");
        Tipo = Tipo.replaceAll("Bendicion", "Bendición");
        Tipo = Tipo.replaceAll("Corazon", "Corazón");
        Tipo = Tipo.replaceAll("Espiritu", "Espíritu");
        Tipo = Tipo.replaceAll("Espiritu Santo ", "Espíritu Santo");
        Tipo = Tipo.replaceAll("Espíritu Santo", "Espiritu Santo");
        return Tipo;
    }

    /**
     * Click handler that stops speech and cancels the task before finishing, so the worker loop
     * ends with the activity.
     */
    public void Salir(View view) {
        tts.stop();
        StopSpeek = true;
        try {
            LeerVersiculoXtipo.cancel(true);
        } catch (Exception ex) {

        }
        finish();
    }

    /**
     * Speaker button handler; when ads apply it sets SeLanzoAnuncio so that onResume will not stop
     * the reading it starts.
     */
    public void LeerVersiculos(View v) {
        if (libreria.getValidarAnuncio()) {
            SeLanzoAnuncio = true;
            LanzarAnuncio();
        } else {
            LeerVersiculo();
        }
    }

    /**
     * Each branch ends in one LeerVersiculo call, directly or through showInterstitial. The
     * branches differ only in how the libreria ad counter is advanced, and a tap while reading
     * goes straight to the stop branch without touching the counter.
     */
    private void LanzarAnuncio() {
        if (ValidateInternet()) {
            if (!EstaLeyendo) {
                libreria.setContarAnuncio();
                if (libreria.getContarAnuncio() == 0) {
                    showInterstitial(true);
                }else{
                    LeerVersiculo();
                    libreria.setContarAnuncio();
                }
            } else {
                LeerVersiculo();
            }
        } else {
            LeerVersiculo();
            libreria.setContarAnuncio();
        }
    }

    /**
     * True when an active network exists and reports connected; the logs note the state and, on
     * Wi-Fi, the network's extra info.
     */
    private Boolean ValidateInternet() {
        Boolean Resulado = false;
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            Log.d("biblia", "Estás online");
            Log.d("biblia", " Estado actual: " + activeNetwork.getState());
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.d("biblia", " Nombre red Wi-Fi: " + activeNetwork.getExtraInfo());
            }
            Resulado = true;
        } else {
            Log.d("biblia", "Estás offline");
        }
        return Resulado;
    }

    /**
     * Toggles reading. When idle, it prepares the buttons and the speech engine and starts either
     * from the beginning or from a saved index. When reading, it stops the task and restores the
     * button.
     */
    private void LeerVersiculo() {
        if (!EstaLeyendo) {
            bt_flotante_leer.setBackgroundResource(R.drawable.bocina_nueva);
            btBuscar.setVisibility(View.INVISIBLE);
            StopSpeek = false;
            // Silences anything still speaking before a new read starts.
            tts.stop();

            if (PuedeLeer) {
                // The saved index is stored per type and Bible code; a stored 0 starts at the
                // first item without asking, so a stop on the first verse is not offered for
                // resume.
                int RegitrosLeido = libreria.OptenerPreferencia(this, Tipo + libreria.getCodigoBible(getApplication()), "verserXtipo");
                if (RegitrosLeido > 0) {
                    DialogReaderTexto(RegitrosLeido);
                } else {
                    RegitrosLeidos = 0;
                    EmpezarLeer();
                }
            } else {
                MensajeAudioNoSoportado();
            }
        } else {
            // Stop branch; EstaLeyendo is cleared by the task's onCancelled, not here.
            bt_flotante_leer.setBackgroundResource(R.drawable.nueva_bocinas);
            bt_flotante_leer.startAnimation(Nada);
            StopSpeek = true;
            tts.stop();
            try {
                LeerVersiculoXtipo.cancel(true);
            } catch (Exception ex) {

            }
            // Clearing this lets the next onResume stop speech again.
            SeLanzoAnuncio = false;
        }
    }

    public void Salir() {
        finish();
    }

    public void llenarData(String Busqueda) {

        // Data is replaced with the returned list, so the reading task sees the new items.
        Data = BibleLibrary.GetDetalleVersiculoXTipo(this, Tipo);

        recyclerView = (RecyclerView) findViewById(R.id.list_titulos);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        try {
            // Control is handed to the adapter together with the list.
            adapter = new DetalleTipoVersiculoAdapterRecycleView(this, Data, Control);
            recyclerView.setAdapter(adapter);
        } catch (Exception ex) {
        }
        recyclerView.setOnClickListener(new RecyclerView.OnClickListener() {
            public void onClick(View v) {

            }
        });



    }

    /**
     * Besides resuming the banner, this closes the screen when MainFragment's shared
     * P_ParamsActivity is 22 or 25, refreshes the list in single-type mode, and stops any reading
     * unless SeLanzoAnuncio is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        if (MainFragment.P_ParamsActivity == 22) {
            finish();
        }

        if (MainFragment.P_ParamsActivity == 25) {
            finish();
        }

        // Only the single-type mode refreshes; in the summary mode the adapter holds
        // DataListTipoVerses.
        if (Control<=0) {
            adapter.notifyDataSetChanged();
        }
        // onResume also runs at first start, when no task exists yet; the try absorbs that case.
        if (!SeLanzoAnuncio) {
            try {
                LeerVersiculoXtipo.cancel(true);
            } catch (Exception ex) {
            }
            StopSpeek = true;
            tts.stop();
        }
    }


    /**
     * Builds DataListTipoVerses from a copy of the first verse of each type id from
     * TipoVersiculos, so Data ends up holding the last type's verses.
     */
    private void loadTipoVersiculos() {
        TipoVersiculos tipoVersiculos = new TipoVersiculos(this);
        tipoVersiculos.loadTipoVersiculos();

        List TiposVersos = tipoVersiculos.ListTipoVersiculos;
        String[] items = new String[TiposVersos.size()];
        DataListTipoVerses.clear();
        for (int i = 0; i < TiposVersos.size(); i++) {
            Log.v("biblia", "loadTipoVersiculos ==> " + TiposVersos.get(i));
                // Clears the previous list before the next query; the entries already copied into
                // DataListTipoVerses are new objects and are unaffected.
                Data.clear();
                Data = BibleLibrary.GetDetalleVersiculoXTipoXId(this, (Integer) TiposVersos.get(i));
            // A type with no verses makes get(0) throw, which stops the loop and is logged by
            // onCreate.
            DataListTipoVerses.add(new VersiculoDiarios(
                    Data.get(0).getBookName(),
                    Data.get(0).getChapter(),
                    Data.get(0).getVerse1(),
                    Data.get(0).getVerse2(),
                    Data.get(0).getVerseText(),
                    Data.get(0).getTipoVerses(),
                    Data.get(0).getId()));
        }


        recyclerView = (RecyclerView) findViewById(R.id.list_titulos);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        try {
            adapter = new DetalleTipoVersiculoAdapterRecycleView(this, DataListTipoVerses, Control);
            recyclerView.setAdapter(adapter);
        } catch (Exception ex) {
        }

        recyclerView.setOnClickListener(new RecyclerView.OnClickListener() {
            public void onClick(View v) {
            }
        });

    }


        /**
         * Creates the engine on the application context. On success it installs the progress
         * listener and selects the language of the current Bible version, and any failure leaves
         * PuedeLeer false.
         */
        public void SetTextSpeak(Activity myActivity) {
        tts = new TextToSpeech(myActivity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.ERROR) {
                    PuedeLeer = false;
                } else if (status == TextToSpeech.SUCCESS) {
                    PuedeLeer = true;
                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {

                        }

                        @Override
                        public void onDone(String utteranceId) {
                            tts.stop();
                        }

                        @Override
                        public void onError(String utteranceId) {
                            PuedeLeer = false;
                        }
                    });

                    int CodigoIdiomaBiblias = libreria.OptenerPreferencia(getApplication(), "indexVersionBible", "value");
                    String Idioma = BibleLibrary.GatVersionBibleByIndex(getApplication(), CodigoIdiomaBiblias, "Idioma");
                    // An underscore in the stored code is turned into a hyphen to form a language
                    // tag; for example, es_ES becomes es-ES.
                    Locale locIdioma = Locale.forLanguageTag(Idioma.replace('_', '-'));
                    int result = tts.setLanguage(locIdioma);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        PuedeLeer = false;
                    }
                }
            }
        });

    }

    private void speakOut(String Cadena) {
        SharedPreferences settings = getSharedPreferences("configText", Context.MODE_PRIVATE);
        // The speed is stored as a percentage, 83 by default, and divided by 100, giving a rate of
        // 0.83; the tone 0-50 is divided by its default 12, giving the normal pitch 1.0.
        float sconfig_vsm = settings.getFloat("VelocitySpeak", 83.0F);
        float sconfig_to = settings.getFloat("ToneSpeak", 12.0F);

        tts.setSpeechRate(sconfig_vsm / 100.0F);
        tts.setPitch(sconfig_to / 12.0F);

        // QUEUE_FLUSH drops whatever is queued or speaking, so each call replaces the previous
        // utterance.
        tts.speak(Cadena, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        // The task is stopped and the engine shut down only when the engine exists; the ad view is
        // destroyed before the superclass call.
        if (tts != null) {
            StopSpeek = true;
            try {
                LeerVersiculoXtipo.cancel(true);
            } catch (Exception ex) {

            }
            tts.stop();
            tts.shutdown();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }



    /**
     * Back behaves like Salir: it sets the stop flag, stops the engine and cancels the task, then
     * finishes.
     */
    @Override
    public void onBackPressed() {
        StopSpeek = true;
        tts.stop();
        try {
            LeerVersiculoXtipo.cancel(true);
        } catch (Exception ex) {

        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Asks whether to resume at the saved index posVerse. That index must be below Data.size(),
     * since the message reads that item's book, chapter and first verse. The dialog cannot be
     * dismissed without a choice, and both buttons start a new task.
     */
    public void DialogReaderTexto(final int posVerse) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

        builder.setTitle(getResources().getString(R.string.dialogo_leer_mensaje_encabezado));
        builder.setMessage(getResources().getString(R.string.dialogo_leer_mensaje2) + Data.get(posVerse).getBookName() + " " + Data.get(posVerse).getChapter() + ":" + Data.get(posVerse).getVerse1() + " !")
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.lb_modo_noche_bonto_si), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue reading from the saved verse
                        RegitrosLeidos = posVerse;
                        EmpezarLeer();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.lb_modo_noche_bonto_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        RegitrosLeidos = 0;
                        EmpezarLeer();
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void EmpezarLeer() {
        // The task is kept in the field so the stop paths can cancel it.
        LeerVersiculoXtipo = new LeerVersiculoXtipo().execute();
    }


    public void MensajeAudioNoSoportado() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.dialogMensajeSintezidorVoz));
        builder.setMessage(getResources().getString(R.string.texto_alerta_leer_no_soportado))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }





    /**
     * Calls LeerVersiculo and then clears SeLanzoAnuncio, so a later onResume will stop the
     * reading it toggled.
     */
    public void PrestarAnuncioFull() {
        getResources().getString(R.string.full_ad_unit_id);
        LeerVersiculo();
        SeLanzoAnuncio = false;
    }

    /**
     * Toggles reading through LeerVersiculo, so the ad branch of LanzarAnuncio behaves like the
     * other branches.
     */
    private void showInterstitial(Boolean Capturar) {
        LeerVersiculo();
    }

    public void CrearVersiculoImagenFondo() {
    }

    /**
     * Reads Data aloud from RegitrosLeidos onward. The UI-thread hooks set flags and animations,
     * the worker loop speaks a header and the text of each item, and progress updates move the
     * list and save the position.
     */
    private class LeerVersiculoXtipo extends AsyncTask<String, Float, Integer>
    {
        String Cadena;

        protected void onPreExecute()
        {
            // TotalRegistro is the list size, so the loop's test (RegitrosLeidos+1) <= TotalRegistro
            // reads every item; with 5 verses indices 0 to 4 are read.
            TotalRegistro = Data.size();
            // From here on, a tap on the speaker button takes LeerVersiculo's stop branch.
            EstaLeyendo = true;

            try {
                bt_flotante_leer.startAnimation(animation);
            } catch (Exception ex) {
            }

            // The resource name is the language code without hyphens followed by
            // titulos_tipo_vesiculo2, so a code such as es-ES looks up esEStitulos_tipo_vesiculo2.
            String encabezado = libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "titulos_tipo_vesiculo2");

            speakOut(encabezado + " " + ReemplazarTipo(Tipo.trim()));
        }

        @Override
        protected Integer doInBackground(String... params)
        {
            try {
                // This sleep runs on the worker thread, so the title is spoken for three seconds
                // without blocking the screen.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            while(!StopSpeek){
                // Busy-waits while the engine is speaking and re-checks StopSpeek on every pass,
                // so the next item starts only after the previous text has finished.
                if (tts.isSpeaking()) continue;
                // onProgressUpdate runs later on the UI thread and reads the shared
                // RegitrosLeidos, not the float passed here.
                publishProgress((RegitrosLeidos / 1.0f));
                // Trace for 5 items: indices 0 to 4 are spoken. After index 4 the index becomes 5,
                // the progress update takes its end branch, and this test fails, so the end branch
                // below runs.
                if ((RegitrosLeidos+1) <=  TotalRegistro) {
                    // A verse2 above 0 marks a verse range, so the header names both ends;
                    // otherwise only verse1 is named. Each spoken word comes from a resource named
                    // with the language code prefix.
                    if (Data.get(RegitrosLeidos).getVerse2() > 0) {
                        Cadena = Data.get(RegitrosLeidos).getBookName()
                                + "  " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "lb_chapter") + " " + Data.get(RegitrosLeidos).getChapter()
                                + " " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "parametro_busc_voz4")
                                + " " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "parametro_busc_voz13") + " " + Data.get(RegitrosLeidos).getVerse1()
                                + " " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "parametro_busc_voz14") + " " + Data.get(RegitrosLeidos).getVerse2() + " ";
                    } else {
                        Cadena = Data.get(RegitrosLeidos).getBookName()
                                + "  " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "lb_chapter") + " " + Data.get(RegitrosLeidos).getChapter()
                                + " " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "parametro_busc_voz4") + " " + Data.get(RegitrosLeidos).getVerse1();
                    }
                    // The header and the verse text are each spoken with QUEUE_FLUSH, so the fixed
                    // sleeps that follow give the header time to finish before the text replaces
                    // it. A stop during the pause cancels the task, and the text is left unspoken.
                    speakOut(Cadena.toLowerCase());
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    String HtmlVerso = Data.get(RegitrosLeidos).getVerseText();
                    try{
                        // Strip HTML tags and bracketed notes before speaking
                        HtmlVerso = HtmlVerso.replaceAll("\\<.+?>","").replaceAll("\\[.+?]","");
                    }catch(Exception ex){
                    }
                    if (!isCancelled()) speakOut(HtmlVerso.toLowerCase());
                    // After this pause the loop returns to the isSpeaking wait, which holds until
                    // the text ends.
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                } else {
                    // End branch; the flags are reset here on the worker thread and again by
                    // onCancelled.
                    try {
                        llegoAlFinal = true;
                    } catch (Exception ex) {
                    }
                    try {
                        EstaLeyendo = false;
                    } catch (Exception ex) {
                    }
                    try {
                        btBuscar.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                    }
                    StopSpeek = true;
                    // Cancelling sends the task to onCancelled instead of onPostExecute, and the
                    // isCancelled check below ends the loop.
                    cancel(true);
                    Log.v("biblia","onProgressUpdate ==> 001 "+RegitrosLeidos);
                }
                // The index is advanced after each item, including in the end branch, before the
                // cancel check.
                RegitrosLeidos++;
                if (isCancelled()) break;
            }
            return 250;
        }

        /**
         * Runs on the UI thread after any cancel, whether from a stop path or the end of the list,
         * and puts the search button back.
         */
        @Override
        protected void onCancelled()
        {
            StopSpeek = true;
            EstaLeyendo = false;
            tts.stop();
            btBuscar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Float... Porciento)
        {
            Log.v("biblia","onProgressUpdate ==> RegitrosLeidos:"+RegitrosLeidos);
            // Within range, the list scrolls to the item and the title shows a 1-based counter,
            // such as 3/5 for index 2 of 5. The index is also stored under the type and Bible code
            // key for a later resume, and it is not reset after the last item, so it stays at the
            // last index.
            if ((RegitrosLeidos+1) <=  TotalRegistro) {
                layoutManager.scrollToPosition(RegitrosLeidos);
                text.setText(ReemplazarTipo(Tipo.toString()) + " " + (RegitrosLeidos + 1) + "/" + TotalRegistro);
                libreria.GuardarPreferencia(getApplication(), Tipo + libreria.getCodigoBible(getApplication()), "verserXtipo", RegitrosLeidos);
            }else{
                // Past the end, reading is marked stopped and the speaker button and
                // SeLanzoAnuncio are reset.
                StopSpeek = true;
                try {
                    bt_flotante_leer.setBackgroundResource(R.drawable.nueva_bocinas);
                } catch (Exception ex) {
                }
                try {
                    bt_flotante_leer.startAnimation(Nada);
                } catch (Exception ex) {
                }
                SeLanzoAnuncio = false;
                Log.v("biblia","onProgressUpdate ==> 002 "+RegitrosLeidos);
            }
        }

        /**
         * Runs only when the loop ends without a cancel, and resets the same flags and button as
         * onCancelled.
         */
        protected void onPostExecute(Integer bytes)
        {
            EstaLeyendo = false;
            StopSpeek = true;
            try {
                btBuscar.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
            }
            try {
                bt_flotante_leer.startAnimation(Nada);
            } catch (Exception ex) {
            }
        }
    }


}
