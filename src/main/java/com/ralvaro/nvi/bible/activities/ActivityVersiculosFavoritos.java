/*
 * Shows a full-screen list of verses, reads them aloud with the platform text-to-speech engine,
 * and can show an adaptive banner ad. The "Control" extra picks the list: zero or below loads
 * verses of the type named by "Tipo", and anything above loads the saved bookmarks into
 * DataListTipoVerses. The speaker button goes through LeerVersiculos and LanzarAnuncio to
 * LeerVersiculo, which starts or stops a LeerVersiculoXtipo task. That task walks
 * DataListTipoVerses on a worker thread, and the UI thread, worker and engine callbacks share the
 * fields RegitrosLeidos, TotalRegistro, StopSpeek, EstaLeyendo and PuedeLeer.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ralvaro.nvi.bible.adapters.VersiculoFavoritosAdapterRecycleView;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.data.VersiculoDiarios;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The same layout and RecyclerView id serve both list modes, and Control decides which loader and
 * adapter fill it.
 */
public class ActivityVersiculosFavoritos extends Activity {
    /**
     * recyclerView and adapter are static, so every instance of this activity shares them, and the
     * latest loader call replaces both.
     */
    private static RecyclerView recyclerView;
    private static RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Tipo is static and is set from the intent on each onCreate. It names the verse type,
     * prefixes the resume preference key and forms the title while reading, so ReemplazarTipo
     * needs it non-null.
     */
    private static String Tipo;
    List<VersiculoDiarios> Data = new ArrayList<VersiculoDiarios>();
    TextView text;
    /**
     * TotalRegistro is the entry count fixed when a task starts. RegitrosLeidos is the index of
     * the entry being read; the worker thread writes it and the UI thread reads it.
     */
    int TotalRegistro, RegitrosLeidos;
    private TextToSpeech tts;
    Animation animation, Nada;
    Button bt_flotante_leer;
    /**
     * The list the reading task walks. Only loadTipoVersiculos fills it, and it clears the list
     * first.
     */
    List<VersiculoDiarios> DataListTipoVerses = new ArrayList<VersiculoDiarios>();
    private int posicion = 0;
    /**
     * Stays false until the engine reports successful init with a supported language, and is set
     * false again on an utterance error. While false, LeerVersiculo shows the not-supported dialog
     * instead of reading.
     */
    private Boolean PuedeLeer = false;
    /**
     * StopSpeek ends the worker's outer loop. EstaLeyendo is true from onPreExecute until the task
     * ends, and it decides whether the speaker button starts or stops reading.
     */
    Boolean StopSpeek = false;
    Boolean llegoAlFinal = false;
    Boolean EstaLeyendo = false;
    /**
     * Holds the last started task so every stop path can cancel it. Before any start it is null,
     * which is why each cancel call sits in a try block.
     */
    private AsyncTask LeerVersiculoXtipo;
    /**
     * Any value at or below zero takes the type path, matching the checks in onCreate and
     * onResume.
     */
    private int Control = 0; // 0 = Uso de screen de verciculos por su tipo, 1 desde marcadores
    /**
     * True while reading was started through the ad path. When it is false, onResume cancels any
     * running task and stops speech.
     */
    private boolean SeLanzoAnuncio = false;
    LinearLayout layout_anuncio;
    private AdView adView;
    private FrameLayout adContainerView;
    private boolean adIsLoading;
    private Boolean AnuncioFullHuawei = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detalle_tipo_versiculo);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both extras are read on each creation, and a missing Control yields 0, which selects the
        // type list.
        Tipo = getIntent().getStringExtra("Tipo");
        Control = getIntent().getIntExtra("Control", 0);
        text = (TextView) findViewById(R.id.txtMarcadores);
        if (Control <= 0) {
            text.setText(ReemplazarTipo(Tipo));
        } else
            text.setText(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_versuculosfavoritos"));
        try {
            text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } catch (Exception ep) {
        }
        //Actualizar Favoritos
        try {
            // An exception from either loader is only logged, so the screen stays open with
            // whatever list was set.
            if (Control <= 0)
                llenarData("10");
            else
                loadTipoVersiculos();
        } catch (Exception e) {
            Log.v("biblia", "llenarData ==>" + e.getMessage());
        }
        //Ineniado Synteticador de Voz
        SetTextSpeak(this);
        try {
            bt_flotante_leer = (Button) findViewById(R.id.bt_flotante_leer);
        } catch (Exception ep) {
        }
        try {
            bt_flotante_leer.setBackgroundResource(R.drawable.nueva_bocinas);
        } catch (Exception ep) {
        }
        try {
            // animation pulses the button while reading. Nada replaces it when reading stops.
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out);
        } catch (Exception ep) {
        }
        try {
            Nada = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.nada);
        } catch (Exception ep) {
        }
        try {
            // The ad strip starts hidden.
            layout_anuncio = (LinearLayout) findViewById(R.id.layout_anuncio);
            layout_anuncio.setBackgroundResource(R.color.black);
            layout_anuncio.setVisibility(LinearLayout.GONE);
        } catch (Exception ep) {
        }

        // The banner is only requested when libreria reports ads enabled.
        if (libreria.getValidarAnuncio()) {
            LoadBanner();
        }


    }

    void LoadBanner() {
        // Init runs asynchronously with an empty callback, and the banner request below does not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        adContainerView = findViewById(R.id.ad_view_container);
        // Posting to the container defers loadBanner until after layout, so getAdSize can read the
        // measured container width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
    }

    private void loadBanner() {
        // Create an ad request.
        adView = new AdView(this);
        adView.setAdUnitId(this.getResources().getString(R.string.banner_ad_favorito));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener is attached after loadAd. A failed load hides layout_anuncio.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                try {
                    layout_anuncio.setVisibility(LinearLayout.GONE);
                } catch (Exception ep) {
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    /**
     * Converts the container width from pixels to density-independent units for an anchored
     * adaptive banner. For example, 1080 px at density 2.625 gives 411.4, and the cast truncates
     * it to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Adds accents to known words for display, using replaceAll with patterns that hold no regex
     * special characters. The last step removes the accent from the two-word form: "Espiritu
     * Santo" becomes "Espíritu Santo" and then "Espiritu Santo" again, while "Espiritu" alone
     * keeps "Espíritu".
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
     * Button handler that stops speech, raises StopSpeek for the worker loop and cancels the task
     * before closing. onBackPressed and onDestroy use the same order.
     */
    public void Salir(View v) {
        tts.stop();
        StopSpeek = true;
        try {
            LeerVersiculoXtipo.cancel(true);
        } catch (Exception ep) {
        }
        finish();
    }

    /**
     * Speaker button handler. SeLanzoAnuncio is set before reading starts so that onResume does
     * not cancel it.
     */
    public void LeerVersiculos(View v) {
        //Validar Anuncio
        if (libreria.getValidarAnuncio()) {
            SeLanzoAnuncio = true;
            LanzarAnuncio();
        } else {
            LeerVersiculo();
        }
    }

    /**
     * Every branch ends in exactly one LeerVersiculo call, so the button always toggles, and only
     * the counter calls on libreria differ. When online and idle, the counter is set and then
     * checked for zero, and zero goes through showInterstitial.
     */
    private void LanzarAnuncio() {
        if (ValidateInternet()) {
            if (EstaLeyendo == false) {
                libreria.setContarAnuncio();
                if (libreria.getContarAnuncio() == 0) {
                    showInterstitial(true);
                } else {
                    LeerVersiculo();
                    libreria.setContarAnuncio();
                }
            } else
                LeerVersiculo();
        } else {
            LeerVersiculo();
            libreria.setContarAnuncio();
        }
    }

    /**
     * Returns true only when an active network exists and reports connected. No active network, or
     * one that is not connected, gives false, and the Wi-Fi name is only logged.
     */
    private Boolean ValidateInternet() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        Boolean isConnected = false;
        if (activeNetwork != null && activeNetwork.isConnected()) {
            Log.d("biblia", "Estás online");
            Log.d("biblia", " Estado actual: " + activeNetwork.getState());
            isConnected = true;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                Log.d("biblia", " Nombre red Wi-Fi: " + activeNetwork.getExtraInfo());
        } else {
            Log.d("biblia", "Estás offline");
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * Toggles reading. When idle it starts the task, or offers to resume at the saved entry, or
     * shows the not-supported dialog if the engine is not ready. When reading it stops speech
     * and cancels the task.
     */
    private void LeerVersiculo() {
        if (EstaLeyendo == false) {
            // The icon swaps to the active image, and tts.stop clears anything still queued before
            // a new run.
            bt_flotante_leer.setBackgroundResource(R.drawable.bocina_nueva);
            StopSpeek = false;
            tts.stop();
            if (PuedeLeer == true) {
                // A saved position above zero, and still in the list after favourites were
                // removed, offers to resume, as ActivityDetalleTipoVersos does.
                int RegitrosLeido = libreria.OptenerPreferencia(this, Tipo + libreria.getCodigoBible(getApplication()), "verserFavoritos");
                if (RegitrosLeido > 0 && RegitrosLeido < DataListTipoVerses.size())
                    DialogReaderTexto(RegitrosLeido);
                else {
                    // Without a valid saved index, reading starts at entry 0.
                    RegitrosLeidos = 0;
                    EmpezarLeer();
                }
            } else
                MensajeAudioNoSoportado();
        } else {
            // Stop path: the icon and animation reset, StopSpeek ends the worker's outer loop, and
            // cancel interrupts any sleep in it.
            bt_flotante_leer.setBackgroundResource(R.drawable.nueva_bocinas);
            bt_flotante_leer.startAnimation(Nada);
            StopSpeek = true;
            tts.stop();
            try {
                LeerVersiculoXtipo.cancel(true);
            } catch (Exception ep) {
            }
            // Clearing it makes the next onResume stop speech as well.
            SeLanzoAnuncio = false;
        }
    }

    /**
     * Closes the screen without stopping speech or cancelling the task.
     */
    public void Salir() {
        finish();
    }

    /**
     * The query uses the static Tipo set from the intent. The result goes into a vertical list
     * with the type adapter over Data.
     */
    public void llenarData(String Tipo) {
        //Leer Versiculo X Tipo
        Data = BibleLibrary.GetDetalleVersiculoXTipo(this, this.Tipo); //Type
        recyclerView = (RecyclerView) findViewById(R.id.list_titulos);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        try {
            adapter = new DetalleTipoVersiculoAdapterRecycleView(this, Data, Control);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {

        }
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
        // The values 22 and 25 of MainFragment.P_ParamsActivity close this screen when it returns
        // to the front.
        if (MainFragment.P_ParamsActivity == 22) finish();
        if (MainFragment.P_ParamsActivity == 25) finish();
        // Only the type adapter is refreshed here. The bookmark list is built once in onCreate.
        if (Control <= 0)
            adapter.notifyDataSetChanged();
        // Unless reading was started through the ad path, returning to the screen stops any
        // reading, and a null task is absorbed by the try block.
        if (SeLanzoAnuncio == false) {
            try {
                LeerVersiculoXtipo.cancel(true);
            } catch (Exception ep) {
            }
            StopSpeek = true;
            tts.stop();
        }
        if (AnuncioFullHuawei == true) {
            LeerVersiculo();
            AnuncioFullHuawei = false;
        }
    }

    //Marcadores
    private void loadTipoVersiculos() {
        // Each bookmark id is resolved to a verse and its book, giving one entry with book name,
        // chapter, verse number, text and id.
        Bookmarks bookmarks = new Bookmarks(this);
        bookmarks.loadBookmarks();
        List<Integer> bookmarkListing = bookmarks.bookmarks;
        String[] Todo = new String[bookmarkListing.size()];
        // Cleared first so that repeated loads do not duplicate entries.
        DataListTipoVerses.clear();
        for (int i = 0; i < bookmarkListing.size(); i++) {
            Log.v("biblia", "loadTipoVersiculos ==> " + bookmarkListing.get(i));
            // If getVerse5 returned null, reading ref.bookId on the next line would throw, and
            // onCreate would only log it.
            Verse ref = BibleLibrary.getVerse5(this, bookmarkListing.get(i));
            Book libro = BibleLibrary.getBook(getApplication(), ref.bookId);
            DataListTipoVerses.add(new VersiculoDiarios(libro.name, ref.chapter, Integer.parseInt(String.valueOf(ref.number)), 0, ref.text, "", ref.id));
        }
        recyclerView = (RecyclerView) findViewById(R.id.list_titulos);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        try {
            // The bookmark adapter gets the same list the reading task walks, so the screen shows
            // entries in the order they are read.
            adapter = new VersiculoFavoritosAdapterRecycleView(this, DataListTipoVerses, Control);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {

        }
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * The engine initializes asynchronously, so PuedeLeer stays false until onInit reports
     * success, and a tap before that shows the not-supported dialog.
     */
    public void SetTextSpeak(Activity activity) {
        tts = new TextToSpeech(activity.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.ERROR) {
                    PuedeLeer = false;
                } else if (status == TextToSpeech.SUCCESS) {
                    PuedeLeer = true;
                    // Each finished utterance calls tts.stop, and an error turns reading off.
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
                    //CargarIdioma
                    int indexVersion = libreria.OptenerPreferencia(getApplication(), "indexVersionBible", "value");
                    String IdiomaBiblia = BibleLibrary.GatVersionBibleByIndex(getApplication(), indexVersion, "Idioma");
                    Locale locIdioma = Locale.forLanguageTag(IdiomaBiblia.replace('_', '-'));
                    int result = tts.setLanguage(locIdioma);
                    // Missing data or an unsupported language turns reading off, even though init
                    // succeeded.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        PuedeLeer = false;
                    }
                }
            }
        });
    }

    /**
     * The stored speed is a percentage. The default 83 gives a rate of 0.83, and 100 is normal
     * speed. The tone 0-50 is divided by its default 12, which gives the normal pitch 1.0.
     */
    private void speakOut(String Texto) {
        // Read on every call, so changed settings apply to the next utterance.
        SharedPreferences settings = getSharedPreferences("configText", Context.MODE_PRIVATE);
        float SpeedPercentan = settings.getFloat("VelocitySpeak", 83); //83 default --> 0 /100%
        tts.setPitch(settings.getFloat("ToneSpeak", 12) / 12f); //12


        //Todo: Velocidad de Habla
        tts.setSpeechRate(SpeedPercentan / 100f);

        //noinspection deprecation
        tts.speak(Texto, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Stops and shuts down the engine only when it exists. The task is cancelled first so the
     * worker stops calling into it.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {

            StopSpeek = true;
            try {
                LeerVersiculoXtipo.cancel(true);
            } catch (Exception ep) {
            }
            tts.stop();
            tts.shutdown();
        }
        // The banner exists only when ads were enabled in onCreate.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    /**
     * Does not call super. It stops speech and cancels the task, then finishes directly.
     */
    @Override
    public void onBackPressed() {
        StopSpeek = true;
        tts.stop();
        try {
            LeerVersiculoXtipo.cancel(true);
        } catch (Exception ep) {
        }
        finish();
    }

    /**
     * Pauses the banner while the screen is hidden, and onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    /**
     * The positive button resumes reading at the chosen position, and the negative button restarts
     * from the first entry. The message names the entry of the list being read.
     */
    public void DialogReaderTexto(int posVerse) {

        // posVerse must be a valid index, and LeerVersiculo only calls this for 0 < posVerse <
        // size.
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityVersiculosFavoritos.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.dialogo_leer_mensaje_encabezado));
        // setCancelable(false) forces a choice, so reading always starts from one of the two
        // buttons.
        builder.setMessage(getResources().getString(R.string.dialogo_leer_mensaje2) + DataListTipoVerses.get(posVerse).getBookName() + " " + DataListTipoVerses.get(posVerse).getChapter() + ":" + DataListTipoVerses.get(posVerse).getVerse1() + " !")
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.lb_modo_noche_bonto_si), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        RegitrosLeidos = posVerse;
                        EmpezarLeer();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.lb_modo_noche_bonto_no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        RegitrosLeidos = 0;
                        EmpezarLeer();
                        dialog.cancel();
                    }
                });
        final android.app.AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * The field keeps the new task so the stop paths can cancel it, while new LeerVersiculoXtipo()
     * names the inner class, not the field.
     */
    private void EmpezarLeer() {
        LeerVersiculoXtipo = new LeerVersiculoXtipo().execute();
    }

    /**
     * onPreExecute sets the count and speaks the heading, doInBackground loops on the worker
     * thread, and onProgressUpdate updates the UI for each entry. onCancelled or onPostExecute
     * then resets the flags.
     */
    private class LeerVersiculoXtipo extends AsyncTask<String, Float, Integer> {
        /**
         * Spoken reference of the current entry.
         */
        String Cadena;

        @Override
        protected void onPreExecute() {
            // TotalRegistro holds the count. The loop reads an index while index + 1 <=
            // TotalRegistro, so 5 entries give indices 0 to 4.
            TotalRegistro = DataListTipoVerses.size();
            // Once EstaLeyendo is true, the next tap on the button stops reading instead of
            // starting it.
            EstaLeyendo = true;
            try {
                bt_flotante_leer.startAnimation(animation);
            } catch (Exception ep) {
            }
            try {
                // The heading is the localized favourites label, looked up with the Bible
                // language's hyphens removed, so "es-ES" gives the key prefix "esES".
                String FavoritosMaster = libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_versuculosfavoritos");
                speakOut(FavoritosMaster);
            } catch (Exception ep) {
            }
        }

        @Override
        protected void onCancelled() {
            // Runs on the UI thread after a cancelled doInBackground returns, in place of
            // onPostExecute. It clears EstaLeyendo so the next tap starts reading.
            StopSpeek = true;
            EstaLeyendo = false;
            tts.stop();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // This pause runs on the worker thread and gives the heading time to start playing
            // before the loop begins polling isSpeaking().
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The inner loop only starts an entry when the engine is silent. While speech is still
            // playing, the outer loop keeps polling until it stops or StopSpeek is set.
            while (StopSpeek == false) {
                while (tts.isSpeaking() == false) {
                    // The division by 1 leaves the value unchanged. onProgressUpdate reads
                    // RegitrosLeidos directly rather than this value.
                    publishProgress(RegitrosLeidos / 1f);
                    if (RegitrosLeidos + 1 <= TotalRegistro) {
                        // A positive getVerse2 selects the range form, with localized connecting
                        // words and the end verse. Otherwise the reference ends at getVerse1.
                        if (DataListTipoVerses.get(RegitrosLeidos).getVerse2() > 0)
                            Cadena = DataListTipoVerses.get(RegitrosLeidos).getBookName() + "  "
                                    + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_chapter") + " "
                                    + DataListTipoVerses.get(RegitrosLeidos).getChapter() + " "
                                    + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4") + " "
                                    + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz13") + " "
                                    + DataListTipoVerses.get(RegitrosLeidos).getVerse1() + " "
                                    + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz14") + " "
                                    + DataListTipoVerses.get(RegitrosLeidos).getVerse2() + " ";
                        else
                            Cadena = DataListTipoVerses.get(RegitrosLeidos).getBookName() + "  "
                                    + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_chapter") + " "
                                    + DataListTipoVerses.get(RegitrosLeidos).getChapter() + " "
                                    + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4") + " "
                                    + DataListTipoVerses.get(RegitrosLeidos).getVerse1();
                        // speakOut flushes the queue, so the reference and then the verse text are
                        // spaced by these sleeps. A shorter sleep cuts the reference off
                        // mid-sentence. A stop during the pause cancels the task, and the verse
                        // text is then left unspoken.
                        speakOut(Cadena.toLowerCase());
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!isCancelled()) speakOut(DataListTipoVerses.get(RegitrosLeidos).getVerseText().toLowerCase());
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Past the last entry, the flags are cleared, StopSpeek ends the outer
                        // loop, and cancel(true) routes completion to onCancelled rather than
                        // onPostExecute.
                        try {
                            llegoAlFinal = true;
                        } catch (Exception exep) {
                        }
                        try {
                            EstaLeyendo = false;
                        } catch (Exception exep) {
                        }
                        StopSpeek = true;
                        cancel(true);
                        Log.v("biblia", "onProgressUpdate ==> 001 " + RegitrosLeidos);
                    }
                    // The index also advances after the end branch, so it finishes one above
                    // TotalRegistro. Each new start sets it again, from the saved preference or
                    // from zero.
                    RegitrosLeidos++;
                    // A cancel from any stop path breaks the inner loop here. Those paths also set
                    // StopSpeek, which ends the outer loop.
                    if (isCancelled())
                        break;
                }
            }
            // onPostExecute does not read this result.
            return 250;
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            Log.v("biblia", "onProgressUpdate ==> RegitrosLeidos:" + RegitrosLeidos);
            // While in range, the list scrolls to the entry, the title shows a 1-based counter and
            // the index is saved. With 5 entries and index 2, the title ends in "3/5" and 2 is
            // stored, which LeerVersiculo later offers to resume.
            if (RegitrosLeidos + 1 <= TotalRegistro) {

                layoutManager.scrollToPosition(RegitrosLeidos);
                //Actualizar
                text.setText(ReemplazarTipo(Tipo.toString()) + " " + (RegitrosLeidos + 1) + "/" + TotalRegistro);
                // Todo: Guardar Progeso Todas las Bibla por Tipos
                libreria.GuardarPreferencia(getApplication(), Tipo + libreria.getCodigoBible(getApplication()), "verserFavoritos", RegitrosLeidos);
            } else {
                // Past the end, reading is over, so the button returns to the idle icon and
                // SeLanzoAnuncio is cleared.
                StopSpeek = true;
                try {
                    bt_flotante_leer.setBackgroundResource(R.drawable.nueva_bocinas);
                } catch (Exception ep) {
                }
                try {
                    bt_flotante_leer.startAnimation(Nada);
                } catch (Exception ep) {
                }
                //Recuperar el Control

                SeLanzoAnuncio = false;
                Log.v("biblia", "onProgressUpdate ==> 002 " + RegitrosLeidos);
            }
        }

        @Override
        protected void onPostExecute(Integer indice) {
            // Runs only for a task that finished without being cancelled.
            EstaLeyendo = false;
            StopSpeek = true;

            try {
                bt_flotante_leer.startAnimation(Nada);
            } catch (Exception ep) {
            }

        }

    }

    /**
     * Shown when the engine failed to init, lacks the language, or reported an utterance error.
     */
    public void MensajeAudioNoSoportado() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.dialogMensajeSintezidorVoz));
        builder.setMessage(getResources().getString(R.string.texto_alerta_leer_no_soportado));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public void CrearVersiculoImagenFondo() {
    }

    /**
     * Toggles reading through LeerVersiculo and then clears SeLanzoAnuncio, so the next onResume
     * stops speech.
     */
    public void PrestarAnuncioFull() {
        String adUnitId = getResources().getString(R.string.full_ad_unit_id);
        LeerVersiculo();
        SeLanzoAnuncio = false;
    }

    /**
     * Reached from LanzarAnuncio when the counter is zero, and toggles reading through
     * LeerVersiculo.
     */
    private void showInterstitial(Boolean Lanzar) {
        LeerVersiculo();
    }
}
