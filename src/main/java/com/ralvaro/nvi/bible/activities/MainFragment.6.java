package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdView;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.index;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.providers.BibleLibrary;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MainFragment extends AppCompatActivity {

	private static ViewPager mPager;
    private Button btBooks;
    private ScreenSlidePagerAdapter mPagerAdapter;

    private static int bookId;
    private String book;
    private int chapter;
    private int verse;

    public static int           P_ParamsActivity;

    private TextToSpeech tts;

    private Button bChapter;

    TextView TxtBook;
    TextView txtCapitulos;

    String lbCapitulo;
    private String bookName;
    private Boolean PuedeLeer;

    private AdView adView;
    private boolean adIsLoadingFull;
    private int ClickAnucioFull;
    private int IndexPosition;

    private static Boolean StopSpeek;
    private static List<WorldPopulation> ListaFinal;

    private ClipboardManager myClipboard;
    private  ClipData myClip;


    //============================================================================================
    // Botones del menú de versículos seleccionados
    //============================================================================================
    private void AsignarBotonesMenuCompartir(){

        ImageButton nota=(ImageButton)findViewById(R.id.btnotas);
        nota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The selected verse flags are copied out before clear(), because the list is
                // shared and would reach the notes screen empty.
                ArrayList<Integer> mascotas = new ArrayList<Integer>();

                for (int i = 0; i<=ListaFinal.size()-1; i++) {
                    mascotas .add(ListaFinal.get(i).getFlag());
                }
                ListaFinal.clear();

                final Intent intent = new Intent(MainFragment.this, ActivityNotas.class);
                intent.putExtra("NombreLibro", bookName);
                intent.putExtra("Capitulo",chapter);
                intent.putIntegerArrayListExtra("Datos", mascotas);

                startActivity(intent);

                try{mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());}catch (Exception e){}
                try{mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());}catch (Exception e){}

            }
        });

        ImageButton Btnotas=(ImageButton)findViewById(R.id.btfavorito);
        Btnotas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Bookmarks object is made per verse, and every selected flag is saved
                // whether or not it was already bookmarked.
                for (int i = 0; i<=ListaFinal.size()-1; i++) {
                    new Bookmarks(MainFragment.this).addBookmark(ListaFinal.get(i).getFlag());
                }
                ListaFinal.clear();

                try{mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());}catch (Exception e){}

            }
        });

        ImageButton BtShare=(ImageButton)findViewById(R.id.btshare);
        BtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Lista = bookName + ":" + chapter +"\n \n";
                String Lista2 = "";

                // Sorting by flag puts the verses in order no matter which order they were tapped
                // in.
                Collections.sort(ListaFinal, new Comparator<WorldPopulation>() {
                    public int compare(WorldPopulation emp1, WorldPopulation emp2) {
                        return new Integer(emp1.getFlag()).compareTo(new Integer(emp2.getFlag()));
                    }
                });

                // Example output for chapter 3 with verses 2 and 5: "Book:3", a blank line, "[2]
                // text", "[5] text", then the link from resources.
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

        ImageButton B_marcadores=(ImageButton)findViewById(R.id.btmarcadores);
        B_marcadores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Lista = bookName + ":" + chapter +"\n \n";
                String Lista2 = "";

                Collections.sort(ListaFinal, new Comparator<WorldPopulation>() {
                    public int compare(WorldPopulation emp1, WorldPopulation emp2) {
                        return new Integer(emp1.getFlag()).compareTo(new Integer(emp2.getFlag()));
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

                // Same text as sharing, but put on the clipboard; myClipboard must be set up
                // before this runs.
                CopyVerse(Lista);
                Toast.makeText(MainFragment.this, "Verses Copy", Toast.LENGTH_SHORT).show();

                ListaFinal.clear();

                try{mPagerAdapter.ActivarActionMode(mPager.getCurrentItem());}catch (Exception e){}
                try{mPagerAdapter.RefreshDataListView(mPager.getCurrentItem());}catch (Exception e){}

            }
        });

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
     * The selection list is shared statically with the adapter. Each menu action below empties it
     * once used.
     */
    public static void SetListSelected(List<WorldPopulation> ListAdd){

        ListaFinal=ListAdd;
    }


    //============================================================================================
    // Funciones para compatir con facebook
    //============================================================================================

    public void CompartirFacebook(String NomBook,String NomCapitulo, String NomVersiculo, String NomPlaystore, String NomLang, String NomUrlImg)
    {


        // Only spaces are escaped to %20; other characters go into the URL as they are.
        String URLVersiculo=NomVersiculo.replaceAll(" ","%20");
        String URLPlaystore=NomPlaystore.replaceAll(" ","%20");
        String URLUrlImg=NomUrlImg.replaceAll(" ","%20");

        final Intent share = new Intent(android.content.Intent.ACTION_SEND);

        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "http://share.example/verseday.php?name="+ URLPlaystore +"&app="+ URLUrlImg +"&hl=es&verses="+ URLVersiculo );

        // Setting the package sends the text straight to that app with no chooser, so
        // startActivity fails when that app is not installed.
        share.setPackage("com.facebook.katana");
        startActivity(share);
    }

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

    public void CopyVerse(String Textos1)
    {
        myClip = ClipData.newPlainText("text", Textos1);
        myClipboard.setPrimaryClip(myClip);
    }

    //============================================================================================
    // Funciones para leer el texto
    //============================================================================================
    private void Empezar_leer(){

        StopSpeek=false;

        final Handler mHandler = new Handler();

        Thread myThread = new Thread(new Runnable() {

            private String Encabezado;
            private String VersiculoText;
            private int TotalVersiculos=30;
            // Starts from the verse the adapter marks for voice on the current page; the value is
            // used as a zero-based index into that page.
            private int       CountVerses=mPagerAdapter.getVerseSelectVoz(mPager.getCurrentItem());
            private Boolean   puedeLeerCap=false;

            @Override
            public void run() {

                try {
                    VersiculoText = mPagerAdapter.GetVersiculoBiblia(mPager.getCurrentItem(), CountVerses);
                }catch (Exception e){}

                // The header lookup takes CountVerses+1, so a zero-based index of 0 asks for the
                // header of verse 1.
                Encabezado=BibleLibrary.getHeader(MainFragment.this,bookId,chapter, CountVerses+1);
                // A header is spoken only when the lookup returns text, and the 1.5 s pause lets
                // it begin before the verse replaces it.
                if(Encabezado.length() > 0){
                    speakOut(Encabezado);
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // speakOut uses QUEUE_FLUSH, so each call cuts off whatever is still playing; the
                // sleeps between calls are what keep the header and verse from overwriting each
                // other.
                speakOut(VersiculoText);
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }



                // The loop runs until StopSpeek turns true; each pass reads the next verse
                // whenever nothing is being spoken.
                while(!StopSpeek){

                    while(!isSpeaking())
                    {
                        // The index is advanced before reading, so the verse read first above is
                        // not repeated.
                        CountVerses=CountVerses+1;

                        // Al volver al inicio tras el último versículo se anuncia el capítulo
                        if(CountVerses <= TotalVersiculos && puedeLeerCap){

                            puedeLeerCap=false;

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

                        // Exceptions from the adapter are swallowed here, so VersiculoText keeps
                        // its previous value and that verse would be spoken again.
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

                    // TotalVersiculos is a fixed 30, not the real length of the chapter. Setting
                    // CountVerses to -1 makes the next increment land on 0, the first verse, and
                    // puedeLeerCap schedules the chapter announcement.
                    if(CountVerses >= TotalVersiculos){
                        CountVerses=-1;
                        puedeLeerCap=true;
                    }



                    // Work touching the pager is posted to the handler created on the calling
                    // thread, not run on this background thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {


                            System.out.println("biblia  countverses ==>"+CountVerses+" bookId ="+bookId+" chapter =" + chapter +" Encabezado="+ Encabezado+" VersiculoText"+VersiculoText);

                            // mover(5) runs only right after a wrap and while nothing is being
                            // spoken; the 800 ms sleep then blocks the thread the handler posts
                            // to.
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


        // The engine is built on the application context so it does not hold the passed activity.
        // PuedeLeer stays null until onInit runs.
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

                        // Stopping on completion of each utterance keeps nothing queued behind it.
                        public void onDone(String utteranceId) {

                            tts.stop();

                        }

                        public void onError(String utteranceId) {
                            // Any utterance error disables reading for the rest of this engine's
                            // life, since only onInit sets PuedeLeer back to true.
                            PuedeLeer=false;
                        }
                    });


                    // The voice language comes from the "Idioma" field of the Bible version chosen
                    // in preferences, passed to Locale as a language code.
                    int idVersion=libreria.OptenerPreferencia( MainFragment.this, "indexVersionBible", "value");
                    String VersIdioma=BibleLibrary.GatVersionBibleByIndex(MainFragment.this,idVersion,"Idioma");

                    Locale locSpanish = new Locale(VersIdioma);

                    int result = tts.setLanguage(locSpanish);

                    // If the language is missing or not supported, reading is disabled instead of
                    // falling back to another voice.
                    if(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){

                        PuedeLeer=false;
                    }
                }


            }
        });

    }


    @Override
    public void onDestroy() {
        // The engine must be stopped and shut down here to release its service connection.
        if (tts != null) {
            StopSpeek = false;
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
        // normal speed.
        float VelocitySpeak = prefer.getFloat("VelocitySpeak", 83f);
        float ToneSpeak = prefer.getFloat("ToneSpeak", 12f);

            tts.setSpeechRate(VelocitySpeak / 100);

        // QUEUE_FLUSH drops anything still queued or playing before this text starts.
        tts.speak(Texto, TextToSpeech.QUEUE_FLUSH, null);
    }

    private int forward( int bookNumber, int chapterNumber)
    {

        // For this one book and chapter pair, postHideNavigation3 is called and the method still
        // goes on to advance.
        if(bookNumber == 73 && chapterNumber == 22 )
        {
            StopSpeek=false;
            postHideNavigation3();
        }

        // When the chapter is the last of its book, the position index moves to the next book and
        // chapter resets to 1. Otherwise only the chapter moves on.
        int numberOfChapters = findBookChapter( bookNumber).getChapters();
        if( chapterNumber ==  numberOfChapters) {
            // IndexPosition is advanced before the lookup, so the next book is found by its
            // position, not by bookNumber.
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


        // The caller receives the new book number only when a next book was found; otherwise the
        // input number is returned.
        return bookNumber;
    }

    private void forward( int chapterNumber)
    {
        // In this overload the same book and chapter pair stops here without advancing.
        if( bookId == 73 && chapterNumber == 22 )
        {
            StopSpeek=false;
            postHideNavigation3();
            return;
        }

        // Past the last chapter, the book id is incremented by one, which assumes consecutive ids
        // in the content provider.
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

    public static int P_bookId;
    public static int P_Chapter;
    public static int P_Verse;
    public static String P_NameBook;
    public static ArrayList<Integer> P_Datos;

    /**
     * P_ParamsActivity is a static code left by another screen to tell this one what to do on
     * return: 22 reload, 23 reload and open notes, 25 restore the last chapter, 28 close, 33
     * finish an ad flow.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(P_ParamsActivity == 22)
            CargarData();

        if(P_ParamsActivity == 23)
        {
            CargarData();

            // Notes reopen with the selection P_Datos that the other screen left.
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

        if(P_ParamsActivity == 25)
        {
            int idVersion = libreria.OptenerPreferencia(MainFragment.this, "indexVersionBible", "value");
            String VersIdioma = "_" + BibleLibrary.GatVersionBibleByIndex(MainFragment.this, idVersion, "codigo");

            // Version 0 keeps its last chapter in "lastChapter"; any other version uses
            // "lastChapter_" plus its code, so each version keeps its own position.
            SharedPreferences prefs = getSharedPreferences("lastChapter" + (idVersion==0?"":VersIdioma), Context.MODE_PRIVATE);
            int NuevoBookID = prefs.getInt("BookId", 1);
            int NuevoChapter = prefs.getInt("Chapter", 1);
            int verse = prefs.getInt("verse", 1);
            String NombreLibro = prefs.getString("NombreLibro", "N/A");

            // The page count must be set before the book is loaded and the pager is moved, or the
            // saved chapter may be beyond the page count.
            ScreenSlidePagerAdapter.SetNumPages(BibleLibrary.getChapterCount2( this.getApplication(), NuevoBookID));
            P_Verse=verse;

            try{mPagerAdapter.LoadBook(mPager.getCurrentItem(), NuevoBookID,1);}catch (Exception e){}
            try{mPagerAdapter.notifyDataSetChanged();} catch (Exception e){}
            try{mPager.setCurrentItem(NuevoChapter);}catch (Exception e){}

            // Pager pages are zero-based, so saved chapter 0 is shown as chapter 1.
            bChapter.setText(lbCapitulo + " " + (NuevoChapter+1));
            bookName= NombreLibro;
            btBooks.setText(NombreLibro);

            TxtBook.setText(this.bookName.toUpperCase());
            txtCapitulos.setText(this.lbCapitulo.toUpperCase() + " " + (NuevoChapter+1));

            bookId =NuevoBookID;
            // The code is cleared so a later resume does not repeat the restore.
            P_ParamsActivity = 0;

            libreria.setHistoricoVerses(false);
        }
        if(P_ParamsActivity == 28)
        {
            P_ParamsActivity = 0;
            finish();
        }
        if(P_ParamsActivity == 33)
        {
            index.setAnuncioFull(true);

            // ClickAnucioFull records which action waited on the ad: 1 opens the bookmark, 2 shows
            // the image dialog. It is set to -1 afterwards so neither runs twice.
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







    private void CargarData_old()
    {
        // P_Chapter and P_Verse are 1-based, while the pager and the adapter verse index are
        // 0-based, hence the -1.
        if( bookId==P_bookId ) {

            try{mPager.setCurrentItem(P_Chapter-1);}catch (Exception e){}
            try{mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), P_Verse-1);}catch (Exception e){}
        } else {

            int count= BibleLibrary.getChapterCount( getContentResolver(), P_bookId);

            // For a different book, the page count is set before loading and the pager goes to
            // page 0 first, so the verse index is applied before jumping to the target chapter.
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
        // The code is cleared so this load happens only once per request.
        P_ParamsActivity = 0;
    }



}
