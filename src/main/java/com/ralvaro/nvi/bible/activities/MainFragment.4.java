package com.ralvaro.nvi.bible.activities;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.providers.BibleLibrary;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hosts the chapter ViewPager, the book selection dialogs and the sliding navigation
 * panel; the pager, the current book id, the toolbar state and the book name are static, so every
 * instance shares them.
 */
public class MainFragment extends AppCompatActivity {


    /** Controlador del Viewpager */
    private static ViewPager mPager;
    /**  Ventana de Dialogo */
    AlertDialog alertBook;
    /** El libro en el que el usuario se encuentra */
    private static int bookId;
    /** El capìtulo en el que el usuario se encuentra */
    private int chapter;
    /* El versiculo donde el usuario esta aora*/
    private int verse;
    /**  Instancia del Controlador del adaptador del viewpager  */
    private ScreenSlidePagerAdapter mPagerAdapter;
    /** Boton para borrar favoritos */
    @SuppressLint("StaticFieldLeak")
    private ImageButton btloadFavorit;
    /** Boton para buscar libro */
    @SuppressLint("StaticFieldLeak")
    private Button btBooks;
    /** Estado de la barra de herramientas */
    static Boolean BarraHerramienta;
    /** Panel de navegacion del usuario */
    private View navigationPanel2;
    /** Alto de la pantalla*/
    private int alturaPantalla;
    /** Nombre del libro actual */
    static public String P_NameBook;
    /**Titulo superior de la aplicacion*/
    @SuppressLint("StaticFieldLeak")
    TextView TxtBook;
    /** grilla de libros para cargar*/
    GridView GridViewBook;
    /** Adaptador de los libros */
    MyAdapter AdapterGridViewBook;
    /** Lista de libros existentes en la libreria */
    private List<ListBible> ListBible;
    /** El Libro*/
    private String bookName;
    /** Indeca qye verso se selccion asignando expresamente la voz*/
    private int VerseSelectVoz;
    /** Verso temporal */
    int temp_verse;
    /**Capitulo temporal */
    int temp_chapter;
    /** libro temporal*/
    int temp_book_id;
    /** nombre del libro temporal*/
    String temp_bookName;
    /** boton que muestra el capitulo en el que se esta leyendo*/
    private Button bChapter;
    /**Texto capitulo*/
    TextView  txtCapitulos;
    /** Boton info del libro*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton btInformacion;
    /** Texto del rotulo de capitulo*/
    String lbCapitulo;
    /** La posición seleccionada por el usuario dentro de la lista de libros*/
    int IDPosBook;
    /** El boton de notas de la aplicación */
    @SuppressLint("StaticFieldLeak")
    private ImageButton btNotas;
     private ImageButton btMarcador;
    /** selector de color de fondo*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton btFondo;
    /** Compartir con amigos*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton btleer;
    /** boton de titulos*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton bttitulo;
    /**boton que activa el modo noche*/
    @SuppressLint("StaticFieldLeak")
    private ImageButton btModoNoche;
    /**True si el dispositivo se encuentra en modo vertical */
    private Boolean Pantalla_Portrait;
    /** True si la ventana de dialogo de libros se cerro*/
    Boolean CerrardoXalertBook;
    /** Indica que intersticial mostrar segun la accion del usuario (1: marcador, 2: seleccion de libro)*/
    private int ClickAnucioFull;


    /**
     * Presenta una ventana de dialogo con la lista de todos los libros de la aplicacion
     * @param configuration Configuration de la pantalla, para redimenzion del dialogo
     */
    private void DialogWithImage(Configuration configuration) {
        CerrardoXalertBook = false;

        final ArrayList<String> myList = new ArrayList<>();
        final ArrayList<String> Listid = new ArrayList<>();

        for (int i = 0; i <= ListBible.size() - 1; ++i) {

            myList.add(ListBible.get(i).getNOMBRE_BIBLIA());
            Listid.add(Integer.toString(ListBible.get(i).getIDBIBLIA()));

            // IDPosBook is searched for only while it is negative, so the first book whose name
            // matches bookName, ignoring case, wins. Once a position is set it is kept across
            // later openings of the dialog.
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
                // Cancelling only sets the close flag. The book, chapter and pager stay unchanged.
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

        // The adapter rows line up with myList, and Listid holds the ids at the same indexes, so a
        // click position selects both the name and the book id.
        AdapterGridViewBook = new MyAdapter(this, R.layout.listview_item_dialog, myList);

        GridViewBook.setAdapter(AdapterGridViewBook);
        GridViewBook.setSelection(IDPosBook);

        GridViewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

               // The interstitial is requested before the book changes. Every step below sits in
               // its own try block, so one failed step does not stop the later ones.
               showInterstitial(true);

                // 0. Mantiene el primer versiculo del capítulo si se mantuvo parado en la posición 0 del ViewPager
                try {
                    // Moving back to page 0 before loading keeps the first verse of the chapter
                    // when the user was already on position 0.
                    mPager.setCurrentItem(0);
                } catch (Exception ignore) {
                }

                try {
                    chapter = 1;
                    verse = 1;

                    // Row index is zero-based, so verse 1 maps to row 0.
                    libreria.setSelectRow(verse - 1);

                    try {
                        // If the id cannot be parsed, bookId keeps the previous book, and the
                        // steps below then reload that book.
                        MainFragment.bookId = Integer.parseInt(Listid.get(position));
                    } catch (Exception ignore) {
                    }

                    IDPosBook = position;

                    // 1. Carga el nuevo libro
                    try{
                    // The new book is loaded into the current page at chapter 1, before the page
                    // count changes, so page 0 shows the new text.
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
                        // The page count is static on the adapter class and must be set before
                        // notifyDataSetChanged so the pager sees the new number of chapters.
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
                    libreria.SetLastChapter(getApplication(), temp_verse, temp_chapter, temp_book_id, temp_bookName);

                    libreria.setHistoricoVerses(false);

                } catch (Exception ignore){ }

                //Actualiza los datos en el fragmento
                btBooks.setText(myList.get(position));
                bookName = myList.get(position);
                P_NameBook = bookName;
                TxtBook.setText(MainFragment.P_NameBook.toUpperCase());
                    bChapter.setText(lbCapitulo + " " +(1));
                    txtCapitulos.setText(lbCapitulo.toUpperCase() + " " +(1));

                // The chapter dialog opens before this one closes. CerrardoXalertBook is set to
                // true first, which marks the close as coming from a selection and not a cancel.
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
        CerrardoXalertBook = false;

        final ArrayList<String> myList = new ArrayList<>();
        final ArrayList<String> Listid = new ArrayList<>();

        int a=0;

        // Starts at index 0, so every book is tested against tipoLibro.
        for (int i = a; i <= ListBible.size() - 1; ++i) {

            if (ListBible.get(i).getTIPOLIBRO() == tipoLibro) {
                myList.add(ListBible.get(i).getNOMBRE_BIBLIA());
                Listid.add(Integer.toString(ListBible.get(i).getIDBIBLIA()));

                // Here IDPosBook gets the index in the full ListBible, not in the filtered myList,
                // so setSelection may point at a different row of the filtered grid.
                if(IDPosBook<0) {
                    if (bookName.equalsIgnoreCase(ListBible.get(i).getNOMBRE_BIBLIA())) {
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

        // This adapter also receives tipoLibro, so its rows are built from the filtered myList.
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

                    // 5. Establece el item del viewpager  al capitulo cerocapitulo) despues de cargar el libro en el apdapter
                    try {
                        mPager.setCurrentItem(0);
                    }  catch (Exception ignore) { }

                    // 6. Establece el versiculo seleccionado el Cursor en el viewpager y en el adaptador
                    try {
                        mPagerAdapter.SetVersePosition((mPager.getCurrentItem()), 0);
                    } catch (Exception ignore) { }

                    // 7. Salva los datos del ultimo libro/capitulo seleccionado (Libro/Capitulo/Versiculo)
                    libreria.SetLastChapter(getApplication(), temp_verse, temp_chapter, temp_book_id, temp_bookName);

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
     * Flag value 2 marks book selection, so the interstitial handler can tell this request apart
     * from the bookmark request, which uses 1.
     */
    public void PresentarBook(){
        CerrardoXalertBook =false;
        ClickAnucioFull=2;
        showInterstitial(true);
    }

    /**
     * Tarea que lee el texto en un hilo */
    private AsyncTask mMyTask;
    private static Boolean StopSpeek;


    /**
     * StopSpeek is reset before the task starts, so a stop request from an earlier reading does
     * not end the new one at once.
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
        // Display.getHeight is deprecated but still returns the height in pixels, which the margin
        // formula below depends on.
        this.alturaPantalla = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getHeight();

        // This must run before the margin is computed, because the margin formula reads
        // Pantalla_Portrait.
        ObtenerGiroPantalla();
        ExpandirMenuLectura(false);

        // The stub can be inflated only once, so the listeners are wired only on the first call.
        // Later calls only reposition the existing panel and hide it.
        if (navigationPanel2 == null) {
            ViewStub stub = findViewById(R.id.stub_navigation_fragment);
            navigationPanel2 = stub.inflate();
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) navigationPanel2.getLayoutParams();

            int aux=480;
            if(Pantalla_Portrait){
                aux=800;
            }

            // The panel is pushed up by a margin scaled to the screen height, with 480 as the base
            // in landscape and 800 in portrait. For example, a 1600 px portrait screen gives -430
            // * 1600 / 800 = -860 px. Integer math multiplies before dividing so the fraction is
            // not lost.
            params.topMargin = -430 * alturaPantalla / aux;
            params.gravity = Gravity.TOP;
            navigationPanel2.setLayoutParams(params);
            navigationPanel2.setVisibility(View.GONE);

            ImageButton btloadFavorito = findViewById(R.id.btLoadBookmark);
            btloadFavorito.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Flag value 1 marks the bookmark action for the interstitial that follows.
                    ClickAnucioFull=1;
                    showInterstitial(true);

                    // Most handlers set the toolbar state to true before hiding the panel. The
                    // notes, bookmarks, info, background and night mode handlers leave it as it
                    // is.
                    BarraHerramienta = true;
                    postHideNavigation2();
                }
            });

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
            // The delete favorite button starts hidden, so the panel opens without it.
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

                    // Passes the current position to the titles screen. The extra keys are
                    // "bookId", "ChapterId" and "VerseId".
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


                // Same margin as on first creation, recomputed because alturaPantalla and
                // Pantalla_Portrait may have changed since the panel was inflated, for example
                // after a rotation.
                params.topMargin = -430 * alturaPantalla / aux;
                params.gravity = Gravity.TOP;


            navigationPanel2.setLayoutParams(params);
            navigationPanel2.setVisibility(View.GONE);
        }

        // The panel was just set to GONE on both branches, so this always runs and replays the
        // slide-in animation on every call.
        if (navigationPanel2.getVisibility() != View.VISIBLE) {
            try {
               navigationPanel2.startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.slide_in));
                navigationPanel2.setVisibility(View.VISIBLE);
            } catch (Exception ignore) { }
        }
    }

    public void DialogReaderTexto(final int posVerse){
        //Muestra la ventana de dialogo para leer el texto seleccionado
        AlertDialog.Builder builder = new AlertDialog.Builder(this,3);
        builder.setTitle(getResources().getString(R.string.dialogo_leer_mensaje_encabezado));
        // posVerse is zero-based, so the message shows posVerse+1. The dialog cannot be dismissed
        // by touching outside it.
        builder.setMessage( getResources().getString(R.string.dialogo_leer_mensaje)+(posVerse+1)+"!").setCancelable(false).setPositiveButton(getResources().getString(R.string.lb_modo_noche_bonto_si), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Only the positive answer stores the chosen verse. The negative answer also
                // starts reading, but VerseSelectVoz keeps its previous value.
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


}
