package com.ralvaro.nvi.bible.activities;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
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
import com.ralvaro.bible.lsg.index;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.GridviewAdapterChapter;
import com.ralvaro.nvi.bible.adapters.GridviewAdapterVerse;
import com.ralvaro.nvi.bible.adapters.MarcadoresAdpater;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.BookChapters;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.NotasBiblicas;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity hosting the chapter ViewPager, the navigation drawer and the floating panels. The
 * pager, several handlers and panels are static, so the static helpers below act on whichever
 * instance set them last.
 *
 * Screen that shows one book at a time through a ViewPager with one page per chapter, plus dialogs
 * for picking a book, chapter, verse or bookmark. bookId, mPager and navigationPanel are static,
 * so they are shared by every instance and outlive any single screen.
 *
 * Activity that hosts the chapter ViewPager, the book selection dialogs and the sliding navigation
 * panel; the pager, the current book id, the toolbar state and the book name are static, so every
 * instance shares them.
 */
public class MainFragment extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate. BOOK_ID and CHAPTER default to 1 and VERSE to 0 when
     * absent, while TITLE and BOOKNAME are plain strings; onCreate uppercases the BOOKNAME value,
     * so that extra is required.
     */
    public static final String BOOK_ID = "ChapterActivity.book_id";
    public static final String CHAPTER = "ChapterActivity.chapter";
    public static final String VERSE = "ChapterActivity.verse";
    public static final String TITLE = "ChapterActivity.title";
    public static final String BOOKNAME = "ChapterActivity.NameBook";

    /**
     * Request code for the POST_NOTIFICATIONS request. It has the same value, 100, as
     * REQ_CODE_SPEECH_INPUT, but permission results and activity results arrive through different
     * callbacks.
     */
    private static final int NOTIFICATION_PERMISSION = 100;

    /**
     * Switch read by onResume. 22 reloads P_bookId, P_Chapter and P_Verse through CargarData, 23
     * does the same and then opens the notes screen with P_Datos, 25 reopens the last saved
     * chapter, 28 finishes and 33 runs the pending ClickAnucioFull action; each handled case
     * resets it to 0.
     */
    public static int P_ParamsActivity = 0;
    /**
     * Target for CargarData, in 1-based form: it opens page P_Chapter - 1 and row P_Verse - 1, so
     * P_Chapter 3 and P_Verse 16 land on page 2, row 15. A P_bookId that differs from bookId
     * reloads the pager with that book first.
     */
    public static int P_bookId = 0;
    public static int P_Chapter = 0;
    public static int P_Verse = 0;
    /** Nombre del libro actual */
    public static String P_NameBook = "";
    /**
     * Verse ids handed to ActivityNotas as the "Datos" extra when onResume finds P_ParamsActivity
     * at 23.
     */
    public static ArrayList<Integer> P_Datos = new ArrayList<Integer>();

    /**
     * Hides navigationPanel2, the options panel. The Thread object is only used as a Runnable
     * posted to the Handler, so its run() executes on the UI thread and the thread itself is not
     * started; the same holds for the other close pairs below.
     */
    private static Handler closeNavigationHandler;
    private static Thread closeNavigationThread;

    /**
     * Hides navigationPanel, the top bar, 2100 ms after postHideNavigation, and only while
     * OcultarBarra2 is true.
     */
    private static Handler closeNavigationHandler2;
    private static Thread closeNavigationThread2;

    /**
     * Hides the floating read-verse panel 1600 ms after postHideNavigation_leerVersiculo.
     */
    private static Handler closeNavigationHandler_leerVersiculo;
    private static Thread closeNavigationThread_leerVersiculo;

    /**
     * Instance pair that hides navigationPanel3, the reading controls, 1200 ms after
     * postHideNavigation3.
     */
    private Handler closeNavigationHandler3;
    private Thread closeNavigationThread3;

    /**
     * Running voice-command reading task; while LecturaComandoVoz is true the stop button cancels
     * this one instead of mMyTask.
     */
    private AsyncTask Tarea_LeerComandoVoz;
    private Handler Handler3;
    private Thread Thread3;
    //Navigation
    private static View navigationPanel3;

    /** Controlador del Viewpager */
    // The pager widget, which handles animation and allows swiping horizontally between pages.
    private static ViewPager mPager;
    /**
     * Top bar inflated from stub_navigationTop in onCreate; PresentarMenuPrincipal shows it and
     * postHideNavigation hides it again.
     */
    private static View navigationPanel;
    /**
     * Panel for the verses selected in the pager. PresentarMenuEdicion shows it,
     * OcultarMenuEdicion hides it and AsignarPosicionPaneles(1, ...) places it.
     */
    private static View navigationPanelMenu;
    /**
     * Floating panel holding the read, history, search and voice buttons, placed by
     * AsignarPosicionPaneles(0, ...).
     */
    private static View navigationPanel_leerVersiculo;
    /** Estado de la barra de herramientas */
    static Boolean BarraHerramienta = false;


    /** Compartir con amigos*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton btleer;
    /** Boton para buscar libro */
    @SuppressLint("StaticFieldLeak")
    private Button btBooks, btOpcion;
    /**
     * Floating read button wired in CrearAccion_bt_leerVersiculo.
     */
    private Button btleerVersiculo;
    /** Boton info del libro*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton btInformacion;
    /** selector de color de fondo*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton btFondo;
    /**boton que activa el modo noche*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton btModoNoche;
    private ImageButton btMarcador;
    /** El boton de notas de la aplicación */
    @SuppressLint("StaticFieldLeak")
    private ImageButton btNotas;
    /** boton de titulos*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton bttitulo;
    /** Boton para borrar favoritos */
    @SuppressLint("StaticFieldLeak")
    private ImageButton btloadFavorit;
    /**
     * Voice-command button. Setup sets it INVISIBLE, so it keeps its space in the layout but
     * receives no taps.
     */
    private Button bt_flotante_comando_voz;
    /**
     * True while a reading task drives the pager. onPageSelected then leaves speech running, and
     * PresentarMenuPrincipal does not bring up the top bar.
     */
    public static Boolean MoveAutomatic = false;
    private Button btStopSpeek, bt_flotante_historia, bt_flotante_buscar;
    /**
     * The reading loops poll this on background threads while the UI thread sets it, hence
     * volatile; true makes them stop queueing verses and exit.
     */
    private static volatile Boolean StopSpeek = false;

    /**  Instancia del Controlador del adaptador del viewpager  */
    private ScreenSlidePagerAdapter mPagerAdapter;
    /**Titulo superior de la aplicacion*/
    /**Texto capitulo*/
    @SuppressLint("StaticFieldLeak")
    TextView TxtBook, txtBook, txtCapitulos, txtCapter;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Engine created by SetTextSpeak, shut down in onDestroy and created again by onRestart after
     * a stop.
     */
    private TextToSpeech tts;
    /**
     * System clipboard that CopyVerse writes to.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;
    NavigationView navigationView;
    /** Panel de navegacion del usuario */
    private View navigationPanel2;
    /**
     * Verses currently selected in the pager; SetListSelected replaces the list as a whole. The
     * buttons read getFlag() as the verse id for bookmarks, notes and markers, getCountry() as the
     * bracketed label and getPopulation() as the text, and each button clears the list after use.
     */
    private static List<WorldPopulation> ListaFinal = new ArrayList<WorldPopulation>();

    public static Boolean SeguirLeyendo = true;
    public static Boolean FinalCapitulo = false;

    private int valueAnuncio;
    /** Indeca qye verso se selccion asignando expresamente la voz*/
    private int VerseSelectVoz = 0;
    /**
     * Becomes true once the engine starts and accepts the language. An init error, a missing or
     * unsupported language, or an utterance error sets it false, and the read button then shows
     * the unsupported-voice message.
     */
    private Boolean PuedeLeer = false;
    /** Texto del rotulo de capitulo*/
    String lbCapitulo = "";
    /**
     * Verse count of the current chapter, refreshed each time the verse grid opens.
     */
    int CantidadVerses = 0;
    /**
     * Book title from the TITLE extra; forward(int, int) and forward(int) replace it with the name
     * of the next book.
     */
    private String book;
    /** El capìtulo en el que el usuario se encuentra */
    private int chapter; // chapter
    /* El versiculo donde el usuario esta aora*/
    private int verse;

    /** El Libro*/
    private String bookName;
    /** El libro en el que el usuario se encuentra */
    private static int bookId;
    /**
     * Filled from the content provider only by DialogWithImage_old2.
     */
    List<Book> books = new ArrayList<Book>();
    /** Lista de libros existentes en la libreria */
    private List<ListBible> ListBible = new ArrayList<ListBible>();
    /** La posición seleccionada por el usuario dentro de la lista de libros*/
    int IDPosBook = -1;
    /**
     * List that findBook searches to label bookmarks in removeBookmarks.
     */
    List<Book> books2 = new ArrayList<Book>();
    /**
     * closeNavigationThread2 hides the top bar only while this is true.
     */
    Boolean OcultarBarra2 = true;
    /**
     * Set once AsignarAccionBotonMenuPrincipal has wired the three top buttons, so a second call
     * does not wire them again.
     */
    private Boolean llenadoSpiner = false;
    /**True si el dispositivo se encuentra en modo vertical */
    private Boolean Pantalla_Portrait = true;

    /** Adaptador de los libros */
    MyAdapter AdapterGridViewBook;
    /** grilla de libros para cargar*/
    GridView GridViewBook;
    /** True si la ventana de dialogo de libros se cerro*/
    Boolean CerrardoXalertBook = true;
    /**  Ventana de Dialogo */
    AlertDialog alertBook;

    /**
     * Tarea que lee el texto en un hilo */
    private AsyncTask mMyTask;

    /////// Para los anuncios de Admob ////////////
    private AdView adView;
    /**
     * Container the adaptive banner is added to; getAdSize uses its laid-out width.
     */
    private FrameLayout adContainerView;

    /** Indica que intersticial mostrar segun la accion del usuario (1: marcador, 2: seleccion de libro)*/
    private int ClickAnucioFull = -1;
    /**
     * Reset by onResume when P_ParamsActivity is 33.
     */
    private boolean adIsLoadingFull;
    private InterstitialAd interstitial;

    /**
     * Consent state from the User Messaging Platform; canRequestAds() decides whether the ads SDK
     * is started.
     */
    private ConsentInformation consentInformation;

    /** Alto de la pantalla*/
    private int alturaPantalla;

    /** nombre del libro temporal*/
    String temp_bookName;
    /** libro temporal*/
    int temp_book_id;
    /**Capitulo temporal */
    int temp_chapter;
    /** Verso temporal */
    int temp_verse;

    /** boton que muestra el capitulo en el que se esta leyendo*/
    private Button bChapter;

    /**
     * Request code for the speech recognizer; onActivityResult handles only results with this
     * code.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * True while a Tarea_LeerComandoVoz runs. The stop button uses it to pick which task to
     * cancel, and the task clears it when its range ends.
     */
    public Boolean LecturaComandoVoz = false;

    /**
     * Chapter counts, numbers and names per book from BibleLibrary. The reading tasks look books
     * up here by number or by index.
     */
    List<BookChapters> bookschapters = new ArrayList<BookChapters>();
    /**
     * Index of the current book in bookschapters. MiTarea sets it before reading, and forward(int,
     * int) advances it to reach the next book.
     */
    private int IndexPosition = 0;

    /**
     * Area that holds the banner. It stays hidden until a banner loads, and it is hidden again
     * when loading fails or ads are off.
     */
    LinearLayout layout_anuncio;

    /**
     * Address that GetData sends its GET request to.
     */
    private String mJSONURLString = "";

    private static String APP_ID = "YOUR_APP_ID";


    /**
     * Current chapter, 1-based; onPageSelected keeps it equal to the shown page index plus one.
     */
    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and requestWindowFeature have to be applied before setContentView;
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must be set before the next calls, because they look up views;
        // SetNavegationDrawer assigns TxtBook and txtCapitulos, which are used a few lines below.
        setContentView(R.layout.activity_fragmentcp);
        // Engine setup finishes asynchronously, and PuedeLeer stays false until its onInit
        // callback succeeds.
        SetTextSpeak(MainFragment.this);
        VerificarFondoLectura();
        SetNavegationDrawer();
        // Asks the server whether ads are on. Volley delivers the answer later on the main thread,
        // and it then loads the banner or hides the ad area.
        GetData();

        // Consent check and update, then the runtime notification permission request.
        Formulario_GDPR();
        requestNotificationPermission();

        // Screen height in pixels, kept in alturaPantalla for the panel margins worked out in
        // AsignarPosicionPaneles and CrearMenuOpcion.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        int height = display.getHeight(); // deprecated
        this.alturaPantalla = display.getHeight();
        System.out.println(" Bible  anchura " + width + " Altura " + height);

        // Book, chapter and verse to open. bookId is static, so this also changes the value the
        // static helpers see.
        book = getIntent().getStringExtra(TITLE);
        bookId = getIntent().getIntExtra(BOOK_ID, 1);
        chapter = getIntent().getIntExtra(CHAPTER, 1);
        verse = getIntent().getIntExtra(VERSE, 0);

        bookName = getIntent().getStringExtra(BOOKNAME);
        // Localized chapter label used to build every chapter caption, e.g. label + " 3".
        lbCapitulo = getResources().getString(R.string.lb_chapter);

        P_NameBook = bookName;
        TxtBook.setText(bookName.toUpperCase());

        txtCapitulos.setText(lbCapitulo.toUpperCase() + " " + chapter);

        // One page per chapter. The page count is a static on the adapter class, so it is set
        // before the adapter is created and again after setAdapter, followed by
        // notifyDataSetChanged.
        int PagesShow = BibleLibrary.getChapterCount2(getApplication(), bookId);
        mPager = (ViewPager) findViewById(R.id.pager);
        ScreenSlidePagerAdapter.SetNumPages(PagesShow);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());

        // getTotalRAM returns strings such as "/3.63 GB". Memory of 1 GB or less is shown in MB or
        // KB, so the zoom-out transformer is installed only when total memory is above 1 GB.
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

        // Any touch on the pager clears libreria's history flag, so a page the user moves to is
        // saved as the last chapter. Returning false leaves the event to the pager.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                libreria.setHistoricoVerses(false);
                return false;
            }
        });

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and chapters 1-based: page 4 is chapter 5.
                position++;
                bChapter.setText(lbCapitulo + " " + position);
                txtCapitulos.setText(lbCapitulo.toUpperCase() + " " + position);
                setChapter(position);
                // The last chapter is not saved while libreria's history flag is set.
                if (!libreria.getHistoricoVerses())
                    libreria.SetLastChapter(getApplication(), 0, position, bookId, P_NameBook);

                // While a reading task moves the pager (MoveAutomatic), or after a stop, nothing
                // more happens. Otherwise the page change stops speech, sets StopSpeek, cancels
                // mMyTask and schedules the reading panel to hide, so after the first such change
                // StopSpeek stays true until a reading starts again; a null mMyTask ends in the
                // catch.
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

        // The handlers are created on the UI thread, so the hide runnables posted to them run
        // there.
        closeNavigationHandler = new Handler();
        closeNavigationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Slide out, then GONE. Both steps sit in try blocks because navigationPanel2
                    // stays null until CrearMenuOpcion inflates it.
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


        // Tells the adapter which book and chapter belong to the current page, before the pager is
        // moved to the requested chapter at the end of onCreate.
        try {
            mPagerAdapter.AsignarBook_Chapter(mPager.getCurrentItem(), bookId, chapter);
        } catch (Exception e) {
        }

        // A ViewStub can be inflated only once, so each panel is inflated here a single time. The
        // top bar stays visible, and the other three are set GONE right after their slide-in
        // animation is started.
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

        // Wires the top-bar buttons, then the selected-verse panel, then the stop button of the
        // reading panel.
        AsignarAccionBotonMenuPrincipal();
        AsignarBotonesMenuCompartir();

        CrearMenuLectura();

        // Mostrar las novedades según la fecha de instalación guardada
        if(libreria.ConvertirFecha(libreria.GetConfiguracionHora(getApplicationContext(), "InstallAppsDate.txt"))>=3) {
            PresentarAyudaNovedades();
        }


        // Buttons of the floating read-verse panel.
        CrearAccion_bt_leerVersiculo();

        // Book lists that the dialogs, the voice commands and the reading tasks depend on.
        ListBible = BibleLibrary.GetListBible(getApplication());
        bookschapters = BibleLibrary.GetBookChapters(getApplication());

        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        try {
            // Moves to the requested chapter as page chapter - 1; chapter 3 selects page 2.
            mPager.setCurrentItem(this.chapter - 1);
        } catch (Exception e) {
        }


    }//oncreate()

    /**
     * Requests a consent-info update and, when it succeeds, shows the consent form if one is
     * required. After the form, or on either error, ads start through initializeMobileAdsSdk if
     * consent allows, and the error paths also load the banner directly when libreria's ad flag is
     * on. The final check runs at once, using consent stored by an earlier run, so the SDK may
     * start before the update returns; initializeMobileAdsSdk lets only the first of these calls
     * through.
     */
    public void Formulario_GDPR() {

        // Debug settings with no options set, passed in with the request parameters.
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
                    if (libreria.getValidarAnuncio()) {
                        LoadBanner();
                    }

                }
        );

        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }

    }


    /**
     * Asks for POST_NOTIFICATIONS only when it has not been granted yet.
     */
    public void requestNotificationPermission() {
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
        // Volley GET whose JSON holds an "AllData" array. Each entry is itself the text of a JSON
        // array, and a 1 at index 3 of any entry turns libreria's ad flag on. An entry
        // "[1,\"a\",\"b\",1]" enables ads, while "[1,\"a\",\"b\",0]" leaves the flag as it was,
        // since this method only ever sets it to true.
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

                // With the flag on, the banner is loaded. Otherwise, and on any network error, the
                // ad area is hidden and both panel groups move to their no-banner positions.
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

                    layout_anuncio.setVisibility(View.GONE);
                    AsignarPosicionPaneles(0, false);
                    AsignarPosicionPaneles(1, false);
                } catch (Exception e) {
                }
            }
        });
        // A new request queue is created for this single request.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(anuncioUsuario);
    }



    /**
     * Starts the ads SDK with an empty completion callback and applies a default request
     * configuration before the banner is built.
     */
    void LoadBanner() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        RequestConfiguration configuration =
                new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);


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


    /**
     * getAndSet(true) returns the previous value, so only the first of the calls from
     * Formulario_GDPR gets past this point; later calls return at once.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

        // Reads libreria's ad flag as it stands at this moment. GetData's callback loads or hides
        // the banner again when its answer arrives.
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
     * Guard shared by the calls to initializeMobileAdsSdk; it starts false and the first call sets
     * it.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * Places the floating panels measured from the bottom edge. The margin is alturaPantalla times
     * an integer resource, divided by altura_referencia with integer division: a 1600 px screen, a
     * resource of 50 and a reference of 1000 give 80. color true picks the resource for a visible
     * banner, as onAdLoaded passes, and false picks the one without. idPosicion 0 moves the
     * read-verse panel; 1 moves the edit panel and the reading panel with the same values.
     */
    protected void AsignarPosicionPaneles(int idPosicion, Boolean color) {
        LinearLayout.LayoutParams parametros;
        if (idPosicion == 0) {
            parametros = (LinearLayout.LayoutParams) navigationPanel_leerVersiculo.getLayoutParams();

            if (color) {
                parametros.topMargin = (alturaPantalla * getResources().getInteger(R.integer.navigationPanel_leerVersiculo_top_true)) / getResources().getInteger(R.integer.altura_referencia);
            } else {
                parametros.topMargin = (alturaPantalla * getResources().getInteger(R.integer.navigationPanel_leerVersiculo_top_false)) / getResources().getInteger(R.integer.altura_referencia);
            }

            parametros.gravity = (Gravity.BOTTOM);

            // Screens up to 800 px tall get fixed margins instead: -280 with the banner and -180
            // without.
            if (alturaPantalla <= 800)
                parametros.topMargin = color ? -280 : -180;

            navigationPanel_leerVersiculo.setLayoutParams(parametros);
        }
        if (idPosicion == 1) {
            parametros = (LinearLayout.LayoutParams) navigationPanelMenu.getLayoutParams();
            if (color) {
                parametros.topMargin = (alturaPantalla * getResources().getInteger(R.integer.navigationPanelMenu_top_true)) / getResources().getInteger(R.integer.altura_referencia);
            } else {
                parametros.topMargin = (alturaPantalla * getResources().getInteger(R.integer.navigationPanelMenu_top_false)) / getResources().getInteger(R.integer.altura_referencia);
            }

            // Same fixed override for small screens: -190 with the banner and -100 without.
            if (alturaPantalla <= 800) {
                if (color) parametros.topMargin = -190;
                else parametros.topMargin = -100;
            }

            parametros.gravity = (Gravity.BOTTOM);

            navigationPanelMenu.setLayoutParams(parametros);


            // Same placement for the third panel
            parametros = (LinearLayout.LayoutParams) navigationPanel3.getLayoutParams();
            if (color) {
                parametros.topMargin = (alturaPantalla * getResources().getInteger(R.integer.navigationPanelMenu_top_true)) / getResources().getInteger(R.integer.altura_referencia);
            } else {
                parametros.topMargin = (alturaPantalla * getResources().getInteger(R.integer.navigationPanelMenu_top_false)) / getResources().getInteger(R.integer.altura_referencia);
            }

            if (alturaPantalla <= 800) {
                if (color) parametros.topMargin = -190;
                else parametros.topMargin = -100;
            }

            parametros.gravity = (Gravity.BOTTOM);

            navigationPanel3.setLayoutParams(parametros);
        }
    }

    private void SetNavegationDrawer() {
        try {
            // The ad area starts hidden on black and appears only once a banner has loaded.
            layout_anuncio = (LinearLayout) findViewById(R.id.layout_anuncio);
            layout_anuncio.setBackgroundResource(R.color.black);
            layout_anuncio.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        navigationView = (NavigationView)

                findViewById(R.id.nav);

        // A null tint keeps the drawer icons in their own colors.
        navigationView.setItemIconTintList(null);

        TextView header_title = (TextView) navigationView.getHeaderView(0).findViewById(R.id.header_title);
        // The header shows the name of the Bible version saved under indexVersionBible, cut at the
        // first "@": a value "Name@rest" shows as "Name".
        String val = BibleLibrary.GatVersionBibleByIndex(this, libreria.OptenerPreferencia(this, "indexVersionBible", "value"), "name");
        int posAt = val.indexOf("@");
        if (posAt >= 0)
            val = val.substring(0, posAt);
        header_title.setText(val);

        drawerLayout = (DrawerLayout)

                findViewById(R.id.layout_drawer);

        // Toggle without a toolbar; it listens to the drawer and keeps its state in sync.
        drawerToggle = new

                ActionBarDrawerToggle(this, drawerLayout, null, R.string.app_name, R.string.app_name);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Opens the drawer from the start edge.
        Button btopen_nav_drawer = (Button) findViewById(R.id.btopen_nav_drawer);
        btopen_nav_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // Tapping the book title opens the book picker, and tapping the chapter caption opens the
        // chapter grid.
        TxtBook = (TextView) findViewById(R.id.txtLibro);
        TxtBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentarBook();
            }
        });
        txtCapitulos = (TextView) findViewById(R.id.txtCapitulos);
        txtCapitulos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogChapter();
            }
        });


        // The share item stays hidden unless libreria's converted install date is 3 or more, the
        // same test onCreate uses for the help message.
        MenuItem nav_send2 = navigationView.getMenu().findItem(R.id.nav_send2);
        nav_send2.setVisible(false);

        long valueInstallApps = libreria.ConvertirFecha(libreria.GetConfiguracionHora(getApplicationContext(), "InstallAppsDate.txt"));
        if (valueInstallApps >= 3)
            nav_send2.setVisible(true);


        navigationView.setNavigationItemSelectedListener(new

                                                                 NavigationView.OnNavigationItemSelectedListener() {
                                                                     @Override
                                                                     public boolean onNavigationItemSelected(MenuItem menuItem) {
                                                                         switch (menuItem.getItemId()) {
                                                                             case R.id.nav_download_versiones_biblia:
                                                                                 Intent download_versiones_biblia = new Intent(MainFragment.this, DownloadVersionBible.class);
                                                                                 startActivity(download_versiones_biblia);
                                                                                 break;

                                                                             case R.id.nav_historico_verse:
                                                                                 Intent presentar_historico_verse = new Intent(MainFragment.this, History_Verses.class);
                                                                                 startActivity(presentar_historico_verse);
                                                                                 break;

                                                                             // ClickAnucioFull 1 makes showInterstitial open the
                                                                             // favorite verses list at once. BarraHerramienta is
                                                                             // set so that a later postHideNavigation2 hides the
                                                                             // options panel.
                                                                             case R.id.nav_favorito:
                                                                                 ClickAnucioFull = 1;
                                                                                 showInterstitial(true);
                                                                                 BarraHerramienta = true;
                                                                                 break;

                                                                             // Opens the markers screen only when at least one
                                                                             // marker is stored.
                                                                             case R.id.nav_marcadores:
                                                                                 Marcadores SistemaMarcadores = new Marcadores(MainFragment.this);
                                                                                 SistemaMarcadores.loadMarcadores();
                                                                                 if (SistemaMarcadores.ContMarkets <= 0) {
                                                                                     ToastPersonalizado("No bookmarks available ");
                                                                                 } else {
                                                                                     Intent presentar_marcadores = new Intent(MainFragment.this, ActivityMarcadores.class);
                                                                                     startActivity(presentar_marcadores);
                                                                                 }
                                                                                 break;

                                                                             case R.id.informacion:
                                                                                 llamarPantallaInformacion();
                                                                                 break;

                                                                             // Book grid filtered by getTIPOLIBRO: 2 here and 1
                                                                             // for the next item.
                                                                             case R.id.nav_nuevo_testamento:
                                                                                 CerrardoXalertBook = false;
                                                                                 DialogWithImage(2);
                                                                                 break;

                                                                             case R.id.nav_viejo_testamento:
                                                                                 CerrardoXalertBook = false;
                                                                                 DialogWithImage(1);
                                                                                 break;

                                                                             case R.id.nav_cambiar_fondo:
                                                                                 CambiarFondo();
                                                                                 break;
                                                                             case R.id.nav_cambiar_texto:
                                                                                 changeFont();

                                                                                 break;

                                                                             case R.id.nav_configuracion:
                                                                                 Intent configuracion = new Intent(MainFragment.this, Config_Voice_Vel.class);
                                                                                 startActivity(configuracion);

                                                                                 break;
                                                                             case R.id.nav_send2:
                                                                                 Compartir_con_amigos("");
                                                                                 break;

                                                                             case R.id.nav_versico_categoria:
                                                                                 Intent presentar_categorias_versiculos = new Intent(MainFragment.this, ActivityTiposVersiculos.class);
                                                                                 startActivity(presentar_categorias_versiculos);
                                                                                 break;

                                                                             case R.id.nav_modo_noche:
                                                                                 ActivarModoNoche();
                                                                                 break;

                                                                             // Opens the notes screen only when at least one note
                                                                             // exists.
                                                                             case R.id.nav_notas:
                                                                                 NotasBiblicas SistemaNotas = new NotasBiblicas(MainFragment.this);
                                                                                 SistemaNotas.loadNotas();
                                                                                 if (SistemaNotas.CountNotes <= 0) {
                                                                                     ToastPersonalizado("No Notes available");
                                                                                 } else {
                                                                                     Intent presentar_notas = new Intent(MainFragment.this, ActivityDetalleNotas.class);
                                                                                     startActivity(presentar_notas);
                                                                                 }

                                                                                 break;
                                                                         }
                                                                         // The drawer closes after any item, and returning
                                                                         // false leaves no item shown as selected.
                                                                         drawerLayout.closeDrawer(navigationView);
                                                                         return false;
                                                                     }
                                                                 });
    }

    /**
     * Handles the speech recognizer result. The first candidate is checked against localized
     * phrases whose resource names are the Bible language with hyphens removed plus a key, e.g.
     * "es-ES" gives "esES" + "parametro_busc_voz22". Phrases 22, 27 or 28 mean a search
     * (ComandoBuscar) and phrase 23 means read (ComandoLeer); anything else speaks phrase 21 and
     * opens Novedades with Control_Voz 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Speech input request
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Candidates come ordered by confidence, and only the first one is used.
                    String texto = result.get(0);

                    if (texto.toLowerCase().contains(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz22").toLowerCase()) ||
                            texto.toLowerCase().contains(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz27").toLowerCase()) ||
                            texto.toLowerCase().contains(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz28").toLowerCase()))
                        ComandoBuscar(texto);
                    else {
                        if (texto.toLowerCase().contains(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz23").toLowerCase()))
                            ComandoLeer(texto);
                        else {
                            speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz21"));

                            Intent intent = new Intent(MainFragment.this, Novedades.class);
                            intent.putExtra("Control_Voz", 1);
                            startActivity(intent);
                        }
                    }
                }
                break;
            }

        }
    }

    /**
     * Wires the four floating buttons. Each one hides the options panel and the floating panel
     * before it acts.
     */
    private void CrearAccion_bt_leerVersiculo() {
        btleerVersiculo = (Button) findViewById(R.id.bt_flotante_leer);
        btleerVersiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postHideNavigation2();
                postHideNavigation_leerVersiculo();
                // Reading resumes per chapter. The verse saved under bookId:chapter plus the Bible
                // code is looked up; a value above 0 offers to start there, otherwise reading
                // starts from the verse selected in the pager.
                if (PuedeLeer) {
                    int verser = OptenerPreferencia(bookId + ":" + chapter + libreria.getCodigoBible(getApplication()), "verser");
                    if (verser > 0)
                        DialogReaderTexto(verser);
                    else
                        EmpezarLeer();
                } else {
                    AlertaVozNoSoportada();
                }
            }
        });
        //Historia
        bt_flotante_historia = (Button) findViewById(R.id.bt_flotante_historia);
        bt_flotante_historia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postHideNavigation2();
                postHideNavigation_leerVersiculo();
                // Passes the current book, chapter and verse to ActivityTitulos.
                Intent intent = new Intent(MainFragment.this, ActivityTitulos.class);
                intent.putExtra("bookId", bookId);
                intent.putExtra("ChapterId", chapter);
                intent.putExtra("VerseId", verse);
                startActivity(intent);
            }
        });

        bt_flotante_buscar = (Button) findViewById(R.id.bt_flotante_buscar);
        bt_flotante_buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postHideNavigation2();
                postHideNavigation_leerVersiculo();
                FindClick();
            }
        });


        bt_flotante_comando_voz = (Button) findViewById(R.id.bt_flotante_comando_voz);
        bt_flotante_comando_voz.setVisibility(View.INVISIBLE);
        bt_flotante_comando_voz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postHideNavigation2();
                promptSpeechInput();
            }
        });

    }

    /**
     * Refreshes Pantalla_Portrait from the current configuration. CrearMenuOpcion calls it just
     * before it passes the value on through ExpandirMenuLectura.
     */
    private void ObtenerGiroPantalla() {
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            Pantalla_Portrait = false;
        } else {
            Pantalla_Portrait = true;
        }
    }

    public void ExpandirMenuLectura_old(Boolean posicion) {
        try {
            mPagerAdapter.ExpandirMenuLectura(mPager.getCurrentItem(), posicion, Pantalla_Portrait);
        } catch (Exception e) {
        }
    }

    /**
     * Asks the adapter to expand (true, while reading) or collapse (false) the reading layout of
     * the current page, passing the orientation last read by ObtenerGiroPantalla.
     */
    public void ExpandirMenuLectura(Boolean posicion) {
        try {
            mPagerAdapter.ExpandirMenuLectura(mPager.getCurrentItem(), posicion, Pantalla_Portrait);
        } catch (Exception e) {
        }
    }

    /**
     * Static, so it can be called without an instance. It acts on the pager of the latest onCreate
     * and ignores any failure, such as mPager still being null.
     */
    public static void mover(int posicion) {
        try {
            mPager.setCurrentItem(posicion);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Compares the saved version name with the installed one using contains, so a new name that
     * contains the old one ("2.10" contains "2.1") counts as unchanged; nothing saved reads as
     * "0.00". When the name has changed, it is saved, Novedades opens with CONTROL 2 and P_CONTROL
     * 0, and this activity finishes.
     */
    private void PresentarPantallNovedades() {
        String oldVersion = "";
        String newVersion = "";
        final PackageManager pm = getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            newVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences prefs = getSharedPreferences(
                "ObteberVersionApp", Context.MODE_PRIVATE);

        oldVersion = prefs.getString("Valor", "0.00");

        if (!newVersion.contains(oldVersion)) {
            prefs = getSharedPreferences("ObteberVersionApp",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Valor", newVersion);
            editor.commit();

            Intent i = new Intent(this, Novedades.class);
            i.putExtra("CONTROL", 2);
            i.putExtra("P_CONTROL", 0);
            startActivity(i);
            finish();
        }
    }

    /**
     * Tells the user that speech output is not available; OK only closes the dialog.
     */
    public void MensajeAudioNoSoportado() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.dialogMensajeSintezidorVoz));
        builder.setMessage(getResources().getString(R.string.texto_alerta_leer_no_soportado));
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * removeCallbacks runs first, so repeated calls push the hide back to 2100 ms after the last
     * call instead of stacking several hides.
     */
    private static void postHideNavigation() {
        try {
            closeNavigationHandler2.removeCallbacks(closeNavigationThread2);
            closeNavigationHandler2.postDelayed(closeNavigationThread2, 2100);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Only a visible panel is scheduled; it hides 1600 ms later, and a new call restarts the
     * delay.
     */
    public static void postHideNavigation_leerVersiculo() {
        if (navigationPanel_leerVersiculo != null)
            if (navigationPanel_leerVersiculo.getVisibility() == View.VISIBLE) {
                try {
                    closeNavigationHandler_leerVersiculo.removeCallbacks(closeNavigationThread_leerVersiculo);
                    closeNavigationHandler_leerVersiculo.postDelayed(closeNavigationThread_leerVersiculo, 1600);
                } catch (Exception e) {
                    // do nothing
                }
            }
    }

    /**
     * The visibility check sits outside the try, so this must not run before onCreate has inflated
     * the panel.
     */
    public static void PresentarMenuLectura_leerVersiculo() {
        if (navigationPanel_leerVersiculo.getVisibility() != View.VISIBLE) {
            try {
                navigationPanel_leerVersiculo.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // do nothing
            }
        }
    }


    /**
     * Acts only while BarraHerramienta is true and then clears it, so a second call before the
     * flag is set again does nothing. Callers that want the options panel hidden set
     * BarraHerramienta to true first.
     */
    public static void postHideNavigation2() {
        if (BarraHerramienta) {
            try {
                closeNavigationHandler.removeCallbacks(closeNavigationThread);
                closeNavigationHandler.postDelayed(closeNavigationThread, 2100);
                BarraHerramienta = false;
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Hides the reading controls 1200 ms later; a null panel is skipped and a failure to post is
     * ignored.
     */
    public void postHideNavigation3() {
        if (navigationPanel3 != null) {
            try {
                closeNavigationHandler3.removeCallbacks(closeNavigationThread3);
                closeNavigationHandler3.postDelayed(closeNavigationThread3, 1200);
            } catch (Exception e) {
                // do nothing
            }
        }
    }


    public void FindClick() {
        Intent i = new Intent(this, SearchActivity.class);
        startActivity(i);
    }

    /**
     * Loads every stored bookmark and scans all of them. The Integer elements unbox, so values are
     * compared rather than objects.
     */
    public static boolean GetIdBookMark(int verseId, Context actividad) {
        boolean valor = false;
        Bookmarks db = new Bookmarks(actividad);
        db.loadBookmarks();
        List<Integer> data = db.bookmarks;

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == verseId)
                valor = true;
        }
        return valor;
    }


    /**
     * Each setting lives in its own preferences file named NombrePref. commit writes
     * synchronously, and any failure is ignored.
     */
    private void GuardarPreferencia(String NombrePref, String Key, int Dato) {
        try {
            SharedPreferences prefs = getSharedPreferences(NombrePref, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(Key, Dato);
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * A missing key reads as 0, which the background code treats as R.color.white and the
     * night-mode code as off.
     */
    private int OptenerPreferencia(String NombrePref, String Key) {
        SharedPreferences prefs = getSharedPreferences(NombrePref, Context.MODE_PRIVATE);
        return prefs.getInt(Key, 0); //0 is the default value.
    }

    //Cambiar Fondo
    public void CambiarFondo() {
        // Background 0 is R.color.white, 1 is R.color.fondo_moderno and 2 is R.drawable.fondo2,
        // the same indexes VerificarFondoLectura and ActivarModoNoche restore. Any choice also
        // saves night mode as off.
        final DrawerLayout layout = (DrawerLayout) findViewById(R.id.layout_drawer);
        final String[] items;
        items = new String[]{getResources().getString(R.string.lb_dialog_cambio_fondo_opcion1),
                getResources().getString(R.string.lb_dialog_cambio_fondo_opcion2),
                getResources().getString(R.string.lb_dialog_cambio_fondo_opcion3)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setTitle(getResources().getString(R.string.lb_dialog_cambio_fondo));
        // -1 starts with no item checked. A tap applies and saves the choice, then closes the
        // dialog.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int idFondo) {

                switch (idFondo) {
                    case 0:
                        layout.setBackgroundResource(R.color.white);
                        GuardarPreferencia("Fondo", "idfondo", idFondo);
                        GuardarPreferencia("ModoNoche", "idModoNoche", 0);
                        break;
                    case 1:
                        layout.setBackgroundResource(R.color.fondo_moderno);
                        GuardarPreferencia("Fondo", "idfondo", idFondo);
                        GuardarPreferencia("ModoNoche", "idModoNoche", 0);
                        break;

                    case 2:
                        layout.setBackgroundResource(R.drawable.fondo2);
                        GuardarPreferencia("Fondo", "idfondo", idFondo);
                        GuardarPreferencia("ModoNoche", "idModoNoche", 0);
                        break;
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Lists bookmarks as "book chapter N verse M" and jumps to the chosen one, reloading the pager
     * when it lies in another book.
     */
    private void loadBookmark_old()
    {

        Bookmarks bookmarks = new Bookmarks(this);


        bookmarks.loadBookmarks();
        final List<Integer> bookmarkListing = bookmarks.bookmarks;


        final String[] arrBookmarks = new String[bookmarkListing.size()];

        final Resources res = getResources();
        if (bookmarkListing.size() == 0)
        {
            this.ToastPersonalizado(this.getResources().getString( R.string.lb_marcadores_no_guadado));

        }
        else
        {
            for (int i = 0; i < bookmarkListing.size(); i++)
            {
                // getVerse5 turns a stored bookmark id into its book, chapter and verse number.
                Verse inVerse = BibleLibrary.getVerse5(MainFragment.this, bookmarkListing.get(i));

                arrBookmarks[i] = BibleLibrary.getBook(getContentResolver(), inVerse.bookId).name
                        + " " + lbCapitulo + " " + inVerse.chapter + " "
                        + res.getString(R.string.lb_versiculo) + " " + inVerse.number;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle(getResources().getString(R.string.lb_marcadores));

            builder.setItems(arrBookmarks, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int pos) {

                    final Verse verse = BibleLibrary.getVerse5(getApplication(), bookmarkListing.get(pos));
                    Book book = BibleLibrary.getBook(getContentResolver(), verse.bookId);

                        // Same book: only the page and the highlighted row change. Verse numbers
                        // are 1-based strings, so verse "7" becomes row 6.
                        if (bookId == book.id)
                        {
                            try {

                                mPager.setCurrentItem(verse.chapter - 1);
                            } catch (Exception e) {

                            }

                            try {
                                mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Integer.parseInt(verse.number) - 1);
                            } catch (Exception e) {

                            }


                        }
                        else
                        {
                            // Another book: the page count is set first, the adapter is refreshed
                            // and loads the book on page 0, and only then does the pager jump to
                            // the bookmark's chapter.
                            int cantidadCaptitulos = BibleLibrary.getChapterCount(getContentResolver(), book.id);

                            try {

                                ScreenSlidePagerAdapter.SetNumPages(cantidadCaptitulos);
                            } catch (Exception e) {

                            }

                            try {

                                mPagerAdapter.notifyDataSetChanged();
                            } catch (Exception e) {

                            }

                            try {

                                mPager.setCurrentItem(0);
                            } catch (Exception e) {

                            }

                            try {
                                mPagerAdapter.LoadBook(mPager.getCurrentItem(), book.id, 1);
                            } catch (Exception e) {

                            }


                            try {
                                mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Integer.parseInt(verse.number) - 1);
                            } catch (Exception e) {

                            }
                            try {

                                mPager.setCurrentItem(verse.chapter - 1);
                            } catch (Exception e) {

                            }

                            bookId = book.id;
                            // The grid highlight is set to bookId - 1.
                            IDPosBook = bookId -1;
                        }

                        MainFragment.this.verse = Integer.parseInt(verse.number);

                        bChapter.setText(lbCapitulo + " " + verse.chapter);

                        bookName = book.name;

                        btBooks.setText(bookName);

                    dialog.cancel();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener()
                                      {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which)
                                          {
                                              dialog.cancel();
                                          }
                                      }

            );
            builder.show();
        }
    }


    /**
     * With at least one bookmark, opens ActivityVersiculosFavoritos with Control 20 and its Tipo
     * label; with none, shows a toast.
     */
    private void loadBookmark()
    {

        Bookmarks bookmarks = new Bookmarks(this);


        bookmarks.loadBookmarks();
        final List<Integer> bookmarkListing = bookmarks.bookmarks;


        final String[] arrBookmarks = new String[bookmarkListing.size()];

        if (bookmarkListing.size() == 0)
        {
            this.ToastPersonalizado(this.getResources().getString( R.string.lb_marcadores_no_guadado));

        }
        else
        {

            Intent i = new Intent(MainFragment.this,ActivityVersiculosFavoritos.class);

            i.putExtra("Control",20);
            i.putExtra("Tipo","Versiculos Favoritos");
            startActivity(i);

        }
    }

    public void selectChapter() {
        DialogChapter();
    }

    /**
     * Click handler that takes a View, so a layout can refer to it.
     */
    public void PreesDialogChapter(View view) {
        DialogChapter();
    }

    /**
     * Chapter grid with one caption per chapter of the current book; the adapter receives the
     * current chapter. A tap sets chapter to position + 1, moves the pager, updates both captions,
     * opens the verse grid and saves the last chapter.
     */
    private void DialogChapter(){

        int cantidadCapitulo = BibleLibrary.getChapterCount2 (getApplication(), bookId);
        final List<String> mList = new ArrayList<>();
        for(int i = 0; i < cantidadCapitulo; i++){
            mList.add(lbCapitulo + " " + (i + 1));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme );
        builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {

                                      }
                                  }

        );
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        ViewGroup viewGroup =  findViewById(android.R.id.content);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View dialogView = inflater.inflate(R.layout.grid_view_dialog_book, ( ViewGroup )findViewById(R.id.layout_root));


       final GridView gridview = dialogView.findViewById(R.id.grid_view_dialog_row);



        builder.setView(dialogView);

        //makes for custom title
        TextView tv = new TextView(getApplicationContext());
        final android.app.AlertDialog alert = builder.create();
        tv.setText(getResources().getString(R.string.lb_gridcapitulo));
        tv.setGravity( Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(getResources().getDimension( R.dimen.textoencabezadoDialogo ));
        //sets the custom title to dialog instead of titlebar
        alert.setCustomTitle(tv);

        gridview.setAdapter(new GridviewAdapterChapter(MainFragment.this, R.layout.dialog_gridview_row, mList,chapter));
        gridview.setNumColumns(getResources().getInteger(R.integer.cantidad_columna_chapter));
        gridview.setSelection(chapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    chapter = position + 1;
                    mover(chapter - 1);
                    bChapter.setText(mList.get(position));
                    txtCapitulos.setText(mList.get(position).toUpperCase());
                    DialogGridVerse();
                    // DialogGridVerse has already reset verse to 1 at this point, so the saved
                    // verse index is 0.
                    libreria.SetLastChapter(getApplication(),verse - 1,chapter,bookId,bookName);

                    alert.cancel();
                }
            }
        );
        alert.show();
    }



    /**
     * Verse grid for the current chapter, 4 columns, cells 1 to CantidadVerses. A tap stores the
     * 0-based row in verse (tapping 3 stores 2), highlights it on the page and saves it as the
     * last position. Cancel resets verse to 1 and the row to 0.
     */
    private void DialogGridVerse() {

        verse = 1;
        CantidadVerses = BibleLibrary.getVerseCount(getApplication(), bookId, chapter);

        final List<Integer> mList = new ArrayList<>();
        for(int i = 1; i <= CantidadVerses; i++){
            mList.add(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme);

        builder.setNegativeButton(getResources().getString(R.string.bt_cancer2), new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {
                                          verse = 1;
                                          libreria.setSelectRow(verse - 1);
                                      }
                                  }

        );


        GridView gridview = new GridView(this);

        builder.setView( gridview );
        final android.app.AlertDialog alert = builder.create();


        TextView tv = new TextView(getApplicationContext());
        tv.setText(getResources().getString(R.string.lb_gridversiculo));
        tv.setGravity( Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(getResources().getDimension( R.dimen.textoencabezadoDialogo ));
        //sets the custom title to dialog instead of titlebar
        alert.setCustomTitle(tv);

        gridview.setAdapter(new GridviewAdapterVerse(MainFragment.this, R.layout.dialog_gridview_row, mList,verse));
        gridview.setNumColumns(4);
        gridview.setSelection(verse);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                              // In this grid, verse holds the 0-based row.
                                              verse = position;
                                              libreria.setSelectRow(verse);
                                              try {
                                                  mPagerAdapter.SetVersePosition( mPager.getCurrentItem(),verse);

                                              } catch (Exception e) {

                                              }
                                              libreria.SetLastChapter(getApplication(),verse,chapter,bookId,bookName);

                                              alert.cancel();
                                            }
                                        }
        );

        alert.show();
    }



    /**
     * ClickAnucioFull 2 makes showInterstitial open the full book grid at once.
     */
    public void PressDialogWithImage(View v) {
        ClickAnucioFull = 2;

        showInterstitial(true);
    }

    /**
     * Book grid that lists every entry of ListBible, sized to the visible window. A tap loads the
     * book into the pager at chapter 1, verse 1, saves it as last read, updates the captions and
     * opens the chapter grid, so book, chapter and verse are picked one after another.
     */
    private void DialogWithImage() {

        CerrardoXalertBook = false;

        ArrayList<String> myList = new ArrayList<>();
        final ArrayList<String> Listid = new ArrayList<>();

        for(int i=0; i<= ListBible.size()-1 ;i++)
        {

            myList.add(ListBible.get(i).getNOMBRE_BIBLIA());
            Listid.add(Integer.toString(ListBible.get(i).getIDBIBLIA()));
            // When the position is not known, it is found by a case-insensitive name match.
            if(IDPosBook < 0 && bookName.equalsIgnoreCase( ListBible.get(i).getNOMBRE_BIBLIA()))
            {
                IDPosBook = i;
            }

        }


        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        ViewGroup viewGroup =  findViewById(android.R.id.content);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View dialogView = inflater.inflate(R.layout.grid_view_dialog_book, ( ViewGroup )findViewById(R.id.layout_root));

        //set width and height dialoago
        dialogView.setMinimumWidth((int)(displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int)(displayRectangle.height() * 1f));

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.NewDialog);


        GridViewBook = dialogView.findViewById(R.id.grid_view_dialog_row);

        builder.setView(dialogView);

        builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {
                                                   CerrardoXalertBook = true;
                                      }
                                  }

        );

        alertBook = builder.create();

        //makes for custom title
        TextView tv = new TextView(getApplicationContext());

        tv.setText(getResources().getString(R.string.lb_gridbook));
        tv.setGravity( Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(getResources().getDimension( R.dimen.textoencabezadoDialogo ));
        //sets the custom title to dialog instead of titlebar
         alertBook.setCustomTitle(tv);

        AdapterGridViewBook = new MyAdapter(this, R.layout.listview_item_dialog,myList);

        GridViewBook.setAdapter(AdapterGridViewBook);
        GridViewBook.setSelection(IDPosBook);


        GridViewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every path here that sets ClickAnucioFull calls showInterstitial at once, and
                // that call resets it to -1, so here the call normally finds -1 and does nothing.
                showInterstitial(true);

                try {
                    // Page 0 first, so the new book is loaded into the page the pager shows.
                    mPager.setCurrentItem(0);
                } catch (Exception e) {

                }

                try {
                    chapter = 1;
                    verse = 1;
                    libreria.setSelectRow(verse - 1);
                    try {
                        bookId = Integer.parseInt(Listid.get(position));
                    } catch (Exception e) {

                    }

                    // The grid lists all of ListBible in order, so position is also the book's
                    // index there.
                    IDPosBook = position;

                    try {
                        mPagerAdapter.LoadBook(mPager.getCurrentItem(), bookId, 1);
                    } catch (Exception e) {

                    }

                    // Snapshot for the last-read record saved below: chapter 1 and verse 1, stored
                    // as verse index 0.
                    temp_book_id = bookId;
                    temp_verse= verse;
                    temp_chapter = chapter;
                    temp_bookName = myList.get(position);

                    // New page count, then the refresh, then page 0 again and row 0, in that
                    // order, so the pager matches the new book before the cursor is placed.
                    int cantidadCaptitulos = BibleLibrary.getChapterCount2(getApplication(), bookId);

                    try {
                        ScreenSlidePagerAdapter.SetNumPages(cantidadCaptitulos);
                    } catch (Exception e) {

                    }

                    try {
                        mPagerAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }

                    try {
                        mPager.setCurrentItem(0);
                    } catch (Exception e) {

                    }

                    try {
                        mPagerAdapter.SetVersePosition(mPager.getCurrentItem(), 0);
                    } catch (Exception e) {

                    }
                    libreria.SetLastChapter(getApplication(), temp_verse - 1, temp_chapter, temp_book_id, temp_bookName);
                    libreria.setHistoricoVerses(false);
                } catch (Exception e) {

                }

                btBooks.setText(myList.get(position));
                bookName = myList.get(position);
                P_NameBook = bookName;

                TxtBook.setText(P_NameBook.toUpperCase());

                bChapter.setText(lbCapitulo + " " + 1);
                txtCapitulos.setText(lbCapitulo.toUpperCase() + " " + 1);
                DialogChapter();
                // Marks the dialog closed, so onConfigurationChanged does not rebuild it.
                CerrardoXalertBook = true;

                alertBook.cancel();
            }
        });

        alertBook.show();
    }

    /**
     * Earlier form of the book grid with a plain title. Besides the steps of DialogWithImage(), it
     * slides the top bar in when it is hidden.
     */
    private void DialogWithImage_old2() {

        // Loads books from the content provider into books.
        books = BibleLibrary.getBooks(this.getContentResolver());
        ArrayList<String> myList = new ArrayList<>();
        final ArrayList<String> Listid = new ArrayList<>();

        for(int i=0; i<= ListBible.size()-1 ;i++)
        {

            myList.add(ListBible.get(i).getNOMBRE_BIBLIA());
            Listid.add(Integer.toString(ListBible.get(i).getIDBIBLIA()));
            if(IDPosBook < 0 && bookName.equalsIgnoreCase( ListBible.get(i).getNOMBRE_BIBLIA()))
            {
                      IDPosBook = i;
            }

        }


        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        ViewGroup viewGroup =  findViewById(android.R.id.content);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View dialogView = inflater.inflate(R.layout.grid_view_dialog_book, ( ViewGroup )findViewById(R.id.layout_root));

        //set width and height dialoago
        dialogView.setMinimumWidth((int)(displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int)(displayRectangle.height() * 1f));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        GridViewBook = dialogView.findViewById(R.id.grid_view_dialog_row);

        builder.setView(dialogView);

        builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {
                                          CerrardoXalertBook = true;
                                      }
                                  }

        );

        alertBook = builder.create();

        alertBook.setTitle(getResources().getString( R.string.lb_gridbook));


        AdapterGridViewBook = new MyAdapter(this, R.layout.listview_item_dialog,myList);

        GridViewBook.setAdapter(AdapterGridViewBook);
        GridViewBook.setSelection(IDPosBook);


        GridViewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                showInterstitial(true);

                try {
                    mPager.setCurrentItem(0);
                } catch (Exception e) {

                }

                try {
                    chapter = 1;
                    verse = 1;
                    libreria.setSelectRow(verse - 1);
                    try {
                        bookId = Integer.parseInt(Listid.get(position));
                    } catch (Exception e) {

                    }

                    IDPosBook = position;

                    try {
                        mPagerAdapter.LoadBook(mPager.getCurrentItem(), bookId, 1);
                    } catch (Exception e) {

                    }

                    temp_book_id = bookId;
                    temp_verse= verse;
                    temp_chapter = chapter;
                    temp_bookName = myList.get(position);

                    int cantidadCaptitulos = BibleLibrary.getChapterCount2(getApplication(), bookId);

                    try {
                        ScreenSlidePagerAdapter.SetNumPages(cantidadCaptitulos);
                    } catch (Exception e) {

                    }

                    try {
                        mPagerAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }

                    try {
                        mPager.setCurrentItem(0);
                    } catch (Exception e) {

                    }

                    try {
                        mPagerAdapter.SetVersePosition(mPager.getCurrentItem(), 0);
                    } catch (Exception e) {

                    }
                    libreria.SetLastChapter(getApplication(), temp_verse - 1, temp_chapter, temp_book_id, temp_bookName);
                    libreria.setHistoricoVerses(false);
                } catch (Exception e) {

                }

                btBooks.setText(myList.get(position));
                bookName = myList.get(position);
                P_NameBook = bookName;
                bChapter.setText(lbCapitulo + " " + 1);
                DialogChapter();

                // slide the navigation panel in if it is hidden
                if (navigationPanel.getVisibility() != View.VISIBLE)
                {

                    try {
                        Animation alphaAnim = AnimationUtils.loadAnimation(MainFragment.this, R.anim.slide_in);
                        navigationPanel.startAnimation(alphaAnim);
                        navigationPanel.setVisibility(View.VISIBLE);
                    }catch (Exception e) {
                    }

                }

                CerrardoXalertBook = true;

                alertBook.cancel();
            }
        });

        alertBook.show();
    }

    /**
     * Presenta una ventana de dialogo con la lista de todos los libros de la aplicacion
     * @param configuration Configuration de la pantalla, para redimenzion del dialogo
     */
    private void DialogWithImage(Configuration configuration) {
        // Rebuilds the full book grid for onConfigurationChanged. Its minimum size is the new
        // configuration's width and height in dp times 2, with no conversion to pixels, so 411 dp
        // wide gives a minimum of 822.
        CerrardoXalertBook = false;

        final ArrayList<String> myList = new ArrayList<>();
        final ArrayList<String> Listid = new ArrayList<>();

        for (int i = 0; i <= ListBible.size() - 1; ++i) {

            myList.add(ListBible.get(i).getNOMBRE_BIBLIA());
            Listid.add(Integer.toString(ListBible.get(i).getIDBIBLIA()));

            if(IDPosBook<0) {
                if (bookName.equalsIgnoreCase(ListBible.get(i).getNOMBRE_BIBLIA())) {
                    IDPosBook = i;
                }
            }
        }

        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        ViewGroup viewGroup = findViewById(android.R.id.content);

        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.grid_view_dialog_book, (ViewGroup) findViewById(R.id.layout_root));

        // Establece el ancho mínimo
        dialogView.setMinimumWidth((int) (configuration.screenWidthDp * 2F));

        // Establece el alto mínimo
        dialogView.setMinimumHeight((int) (configuration.screenHeightDp * 2F));

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.NewDialog);
        GridViewBook = dialogView.findViewById(R.id.grid_view_dialog_row);
        builder.setView(dialogView);

        builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                CerrardoXalertBook=true;
            }

        });

        alertBook = builder.create();

        //Encabezado del AlertDialog
        //Titulo del DIALOG
        TextView tv = new TextView(getApplicationContext());
        tv.setText( getResources().getString(R.string.lb_gridbook));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(getResources().getDimension(R.dimen.textoencabezadoDialogo));
        alertBook.setCustomTitle(tv);

        AdapterGridViewBook = new MyAdapter(this, R.layout.listview_item_dialog, myList);

        GridViewBook.setAdapter(AdapterGridViewBook);
        GridViewBook.setSelection(IDPosBook);

        GridViewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

               showInterstitial(true);

                // 0. Mantiene el primer versiculo del capítulo si se mantuvo parado en la posición 0 del ViewPager
                try {
                    mPager.setCurrentItem(0);
                } catch (Exception ignore) {
                }

                try {
                    chapter = 1;
                    verse = 1;

                    libreria.setSelectRow(verse - 1);

                    try {
                        MainFragment.bookId = Integer.parseInt(Listid.get(position));
                    } catch (Exception ignore) {
                    }

                    IDPosBook = position;

                    // 1. Carga el nuevo libro
                    try{
                    mPagerAdapter.LoadBook(mPager.getCurrentItem(),bookId,1);
                    } catch (Exception ignore) {
                    }

                    // 2. Cambiando el valor del TEMP para el historial del ultimo leido
                    temp_book_id = bookId;

                    temp_verse = verse;

                    temp_chapter = chapter;

                    temp_bookName = myList.get(position);

                    // 3. Obtiene y establece el numero de capitulos para el libro
                    int nCapitulos = BibleLibrary.getChapterCount2(getApplication(), bookId);

                    try {
                        ScreenSlidePagerAdapter.SetNumPages(nCapitulos);
                    }  catch (Exception ignore) { }

                    // 4. Notifica al adaptador sobre los cambios
                    try {
                        mPagerAdapter.notifyDataSetChanged();
                    } catch (Exception ignore) { }

                    // 5. Establece el item del viewpager  al capitulo cero despues de cargar el libro en el adapter
                    try {
                        mPager.setCurrentItem(0);
                    }  catch (Exception ignore) { }

                    // 6. Establece el versiculo seleccionado el Cursor en el viewpager y en el adaptador
                    try {
                        mPagerAdapter.SetVersePosition((mPager.getCurrentItem()), 0);
                    } catch (Exception ignore) { }

                    // 7. Salva los datos del ultimo libro/capitulo seleccionado (Libro/Capitulo/Versiculo)
                    libreria.SetLastChapter(getApplication(), temp_verse - 1, temp_chapter, temp_book_id, temp_bookName);

                    libreria.setHistoricoVerses(false);

                } catch (Exception ignore){ }

                //Actualiza los datos en el fragmento
                btBooks.setText(myList.get(position));
                bookName = myList.get(position);
                P_NameBook = bookName;
                TxtBook.setText(MainFragment.P_NameBook.toUpperCase());
                    bChapter.setText(lbCapitulo + " " +(1));
                    txtCapitulos.setText(lbCapitulo.toUpperCase() + " " +(1));

                DialogChapter();
                CerrardoXalertBook = true;
                alertBook.cancel();

            }
        });

        alertBook.show();
    }

    /**
     * Presenta una ventana de dialogo con la lista de libros de la aplicacion, ya sea antiguo o Nuevo testamento
     */
    private void DialogWithImage(final int tipoLibro) {
        // Book grid limited to one group. Only ListBible entries whose getTIPOLIBRO equals
        // tipoLibro (1 or 2 from the drawer) are listed, with names and ids in two parallel lists.
        CerrardoXalertBook = false;

        final ArrayList<String> myList = new ArrayList<>();
        final ArrayList<String> Listid = new ArrayList<>();

        for (int i = 0; i <= ListBible.size() - 1; ++i) {

            if (ListBible.get(i).getTIPOLIBRO() == tipoLibro) {
                myList.add(ListBible.get(i).getNOMBRE_BIBLIA());
                Listid.add(Integer.toString(ListBible.get(i).getIDBIBLIA()));

                if(IDPosBook<0) {
                    if (bookName.equalsIgnoreCase(ListBible.get(i).getNOMBRE_BIBLIA())) {
                        // IDPosBook holds the index in the full ListBible, while the grid below
                        // counts positions in the filtered list.
                        IDPosBook = i;
                    }
                }
            }
        }

        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);

        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.grid_view_dialog_book, (ViewGroup) findViewById(R.id.layout_root));

        float anchoMinimo = 1F;
        float altoMinimo = 1F;

        // Establece el ancho minimo
        dialogView.setMinimumWidth((int) (displayRectangle.width() * anchoMinimo));

        // Establece el alto minimo
        dialogView.setMinimumHeight((int) (displayRectangle.height() * altoMinimo));

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.NewDialog);
        GridViewBook = dialogView.findViewById(R.id.grid_view_dialog_row);
        builder.setView(dialogView);

        builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                CerrardoXalertBook=true;
            }

        });

        alertBook = builder.create();

        //Titulo del DIALOG
        TextView tv = new TextView(getApplicationContext());
        tv.setText( getResources().getString(R.string.lb_gridbook));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(getResources().getDimension(R.dimen.textoencabezadoDialogo));
        alertBook.setCustomTitle(tv);

        // This adapter takes the icon from tipoLibro for every row rather than from ListBible.
        MyAdapterByTypeBook  fAdapter = new MyAdapterByTypeBook(this, R.layout.listview_item_dialog, myList, tipoLibro);
        GridViewBook.setAdapter(fAdapter);
        GridViewBook.setSelection(IDPosBook);


        GridViewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                //SELECCIONA CLICK EN EL ITEM
                showInterstitial(true);

                // 0. Mantiene el primer versiculo del capítulo si se mantuvo parado en la posición 0 del ViewPager
                try {
                    mPager.setCurrentItem(0);
                } catch (Exception ignore) {
                }
                try {
                    chapter = 1;
                    verse = 1;

                    libreria.setSelectRow(verse - 1);

                    try {
                        MainFragment.bookId = Integer.parseInt(Listid.get(position));
                    } catch (Exception ignore) {
                    }

                    // position is in the filtered list; -1 lets the next book grid find this book's
                    // place in the full ListBible by its name.
                    IDPosBook = -1;

                    // 1. Carga el nuevo libro
                    try{
                        mPagerAdapter.LoadBook(mPager.getCurrentItem(),bookId,1);
                    } catch (Exception ignore) {
                    }

                    // 2. Cambiando el valor del TEMP para el historial del ultimo leido
                    temp_book_id = bookId;

                    temp_verse = verse;

                    temp_chapter = chapter;

                    temp_bookName = myList.get(position);

                    // 3. Obtiene y establece el numero de capitulos para el libro
                    int nCapitulos = BibleLibrary.getChapterCount2(getApplication(), bookId);

                    try {
                        ScreenSlidePagerAdapter.SetNumPages(nCapitulos);
                    }  catch (Exception ignore) { }

                    // 4. Notifica al adaptador sobre los cambios
                    try {
                        mPagerAdapter.notifyDataSetChanged();
                    } catch (Exception ignore) { }

                    // 5. Establece el item del viewpager  al capitulo cerocapitulo) despues de cargar el libro en el apdapter
                    try {
                        mPager.setCurrentItem(0);
                    }  catch (Exception ignore) { }

                    // 6. Establece el versiculo seleccionado el Cursor en el viewpager y en el adaptador
                    try {
                        mPagerAdapter.SetVersePosition((mPager.getCurrentItem()), 0);
                    } catch (Exception ignore) { }

                    // 7. Salva los datos del ultimo libro/capitulo seleccionado (Libro/Capitulo/Versiculo)
                    libreria.SetLastChapter(getApplication(), temp_verse - 1, temp_chapter, temp_book_id, temp_bookName);

                    libreria.setHistoricoVerses(false);

                } catch (Exception ignore){ }

                //Actualiza los datos en el fragmento
                btBooks.setText(myList.get(position));
                bookName = myList.get(position);
                P_NameBook = bookName;
                TxtBook.setText(MainFragment.P_NameBook.toUpperCase());
                bChapter.setText(lbCapitulo + " " + (1));
                txtCapitulos.setText(lbCapitulo.toUpperCase() + " " +(1));

                DialogChapter();
                CerrardoXalertBook = true;

                alertBook.cancel();
            }
        });

        alertBook.show();
    }

    /**
     * Marks the book dialog as open, then opens it through showInterstitial with ClickAnucioFull
     * 2.
     */
    public void PresentarBook(){
        CerrardoXalertBook =false;
        ClickAnucioFull=2;
        showInterstitial(true);
    }


    /**
     * Clears StopSpeek and starts MiTarea. execute runs tasks on AsyncTask's serial executor, so a
     * new task's background loop waits until the previous one has returned.
     */
    private void EmpezarLeer(){
        try {
            StopSpeek=false;
            // create and start the async task
            mMyTask = new MiTarea().execute("");
        }catch (Exception e) {
            System.out.println("bloque de codigo donde se trata el problema " + e.getMessage());
        }
    }


    /**
     * Crear el panel de navegación
     */
    private void CrearMenuOpcion() {
        // Options panel. The first call inflates it and wires its buttons. Every call refreshes
        // the screen height and orientation, collapses the reading layout and sets topMargin =
        // -430 * height / 800 in portrait or / 480 in landscape, so 1600 px in portrait gives
        // -860. Both branches leave the panel GONE, so the slide-in at the end runs on every call.
        this.alturaPantalla = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getHeight();

        ObtenerGiroPantalla();
        ExpandirMenuLectura(false);

        if (navigationPanel2 == null) {
            ViewStub stub = findViewById(R.id.stub_navigation_fragment);
            navigationPanel2 = stub.inflate();
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) navigationPanel2.getLayoutParams();

            int aux=480;
            if(Pantalla_Portrait){
                aux=800;
            }

            params.topMargin = -430 * alturaPantalla / aux;
            params.gravity = Gravity.TOP;
            navigationPanel2.setLayoutParams(params);
            navigationPanel2.setVisibility(View.GONE);

            ImageButton btloadFavorito = findViewById(R.id.btLoadBookmark);
            btloadFavorito.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the favorite verses list through showInterstitial, then hides the
                    // panel 2100 ms later.
                    ClickAnucioFull=1;
                    showInterstitial(true);

                    BarraHerramienta = true;
                    postHideNavigation2();
                }
            });

            // Buttons that call postHideNavigation2 without setting BarraHerramienta rely on
            // btOpcion having set it after building this panel. Once one button has hidden the
            // panel, the flag is false.
            btInformacion = findViewById(R.id.btinformacion);
            btInformacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // INFORMACION

                    llamarPantallaInformacion();
                    postHideNavigation2();
                }
            });

            ImageButton btChangeFont = findViewById(R.id.btChangeFont);
            btChangeFont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeFont();
                    BarraHerramienta = true;
                    postHideNavigation2();
                }
            });

            btloadFavorit = findViewById(R.id.btBorrarFavorito);
            // The delete-favorites button is hidden, though its listener is still attached.
            btloadFavorit.setVisibility(View.GONE);
            btloadFavorit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Borrar Favorito
                    removeBookmarks();
                    postHideNavigation2();
                }
            });

            btNotas = findViewById(R.id.btNotas);
            btNotas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Nota
                    Intent intent = new Intent(MainFragment.this, ActivityDetalleNotas.class);
                    startActivity(intent);
                    postHideNavigation2();

                }
            });

            // btchapter opens the search screen.
            ImageButton btchapter = findViewById(R.id.btchapter);
            btchapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // realizar un find
                    FindClick();
                    BarraHerramienta = true;
                    postHideNavigation2();
                }
            });

            btFondo = findViewById(R.id.btcambiofondo);
            btFondo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CambiarFondo();
                    postHideNavigation2();
                }
            });


            btMarcador = findViewById(R.id.btMarcador);
            btMarcador.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainFragment.this, ActivityMarcadores.class);
                    startActivity(intent);
                    postHideNavigation2();


                }
            });

            btModoNoche= findViewById(R.id.btmodonoche);
            btModoNoche.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivarModoNoche();
                    postHideNavigation2();
                }
            });

            // btleer shares the app link through Compartir_con_amigos.
            btleer = findViewById(R.id.btleer);
            btleer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    postHideNavigation2();
                    Compartir_con_amigos("");


                }
            });

            bttitulo = findViewById(R.id.bttitulo);
            bttitulo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postHideNavigation2();

                    Intent intent = new Intent(MainFragment.this, ActivityTitulos.class);

                    intent.putExtra("bookId", bookId);
                    intent.putExtra("ChapterId", chapter);
                    intent.putExtra("VerseId",verse);
                    startActivity(intent);
                }
            });

            ImageButton btHistorico = findViewById(R.id.bthistverses);
            btHistorico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(MainFragment.this, History_Verses.class);
                    startActivity(intent);
                    postHideNavigation2();
                }
            });

            ImageButton btConfiguracion = findViewById(R.id.btconfiguracion);
            btConfiguracion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainFragment.this, Config_Voice_Vel.class);
                    startActivity(intent);
                    postHideNavigation2();
                }
            });





        }else{
                LinearLayout.LayoutParams params;
                params = (LinearLayout.LayoutParams) navigationPanel2.getLayoutParams();
            int aux=480;
            if(Pantalla_Portrait){
                aux=800;
            }


                params.topMargin = -430 * alturaPantalla / aux;
                params.gravity = Gravity.TOP;


            navigationPanel2.setLayoutParams(params);
            navigationPanel2.setVisibility(View.GONE);
        }

        if (navigationPanel2.getVisibility() != View.VISIBLE) {
            try {
               navigationPanel2.startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.slide_in));
                navigationPanel2.setVisibility(View.VISIBLE);
            } catch (Exception ignore) { }
        }
    }

    /**
     * Asks whether to resume at the saved verse, shown 1-based as posVerse + 1. Yes sets
     * VerseSelectVoz, so MiTarea starts there. No starts from the verse selected in the pager, or
     * from VerseSelectVoz if it still holds an earlier value. The dialog cannot be dismissed
     * without a choice.
     */
    public void DialogReaderTexto(final int posVerse){
        //Muestra la ventana de dialogo para leer el texto seleccionado
        AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getResources().getString(R.string.dialogo_leer_mensaje_encabezado));
        builder.setMessage( getResources().getString(R.string.dialogo_leer_mensaje)+(posVerse+1)+"!").setCancelable(false).setPositiveButton(getResources().getString(R.string.lb_modo_noche_bonto_si), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                VerseSelectVoz=posVerse;
                EmpezarLeer();
            }
        })


                .setNegativeButton(getResources().getString(R.string.lb_modo_noche_bonto_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EmpezarLeer();
                        dialog.cancel();


                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void llamarPantallaInformacion(){
        Intent intent = new Intent(MainFragment.this, AllInformation.class);
        startActivity(intent);
    }

    /**
     * Toggles night mode; idModoNoche 20 means on and 0 off, and the message depends on the
     * current state. Turning it on paints the drawer black and the top bar dark. Turning it off
     * restores the saved background 0, 1 or 2 and the panel drawable. Both refresh the current
     * page so its text is drawn again.
     */
    private void ActivarModoNoche() {
        String txt = this.getResources().getString(R.string.lb_modo_noche_mens1);
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.barra_superior);

        final int ModoOscuro = OptenerPreferencia("ModoNoche", "idModoNoche");
        if (ModoOscuro == 20) {
            txt = this.getResources().getString(R.string.lb_modo_noche_mens2);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(MainFragment.this, R.style.CustomDialogTheme);
        alert.setTitle(this.getResources().getString(R.string.lb_modo_noche));
        alert.setMessage(txt);
        alert.setPositiveButton(this.getResources().getString(R.string.lb_modo_noche_bonto_si), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Any stored value other than 0 counts as on and is switched off.
                if (ModoOscuro == 0) {

                    mDrawerLayout.setBackgroundResource(R.color.negro);
                    GuardarPreferencia("ModoNoche", "idModoNoche", 20);

                    try {
                        linearLayout.setBackgroundResource(R.color.modo_oscuro_barra);
                    } catch (Exception e) {}

                } else {
                    GuardarPreferencia("ModoNoche", "idModoNoche", 0);
                    if (OptenerPreferencia("Fondo", "idfondo") == 0) {
                        mDrawerLayout.setBackgroundResource(R.color.white);
                    }
                    if (OptenerPreferencia("Fondo", "idfondo") == 1) {
                        mDrawerLayout.setBackgroundResource(R.color.fondo_moderno);
                    }
                    if (OptenerPreferencia("Fondo", "idfondo") == 2) {
                        mDrawerLayout.setBackgroundResource(R.drawable.fondo2);
                    }

                    try {
                        linearLayout.setBackgroundResource(R.drawable.panel_background);
                    } catch (Exception e) {
                    }
                }

                try {
                    mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());
                } catch (Exception e) {}
                dialog.dismiss();
            }
        });
        alert.setNegativeButton(this.getResources().getString(R.string.lb_modo_noche_bonto_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }
    /**
     * Offers every bookmark for deletion in a multi-choice list. The checked ids collect in a set,
     * and Yes removes them one by one, then refreshes the page.
     */
    private void removeBookmarks() {

        final Bookmarks bookmarks = new Bookmarks(this);
        bookmarks.loadBookmarks();

        final List listdatos = bookmarks.bookmarks;

        String[] listItems1 = new String[listdatos.size()];


        if (listdatos.size() == 0) {
            Toast.makeText(this, this.getResources().getString(R.string.lb_marcadores_no_guadado), Toast.LENGTH_LONG).show();
        } else {
            for (int j = 0; j < listdatos.size(); j++) {
                Verse verse = BibleLibrary.getVerse5(this.getApplication(), (Integer) (listdatos.get(j)));
                // Each label is book name, chapter label, chapter, verse label and verse number,
                // with the book found by findBook in books2.
                listItems1[j] = findBook(verse.bookId).name + " " + this.getResources().getString(R.string.lb_chapter) + " " + verse.chapter + " " + this.getResources().getString(R.string.lb_versiculo) + " " + verse.number;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(MainFragment.this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle(this.getResources().getString(R.string.lb_marcadores_eliminar));

            final HashSet bookmarks2 = new HashSet<>();
            builder.setMultiChoiceItems(listItems1, null,
                    new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                bookmarks2.add((Integer) listdatos.get(which));
                            } else {
                                // remove goes through equals, so the boxed id is matched by value.
                                bookmarks2.remove(listdatos.get(which));
                            }
                        }
                    });

            builder.setPositiveButton(this.getResources().getString(R.string.lb_modo_noche_bonto_si), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Iterator iterator = bookmarks2.iterator();

                    while (iterator.hasNext()) {
                        int bookmark = (Integer) iterator.next();
                        bookmarks.removeBookmark(bookmark);
                    }

                    try {
                        mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());
                    } catch (Exception e) {}

                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(this.getResources().getString(R.string.lb_modo_noche_bonto_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * Linear search by id; returns null when no book matches.
     */
    private Book findBook(int bookId) {
        for (int i = 0; i < books2.size(); i++) {
            Book book = books2.get(i);
            if (book.id.equals(bookId)) return book;
        }
        return null;
    }
    private void AlertaVozNoSoportada() {

        MensajeAudioNoSoportado();
    }
    /**
     * Captions of the reading panel and its stop button. Stop silences the engine, sets StopSpeek
     * and cancels the running task. cancel(true) interrupts the background thread, which ends any
     * Thread.sleep early, and AsyncTask then calls onCancelled on the UI thread.
     */
    private void CrearMenuLectura() {

        txtCapter = (TextView) findViewById(R.id.textchapter);
        txtBook = (TextView) findViewById(R.id.textbook);

        txtBook.setText(bookName);

        btStopSpeek = (Button) findViewById(R.id.btstopread);

        btStopSpeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tts.stop();

                StopSpeek = true;
                if (LecturaComandoVoz) {
                    try {
                        Tarea_LeerComandoVoz.cancel(true);
                    } catch (Exception ex) {
                    }
                    LecturaComandoVoz = false;
                } else {
                    try {
                        mMyTask.cancel(true);
                    } catch (Exception ex) {
                    }
                }
                postHideNavigation3();
            }
        });
    }
    /**
     * Marker picker with four localized labels. Picking one stores every selected verse as a
     * marker whose id joins the slot and the verse id: the second label and verse id 1234 give
     * 201234. The joined digits must fit in an int for parseInt. The selection is then cleared and
     * the page refreshed.
     */
    private void DialogMarcadores() {

        List<String> lista = new ArrayList<>();

        lista.add(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador1"));
        lista.add(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador2"));
        lista.add(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador3"));
        lista.add(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador4"));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        View convertView = getLayoutInflater().inflate(R.layout.listviewdialog2, null);

        dialogBuilder.setNegativeButton(this.getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialogBuilder.setView(convertView);
        ListView listView = (ListView) convertView.findViewById(R.id.list_dialog);
        final android.app.AlertDialog alert = dialogBuilder.create();


        TextView title = new TextView(this.getApplicationContext());
        title.setText(this.getResources().getString(R.string.lb_titulo_marcadores));
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextColor(Color.YELLOW);
        title.setTextSize(this.getResources().getDimension(R.dimen.textoencabezadoDialogo));
        alert.setCustomTitle(title);

        MarcadoresAdpater adapter = new MarcadoresAdpater(MainFragment.this, R.layout.listview_item_dialog, lista);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Marcadores marcadores = new Marcadores(MainFragment.this);

                for (int i = 0; i <= ListaFinal.size() - 1; i++) {

                    // The marker id is the marker slot ((position + 1) * 10) followed by the verse id
                    marcadores.addMarcadores(Integer.parseInt(String.valueOf((position + 1) * 10) + (ListaFinal.get(i).getFlag())));

                }
                ListaFinal.clear();

                    try {
                        mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());
                    }
                    catch(Exception ex){}

                alert.cancel();
            }
        });
        alert.show();
    }
    /**
     * Returning false shows no options menu; each time the framework builds it, BarraHerramienta
     * is set, so the next postHideNavigation2 hides the options panel.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        BarraHerramienta = true;
        return false;
    }

    /**
     * Static, so it acts on the top bar from the latest onCreate.
     */
    public static void PresentarMenuPrincipal() {

        if (!MoveAutomatic) {

             if (navigationPanel == null) {
                 try{
                     navigationPanel.setVisibility(View.GONE);
                 }
                 catch(Exception ex){}

             }

            // The panel is only shown when it is hidden or gone. The panel
            // is only shown when MoveAutomatic is false, but postHideNavigation runs in every
            // case.
            if (navigationPanel != null && navigationPanel.getVisibility() != View.VISIBLE) {
                try {
                    navigationPanel.setVisibility(View.VISIBLE);
                }
                catch(Exception ex){}
            }

        }
        postHideNavigation();
    }
    /**
     * Shows the selected-verse panel. No hide is scheduled, so it stays until OcultarMenuEdicion.
     */
    public static void PresentarMenuEdicion() {
        if (navigationPanelMenu == null) {
            try {
                navigationPanelMenu.setVisibility(View.GONE);
            }
            catch(Exception ex){}

        }

        // Calling this while the edit panel is already visible does nothing.
        if (navigationPanelMenu != null && navigationPanelMenu.getVisibility() != View.VISIBLE) {
            try {
                navigationPanelMenu.setVisibility(View.VISIBLE);
            }
            catch(Exception ex){}
        }
    }

    /**
     * Shows the reading controls when a task starts. getVisibility is outside the try, so the
     * panel must already exist.
     */
    public static void PresentarMenuLectura() {
        if (navigationPanel3.getVisibility() != View.VISIBLE) {
            try {
                navigationPanel3.setVisibility(View.VISIBLE);
            }
            catch(Exception ex){}
        }
    }
    /**
     * Wires the top-bar buttons once. All three are GONE, yet btBooks and bChapter still hold the
     * book and chapter captions that other methods update, and their clicks run the same actions
     * as the visible captions.
     */
    private void AsignarAccionBotonMenuPrincipal() {

        if (!llenadoSpiner) {
            btBooks = (Button) findViewById(R.id.button1);
            btBooks.setVisibility(View.GONE);

            btBooks.setText(bookName);
            btBooks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PresentarBook();
                    StopSpeek = false;
                    postHideNavigation3();
                }
            });

            bChapter = (Button) findViewById(R.id.button2);
            bChapter.setVisibility(View.GONE);
            bChapter.setText(lbCapitulo+" "+ chapter);

            bChapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectChapter();
                    postHideNavigation3();
                }
            });

            btOpcion = (Button) findViewById(R.id.button3);
            btOpcion.setVisibility(View.GONE);

            btOpcion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // BarraHerramienta is held false while the panel is built, then set true, so
                    // the first button press on the panel hides it again.
                    BarraHerramienta = false;
                    CrearMenuOpcion();
                    BarraHerramienta = true;
                    postHideNavigation_leerVersiculo();
                }
            });
            llenadoSpiner = true;
        }
    }
    /**
     * Static hide of the selected-verse panel; a null panel ends in the catch.
     */
    public static void OcultarMenuEdicion() {

        try {
            navigationPanelMenu.setVisibility(View.GONE);
        }
        catch(Exception ex){}
    }

    public void changeFont_old() {
        try {
            mPagerAdapter.changeFont(mPager.getCurrentItem());
        }
        catch(Exception ex){}
    }
    /**
     * Asks the adapter to change the font on the current page.
     */
    public void changeFont() {

        try {
            mPagerAdapter.changeFont(mPager.getCurrentItem());
        }
        catch(Exception ex){}

    }

    /**
     * Earlier wiring of the selected-verse buttons on the same view ids. onCreate calls
     * AsignarBotonesMenuCompartir instead, and whichever runs last owns the listeners.
     */
    private void AsignarBotonesMenuCompartir_old() {
         ImageButton btOrdenar = (ImageButton) findViewById(R.id.btnotas);
         btOrdenar.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // Notes: the selected verse ids go to ActivityNotas along with the book name and
                 // chapter.
                 ArrayList<Integer> datosnotas = new ArrayList<>();

                 for (int i = 0; i <= ListaFinal.size() - 1; i++) {

                         datosnotas.add(ListaFinal.get(i).getFlag());
                 }
                 ListaFinal.clear();

                 Intent intent = new Intent(MainFragment.this, ActivityNotas.class);
                 intent.putExtra("NombreLibro", bookName);
                 intent.putExtra("Capitulo", chapter);
                 intent.putIntegerArrayListExtra("Datos", datosnotas);
                 MainFragment.this.startActivity(intent);

                 try {
                     mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());
                 }
                 catch(Exception ex){}

                 try {
                     mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());
                 }
                 catch(Exception ex){}
             }
        });

         ImageButton btfavoritos = (ImageButton) findViewById(R.id.btfavorito);
         btfavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 for (int i = 0; i <= ListaFinal.size() - 1; i++) {
                     Bookmarks bookmarks = new Bookmarks(MainFragment.this);
                     bookmarks.addBookmark(ListaFinal.get(i).getFlag());
                 }
                 ListaFinal.clear();

                 try {
                     mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());
                 }
                 catch(Exception ex){}

            }
        });

         ImageButton btcompartir = (ImageButton) findViewById(R.id.btshare);

         btcompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String CadenaShareAll = "";
                 String CadenaShareAll2 = "";
                 String CadenaShareAll3 = "";

                CadenaShareAll = bookName + ":" + chapter + "\n" + " \n";

                // Sorted by verse id, so the shared text lists the verses in order.
                Collections.sort(ListaFinal, new Comparator<WorldPopulation>() {
                    @Override
                    public int compare(WorldPopulation versiculo1, WorldPopulation versiculo2) {
                        Integer flag1 = new Integer(versiculo1.getFlag());
                        Integer flag2 = new Integer(versiculo2.getFlag());

                        return flag1.compareTo(flag2);
                    }
                });

                 for (int i = 0; i <= ListaFinal.size() -1; i++) {

                    // Lines read "[label] text", and the text ends with the link resource.
                    CadenaShareAll = CadenaShareAll + "["+ListaFinal.get(i).getCountry()+"]"+ " " + ListaFinal.get(i).getPopulation() + "\n";
                    CadenaShareAll2 = CadenaShareAll2 + ListaFinal.get(i).getCountry() + ". " + ListaFinal.get(i).getPopulation().replaceAll("\n", " ") + "@";
                     if(i ==0){
                         CadenaShareAll3 = ListaFinal.get(i).getCountry() ;
                     }
                     else{
                         CadenaShareAll3 = "[+]";
                     }
                }

                 CadenaShareAll = CadenaShareAll + "\n" + " \n";
                CadenaShareAll = CadenaShareAll+ getResources().getString(R.string.link_url1);

                getResources().getString(R.string.link_facebook);
                getResources().getString(R.string.link_facebook3);

                String [] ItemList = {getResources().getString(R.string.mensaje_compartir2), "Copiar Versículo"};

                AlertDialog.Builder alert = new AlertDialog.Builder(MainFragment.this, AlertDialog.THEME_HOLO_LIGHT);

                alert.setTitle("Compartir");
                final String finalCadenaShareAll = CadenaShareAll;
                // The copy option receives the same text as the share option.
                final String finalCadenaShareAll2 = CadenaShareAll;

                alert.setSingleChoiceItems(ItemList, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int item) {
                                switch (item) {
                                    case 0:

                                                Compartir(finalCadenaShareAll);
                                        break;

                                    case 1:

                                                CopyVerse(finalCadenaShareAll2);
                                        break;



                                }
                                dialog.dismiss();
                            }
                        });
                 alert.setNegativeButton("Cancelar",
                         new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 dialog.cancel();
                             }
                         });
                    alert.show();

                // The selection is cleared right after the dialog opens; the text has already been
                // built.
                ListaFinal.clear();

                try {
                    mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());
                }
                catch(Exception ex){}
                try {
                    mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());
                }
                catch(Exception ex){}
            }
        });

         ImageButton btmarcadporincrementar = (ImageButton) findViewById(R.id.btmarcadores);
         btmarcadporincrementar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 DialogMarcadores();


                try {
                    mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());
                }
                catch(Exception ex){}
            }
        });

         ImageButton btmarcadorporremover = (ImageButton) findViewById(R.id.btdelmarcador);
         btmarcadorporremover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i <=  ListaFinal.size() - 1; i++) {
                    Marcadores bookmarks = new Marcadores(MainFragment.this);
                    bookmarks.removeBookmark(ListaFinal.get(i).getFlag());
                }
                ListaFinal.clear();

                try {
                    mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());
                }
                catch(Exception ex){}
                try {
                    mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());
                }
                catch(Exception ex){}
            }
        });
    }

    //============================================================================================
    // Botones del menú de versículos seleccionados
    //============================================================================================
    private void AsignarBotonesMenuCompartir(){

        // Notes button: copies the selected verse ids, clears the selection, opens ActivityNotas
        // with book name, chapter and ids, then ends action mode and refreshes the page.
        ImageButton nota=(ImageButton)findViewById(R.id.btnotas);
        nota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                ArrayList<Integer> datosnotas = new ArrayList<Integer>();

                for (int i = 0; i<=ListaFinal.size()-1; i++) {
                    datosnotas .add(ListaFinal.get(i).getFlag());
                }
                ListaFinal.clear();

                final Intent intent = new Intent(MainFragment.this, ActivityNotas.class);
                intent.putExtra("NombreLibro", bookName);
                intent.putExtra("Capitulo",chapter);
                intent.putIntegerArrayListExtra("Datos", datosnotas);

                startActivity(intent);

                try{mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());}catch (Exception e){}
                try{mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());}catch (Exception e){}

            }
        });

        // Favorites button: adds each selected verse id as a bookmark, clears the selection and
        // ends action mode.
        ImageButton btfavoritos=(ImageButton)findViewById(R.id.btfavorito);
        btfavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i<=ListaFinal.size()-1; i++) {
                    new Bookmarks(MainFragment.this).addBookmark(ListaFinal.get(i).getFlag());
                }
                ListaFinal.clear();

                try{mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());}catch (Exception e){}

            }
        });

        // Share button. It builds "book:chapter", a blank line, one "[label] text" line per
        // selected verse in ascending id order (ids 5 then 3 come out as 3 then 5), a blank line
        // and the link resource, and hands the text to the share chooser.
        ImageButton BtShare=(ImageButton)findViewById(R.id.btshare);
        BtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Lista = bookName + ":" + chapter +"\n \n";
                String Lista2 = "";

                Collections.sort(ListaFinal, new Comparator<WorldPopulation>() {
                    public int compare(WorldPopulation versiculo1, WorldPopulation versiculo2) {
                        return new Integer(versiculo1.getFlag()).compareTo(new Integer(versiculo2.getFlag()));
                    }
                });

                for (int i = 0; i<=ListaFinal.size()-1; i++) {
                    Lista+= "["+ ListaFinal.get(i).getCountry() + "] " + ListaFinal.get(i).getPopulation() + "\n";
                    Lista2 += ListaFinal.get(i).getCountry() + ". " + ListaFinal.get(i).getPopulation().replaceAll("\n" ," ")+ "@";

                    if(i==0)
                        ListaFinal.get(i).getCountry();
                    else
                        ListaFinal.get(i).getCountry();
                }

                Lista+="\n \n";
                Lista += MainFragment.this.getResources().getString(R.string.link_url1);

                final String getLink_url2=getResources().getString(R.string.link_facebook);
                final String getLink_url3=getResources().getString(R.string.link_facebook3);

                final String bookName1=bookName;
                final int Capitulo=chapter;

                final String bookName2=bookName;
                final int Capitulo2=chapter;

                        Compartir(Lista);

                ListaFinal.clear();

                try{mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());}catch (Exception e){}
                try{mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());}catch (Exception e){}


            }
        });

        // The btmarcadores button copies the same text as Share to the clipboard and shows a toast
        // instead of sharing.
        ImageButton B_marcadores=(ImageButton)findViewById(R.id.btmarcadores);
        B_marcadores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Lista = bookName + ":" + chapter +"\n \n";
                String Lista2 = "";

                Collections.sort(ListaFinal, new Comparator<WorldPopulation>() {
                    public int compare(WorldPopulation versiculo1, WorldPopulation versiculo2) {
                        return new Integer(versiculo1.getFlag()).compareTo(new Integer(versiculo2.getFlag()));
                    }
                });

                for (int i = 0; i<=ListaFinal.size()-1; i++) {
                    Lista+= "["+ ListaFinal.get(i).getCountry() + "] " + ListaFinal.get(i).getPopulation() + "\n";
                    Lista2 += ListaFinal.get(i).getCountry() + ". " + ListaFinal.get(i).getPopulation().replaceAll("\n" ," ")+ "@";

                    if(i==0)
                        ListaFinal.get(i).getCountry();
                    else
                        ListaFinal.get(i).getCountry();
                }

                Lista+="\n \n";
                Lista += MainFragment.this.getResources().getString(R.string.link_url1);

                final String getLink_url2=getResources().getString(R.string.link_facebook);
                final String getLink_url3=getResources().getString(R.string.link_facebook3);

                final String bookName1=bookName;
                final int Capitulo=chapter;

                final String bookName2=bookName;
                final int Capitulo2=chapter;

                CopyVerse(Lista);
                Toast.makeText(MainFragment.this, "Verses Copy", Toast.LENGTH_SHORT).show();

                ListaFinal.clear();

                try{mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());}catch (Exception e){}
                try{mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());}catch (Exception e){}

            }
        });

        // The btdelmarcador button opens the marker picker, which clears the selection itself.
        ImageButton B_marcadoresDelete=(ImageButton)findViewById(R.id.btdelmarcador);
        B_marcadoresDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogMarcadores();

                try{mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());}catch (Exception e){}

            }
        });

    }

    /**
     * Keeps the caller's list object, not a copy, so clear() in the buttons also empties the
     * caller's list.
     */
    public static void SetListSelected(List<WorldPopulation> ListAdd){

        ListaFinal=ListAdd;
    }


    //============================================================================================
    // Funciones para compatir con facebook
    //============================================================================================

    public void CompartirFacebook(String NomBook,String NomCapitulo, String NomVersiculo, String NomPlaystore, String NomLang, String NomUrlImg)
    {


        // Spaces in three of the texts become %20 before they go into the link. setPackage limits
        // the send to one app, and startActivity throws ActivityNotFoundException when that app is
        // not installed.
        String URLVersiculo=NomVersiculo.replaceAll(" ","%20");
        String URLPlaystore=NomPlaystore.replaceAll(" ","%20");
        String URLUrlImg=NomUrlImg.replaceAll(" ","%20");

        final Intent share = new Intent(android.content.Intent.ACTION_SEND);

        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "http://share.example/verseday.php?name="+ URLPlaystore +"&app="+ URLUrlImg +"&hl=es&verses="+ URLVersiculo );

        share.setPackage("com.facebook.katana");
        startActivity(share);
    }

    /**
     * Plain-text share through the system chooser, with a subject from resources.
     */
    public void Compartir(String Textos1)
    {
        Intent shareIntent;

        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Textos1.toString());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.link_url1_subject));

        shareIntent.setType("text/plain");

        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Puts the text on the clipboard under the label "text", replacing the current clip.
     */
    public void CopyVerse(String Textos1)
    {
        myClip = ClipData.newPlainText("text", Textos1);
        myClipboard.setPrimaryClip(myClip);
    }

    //============================================================================================
    // Funciones para leer el texto
    //============================================================================================
    private void Empezar_leer(){

        // Thread-based reader. Its fields are set when the Runnable is built on the UI thread,
        // starting at the verse selected in the pager. It speaks the header and verse, then
        // advances one verse at a time while the engine is idle; past the last index it restarts
        // at 0 and announces the chapter before the next verse.
        StopSpeek=false;

        final Handler mHandler = new Handler();

        Thread myThread = new Thread(new Runnable() {

            private String Encabezado;
            private String VersiculoText;
            // Last 0-based verse index: a 31-verse chapter gives 30.
            private int TotalVersiculos=BibleLibrary.getVerseCount(getApplication(),bookId,chapter)-1;
            private int       CountVerses=mPagerAdapter.getVerseSelectVoz(mPager.getCurrentItem());
            private Boolean   puedeLeerCap=false;

            @Override
            public void run() {

                try {
                    VersiculoText = mPagerAdapter.GetVersiculoBiblia(mPager.getCurrentItem(), CountVerses);
                }catch (Exception e){}

                Encabezado=BibleLibrary.getHeader(MainFragment.this,bookId,chapter, CountVerses+1);
                // A header is spoken first, followed by a 1500 ms pause; an empty header is
                // skipped.
                if(Encabezado.length() > 0){
                    speakOut(Encabezado);
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                speakOut(VersiculoText);
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }



                // The outer loop runs until StopSpeek; the inner loop queues text only while the
                // engine is idle.
                while(!StopSpeek){

                    while(!isSpeaking())
                    {
                        CountVerses=CountVerses+1;

                        // Al volver al inicio tras el último versículo se anuncia el capítulo
                        if(CountVerses <= TotalVersiculos && puedeLeerCap){

                            puedeLeerCap=false;
                            TotalVersiculos=BibleLibrary.getVerseCount(getApplication(),bookId,chapter)-1;

                            speakOut(bookName + "  "+ getResources().getString(R.string.lb_chapter)+ " "+chapter );
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }


                        Encabezado=BibleLibrary.getHeader(MainFragment.this,bookId,chapter, CountVerses+1);
                        if(Encabezado.length() > 0) {
                            speakOut(Encabezado);
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            VersiculoText = mPagerAdapter.GetVersiculoBiblia(mPager.getCurrentItem(), CountVerses);
                        }
                        catch (Exception e){}

                        speakOut(VersiculoText);
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // TotalVersiculos is the chapter's last verse index. Setting
                    // CountVerses to -1 makes the next increment land on 0, the first verse, and
                    // puedeLeerCap schedules the chapter announcement.
                    if(CountVerses >= TotalVersiculos){
                        CountVerses=-1;
                        puedeLeerCap=true;
                    }



                    // Posts to the UI thread. When a chapter restart is pending and the engine is
                    // idle, it moves the pager to page 5 and waits 800 ms there.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {


                            System.out.println("biblia  countverses ==>"+CountVerses+" bookId ="+bookId+" chapter =" + chapter +" Encabezado="+ Encabezado+" VersiculoText"+VersiculoText);

                            if(puedeLeerCap && !isSpeaking()){

                                mover(5);

                                try {
                                    Thread.sleep(800);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }


                        }
                    });
                }


            }
        });
                myThread.start();
    }

    //============================================================================================
    // Funciones para leer el texto
    //============================================================================================
    public void  SetTextSpeak(Activity captureAc) {


        // Engine built on the application context. In onInit, ERROR leaves PuedeLeer false.
        // SUCCESS sets it true, installs a progress listener and picks the language, and a missing
        // or unsupported language turns it false again.
        tts = new TextToSpeech(captureAc.getApplicationContext(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {

                if(status == TextToSpeech.ERROR){
                    PuedeLeer = false;
                }
                else if(status == TextToSpeech.SUCCESS){
                    PuedeLeer=true;

                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                        public void onStart(String utteranceId) {
                        }

                        public void onDone(String utteranceId) {

                            // Each finished utterance stops the engine, which clears anything left
                            // in its queue.
                            tts.stop();

                        }

                        public void onError(String utteranceId) {
                            // An utterance error disables reading until a new engine initializes.
                            PuedeLeer=false;
                        }
                    });


                    // The voice language comes from the "Idioma" field of the Bible version chosen
                    // in preferences, e.g. "es_ES", read as the language tag es-ES.
                    int idVersion=libreria.OptenerPreferencia( MainFragment.this, "indexVersionBible", "value");
                    String VersIdioma=BibleLibrary.GatVersionBibleByIndex(MainFragment.this,idVersion,"Idioma");

                    Locale locIdioma = Locale.forLanguageTag(VersIdioma.replace('_', '-'));

                    int result = tts.setLanguage(locIdioma);

                    if(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){

                        PuedeLeer=false;
                    }
                }


            }
        });

    }


    /**
     * StopSpeek goes true before the engine stops, so the reading loops leave. shutdown then
     * releases the engine, and the banner is destroyed.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            StopSpeek = true;
            tts.stop();
            tts.shutdown();
        }

        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    private void speakOut(String Texto) {

        SharedPreferences prefer = getSharedPreferences("configText", Context.MODE_PRIVATE);
        // Rate is stored as a percentage: the default 83 gives setSpeechRate(0.83), and 100 is
        // normal speed. Tone 0-50 is scaled so that its default 12 gives the normal pitch 1.0.
        float VelocitySpeak = prefer.getFloat("VelocitySpeak", 83f);
        float ToneSpeak = prefer.getFloat("ToneSpeak", 12f);

            tts.setSpeechRate(VelocitySpeak / 100);
            tts.setPitch(ToneSpeak / 12);

        // QUEUE_FLUSH drops whatever is still queued or being spoken, so each call cuts off the
        // previous text; callers sleep or wait on isSpeaking between calls.
        tts.speak(Texto, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Next chapter for the reading tasks. Below the last chapter it increments chapter. At the
     * last chapter it moves IndexPosition to the next bookschapters entry, sets chapter 1 and
     * returns that entry's number as the new book: for a 50-chapter book and chapterNumber 50,
     * IndexPosition 4 becomes 5 and entry 5's number is returned. IndexPosition must already point
     * at the current book.
     */
    private int forward( int bookNumber, int chapterNumber)
    {

        if(bookNumber == 73 && chapterNumber == 22 )
        {
            StopSpeek=false;
            postHideNavigation3();
        }

        // The chapter count comes from bookschapters for the book passed in.
        int numberOfChapters = findBookChapter( bookNumber).getChapters();
        if( chapterNumber ==  numberOfChapters) {
            int index= ++IndexPosition;
            chapter = 1;
            String human =  findBookChapterXIndex(index).getHuman();
            if (human != null) {
                book = human;
                bookNumber = findBookChapterXIndex(IndexPosition).getNumber();
            }
            verse = 1;
        } else {
            ++chapter;
            verse = 1;
        }


        return bookNumber;
    }

    /**
     * Same step using the content provider, where the next book is bookId + 1. The case of book
     * 73, chapter 22 returns without moving.
     */
    private void forward( int chapterNumber)
    {
        if( bookId == 73 && chapterNumber == 22 )
        {
            StopSpeek=false;
            postHideNavigation3();
            return;
        }

        int numberOfChapters =  BibleLibrary.getChapterCount( getContentResolver(), bookId);
        if( chapterNumber ==  numberOfChapters) {
            ++bookId;
            chapter = 1;
            Book book =  BibleLibrary.getBook(getContentResolver(), bookId);
            if (book != null) {
                this.book = book.name;
            }
            verse = 1;
            bookName = book.name;

        } else {
            ++chapter;
            verse = 1;
        }


    }

    /**
     * Reacts to P_ParamsActivity, checked in the order 22, 23, 25, 28, 33. Each handled case
     * resets it to 0, so it acts only once.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(P_ParamsActivity == 22)
            CargarData();

        // 23: reloads as for 22, then opens ActivityNotas with the book, the chapter and P_Datos.
        if(P_ParamsActivity == 23)
        {
            CargarData();

            final Intent intent = new Intent(this, ActivityNotas.class);
            intent.putExtra("NombreLibro", bookName);
            intent.putExtra("Capitulo",chapter);
            intent.putIntegerArrayListExtra("Datos", P_Datos);

            startActivity(intent);
        }

        // Resume the AdView.

        if (adView != null) {
            adView.resume();
        }

        // 25: reopens the last chapter saved for the current Bible version. The preferences file
        // is "lastChapter" for version 0 and "lastChapter_" plus the version code otherwise.
        // Chapter is used directly as the page index here, so the captions show Chapter + 1, and
        // verse goes to the adapter as the row.
        if(P_ParamsActivity == 25)
        {
            int idVersion = libreria.OptenerPreferencia(MainFragment.this, "indexVersionBible", "value");
            String VersCodigo = "_" + BibleLibrary.GatVersionBibleByIndex(MainFragment.this, idVersion, "codigo");

            SharedPreferences prefs = getSharedPreferences("lastChapter" + (idVersion==0?"":VersCodigo), Context.MODE_PRIVATE);
            int NuevoBookID = prefs.getInt("BookId", 1);
            int NuevoChapter = prefs.getInt("Chapter", 1);
            int verse = prefs.getInt("verse", 1);
            String NombreLibro = prefs.getString("NombreLibro", "N/A");

            // Page count first, then load, refresh and jump, so the pager has enough pages for the
            // target.
            ScreenSlidePagerAdapter.SetNumPages(BibleLibrary.getChapterCount2( this.getApplication(), NuevoBookID));
            P_Verse=verse;
            P_NameBook = NombreLibro;

            try{mPagerAdapter.LoadBook(mPager.getCurrentItem(), NuevoBookID,1);}catch (Exception e){}
            try{mPagerAdapter.notifyDataSetChanged();} catch (Exception e){}
            try{mPager.setCurrentItem(NuevoChapter);}catch (Exception e){}
            // The pages built above each saved their own chapter; the shown page saves last.
            try{mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), verse);}catch (Exception e){}

            bChapter.setText(lbCapitulo + " " + (NuevoChapter+1));
            bookName= NombreLibro;
            btBooks.setText(NombreLibro);

            TxtBook.setText(this.bookName.toUpperCase());
            txtCapitulos.setText(this.lbCapitulo.toUpperCase() + " " + (NuevoChapter+1));

            bookId =NuevoBookID;
            P_ParamsActivity = 0;

            libreria.setHistoricoVerses(false);
        }
        // 28 closes this activity.
        if(P_ParamsActivity == 28)
        {
            P_ParamsActivity = 0;
            finish();
        }
        // 33 calls index.setAnuncioFull(true), then runs the pending ClickAnucioFull action (1 the
        // favorites list, 2 the book grid), and both values are reset.
        if(P_ParamsActivity == 33)
        {
            index.setAnuncioFull(true);

            if(ClickAnucioFull==1){
                loadBookmark();
            }

            if(ClickAnucioFull==2){
               DialogWithImage();
            }

            ClickAnucioFull=-1;
            P_ParamsActivity = 0;
            adIsLoadingFull = false;

        }
    }







    /**
     * Earlier reload of P_bookId, P_Chapter and P_Verse; when the book changes, it sets the row
     * before jumping to the chapter.
     */
    private void CargarData_old()
    {
        if( bookId==P_bookId ) {

            try{mPager.setCurrentItem(P_Chapter-1);}catch (Exception e){}
            try{mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), P_Verse-1);}catch (Exception e){}
        } else {

            int count= BibleLibrary.getChapterCount( getContentResolver(), P_bookId);

            try{ScreenSlidePagerAdapter.SetNumPages(count);}catch (Exception e){}
            try{mPagerAdapter.LoadBook(mPager.getCurrentItem(), P_bookId,1);}catch (Exception e){}
            try{mPagerAdapter.notifyDataSetChanged();} catch (Exception e){}
            try{mPager.setCurrentItem(0);}catch (Exception e){}
            try{mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), P_Verse-1);}catch (Exception e){}
            try{mPager.setCurrentItem(P_Chapter-1);}catch (Exception e){}

        }

        bChapter.setText(lbCapitulo + " " + P_Chapter);
        bookName= P_NameBook;
        btBooks.setText(bookName);


        libreria.setHistoricoVerses(false);

        bookId =P_bookId;
        P_ParamsActivity = 0;
    }

	/**
	 * Jumps to P_Chapter and P_Verse, both 1-based. In the same book only the page and row change.
	 * For another book the page count is set first, the book is loaded on page 0 and the adapter
	 * refreshed; then the pager goes to page 0 and on to the target before the row is set.
	 * P_Chapter 10 and P_Verse 1 end on page 9, row 0.
	 */
	private void CargarData() {
		if (bookId == P_bookId) {
			try {
				mPager.setCurrentItem(P_Chapter - 1);
			} catch (Exception e) {}
			try {
				mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), P_Verse - 1);
			} catch (Exception e) {}
		} else {
			int chapterCount = BibleLibrary.getChapterCount2(getApplication(), P_bookId);
			try {
				ScreenSlidePagerAdapter.SetNumPages(chapterCount);
			} catch (Exception e) {}
			try {
				mPagerAdapter.LoadBook(mPager.getCurrentItem(), P_bookId, 1);
			} catch (Exception e) {}
			try {
				mPagerAdapter.notifyDataSetChanged();
			} catch (Exception e) {}
			try {
				mPager.setCurrentItem(0);
			} catch (Exception e) {}
			try {
				mPager.setCurrentItem(P_Chapter - 1);
			} catch (Exception e) {}
			try {
				mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), P_Verse - 1);
			} catch (Exception e) {}
		}
		bChapter.setText(lbCapitulo + " " + P_Chapter);
		bookName = P_NameBook;
		btBooks.setText(bookName);
		TxtBook.setText(bookName.toUpperCase());
		txtCapitulos.setText(lbCapitulo.toUpperCase() + " " + P_Chapter);
		bookId = P_bookId;
		P_ParamsActivity = 0;
		// The history flag is cleared only after the jumps, so pages selected during them are
		// saved only if it was already false.
		libreria.setHistoricoVerses(false);
	}

	/**
	 * Android calls this only for configuration changes the activity declares it handles. If the
	 * book grid is still open, it is closed and rebuilt for the new size, and the highlight is
	 * restored; both orientations take the same steps.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        if (GridViewBook != null) {
	        	if (!CerrardoXalertBook) {
		        	alertBook.cancel();
			    	DialogWithImage(newConfig);
			    	AdapterGridViewBook.notifyDataSetChanged();
			    	GridViewBook.setSelection(IDPosBook);
		        }
	        }
	    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {	        
	        if (GridViewBook != null) {
	        	 if (!CerrardoXalertBook) {
			        alertBook.cancel();
				    DialogWithImage(newConfig);
				    AdapterGridViewBook.notifyDataSetChanged();
				    GridViewBook.setSelection(IDPosBook);
	        	 }
	        }
	    }
	}
	 
 	/**
 	 * Shares the link resource twice, separated by a newline, through the system chooser.
 	 */
 	public void Compartir_con_amigos(String urlBook) {

		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		String shareBody = getResources().getString(R.string.link_url1)+" \n "+getResources().getString(R.string.link_url1);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		sharingIntent.setType("text/plain");
		startActivity(Intent.createChooser(sharingIntent, "Share"));
	
  }	 
  
	    
	    /**
	     * The reading loops poll this from background threads; tts must exist.
	     */
	    public Boolean isSpeaking() {	         
		    return tts.isSpeaking();
	}
	  
	    public void StopLectura() {	         
	    	 tts.stop();
	  }
	   
	/**
	 * Total memory from the first line of /proc/meminfo. The last digit group is read as kB and
	 * shown in the largest unit above 1, with up to two decimals: "MemTotal: 3809284 kB" gives
	 * 3809284 / 1048576 = 3.63, returned as "/3.63 GB". The decimal separator follows the default
	 * locale, and on an IOException the result is just "/".
	 */
	public String getTotalRAM() {
		DecimalFormat df = new DecimalFormat("#.##");    
		RandomAccessFile reader = null;
		String load = "";
		String result = "";
		 try {
		    reader = new RandomAccessFile("/proc/meminfo", "r");
		    load = reader.readLine();
		    Pattern p = Pattern.compile("(\\d+)");
		    Matcher m = p.matcher(load);
		    String value = "";
		    while (m.find()) {
		         value = m.group(1);
		    }
		    reader.close();

		     double totRam = Double.parseDouble(value);
		     double mb = totRam / 1024.0;
		     double gb = totRam / 1048576.0;
		     double tb = totRam / 1073741824.0;

		     if (tb > 1) {
		         result = df.format(tb).concat(" TB");
		     } else if (gb > 1) {
		         result = df.format(gb).concat(" GB");
		     } else if (mb > 1) {
		         result = df.format(mb).concat(" MB");
		     } else {
		         result = df.format(totRam).concat(" KB");
		     }
		} catch (IOException ex) {
		    ex.printStackTrace();
		}
		return "/"+result;
	 }
	
	
	 @Override
		public void onPause() {
			if (adView != null) {
				adView.pause();
			}
			super.onPause();

		}
	
	/**
	 * After a stop, a new engine is built and PuedeLeer is worked out again.
	 */
	@Override
    protected void onRestart() {
        super.onRestart();
        if (StopSpeek == true) {
		   SetTextSpeak(this);
           }
    }
	
	/**
	 * Runs the pending action (1 the favorites list, 2 the book grid), then clears it.
	 */
	public void PresentarAnuncioFull() {
		 getResources().getString(R.string.full_ad_unit_id);
		if (ClickAnucioFull == 1) {
				loadBookmark();
				
				}
				if (ClickAnucioFull == 2) {
					DialogWithImage();
				}
				ClickAnucioFull = -1;
	 
	}

	/**
	 * Creates a new banner each time and empties the container first, so only one is attached. It
	 * sizes the banner with getAdSize and loads it. On load the ad area appears and the panels
	 * move to their banner positions; on failure the area is hidden and they move back.
	 */
	private void loadBanner() {
		
		// Create a new ad view.
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
		adContainerView.removeAllViews();
		adContainerView.addView(adView);
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				try {
					layout_anuncio.setVisibility(View.VISIBLE);
					AsignarPosicionPaneles(0, true);
					AsignarPosicionPaneles(1, true);
				} catch (Exception e) {}
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				try {
					layout_anuncio.setVisibility(View.GONE);
					AsignarPosicionPaneles(0, false);
				    AsignarPosicionPaneles(1, false);
				} catch (Exception e) {}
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
	 * Adaptive banner width in dp: the container's width divided by density, or the screen width
	 * before the container is laid out. 1080 px at density 2.625 gives 411 dp.
	 */
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = adContainerView.getWidth();
		if (adWidthPixels == 0) {
			adWidthPixels = outMetrics.widthPixels;
		}
		int adWidth = (int) (adWidthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
	
	
	/**
	 * Compares the saved version name exactly. With mostrar_novedades true and a changed name, it
	 * saves the name, opens Novedades with CONTROL 2 and P_CONTROL 0 and finishes this activity;
	 * with false it only saves the current name.
	 */
	private void PresentarPantallNovedades(Boolean mostrar_novedades){
		 
		    String versionName = "";
		    
		    PackageManager packageManager = getPackageManager();
		    try {
		        PackageInfo packageInfo =     packageManager.getPackageInfo(
		                    getPackageName(), 0);
		        versionName = packageInfo.versionName;

		    } catch (NameNotFoundException e) {
		        e.printStackTrace();
		    }
		    
		    if (mostrar_novedades == true) {
		       
		   if (!versionName.equals(getSharedPreferences("ObteberVersionApp", Context.MODE_PRIVATE).getString("Valor","0.00"))) {
		        	SharedPreferences.Editor editor = getSharedPreferences("ObteberVersionApp", Context.MODE_PRIVATE).edit();
		        	editor.putString("Valor", versionName);
		        	editor.commit();
		        	
			    Intent intent = new Intent(this, Novedades.class);
				intent.putExtra("P_CONTROL", 0);
				intent.putExtra("CONTROL", 2);
				startActivity(intent);
				finish();
		     }
		    } else {
		    	
		     	SharedPreferences.Editor editor = getSharedPreferences("ObteberVersionApp", Context.MODE_PRIVATE).edit();
	        	editor.putString("Valor", versionName);
	        	editor.commit();
		    	
		    }
		    
	    }
    
    /**
     * Shows the help message while AuyudaInicio is still 0 or below, that is, until it has been
     * accepted once.
     */
    private void PresentarAyudaNovedades(){
    	
		 int obetenervalor = OptenerPreferencia("AuyudaInicio", "valor");

		     if(obetenervalor<=0){
		       
		    	 PresentarMensajeAyuda();
		    	 
		     }
    }
  
    /**
     * Repeats the same check, then shows a dialog that cannot be cancelled. Accepting stores 1,
     * opens MainActivityAyudaInicio with P_CONTROL 0 and finishes this activity.
     */
    private void PresentarMensajeAyuda(){

   int obetenervalor = OptenerPreferencia("AuyudaInicio", "valor");
   
   if (obetenervalor>0) {	
} else {	

      AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
          alertDialog.setMessage(getResources().getString(R.string.lb_resultado_informacion_opcion_menu));
          alertDialog.setCancelable(false);
          alertDialog.setPositiveButton(getResources().getString(R.string.lb_aceptar_ayuda_inicio),
      new DialogInterface.OnClickListener() {
@Override
public void onClick(DialogInterface dialog, int which) {
			GuardarPreferencia("AuyudaInicio", "valor", 1);
			Intent intent = new Intent(MainFragment.this, MainActivityAyudaInicio.class);
			intent.putExtra("P_CONTROL", 0);
			startActivity(intent);
			GuardarPreferencia("AuyudaInicio", "valor", 1);
			finish();
	    }
      });
         alertDialog.show();
       }
  }
    
    
    /**
     * Runs the pending ClickAnucioFull action directly (1 the favorites list, 2 the book grid),
     * then resets it to -1, so a second call does nothing.
     */
    private void showInterstitial(Boolean ClickLoad) {
	    	if (ClickAnucioFull == 1) {
				loadBookmark();
	    	}
	    	if (ClickAnucioFull == 2) {
				DialogWithImage();
			}
	    	ClickAnucioFull = -1;
	 
	} 
    
    
    /**
     * Parses a spoken search into book, chapter and verse, checks them against the book, then
     * either navigates there or says aloud why not. Every marker word comes from a localized
     * string resource keyed by the Bible language. Most replacements use replaceAll, so those
     * words act as regex patterns.
     */
    public void ComandoBuscar(String texto){
    	
    	// Lowercases the text, then strips the three command phrases 1, 27 and 28.
    	String Comando = libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz1").toLowerCase();
    	texto = texto.toLowerCase().replace(Comando, "");

    	String Comando2 = libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz27").toLowerCase();
    	texto = texto.toLowerCase().replace(Comando2, "");
    	
    	String Comando3 = libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz28").toLowerCase();
    	    	
    	// The three command phrases are removed in turn; buscar keeps what is left.
    	String buscar = texto.toLowerCase().replace(Comando3, "");
    	
    	String libro = buscar;
    	
    	// If phrase 2 appears after the start, the book part is the text from index 1 up to it;
    	// otherwise the whole text is kept.
    	int IposiLibro = buscar.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2").toLowerCase());
        
    	if(IposiLibro>0){
           libro = buscar.substring(1, IposiLibro);
        }
                
        // When phrase 3 occurs inside the book part, the phrase is dropped and the text on either
        // side is joined with a single space.
        int Vercapitulos1 = libro.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz3"));
        
        if(Vercapitulos1>0){
             String Posi = libro.substring(0, libro.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz3").toLowerCase()));
             String Posi2 = libro.substring(libro.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz3").toLowerCase()),libro.length());
             libro = Posi.trim() +" "+ Posi2.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz3").toLowerCase(), "").trim();
        }	
              
        // Ordinal words 24, 25 and 26 become 1, 2 and 3, so numbered book names can be matched.
        String Primero = libro.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz24"), "1");
        
        Primero = Primero.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz25"), "2");
        
        Primero = Primero.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz26"), "3");
		   
		   Boolean arreglar_libro = false; 
		   
		    try {
		    	// True when the book text starts with a digit; the catch covers an empty text.
		    	arreglar_libro = libreria.ValidarNumero(Primero.trim().substring(0, 1).trim());
			  } catch (Exception e) {}
		   
		
		   // What remains after removing the book text holds the chapter and verse markers.
		   String libro3 = buscar.replaceAll(Primero,"");
           
		   int IposiCapituloI = libro3.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2").toLowerCase());

		   int IposiVersiculoI = libro3.indexOf(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4").toLowerCase());
		   
		   // The chapter is the text from phrase 2 up to phrase 4, or to the end, with phrase 2
		   // removed; the verse is the text after phrase 4 with that phrase removed. Both default
		   // to "1".
		   String cap = "1";
		   if(IposiCapituloI>0){
		       if(IposiVersiculoI>0){
		         cap = libro3.substring(IposiCapituloI, IposiVersiculoI);
		        }else{
		        cap = libro3.substring(IposiCapituloI, libro3.length()); 
		        }
		   
		    cap = cap.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2"), "");
		   
		    libro3.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2").toLowerCase(), "");
		   }
           
		   String ver = "1";
           if(IposiVersiculoI>0){
             ver = libro3.substring(IposiVersiculoI, libro3.length());
             ver = ver.replaceAll(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4").toLowerCase(), "");
           }				   
				
		   // With no markers and no leading digit, a number found in the book text is taken as the
		   // chapter and removed from the name.
		   if(IposiCapituloI>0 || IposiVersiculoI>0 || arreglar_libro==true){  
		 }else{
			 String numero = libreria.buscarNumero(Primero.trim());
				if(numero.length()>0){  
					cap = numero.trim();
					Primero = Primero.replaceAll(numero, "");
				     }
		    }
		   
		  libro = Primero;
				   
		   String  Carlibro = libro;
	       
		   // Local id that shadows the static bookId; 0 means no book was found.
		   int bookId = 0;
		
		if(libro.length()>0){  
			bookId = BibleLibrary.getBookID(MainFragment.this, libro.trim());	   
		   }
		// Error codes: 200 until the chapter parses, then 0; 100 when the verse does not parse;
		// 300 for a chapter beyond the book; 400 for a verse beyond the chapter. A chapter "5"
		// with a verse "x" ends as 100.
		int Errores = 200;
		
		 try {
			 Integer.valueOf(cap.trim());
			 Errores = 0;
			  } catch (Exception e) {}
		 
		 try {
			 Integer.valueOf(ver.trim());
			  } catch (Exception e) { 
				Errores = 100;
			}
		     			 			   
		   if(bookId>0){  
			   if(Errores==0){
				 // A chapter past the book's last clears the id and sets 300.
				 int cantidadCapitulos = BibleLibrary.getChapterCount(getContentResolver(), bookId);
				 
				 int Carcapitulo = Integer.valueOf(cap.trim());
				 if(Carcapitulo>cantidadCapitulos){
					 bookId = 0;	
					 Errores = 300;
				  }
				
			   }
		   }
  
		   if(bookId>0){  
			   if(Errores==0){
			   int capitulosVersiculos = BibleLibrary.getVerseCount(getContentResolver(), bookId, Integer.valueOf(cap.trim()));
				 
				 int Carversaliculo = Integer.valueOf(ver.trim());
				 if(Carversaliculo>capitulosVersiculos){
                     Errores = 400;
					 bookId = 0;	
				  }
				
			   }
		   }

		   // On success, the display name and list index come from ListBible, the pager moves
		   // there and the result is confirmed aloud.
		   if(bookId>0 && Errores==0){
					    int IdPosi = 0;	
						for (int i=0; i<= ListBible.size()-1; i++) {
							  if (ListBible.get(i).getIDBIBLIA()== bookId){	 
								 Carlibro  = ListBible.get(i).getNOMBRE_BIBLIA();  
								  IdPosi = i;
							  }
						  }
						
					BusquedaComandoVoz(Carlibro,bookId,Integer.valueOf(cap.trim()),Integer.valueOf(ver.trim()), IdPosi);
					
						speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz5")+ Carlibro +" "+ libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2") + " " + cap.trim()+" " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4") + " " + ver + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz6"));								

			}else{
			  			   
				  // Only 300, 400 and 0 get a spoken message. Here 0 means no book matched,
				  // whether or not a name was heard.
				  if(Errores==300){
		          speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz5")+ Carlibro+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz7")+cap.trim()+" "+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2")+ libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz8"));								

	  			 }
			  
				  if(Errores==400){
	          speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz5")+ Carlibro+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz7")+ver.trim()+" "+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz4")+ libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz9"));								

		  			 }
					  
		          if(Errores==0){
			          if(Carlibro.length()>0){
			          speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz5")+ Carlibro+" "+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz2")+" " +cap.trim()+libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz10"));								

			          }else{
			        	  speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz11"));								
			          }
		          }
	    	  		
	          }	
    	
    }

        /**
         * Moves the pager to a found place: page 0, state updated, book loaded, page count set and
         * refreshed. It then goes to page chapter - 1 when chapter > 1, sets the row and saves the
         * last-read record. The final row is verse - 1, so verse 7 highlights row 6, and the
         * pending ClickAnucioFull action runs at the end.
         */
        public  void BusquedaComandoVoz(String Book_name,int book_id, int chapter, int verse, int PosInd)
        {
            try{
                mPager.setCurrentItem(0);
            }catch (Exception e){}

            try{
               this.chapter=chapter;
               this.verse  =verse;

                libreria.setSelectRow((verse-1));
                bookId = book_id;
                this.IDPosBook = PosInd;
                try {
                    mPagerAdapter.LoadBook(mPager.getCurrentItem(), bookId, 0);

                }catch (Exception e){}


                temp_book_id=book_id;
                temp_verse=verse;
                temp_chapter=chapter;
                temp_bookName=Book_name;

                ScreenSlidePagerAdapter.SetNumPages(BibleLibrary.getChapterCount2(getApplication(), book_id));
                try {
                    mPagerAdapter.notifyDataSetChanged();
                }catch (Exception ex){}

                if( chapter > 1)
                    mPager.setCurrentItem(chapter-1);


                try {
                    mPagerAdapter.SetVersePosition(mPager.getCurrentItem(),verse);
                }catch (Exception e){}
                libreria.SetLastChapter(getApplication(), temp_verse - 1, temp_chapter, temp_book_id, temp_bookName);
                libreria.setSelectRow((verse-1));
                mPagerAdapter.SetVersePosition(mPager.getCurrentItem(),(verse-1));

            }catch (Exception e){}
              btBooks.setText(Book_name);
              this.bookName=Book_name;
              P_NameBook=Book_name;
              bChapter.setText(lbCapitulo + " " + chapter);
              showInterstitial(true);
        }

        //***********************************************************************************************************
        //Interpreta el comando de voz: libro, capitulo(s) y versiculo(s) a leer
           public void   ComandoLeer(String VoiceText)
            {
                // Parses a spoken read command into a book, a chapter range and a verse range,
                // validates them and starts Tarea_LeerComandoVoz. position is reused further down
                // as the error code.
                int position=0,position_version=0;
                String  subText_libros="";
                int     bookID=0;
                String  chapter="";
                String  chapter_end="";
                String  vers_ini="";
                String  vers_end="";
                // UnLibro marks that a verse part was found and VariosLibros that a chapter part
                // was found; together they choose the task mode later.
                Boolean UnLibro =false;
                Boolean VariosLibros =false;

                VoiceText=VoiceText.toLowerCase();


                //Pedir informacion desde el archivo de libreria
                 VoiceText=VoiceText.replace(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz12").toLowerCase(),"");

                //RECUPERAR EL NOMBRE DEL LIBRO
                 position = VoiceText.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")   + "parametro_busc_voz2").toLowerCase());
                // The book text runs from index 1 up to phrase 2, or is the whole text when phrase
                // 2 is absent or at the start.
                if(position >0)
                {
                    //con este parametro obtener el nombre del libro
                    subText_libros = VoiceText.substring(  1 ,position);
                }else{
                    subText_libros=VoiceText;
                }

                  // Phrase 3 inside the book text is dropped, and the two sides are joined with
                  // one space.
                  position_version = subText_libros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")   + "parametro_busc_voz3").toLowerCase());
                if(position_version>0)
                {
                   String vers1=   subText_libros.substring(0,  subText_libros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")   + "parametro_busc_voz3").toLowerCase()));
                   String vers2=   subText_libros.substring( subText_libros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")    + "parametro_busc_voz3").toLowerCase()),subText_libros.length());
                   subText_libros=vers1.trim() + " " + vers2.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")   + "parametro_busc_voz3").toLowerCase(), "").trim();
                }

                //REEMPLAZAR LOS ORDINALES POR NUMEROS PARA PODER RECUPERAR EL LIBRO
                subText_libros = subText_libros.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz24"), "1");
                // The three ordinal words, 24 to 26, become 1 to 3.
                subText_libros = subText_libros.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz25"), "2");
                subText_libros = subText_libros.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz26"), "3");


                //VALIDAR SI EL PRIMER CARACTER ES UN NUMERO
                         Boolean isNumber = false;
                          try {
                              // isNumber is true when the book text starts with a digit; it stops
                              // a number from being taken as the chapter later on.
                              if(libreria.ValidarNumero(subText_libros.trim().substring(0, 1).trim())) {
                                  isNumber = true;
                              }else{
                                  isNumber = false;
                              }
                          }catch (Exception ex){
                              isNumber = false;
                          }

                // The rest of the phrase, after the book text is removed, holds the chapter and
                // verse parts.
                String SacarLibros=VoiceText.replaceAll(subText_libros,"");
                int position_Chapter_ = SacarLibros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz2").toLowerCase());
                int position_vers_    = SacarLibros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz4").toLowerCase());
            //SACAR EL CAPITULO
                if( position_Chapter_ >0)
                {
                    // The chapter text runs from the chapter marker to the verse marker or the
                    // end. Range words 13 and 14 split it into start and end through buscarNumero,
                    // and with only word 14 the start comes from the text before it. Without a
                    // range, chapter_end is "0", which passes the range checks.
                    String text_vers="";
                    if( position_vers_>0)
                    {
                        text_vers=SacarLibros.substring(position_Chapter_, position_vers_);
                    }else{
                        text_vers=SacarLibros.substring(position_Chapter_,   SacarLibros.length());
                    }

                    text_vers=text_vers.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz2").toLowerCase(),"");
                    chapter=text_vers;

                    int temp_pos_busc_voz13 =  text_vers.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz13").toLowerCase());
                    int temp_pos_busc_voz14 =  text_vers.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz14").toLowerCase());
                    if( temp_pos_busc_voz13 >0 && temp_pos_busc_voz14 > 0 )
                    {
                        String temp_text_vers_ini=  text_vers.substring(temp_pos_busc_voz13,temp_pos_busc_voz14);
                        String temp_text_vers_end=  text_vers.substring(temp_pos_busc_voz14,text_vers.length());

                        temp_text_vers_ini=libreria.buscarNumero(temp_text_vers_ini);
                        temp_text_vers_end=libreria.buscarNumero(temp_text_vers_end);
                        chapter=temp_text_vers_ini;
                        chapter_end=temp_text_vers_end;
                    }else{
                        chapter_end="0";
                    }


                    //RANGO DE CAPITULOS SIN PARAMETRO INICIAL
                    if( temp_pos_busc_voz13<=0 && temp_pos_busc_voz14 > 0 )
                    {
                         String temp_text_vers_ini=  text_vers.substring(0,temp_pos_busc_voz14);
                         String temp_text_vers_end=  text_vers.substring(temp_pos_busc_voz14,text_vers.length());

                         temp_text_vers_ini=libreria.buscarNumero(temp_text_vers_ini);
                         temp_text_vers_end=libreria.buscarNumero(temp_text_vers_end);

                         chapter=temp_text_vers_ini;
                         chapter_end=temp_text_vers_end;
                    }

                    SacarLibros.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","") + "parametro_busc_voz2").toLowerCase(), "");
                    VariosLibros=true;
                }else{
                    chapter="1";
                    chapter_end="0";
                }


                //SACAR LOS VERSICULOS
                int position_versiculo=SacarLibros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","") + "parametro_busc_voz4").toLowerCase());
                // The verse text is everything after the verse marker and is read the same way.
                // With neither range word, vers_end equals vers_ini, so a single verse is read;
                // with no verse marker at all, the verse is "1" and the end "0".
                if( position_versiculo >0 )
                {
                    String text_vers=SacarLibros.substring(position_versiculo,   SacarLibros.length());
                    text_vers=text_vers.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz4").toLowerCase(),"");
                    vers_ini=text_vers;
                    vers_end="0";
                    int temp_pos_busc_voz13 =  text_vers.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz13").toLowerCase());
                    int temp_pos_busc_voz14 =  text_vers.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz14").toLowerCase());
                    if( temp_pos_busc_voz13 >0 && temp_pos_busc_voz14 > 0 )
                    {
                        String temp_text_vers_ini=  text_vers.substring(temp_pos_busc_voz13,temp_pos_busc_voz14);
                        String temp_text_vers_end=  text_vers.substring(temp_pos_busc_voz14,text_vers.length());

                        temp_text_vers_ini=libreria.buscarNumero(temp_text_vers_ini);
                        temp_text_vers_end=libreria.buscarNumero(temp_text_vers_end);
                        vers_ini=temp_text_vers_ini;
                        vers_end=temp_text_vers_end;
                    }

                    //RANGO DE VERSICULOS SIN PARAMETRO INICIAL
                    if( temp_pos_busc_voz13<=0 && temp_pos_busc_voz14 > 0 )
                    {
                        String temp_text_vers_ini=  text_vers.substring(0,temp_pos_busc_voz14);
                        String temp_text_vers_end=  text_vers.substring(temp_pos_busc_voz14,text_vers.length());

                        temp_text_vers_ini=libreria.buscarNumero(temp_text_vers_ini);
                        temp_text_vers_end=libreria.buscarNumero(temp_text_vers_end);

                        vers_ini=temp_text_vers_ini;
                        vers_end=temp_text_vers_end;
                    }

                    if( temp_pos_busc_voz13<=0 && temp_pos_busc_voz14 <=0 ) { vers_end=vers_ini; }
                    UnLibro=true;
                }else{
                    vers_ini="1";
                    vers_end="0";
                }


                // With no markers and no leading digit, a number inside the book text becomes the
                // chapter and is cut from the name.
                if(position_Chapter_<=0 && position_versiculo <=0 && !isNumber ){
                    String temp_1 = libreria.buscarNumero(subText_libros.trim());
                    if(temp_1.length()>0)
                    {
                        chapter=temp_1.trim();
                        subText_libros= subText_libros.replaceAll(temp_1, "");
                    }
                }

                if( subText_libros.trim().length()>0)
                {
                    // Book lookup by name; 0 when nothing was heard for the book.
                    bookID  = BibleLibrary.getBookID(MainFragment.this, subText_libros.trim());
                }else{
                    bookID =0;
                }

                           //********************************************************************
                           //REALIZAR LAS VALIDACIONES PARA LEER EL CAPITULO CORRECTO

                           //CODIGOS:
                           //200  CAPITULO NO NUMERICO
                           //100  VERSICULO NO NUMERICO
                           //300  CAPITULO FUERA DEL LIBRO
                           //400  VERSICULO FUERA DEL CAPITULO
                           position=0;

                           if(!libreria.ValidarNumero(chapter.trim())){
                               position=200;
                           }

                           // Each check overwrites position, so the verse codes win over the
                           // chapter codes: a bad chapter together with a bad verse ends as 100.
                           if(!libreria.ValidarNumero(chapter_end.trim())){
                               position=200;
                           }

                                    if(!libreria.ValidarNumero(vers_ini.trim())){
                                        position=100;
                                    }
                                    if(!libreria.ValidarNumero(vers_end.trim())){
                                        position=100;
                                    }

                           int CODE_ERROR_LIMIT=position;

                           //VALIDAR QUE LOS CAPITULOS ESTEN DENTRO DEL LIBRO
                           if( bookID>0 && CODE_ERROR_LIMIT==0)
                           {
                               // Both the first and the last chapter must exist in the book.
                               int cantidad_caps = BibleLibrary.getChapterCount(getContentResolver(), bookID);
                               if ( cantidad_caps < Integer.valueOf(chapter.trim()) ) {  CODE_ERROR_LIMIT=300;bookID=0;}
                               if ( cantidad_caps < Integer.valueOf(chapter_end.trim()) ) {  CODE_ERROR_LIMIT=300;bookID=0; }
                           }


                               //VERSICULOS
                               if( bookID>0 && CODE_ERROR_LIMIT==0)
                               {
                                   // Verses are checked against the verse count of the first
                                   // chapter only.
                                   int cantidad_verss = BibleLibrary.getVerseCount(getContentResolver(), bookID, Integer.valueOf(chapter.trim()));
                                   if (cantidad_verss < Integer.valueOf(vers_ini.trim())) {
                                       CODE_ERROR_LIMIT = 400;
                                       bookID = 0;
                                   }
                                   if (cantidad_verss < Integer.valueOf(vers_end.trim())) {
                                       CODE_ERROR_LIMIT = 400;
                                       bookID = 0;
                                   }
                               }

                            if( bookID>0 && CODE_ERROR_LIMIT==0 )
                            {
                                int POS_BOOK=0;
                               for(int i=0;i<= ListBible.size()-1;i++)
                               { if (ListBible.get(i).getIDBIBLIA()==bookID) {  subText_libros = ListBible.get(i).getNOMBRE_BIBLIA();  POS_BOOK=i; } }

                                    // Navigates first, pauses 100 ms, then starts reading.
                                    BusquedaComandoVoz(subText_libros, bookID, Integer.valueOf(chapter.trim()),Integer.valueOf(vers_ini.trim()),POS_BOOK);
                                    try {
                                        Thread.sleep(100);
                                     } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    // Task mode: 0 when a verse part was given, 1 for a chapter
                                    // part without verses, 2 for neither.
                                    int  IndUnOmas=-1;
                                    if (UnLibro) IndUnOmas=0;
                                    if (UnLibro==false && VariosLibros==true) IndUnOmas=1;
                                    if (UnLibro==false && VariosLibros==false) IndUnOmas=2;

                                    StopSpeek=false;
                                    LecturaComandoVoz=true;
                                    // The task starts at the 0-based index of the first verse.
                                    VerseSelectVoz=(Integer.parseInt(vers_ini.trim())) -1;
                                    Tarea_LeerComandoVoz = new Tarea_LeerComandoVoz(IndUnOmas,bookID, Integer.parseInt(chapter.trim()), Integer.parseInt(chapter_end.trim()), Integer.parseInt(vers_ini.trim()), Integer.parseInt(vers_end.trim())).execute("");
                            }else{
                                    // Only 300, 400 and the no-book case are spoken; 100 and 200
                                    // end silently.
                                    if(CODE_ERROR_LIMIT==300)
                                    {
                                       String msg=libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz5")
                                                                        + subText_libros
                                                                        + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz20")
                                                                        + chapter+ " " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz14") + " " + chapter_end
                                                                        + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz15");
                                          speakOut(msg);
                                    }

                                    if(CODE_ERROR_LIMIT==400)
                                    {
                                        String msg=libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz5")
                                                                        + subText_libros
                                                                        +libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz16")
                                                                        +chapter
                                                                        +libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz17")
                                                                        +vers_ini + " " + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz14") + " " + vers_end
                                                                        + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz15");

                                        speakOut(msg);
                                    }

                                    if(CODE_ERROR_LIMIT==0 )
                                    {
                                        if(subText_libros.length()>0) {

                                           String msg= libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz5")
                                                   + subText_libros + " "
                                                   + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","") + "parametro_busc_voz2") + " " + chapter.trim()
                                                   + libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","") + "parametro_busc_voz10");

                                            speakOut(msg);

                                        }else{

                                            speakOut(
                                                    libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication())  .replaceAll("-","") + "parametro_busc_voz18")
                                            );
                                        }
                                    }

                            }
            }
           //*****************************************************************************************




            private void promptSpeechInput() {
                // Free-form recognition in the Bible language, with "_" turned into "-". A device
                // without a recognizer gets a localized toast instead.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,libreria.GetIdiomaBiblia( getApplication()).replace('_', '-'));

                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "speech_prompt"));
                try {
                    startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(getApplicationContext(),   libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "speech_not_supported"),Toast.LENGTH_SHORT).show();
                }
            }

    /**
     * Applies the saved look at startup. Night mode 20 paints the drawer black and the top bar
     * dark; otherwise background 0, 1 or 2 and the panel drawable are applied.
     */
    void VerificarFondoLectura()
    {
        final DrawerLayout Layout_Drawer =(DrawerLayout)findViewById(R.id.layout_drawer);
        final LinearLayout layoutSuperior =(LinearLayout)findViewById(R.id.barra_superior);

        if(OptenerPreferencia("ModoNoche","idModoNoche")==20)
        {


                    Layout_Drawer.setBackgroundResource(R.color.negro);

                try {
                    layoutSuperior.setBackgroundResource(R.color.modo_oscuro_barra);
                }catch (Exception e){}


        }else{

            if(OptenerPreferencia("Fondo","idfondo")==0   ) {  Layout_Drawer.setBackgroundResource(R.color.white);  }//BLANCO
            if(OptenerPreferencia("Fondo","idfondo")==1   ) {  Layout_Drawer.setBackgroundResource(R.color.fondo_moderno);  }
            if(OptenerPreferencia("Fondo","idfondo")==2   ) {  Layout_Drawer.setBackgroundResource(R.drawable.fondo2); }

                try {
                    layoutSuperior.setBackgroundResource(R.drawable.panel_background);

                }catch (Exception e){}

        }
    }



    /**
     * Click handler for favorites: ClickAnucioFull 1 opens the list through showInterstitial.
     */
    public void PreesFavorito(View view)
    {
        ClickAnucioFull=1;

    showInterstitial(true);


    BarraHerramienta=true;

    }

    public void PreesMarcadores_old(View view)
    {
        Intent i = new Intent(MainFragment.this, ActivityMarcadores.class);
        startActivity(i);
    }

    /**
     * Opens the markers screen only when some are stored.
     */
    public void PreesMarcadores(View view)
    {
        Marcadores bk=new Marcadores(this);
        bk.loadMarcadores();
        if(bk.ContMarkets > 0) {
            Intent i = new Intent(MainFragment.this, ActivityMarcadores.class);
            startActivity(i);
        }
        else{
            ToastPersonalizado("No bookmarks available ");
        }
    }

    public void PreesNotas_old(View view)
    {
        Intent ini= new Intent(MainFragment.this, ActivityDetalleNotas.class);
        startActivity(ini);
    }

    /**
     * Opens the notes screen only when some exist.
     */
    public void PreesNotas(View view)
    {
        NotasBiblicas nota= new NotasBiblicas(this);
        nota.loadNotas();
        if(nota.CountNotes > 0) {
            Intent ini = new Intent(MainFragment.this, ActivityDetalleNotas.class);
            startActivity(ini);
        }
        else{
                ToastPersonalizado("No Notes available");
            }
    }

    /**
     * Centered toast built from the custom layout, with its image hidden.
     */
    void ToastPersonalizado(String menssage)
    {
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.layout_toast, (ViewGroup) findViewById(R.id.Linearlayout_toast));
        TextView text = (TextView) layout.findViewById(R.id.toast_textView);
        ImageView img_mensaje = (ImageView) layout.findViewById(R.id.imagenMensagePersonalizado);
        img_mensaje.setVisibility(View.GONE);//NO MOSTRAR IMAGEN
        text.setText(menssage);
        toast.setView(layout);
        toast.show();
    }


    public void PreesTamanofuente(View view)
    {
        changeFont();
    }

    public void PreesActivarModoNoche(View view)
    {
        ActivarModoNoche();
    }

    /**
     * First bookschapters entry with this book number, or null.
     */
    private BookChapters findBookChapter(int book_id)
    {
        BookChapters bkc;

        for(int i =0;i<bookschapters.size();i++)
        {
            bkc = bookschapters.get(i);
            if(bkc.getNumber() == book_id)
                return bkc;
        }
        return null;
    }

    /**
     * Returns bookschapters.get(PosIndx), but gives null instead of an exception when the index is
     * out of range.
     */
    private BookChapters findBookChapterXIndex(int  PosIndx)
    {
        BookChapters bkc;

        for(int i =0;i<bookschapters.size();i++)
        {
            bkc = bookschapters.get(i);
            if(PosIndx == i)
                return bkc;
        }
        return null;
    }

    /**
     * Index in bookschapters of the given book number, or -1.
     */
    private int GetIndexPosition(int book_id)
    {
        for(int i =0;i<bookschapters.size();i++)
        {
            if(bookschapters.get(i).getNumber() == book_id)
                return i;
        }
        return -1;
    }


    public void displayInterstitial() {

    }

    /**
     * Row views are cached in the row's tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {

        TextView  tvSname;
        ImageView flag;

    }

    /**
     * Book grid row: the name, yellow for IDPosBook and white otherwise, plus an icon taken from
     * ListBible at the same position. The list must therefore follow ListBible's order, as
     * DialogWithImage() builds it.
     */
    class MyAdapter extends ArrayAdapter<String> {

        Context         myContext;
        List<String>    newList;
        LayoutInflater inflater;


        public MyAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);

            this.myContext  = context;
            this.newList    = objects;
            this.inflater   = LayoutInflater.from(myContext);

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View       rowview;



            if (convertView == null) {

                holder      = new ViewHolder();
                rowview     = inflater.inflate(R.layout.listview_item_dialog, null);
                holder.tvSname = (TextView) rowview.findViewById(R.id.tvtext_item);
                holder.flag = (ImageView) rowview.findViewById(R.id.image_item);
                // stores the reference to the view in the ViewHolder
                rowview.setTag(holder);

            } else {
                rowview       = convertView;
                holder        = (ViewHolder) rowview.getTag();


            }

            if (position == IDPosBook ) {
                holder.tvSname.setTextColor(Color.YELLOW);
            } else {
                holder.tvSname.setTextColor(Color.WHITE);
            }



            holder.tvSname.setText(newList.get(position).toString());

            if (ListBible.get(position).getTIPOLIBRO()==1) {
                holder.flag.setImageResource(R.drawable.book5);
            }
            else
            {
                holder.flag.setImageResource(R.drawable.book4);
            }

            return rowview;
        }

    }


    /**
     * Same row for a filtered list. The icon comes from TypeBook, so every row of a group shows
     * the same icon.
     */
    class MyAdapterByTypeBook extends ArrayAdapter<String> {

        Context         myContext;
        List<String>    newList;
        LayoutInflater  inflater;
        int TypeBook;


        public MyAdapterByTypeBook(Context context, int textViewResourceId, List<String> objects,int intTypeBook) {
            super(context, textViewResourceId, objects);

            this.myContext      = context;
            this.newList        = objects;
            this.TypeBook       = intTypeBook;
            this.inflater       = LayoutInflater.from(myContext);

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View       rowview;



            if (convertView == null) {

                holder      = new ViewHolder();
                rowview     = inflater.inflate(R.layout.listview_item_dialog, null);
                holder.tvSname = (TextView) rowview.findViewById(R.id.tvtext_item);
                holder.flag = (ImageView) rowview.findViewById(R.id.image_item);
                // stores the reference to the view in the ViewHolder
                rowview.setTag(holder);

            } else {
                rowview       = convertView;
                holder        = (ViewHolder) rowview.getTag();


            }

            if (position == IDPosBook ) {
                holder.tvSname.setTextColor(Color.YELLOW);
            } else {
                holder.tvSname.setTextColor(Color.WHITE);
            }



            holder.tvSname.setText(newList.get(position).toString());

            if (TypeBook==1) {
                holder.flag.setImageResource(R.drawable.book5);
            }
            else
            {
                holder.flag.setImageResource(R.drawable.book4);
            }

            return rowview;
        }

    }
    /**
     * Reading task behind the read button. onPreExecute prepares on the UI thread, and
     * doInBackground speaks verses while the engine is idle. onProgressUpdate highlights, saves
     * and turns chapters or books, and onCancelled or onPostExecute restore the pager.
     */
    private class MiTarea  extends AsyncTask<String,Float,Integer> {
        /**
         * Index of the next verse to speak, and the last index of the chapter. Both threads read
         * and write them, hence volatile.
         */
        volatile int     Versiculosleido;
        volatile int     TotalVersiculos;
        int     chapterCount;
        String  VersiculoText;
        String  Encabezado;
        /**
         * Raised in the background once the chapter is finished, and cleared on the UI thread
         * after the chapter changes.
         */
        volatile Boolean llegoAlFinal        = false;
        Boolean FinalizoCapitulo    = false;


        protected void onPreExecute() {
             // Last 0-based index: a chapter of 25 verses gives 24.
             TotalVersiculos=BibleLibrary.getVerseCount(getApplication(),bookId,chapter)-1;

            // Starts at VerseSelectVoz when DialogReaderTexto set it, otherwise at the verse
            // selected in the pager.
            if (VerseSelectVoz<=0) {
                try {
                    Versiculosleido = mPagerAdapter.getVerseSelectVoz(mPager.getCurrentItem());

                } catch (Exception e) {

                }
            }
            else
            {
                Versiculosleido= VerseSelectVoz;
            }



            VersiculoText="";
            Encabezado="";


            // Announces the book and chapter before the first verse.
            speakOut(bookName+ "  " +libreria.getStringResourceByName(getApplicationContext(),libreria.GetIdiomaBiblia(getApplicationContext()).replaceAll("-","") + "lb_chapter") + " " + chapter);



            PresentarMenuLectura();

            // The chapter count from bookschapters decides when reading crosses into the next
            // book.
            chapterCount=findBookChapter(bookId).getChapters();

            // forward needs IndexPosition to point at the current book.
            IndexPosition = GetIndexPosition(bookId);

            ExpandirMenuLectura(true);

            // MoveAutomatic makes onPageSelected leave speech running while the task turns pages.
            MoveAutomatic=true;


            try {
                // Starting a fake drag takes control of the pager while reading moves it between
                // chapters; the matching endFakeDrag is in onCancelled and onPostExecute.
                mPager.beginFakeDrag();

            } catch (Exception e) {

            }


        }

        @Override
        protected Integer doInBackground(String... cadena) {
                   // The outer loop keeps the task alive between utterances until a stop or a
                   // cancel, and the inner loop only runs while nothing is being spoken and no
                   // stop is asked, so a new verse is queued only after the previous speech has
                   // finished.
                   while(StopSpeek==false && !isCancelled()) {

                          while (tts.isSpeaking() == false && StopSpeek==false) {

                              // Each pass sends progress, so the UI thread can mark the verse,
                              // save it and, once the end is reached and speech has stopped,
                              // change chapter.
                              publishProgress((float) Versiculosleido);
                              if (Versiculosleido<=TotalVersiculos) {
                                  // Headers are looked up by the 1-based verse number. With a
                                  // header the pause is 3000 ms, otherwise 500 ms.
                                  Encabezado = BibleLibrary.getHeader(MainFragment.this,bookId, chapter, Versiculosleido + 1);
                                  if (Encabezado.length() > 0) {
                                      speakOut(Encabezado);
                                      try {
                                          Thread.sleep(3000);
                                      } catch (InterruptedException e) {
                                          e.printStackTrace();
                                      }
                                  }
                                  else
                                  {
                                      try {
                                          Thread.sleep(500);
                                      } catch (InterruptedException e) {
                                          e.printStackTrace();
                                      }
                                  }
                                  try {
                                      VersiculoText = mPagerAdapter.GetVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);
                                  } catch (Exception e) {

                                  }
                                  // the header is removed as literal text, not as a pattern;
                                  // a stop during the pauses above cancels the task, and the
                                  // verse is then left unspoken.
                                  if (!isCancelled()) speakOut(VersiculoText.replace(Encabezado, "").toLowerCase());
                                  try {
                                      Thread.sleep(1500);
                                  } catch (InterruptedException e) {
                                      e.printStackTrace();
                                  }
                                  // Next verse; the inner loop waits for the engine to fall silent
                                  // before taking it.
                                  Versiculosleido+=1;
                              }
                              else
                              {
                                  // Past the last verse, this only raises the flag, and only
                                  // while the chapter is still the one read (the task's lock);
                                  // onProgressUpdate performs the chapter or book change once
                                  // speech has stopped.
                                  synchronized (this) {
                                      if (Versiculosleido>TotalVersiculos) llegoAlFinal=true;
                                  }
                              }

                              // Cancellation ends the loop here, after the pause it cut short.
                              if (isCancelled()) {
                                  break;
                              }


                          }

                   }



            // onPostExecute does not read this value.
            return 250;
        }

        /**
         * Runs only when the loop ended without a cancel; after cancel, AsyncTask calls
         * onCancelled instead. It hides the reading controls, collapses the layout, clears
         * MoveAutomatic and ends the fake drag.
         */
        protected void onPostExecute(Integer result) {



            postHideNavigation3();

            ExpandirMenuLectura(false);

            ObtenerGiroPantalla();

            MoveAutomatic=false;

            try {
                mPager.endFakeDrag();
            } catch (Exception e) {
            }


        }
        /**
         * Besides undoing what onPreExecute set, it clears VerseSelectVoz, so the next reading
         * starts from the pager, and it runs any pending ClickAnucioFull action.
         */
        protected void onCancelled() {
            // A reading stopped and at once started again: the new reading is left as it is.
            if (mMyTask != this) return;
            try {



                postHideNavigation3();

                VerseSelectVoz=0;

                ExpandirMenuLectura(false);

                ObtenerGiroPantalla();

                StopSpeek = true;

                StopLectura();

                MoveAutomatic = false;


                try {
                    mPager.endFakeDrag();

                } catch (Exception e) {

                }

                showInterstitial(true);



            }catch (Exception e )
            {

                Log.e("biblia","Error onCancelled ==> "+e.getMessage());
            }

        }

        protected void onProgressUpdate(Float... progreso) {


          // Chapter before any change, which forward needs in the book branch.
          int currentChapter = chapter;





                // Highlights the verse being read on the current page.
                try {
                    mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);
                }catch (Exception e){}

            // The saved key combines book, chapter and Bible code, e.g. book 1, chapter 3 and code
            // "X" gives "1:3X", so each translation keeps its own last verse per chapter. Past the
            // end the counter stands one beyond, so the chapter's last verse is saved instead.
            GuardarPreferencia(bookId+":"+chapter+libreria.getCodigoBible(getApplication()),"verser",Math.min(Versiculosleido, TotalVersiculos));


            // The chapter changes only after the last verse has been spoken. Below the book's last
            // chapter the pager moves one page on; at the last chapter the next book is loaded.
            // With 50 chapters, chapter 49 moves to page 49 (chapter 50), and chapter 50 takes the
            // book branch.
            if ((llegoAlFinal==true) && (isSpeaking()==false)) {
                if (chapter<=chapterCount-1) {


                    try {
                        if (mPager.getCurrentItem() <= mPager.getCurrentItem() + 1) {
                            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                        }

                    } catch (Exception e) {

                    }



                    try {
                        // The chapter follows the page actually shown.
                        chapter = mPager.getCurrentItem() + 1;

                    } catch (Exception e) {

                    }




                    speakOut(bookName+ "  " + libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "lb_chapter") + " " + chapter);


                    P_NameBook=bookName;

                    btBooks.setText(bookName);
                    TxtBook.setText(bookName.toUpperCase());
                    txtCapitulos.setText(getResources().getString(R.string.lb_chapter).toUpperCase()+" "+chapter);

                    // Restarts at verse index 0 and re-reads the verse count for the new chapter,
                    // so the next inner-loop pass reads it from the start; the flag is cleared
                    // last, under the task's lock, so the reading thread cannot raise it again.
                    synchronized (this) {
                        Versiculosleido=0;
                        TotalVersiculos=BibleLibrary.getVerseCount(getApplication(),bookId,chapter)-1;
                        llegoAlFinal=false;
                    }
                    ExpandirMenuLectura(true);

                    MoveAutomatic = true;
                }
                else
                {
                    // Next book: page 0, chapter 1, verse 1.
                    try {
                        mPager.setCurrentItem(0);

                    } catch (Exception e) {

                    }

                    try {
                        chapter = mPager.getCurrentItem() + 1;

                    } catch (Exception e) {

                    }

                    verse = 1;
                    libreria.setSelectRow(verse - 1);

                    // currentChapter equals the last chapter here, so forward returns the next
                    // book number from bookschapters.
                    bookId = forward(bookId, currentChapter);

                    chapterCount = findBookChapter(bookId).getChapters();

                    IDPosBook = 0;

                    try {
                        mPagerAdapter.LoadBook(mPager.getCurrentItem(), bookId,verse );
                    } catch (Exception e) {

                    }

                    try {
                        ScreenSlidePagerAdapter.SetNumPages(chapterCount);
                    } catch (Exception e) {

                    }

                    try {
                        mPagerAdapter.notifyDataSetChanged();

                    } catch (Exception e) {

                    }

                    try {
                        mPager.setCurrentItem(0);

                    } catch (Exception e) {

                    }

                    try {
                        mPagerAdapter.SetVersePosition(mPager.getCurrentItem(), 0);
                    }catch (Exception e){}

                    // The name used for the captions and the announcement comes from
                    // bookschapters.
                    bookName = findBookChapter(bookId).getHuman();

                    speakOut(bookName+ "  " +  libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "lb_chapter") + " " + chapter);


                    P_NameBook=bookName;


                    btBooks.setText(bookName);
                    TxtBook.setText(bookName.toUpperCase());
                    txtCapitulos.setText(getResources().getString(R.string.lb_chapter).toUpperCase()+" "+chapter);

                    synchronized (this) {
                        Versiculosleido=0;
                        TotalVersiculos=BibleLibrary.getVerseCount(getApplication(),bookId,chapter)-1;
                        llegoAlFinal=false;
                    }
                    FinalizoCapitulo = false;
                }
            }


             }




           }

    class MainListHolder {
        ImageView flag;
        private TextView tvText;
    }

    /**
     * Reading task for a voice command. P_Control 0 reads a verse range, 1 a chapter part and 2
     * the rest of the book; the P_Find_ fields hold the requested book, chapters and verses.
     */
    private class Tarea_LeerComandoVoz extends AsyncTask<String, Float, Integer> {
        volatile int TotalVersiculos;
        volatile int Versiculosleido;
        String VersiculoText;
        String Encabezado;
        volatile Boolean llegoAlFinal = false;
        int chapterCount;
        Boolean FinalizoCapitulo = false;
        Boolean lecturaCapitulo = false;

        int P_Control;
        int P_Find_IDBook;
        int P_Find_First_Chapter;
        int P_Find_Last_Chapter;
        int P_Find_First_Verses;
        int P_Find_Last_Verses;

        Tarea_LeerComandoVoz(int control, int pIDBook, int pFirstChapter, int pLastChapter, int pFirstVerse, int pLastVerse){
            P_Control = control;
            P_Find_IDBook = pIDBook;
            P_Find_First_Chapter = pFirstChapter;
            P_Find_Last_Chapter = pLastChapter;
            P_Find_First_Verses = pFirstVerse;
            P_Find_Last_Verses = pLastVerse;
        }

        public int getP_Control() {return P_Control;}
        public int getP_Find_IDBook() {return P_Find_IDBook;}
        public int getP_Find_First_Chapter() {return P_Find_First_Chapter;}
        public int getP_Find_Last_Chapter() {return P_Find_Last_Chapter;}
        public int getP_Find_First_Verses() {return P_Find_First_Verses;}
        public int getP_Find_Last_Verses() {return P_Find_Last_Verses;}
        public void setP_Control(int pControl) {P_Control = pControl;}
        public void setP_Find_IDBook(int pIDBook) {P_Find_IDBook = pIDBook;}
        public void setP_Find_First_Chapter(int pFirstChapter) {P_Find_First_Chapter = pFirstChapter;}
        public void setP_Find_Last_Chapter(int pLastChapter) {P_Find_Last_Chapter = pLastChapter;}
        public void setP_Find_First_Verses(int pFirstVerse) {P_Find_First_Verses = pFirstVerse;}
        public void setP_Find_Last_Verses(int pLastVerse) {P_Find_Last_Verses = pLastVerse;}

        /**
         * Makes no opening announcement, unlike MiTarea. chapterCount limits the chapter turns: 2
         * for mode 1, the first chapter for mode 0 and the book's count for mode 2. In mode 1,
         * starting at chapter 1 reads chapters 1 and 2, while starting at chapter 3 stops at the
         * end of chapter 3.
         */
        protected void onPreExecute() {
            TotalVersiculos = BibleLibrary.getVerseCount(MainFragment.this.getApplication(), bookId, chapter) - 1;
            if (VerseSelectVoz <= 0) {
                Versiculosleido = mPagerAdapter.getVerseSelectVoz(mPager.getCurrentItem());
            } else {
                Versiculosleido = VerseSelectVoz;
            }
            VersiculoText = "";
            Encabezado = "";

            //Presentar el menu lectura
            PresentarMenuLectura();

            if (getP_Control() == 1 || getP_Control() == 0) {
                if (getP_Control() == 1)
                {
                    chapterCount = 2;
                }
                if (getP_Control() == 0)
                {
                    chapterCount = P_Find_First_Chapter;
                }
            } else {
                chapterCount = BibleLibrary.getChapterCount2(getApplicationContext(), bookId);
            }
            ExpandirMenuLectura(true);

            MoveAutomatic = true;
            try {mPager.beginFakeDrag();} catch (Exception e){}
            // onProgressUpdate sets this true when the range ends.
            lecturaCapitulo = false;
        }

        protected Integer doInBackground(String... page) {
            // The outer loop keeps the task alive until StopSpeek is set or the task is cancelled.
            // The inner loop queues the next verse only while the speech engine is idle and no
            // stop is asked, so verses are not queued over each other.
            while (!StopSpeek && !isCancelled()) {
                while (!tts.isSpeaking() && !StopSpeek) {
                    float percent = Float.valueOf(Versiculosleido) / 1.0f;
                    publishProgress(percent);

                    if (Versiculosleido <= TotalVersiculos) {
                        Encabezado = BibleLibrary.getHeader(MainFragment.this,
                                bookId,
                                chapter, Versiculosleido + 1);
                        if (Encabezado.length()>0){
                            speakOut(Encabezado);
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        VersiculoText = mPagerAdapter.GetVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);
                        // the header is removed as literal text, not as a pattern
                        speakOut(VersiculoText.replace(Encabezado, ""));

                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Versiculosleido++;
                    } else {
                        // Past the last index nothing is spoken. The flag lets onProgressUpdate
                        // move to the next chapter; it is raised only while the chapter is still
                        // the one read (the task's lock).
                        synchronized (this) {
                            if (Versiculosleido > TotalVersiculos) llegoAlFinal = true;
                        }
                    }

                    if (getP_Control() == 0) {
                        // Mode 0 stops once the next index reaches the last verse number. For
                        // verses 3 to 5 it reads indexes 2, 3 and 4, and stops when the counter
                        // becomes 5.
                        if (Versiculosleido >= getP_Find_Last_Verses()) {
                            StopSpeek = true;
                            MoveAutomatic = false;
                            LecturaComandoVoz = false;
                        }
                    }

                    if (isCancelled()) {
                        break;
                    }
                }
            }
            return 250;
        }

        /**
         * Same clean-up as MiTarea's onCancelled, without the stale-task check or the pending ad
         * action.
         */
        @Override
        protected void onCancelled() {
            postHideNavigation3();
            VerseSelectVoz = 0;
            ExpandirMenuLectura(false);
            ObtenerGiroPantalla();

            tts.stop();
            StopSpeek = true;
            MoveAutomatic = false;
            try {mPager.endFakeDrag();} catch (Exception e){}
        }

        /**
         * Highlights the verse and saves it under bookId:chapter plus the Bible code, storing the
         * raw counter.
         */
        protected void onProgressUpdate(Float... progress) {
            float percent = Math.round(progress[0]);

            int currentChapter = chapter;
            try {mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);} catch (Exception e){}
            String ID_Book = bookId + ":" + chapter;
            GuardarPreferencia(ID_Book + libreria.getCodigoBible(MainFragment.this.getApplication()), "verser", Versiculosleido);

            if (llegoAlFinal) {
                if (!isSpeaking()) {
                    // In mode 0, reaching the last requested chapter stops reading.
                    if (getP_Control() == 0){
                        if (chapter >= getP_Find_Last_Chapter()){
                            StopSpeek = true;
                            MoveAutomatic = false;
                            LecturaComandoVoz = false;
                            tts.stop();
                            lecturaCapitulo = true;
                        }
                    }

                    // A chapter below chapterCount moves one page on and restarts at verse index
                    // 0. Otherwise the range is done, and the branches below stop every mode.
                    if (chapter <= chapterCount - 1) {
                        try {if (mPager.getCurrentItem() <= (mPager.getCurrentItem() + 1)) {mPager.setCurrentItem(mPager.getCurrentItem() + 1);}} catch (Exception e){}

                        chapter = mPager.getCurrentItem() +1;
                        speakOut(bookName + "  " + getResources().getString(R.string.lb_chapter) + " " + chapter);
                        P_NameBook = bookName;

                        // The next chapter always starts at its first verse, whatever verse was
                        // selected before; the flag is cleared last, under the task's lock.
                        synchronized (this) {
                            Versiculosleido = 0;
                            TotalVersiculos = BibleLibrary.getVerseCount(MainFragment.this.getApplication(), bookId, chapter) - 1;
                            llegoAlFinal = false;
                        }

                        ExpandirMenuLectura(true);
                        MoveAutomatic = true;
                    } else {
                        if (getP_Control() == 2) {
                            verse = 1;
                            libreria.setSelectRow(verse-1);
                            StopSpeek = true;
                            MoveAutomatic = false;
                            LecturaComandoVoz = false;
                            tts.stop();
                            lecturaCapitulo = true;
                            llegoAlFinal = false;
                            Versiculosleido = 0;
                            FinalizoCapitulo = false;
                        }

                        if ((getP_Control() == 1) || (getP_Control() == 0)) {
                            StopSpeek = true;
                            MoveAutomatic = false;
                            LecturaComandoVoz = false;
                            tts.stop();
                            lecturaCapitulo = true;
                            llegoAlFinal = false;
                            Versiculosleido = 0;
                            FinalizoCapitulo = false;
                        }
                    }
                }
            }
        }

        /**
         * Reached when StopSpeek ended the loop without a cancel.
         */
        @Override
        protected void onPostExecute(Integer result) {
            postHideNavigation3();
            ExpandirMenuLectura(false);
            ObtenerGiroPantalla();
            try {mPager.endFakeDrag();} catch (Exception e){}
            MoveAutomatic = false;
        }
    }

    /**
     * Variant of MiTarea without volatile fields or locks. It saves the verse under bookId:chapter
     * without the Bible code, and its counter keeps increasing past the last verse.
     */
    private class MiTarea_not extends AsyncTask<String, Float, Integer> {
        int TotalVersiculos;
        int Versiculosleido;
        String VersiculoText;
        String Encabezado;
        Boolean llegoAlFinal = false;
        int chapterCount;
        Boolean FinalizoCapitulo = false;

        protected void onPreExecute() {
            TotalVersiculos = BibleLibrary.getVerseCount(MainFragment.this.getApplication(), bookId, chapter) - 1;
            if (VerseSelectVoz <= 0) {
                try {Versiculosleido = mPagerAdapter.getVerseSelectVoz(mPager.getCurrentItem());} catch (Exception e){}
            } else {
                Versiculosleido = VerseSelectVoz;
            }
            VersiculoText = "";
            Encabezado = "";

            speakOut(bookName + "  " + getResources().getString(R.string.lb_chapter) + " " + chapter);
            PresentarMenuLectura();
            chapterCount = BibleLibrary.getChapterCount2(MainFragment.this.getApplication(), bookId);
            ExpandirMenuLectura(true);

            MoveAutomatic = true;
            try {mPager.beginFakeDrag();} catch (Exception e){}
        }

        protected Integer doInBackground(String... page) {
            while (!StopSpeek) {
                while (!isSpeaking()) {
                    float percent = Float.valueOf(Versiculosleido) / 1.0f;
                    publishProgress(percent);

                    if (Versiculosleido <= TotalVersiculos) {
                        Encabezado = BibleLibrary.getHeader(MainFragment.this, bookId, chapter, Versiculosleido + 1);
                        if (Encabezado.length()> 0){
                            speakOut(Encabezado);

                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        VersiculoText = mPagerAdapter.GetVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);
                        speakOut(VersiculoText);
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        llegoAlFinal = true;
                    }
                    Versiculosleido++;

                    if (isCancelled()) {
                        break;
                    }
                }
            }
            return 250;
        }

        @Override
        protected void onCancelled() {
            try {
                postHideNavigation3();
                VerseSelectVoz = 0;

                ExpandirMenuLectura(false);
                ObtenerGiroPantalla();

                StopSpeek = true;
                StopLectura();
                MoveAutomatic = false;
                try {mPager.endFakeDrag();} catch (Exception e){}

                showInterstitial(true);
            }catch (Exception e1){
                Log.e("biblia", "Error onCancelled ==> "+e1.getMessage());
            }
        }

        protected void onProgressUpdate(Float... progress) {
            float percent = Math.round(progress[0]);
            int currentChapter = chapter;

            try {mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);} catch (Exception e){}
            String ID_Book = bookId + ":" + chapter;
            GuardarPreferencia(ID_Book, "verser", Versiculosleido);
            Log.d("biblia", "onProgressUpdate chapter==>" + chapter + " chapterCount==>" + (chapterCount-1));

            if (llegoAlFinal) {
                if (!isSpeaking()) {
                    Log.d("biblia", "chapter <= chapterCount-1 ==> chapter==>" + chapter + " chapterCount==>" + (chapterCount-1));
                    if (chapter <= chapterCount - 1) {
                        try {if (mPager.getCurrentItem() <= (mPager.getCurrentItem() + 1)) {mPager.setCurrentItem(mPager.getCurrentItem() + 1);}} catch (Exception e){}
                        try {chapter = mPager.getCurrentItem() + 1;} catch (Exception e){}

                        speakOut(bookName + "  " + getResources().getString(R.string.lb_chapter) + " " + chapter);
                        P_NameBook = bookName;
                        btBooks.setText(bookName);
                        llegoAlFinal = false;
                        TotalVersiculos = BibleLibrary.getVerseCount(MainFragment.this.getApplication(),
                                bookId,
                                chapter) - 1;
                        Versiculosleido = 0;

                        ExpandirMenuLectura(true);
                        MoveAutomatic = true;

                        Log.d("biblia", "if(chapter <= chapterCount-1)");
                    } else {
                        try {mPager.setCurrentItem(0);} catch (Exception e){}
                        try {chapter = mPager.getCurrentItem() + 1;} catch (Exception e){}
                        verse = 1;
                        libreria.setSelectRow(verse-1);

                        // The next book comes from forward, which moves IndexPosition; bookId is
                        // updated last.
                        int tempBook = forward(bookId, currentChapter);
                        chapterCount = findBookChapter(tempBook).getChapters();
                        IDPosBook = 0;
                        //Load book
                        try {mPagerAdapter.LoadBook(mPager.getCurrentItem(), tempBook, verse);} catch (Exception e){}
                        int num_pages = BibleLibrary.getChapterCount2(MainFragment.this.getApplication(), tempBook);
                        try {ScreenSlidePagerAdapter.SetNumPages(num_pages);} catch (Exception e){}
                        try {mPagerAdapter.notifyDataSetChanged();} catch (Exception e){}
                        try {mPager.setCurrentItem(0);} catch (Exception e){}
                        try {mPagerAdapter.SetVersePosition(mPager.getCurrentItem(), 0);} catch (Exception e){}
                        bookName = findBookChapter(tempBook).getHuman();
                        speakOut(bookName + "  " + getResources().getString(R.string.lb_chapter) + " " + chapter);
                        P_NameBook = bookName;
                        btBooks.setText(bookName);

                        llegoAlFinal = false;
                        TotalVersiculos = BibleLibrary.getVerseCount(MainFragment.this.getApplication(), tempBook, chapter) - 1;
                        Versiculosleido = 0;

                        FinalizoCapitulo = false;
                        bookId = tempBook;
                        Log.d("biblia", "else if(chapter <= chapterCount-1)");
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            postHideNavigation3();
            ExpandirMenuLectura(false);
            ObtenerGiroPantalla();
            MoveAutomatic = false;
        }
    }
}
