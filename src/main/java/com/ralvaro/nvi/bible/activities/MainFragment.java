package com.ralvaro.nvi.bible.activities;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.ZoomOutPageTransformer;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.BookChapters;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.providers.BibleLibrary;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends AppCompatActivity {

    public static final String BOOK_ID = "ChapterActivity.book_id";
    public static final String CHAPTER = "ChapterActivity.chapter";
    public static final String VERSE = "ChapterActivity.verse";
    public static final String TITLE = "ChapterActivity.title";
    public static final String BOOKNAME = "ChapterActivity.NameBook";

    private static final int NOTIFICATION_PERMISSION = 100;

    /**
     * These static fields are shared with other screens and live as long as the process, not as
     * long as one activity instance.
     */
    public static int P_ParamsActivity = 0;
    public static int P_bookId = 0;
    public static int P_Chapter = 0;
    public static int P_Verse = 0;
    public static String P_NameBook = "";
    public static ArrayList<Integer> P_Datos = new ArrayList<Integer>();

    private static Handler closeNavigationHandler;
    private static Thread closeNavigationThread;

    private static Handler closeNavigationHandler2;
    private static Thread closeNavigationThread2;

    private static Handler closeNavigationHandler_leerVersiculo;
    private static Thread closeNavigationThread_leerVersiculo;

    private Handler closeNavigationHandler3;
    private Thread closeNavigationThread3;

    private AsyncTask Tarea_LeerComandoVoz;
    private Handler Handler3;
    private Thread Thread3;
    private static View navigationPanel3;

    private static ViewPager mPager;
    private static View navigationPanel;
    private static View navigationPanelMenu;
    private static View navigationPanel_leerVersiculo;
    static Boolean BarraHerramienta = false;


    private ImageButton btleer;
    private Button btBooks, btOpcion;
    private Button btleerVersiculo;
    private ImageButton btInformacion;
    private ImageButton btFondo;
    private ImageButton btModoNoche;
    private ImageButton btMarcador;
    private ImageButton btNotas;
    private ImageButton bttitulo;
    private ImageButton btloadFavorit;
    private Button bt_flotante_comando_voz;
    public static Boolean MoveAutomatic = false;
    private Button btStopSpeek, bt_flotante_historia, bt_flotante_buscar;
    private static Boolean StopSpeek = false;

    private ScreenSlidePagerAdapter mPagerAdapter;
    TextView TxtBook, txtBook, txtCapitulos, txtCapter;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    private TextToSpeech tts;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    NavigationView navigationView;
    private View navigationPanel2;
    private static List<WorldPopulation> ListaFinal = new ArrayList<WorldPopulation>();

    public static Boolean SeguirLeyendo = true;
    public static Boolean FinalCapitulo = false;

    private int valueAnuncio;
    private int VerseSelectVoz = 0;
    private Boolean PuedeLeer = false;
    String lbCapitulo = "";
    int CantidadVerses = 0;
    private String book;
    private int chapter; // chapter
    private int verse;

    private String bookName;
    private static int bookId;
    List<Book> books = new ArrayList<Book>();
    private List<ListBible> ListBible = new ArrayList<ListBible>();
    int IDPosBook = -1;
    List<Book> books2 = new ArrayList<Book>();
    Boolean OcultarBarra2 = true;
    private Boolean llenadoSpiner = false;
    private Boolean Pantalla_Portrait = true;

    MyAdapter AdapterGridViewBook;
    GridView GridViewBook;
    Boolean CerrardoXalertBook = true;
    AlertDialog alertBook;

    private AsyncTask mMyTask;

    /////// Para los anuncios de Admob ////////////
    private AdView adView;
    private FrameLayout adContainerView;

    private int ClickAnucioFull = -1;
    private boolean adIsLoadingFull;
    private InterstitialAd interstitial;

    private ConsentInformation consentInformation;

    private int alturaPantalla;

    String temp_bookName;
    int temp_book_id;
    int temp_chapter;
    int temp_verse;

    private Button bChapter;

    /**
     * This request code has the same value, 100, as NOTIFICATION_PERMISSION. Results can only be
     * told apart by which callback receives them.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    public Boolean LecturaComandoVoz = false;

    List<BookChapters> bookschapters = new ArrayList<BookChapters>();
    private int IndexPosition = 0;

    LinearLayout layout_anuncio;

    private String mJSONURLString = "";

    private static String APP_ID = "YOUR_APP_ID";


    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must run before setContentView, or the framework throws. So the
        // window flags come first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fragmentcp);
        // The text-to-speech, background and drawer setup run before the intent is read. This is
        // because GetData and the consent callbacks may later touch layout_anuncio and the panels.
        SetTextSpeak(MainFragment.this);
        VerificarFondoLectura();
        SetNavegationDrawer();
        GetData();

        Formulario_GDPR();
        requestNotificationPermission();

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight(); // deprecated
        this.alturaPantalla = display.getHeight();
        System.out.println(" Bible  anchura " + width + " Altura " + height);

        book = getIntent().getStringExtra(TITLE);
        // Without extras, the screen opens book 1, chapter 1, verse 0.
        bookId = getIntent().getIntExtra(BOOK_ID, 1);
        chapter = getIntent().getIntExtra(CHAPTER, 1);
        verse = getIntent().getIntExtra(VERSE, 0);

        bookName = getIntent().getStringExtra(BOOKNAME);
        lbCapitulo = getResources().getString(R.string.lb_chapter);

        P_NameBook = bookName;
        // BOOKNAME must be in the launching intent, because toUpperCase on a null name throws. The
        // same name is also kept in the static P_NameBook for other screens.
        TxtBook.setText(bookName.toUpperCase());

        txtCapitulos.setText(lbCapitulo.toUpperCase() + " " + chapter);

        int PagesShow = BibleLibrary.getChapterCount2(getApplication(), bookId);
        mPager = (ViewPager) findViewById(R.id.pager);
        // The page count is static on the adapter class, so it is set before the adapter is built
        // and set again before notifyDataSetChanged. The pager then sees the chapter count of the
        // current book.
        ScreenSlidePagerAdapter.SetNumPages(PagesShow);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());

        // The zoom page animation is used only when the reported total RAM text contains "GB" or
        // "TB". Otherwise page swipes keep the default transition.
        if (getTotalRAM().contains("GB") || getTotalRAM().contains("TB")) {
            mPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }

        try {
            mPager.setAdapter(mPagerAdapter);
        } catch (Exception e) {
        }

        ScreenSlidePagerAdapter.SetNumPages(PagesShow);
        try {
            mPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        mPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Hello Javatpoint1", Toast.LENGTH_SHORT).show();
            }
        });

        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the pager clears the verse history flag in libreria. The method
                // returns false so that the pager still gets the event and swiping keeps working.
                libreria.setHistoricoVerses(false);
                return false;
            }
        });

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at zero and chapters start at one, so page 0 shows
                // chapter 1. From here on, position holds the chapter number.
                position++;
                bChapter.setText(lbCapitulo + " " + position);
                txtCapitulos.setText(lbCapitulo.toUpperCase() + " " + position);
                setChapter(position);

                // MoveAutomatic or StopSpeek marks a page change that speech or an earlier stop
                // already handles. Only other page changes stop speech, cancel mMyTask and hide
                // the play panel. StopSpeek is set to true so that later swipes do not repeat the
                // stop.
                if (MoveAutomatic || StopSpeek)
                {

                } else {
                    try {
                        tts.stop();
                        StopSpeek = true;
                        mMyTask.cancel(true);
                        postHideNavigation3();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onPageScrolled(int pos, float posOffset,
                                       int posOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Toast.makeText(getApplicationContext(), "Hello Javatpoint", Toast.LENGTH_SHORT);
            }
        });

        closeNavigationHandler = new Handler();
        // This Runnable is kept so a Handler can later hide the second navigation panel with the
        // slide-out animation. Each step is wrapped separately, so a failed animation still lets
        // the panel be set to GONE.
        closeNavigationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    navigationPanel2.startAnimation(AnimationUtils.loadAnimation(MainFragment.this, com.ralvaro.bible.lsg.R.anim.slide_out));
                } catch (Exception e) {
                }

                try {
                    navigationPanel2.setVisibility(View.GONE);

                } catch (Exception e) {
                }
            }
        });

        closeNavigationHandler2 = new Handler();
        closeNavigationThread2 = new Thread(new Runnable() {
            @Override
            public void run() {

                // The top panel is hidden only while OcultarBarra2 is true. Clearing that flag
                // keeps the bar on screen even when this Runnable runs.
                if (OcultarBarra2) {
                    try {
                        navigationPanel.startAnimation(AnimationUtils.loadAnimation(MainFragment.this, com.ralvaro.bible.lsg.R.anim.slide_out));
                    } catch (Exception e) {
                    }
                    try {

                        navigationPanel.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
            }
        });

        closeNavigationHandler3 = new Handler();
        // This Runnable hides the play-verses panel. postHideNavigation3 uses it when speech is
        // stopped by a page change.
        closeNavigationThread3 = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    navigationPanel3.startAnimation(AnimationUtils.loadAnimation(MainFragment.this, com.ralvaro.bible.lsg.R.anim.slide_out));
                } catch (Exception e) {
                }

                try {
                    navigationPanel3.setVisibility(View.GONE);

                } catch (Exception e) {
                }
            }
        });


        closeNavigationHandler_leerVersiculo = new Handler();
        // This Runnable hides the read-verse panel in the same way as the other panel Runnables.
        closeNavigationThread_leerVersiculo = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    navigationPanel_leerVersiculo.startAnimation(AnimationUtils.loadAnimation(MainFragment.this, com.ralvaro.bible.lsg.R.anim.slide_out));
                } catch (Exception e) {
                }

                try {
                    navigationPanel_leerVersiculo.setVisibility(View.GONE);

                } catch (Exception e) {
                }
            }
        });


        try {
            // The adapter is told the current book and chapter before the stubs are inflated, so
            // the first visible page has its data.
            mPagerAdapter.AsignarBook_Chapter(mPager.getCurrentItem(), bookId, chapter);
        } catch (Exception e) {
        }

        // A ViewStub can only be inflated once, so each panel is inflated a single time here in
        // onCreate. The returned views are kept in static fields for later show and hide calls.
        ViewStub stub = (ViewStub) findViewById(R.id.stub_navigationTop);
        navigationPanel = stub.inflate();
        try {
            navigationPanel.startAnimation(AnimationUtils.loadAnimation(this, com.ralvaro.bible.lsg.R.anim.slide_in));
        } catch (Exception e) {
        }

        ViewStub stubMenu = (ViewStub) findViewById(R.id.navigation_menu2);
        navigationPanelMenu = stubMenu.inflate();
        try {
            navigationPanelMenu.startAnimation(AnimationUtils.loadAnimation(this, com.ralvaro.bible.lsg.R.anim.slide_in));
            // The menu, play and read-verse panels start their slide-in and are then hidden at
            // once. Only the top panel stays visible when the screen opens.
            navigationPanelMenu.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        ViewStub stub_play = (ViewStub) findViewById(R.id.stub_navigation_play_verses_frament);
        navigationPanel3 = stub_play.inflate();
        try {
            navigationPanel3.startAnimation(AnimationUtils.loadAnimation(this, com.ralvaro.bible.lsg.R.anim.slide_in));
            navigationPanel3.setVisibility(View.GONE);
        } catch (Exception e) {
        }


        ViewStub stub_leervers = (ViewStub) findViewById(R.id.stub_navigation_leerVersiculo);
        navigationPanel_leerVersiculo = stub_leervers.inflate();
        try {
            navigationPanel_leerVersiculo.startAnimation(AnimationUtils.loadAnimation(this, com.ralvaro.bible.lsg.R.anim.slide_in));
            navigationPanel_leerVersiculo.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        AsignarAccionBotonMenuPrincipal();
        AsignarBotonesMenuCompartir();

        CrearMenuLectura();

        // Mostrar las novedades según la fecha de instalación guardada
        if(libreria.ConvertirFecha(libreria.GetConfiguracionHora(getApplicationContext(), "InstallAppsDate.txt"))>=3) {
            PresentarAyudaNovedades();
        }


        CrearAccion_bt_leerVersiculo();

        ListBible = BibleLibrary.GetListBible(getApplication());
        bookschapters = BibleLibrary.GetBookChapters(getApplication());

        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        try {
            // This goes from the one-based chapter back to the zero-based page index. It runs
            // after the adapter is attached and the page count is set. Otherwise the requested
            // page could fall outside the pages the pager knows about.
            mPager.setCurrentItem(this.chapter - 1);
        } catch (Exception e) {
        }


    }//oncreate()

    public void Formulario_GDPR() {

        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .build();


        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                ()->{
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            error -> {
                                if (error != null) {
                                    // Consent gathering failed.
                                    Log.w("TAG", String.format("Error 1 ==> %s: %s",
                                            error.getErrorCode(),
                                            error.getMessage()));
                                    // If the consent form fails, the banner is still loaded when
                                    // the ad flag is on. The canRequestAds check below runs in
                                    // both the failure and the success case.
                                    if (libreria.getValidarAnuncio()) {
                                        LoadBanner();
                                    }
                                }

                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                error -> {
                    // Consent gathering failed.
                    Log.w("TAG", String.format("Error2 ==> %s: %s",
                            error.getErrorCode(),
                            error.getMessage()));
                    // If the consent info update fails, the form callback is never reached. This
                    // is then the only place where the banner can be loaded.
                    if (libreria.getValidarAnuncio()) {
                        LoadBanner();
                    }

                }
        );

        // This check runs right away, without waiting for requestConsentInfoUpdate. It uses the
        // consent state already stored, so a user who consented earlier gets ads without waiting
        // for the network round trip. The flag in initializeMobileAdsSdk stops a second
        // initialization when the callback also succeeds.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }

    }


    public void requestNotificationPermission() {
        // The check runs before every request, so a user who already granted notifications is not
        // asked again. A refusal reaches the result callback with code NOTIFICATION_PERMISSION.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                    NOTIFICATION_PERMISSION);
        } else {
            Log.e("biblia", "Permission already granted");
        }
    }

    //// Metodo para obtener si se deben mostrar los anuncios /////
    void GetData() {
        // The reply must hold an "AllData" array. Each entry is itself a JSON array given as a
        // string: index 0 is an id, index 1 a publisher id, and index 3 an enabled flag. If any
        // entry has enabled equal to 1, ads are turned on. Nothing here ever turns them off again.
        JsonObjectRequest anuncioUsuario = new JsonObjectRequest(Request.Method.GET, mJSONURLString, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONObject data = null;
                try
                {
                    data = new JSONObject(response.toString());
                    JSONArray AllData = data.optJSONArray("AllData");
                    for (int i = 0; i < AllData.length(); i++) {
                        JSONArray jsItems = new JSONArray(AllData.getString(i));
                        int Id = jsItems.getInt(0);
                        String PublisherId = jsItems.getString(1);
                        int enabled = jsItems.getInt(3);
                        if (enabled == 1) {
                            libreria.setValidarAnuncio(true);
                        }
                    }
                }
                catch (JSONException e) {e.printStackTrace();}

                // If no entry enabled ads, the ad strip is removed and both panels are placed as
                // if there were no banner.
                if(libreria.getValidarAnuncio()){LoadBanner();}
                else {
                    try {
                        layout_anuncio.setVisibility(View.GONE);
                        AsignarPosicionPaneles(0, false);
                        AsignarPosicionPaneles(1, false);
                    } catch (Exception e) {}
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {

                    // On a network error, the screen gets the same layout without ads as when ads
                    // are disabled.
                    layout_anuncio.setVisibility(View.GONE);
                    AsignarPosicionPaneles(0, false);
                    AsignarPosicionPaneles(1, false);
                } catch (Exception e) {
                }
            }
        });
        // A new Volley queue is created on every GetData call. The request runs off the main
        // thread, and its listeners report back on the main thread.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(anuncioUsuario);
    }



    void LoadBanner() {

        // The completion listener is empty, so the banner request does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        RequestConfiguration configuration =
                new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);


        // The banner is sized from this container, so the container must already exist in
        // activity_fragmentcp.
        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }


    private void initializeMobileAdsSdk() {
        // Formulario_GDPR can reach this method twice, once from the consent callback and once
        // from its own immediate check. getAndSet makes only the first caller initialize the SDK
        // and pick the ad layout. Every later call returns here without doing anything.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

        // This branch follows the flag set by GetData. If the flag is not set yet, the ad strip is
        // hidden even if the server later turns ads on.
        if (libreria.getValidarAnuncio()) {
            LoadBanner();
            Log.d("CARGA", "LoadBanner() true");
        } else {

            try {
                layout_anuncio.setVisibility(View.GONE);
                AsignarPosicionPaneles(0, false);
                AsignarPosicionPaneles(1, false);
            } catch (Exception e) {
            }

            Log.d("CARGA", "LoadBanner() False");

        }



    }

    /**
     * This field is initialized when the object is built, before onCreate runs. So it is ready for
     * initializeMobileAdsSdk even though it is declared last.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

}
