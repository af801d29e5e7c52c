package com.ralvaro.nvi.bible.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.data.BookChapters;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.NotasBiblicas;
import com.ralvaro.nvi.bible.providers.BibleLibrary;
import java.util.List;
import java.util.Locale;

public class MainFragment extends AppCompatActivity  {

         private AsyncTask Tarea_LeerComandoVoz;
         public Boolean LecturaComandoVoz;
         static Boolean BarraHerramienta;

    private static Boolean StopSpeek;
    String lbCapitulo;

    private Button btBooks;
    private Button bChapter;

    private static ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    List<BookChapters>bookschapters;

    private int chapter,verse;
    private int VerseSelectVoz;
    private String bookName;
    private static int bookId;
    private int  ClickAnucioFull;
     public   static String P_NameBook;

    private List<ListBible>ListBible;

      int IDPosBook;

    int temp_verse,temp_chapter,temp_book_id;
    String temp_bookName;

        /**
         * Opens the given book at the given chapter and verse in the pager, saves it as the last
         * chapter read and updates the book and chapter buttons. Each pager step sits in its own
         * try block, so a failure there still lets the labels and the saved position update.
         */
        public  void BusquedaComandoVoz(String Book_name,int book_id, int chapter, int verse, int PosInd)
        {
            try{
                // The pager goes back to page 0 before the new book loads, so the later page move
                // starts from the first chapter of the new book.
                mPager.setCurrentItem(0);
            }catch (Exception e){}

            try{
               this.chapter=chapter;
               this.verse  =verse;

                // Rows are zero-based while verses start at 1: verse 5 selects row 4.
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

                // The page count must be set to the new book's chapter count before
                // notifyDataSetChanged, or the pager keeps the previous book's page count.
                ScreenSlidePagerAdapter.SetNumPages(BibleLibrary.getChapterCount2(getApplication(), book_id));
                try {
                    mPagerAdapter.notifyDataSetChanged();
                }catch (Exception ex){}

                // Pages are zero-based: chapter 3 is page 2. Chapter 1 stays on the page 0 set
                // above.
                if( chapter > 1)
                    mPager.setCurrentItem(chapter-1);


                try {
                    mPagerAdapter.SetVersePosition(mPager.getCurrentItem(),verse);
                }catch (Exception e){}
                libreria.SetLastChapter(getApplication(), temp_verse, temp_chapter, temp_book_id, temp_bookName);
                libreria.setSelectRow((verse-1));
                // Unlike the guarded call above, this one takes the zero-based verse and is not
                // wrapped in its own try, so a failure here ends the block before the labels are
                // set.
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
                // Parses a spoken command into book, chapter range and verse range, validates it
                // against the book's chapter and verse counts, then either opens the passage and
                // starts reading it aloud or speaks an error message.
                int position=0,position_version=0;
                String  subText_libros="";
                int     bookID=0;
                String  chapter="";
                String  chapter_end="";
                String  vers_ini="";
                String  vers_end="";
                Boolean UnLibro =false;
                Boolean VariosLibros =false;

                // Lowercasing comes first because every keyword below is lowercased before it is
                // searched for.
                VoiceText=VoiceText.toLowerCase();


                //Pedir informacion desde el archivo de libreria
                 VoiceText=VoiceText.replace(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz12").toLowerCase(),"");

                //RECUPERAR EL NOMBRE DEL LIBRO
                 position = VoiceText.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")   + "parametro_busc_voz2").toLowerCase());
                // A keyword at index 0 is treated the same as no keyword, and then the whole text
                // is taken as the book name.
                if(position >0)
                {
                    //con este parametro obtener el nombre del libro
                    subText_libros = VoiceText.substring(  1 ,position);
                }else{
                    subText_libros=VoiceText;
                }

                  position_version = subText_libros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")   + "parametro_busc_voz3").toLowerCase());
                // Joins the text before and after this keyword with a single space and drops the
                // keyword itself.
                if(position_version>0)
                {
                   String vers1=   subText_libros.substring(0,  subText_libros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")   + "parametro_busc_voz3").toLowerCase()));
                   String vers2=   subText_libros.substring( subText_libros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")    + "parametro_busc_voz3").toLowerCase()),subText_libros.length());
                   subText_libros=vers1.trim() + " " + vers2.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")   + "parametro_busc_voz3").toLowerCase(), "").trim();
                }

                //REEMPLAZAR LOS ORDINALES POR NUMEROS PARA PODER RECUPERAR EL LIBRO
                subText_libros = subText_libros.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz24"), "1");
                subText_libros = subText_libros.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz25"), "2");
                subText_libros = subText_libros.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz26"), "3");


                //VALIDAR SI EL PRIMER CARACTER ES UN NUMERO
                         Boolean isNumber = false;
                          // isNumber is true only when the book text starts with a digit. Empty
                          // text throws on substring and also counts as false.
                          try {
                              if(libreria.ValidarNumero(subText_libros.trim().substring(0, 1).trim())) {
                                  isNumber = true;
                              }else{
                                  isNumber = false;
                              }
                          }catch (Exception ex){
                              isNumber = false;
                          }

                // Removing the book text leaves only the chapter and verse part. The book text is
                // used here as a regular expression pattern.
                String SacarLibros=VoiceText.replaceAll(subText_libros,"");
                int position_vers_    = SacarLibros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz2").toLowerCase());
                int position_Chapter_ = SacarLibros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz4").toLowerCase());
            //SACAR EL CAPITULO
                if( position_vers_ >0)
                {
                    String text_vers="";
                    if( position_Chapter_>0)
                    {
                        text_vers=SacarLibros.substring(position_vers_, position_Chapter_);
                    }else{
                        text_vers=SacarLibros.substring(position_vers_,   SacarLibros.length());
                    }

                    text_vers=text_vers.replaceAll(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz2").toLowerCase(),"");
                    chapter=text_vers;

                    int temp_pos_busc_voz13 =  text_vers.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz13").toLowerCase());
                    int temp_pos_busc_voz14 =  text_vers.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "parametro_busc_voz14").toLowerCase());
                    // Both range keywords present: the number after the first one is the start
                    // chapter and the number after the second one is the end chapter.
                    if( temp_pos_busc_voz13 >0 && temp_pos_busc_voz14 > 0 )
                    {
                        String temp_text_vers_ini=  text_vers.substring(temp_pos_busc_voz13,temp_pos_busc_voz14);
                        String temp_text_vers_end=  text_vers.substring(temp_pos_busc_voz14,text_vers.length());

                        temp_text_vers_ini=libreria.buscarNumero(temp_text_vers_ini);
                        temp_text_vers_end=libreria.buscarNumero(temp_text_vers_end);
                        chapter=temp_text_vers_ini;
                        chapter_end=temp_text_vers_end;
                    }else{
                        // "0" as the end chapter means a single chapter with no range.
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
                    // With no chapter keyword the reading starts at chapter 1 with no range.
                    chapter="1";
                    chapter_end="0";
                }


                //SACAR LOS VERSICULOS
                int position_capitulo = -1;
                position_capitulo=SacarLibros.indexOf(libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","") + "parametro_busc_voz4").toLowerCase());
                if( position_capitulo >0 )
                {
                    String text_vers=SacarLibros.substring(position_capitulo,   SacarLibros.length());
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

                    // A single verse with no range keyword reads from that verse to that same
                    // verse.
                    if( temp_pos_busc_voz13<=0 && temp_pos_busc_voz14 <=0 ) { vers_end=vers_ini; }
                    UnLibro=true;
                }else{
                    // With no verse keyword the reading starts at verse 1, and "0" marks an open
                    // end.
                    vers_ini="1";
                    vers_end="0";
                }


                // Shorthand without chapter or verse keywords, where the book text does not start
                // with a digit: a number inside the book text is taken as the chapter and removed
                // from the name.
                if(position_vers_<=0 && position_capitulo <=0 && !isNumber ){
                    String temp_1 = libreria.buscarNumero(subText_libros.trim());
                    if(temp_1.length()>0)
                    {
                        chapter=temp_1.trim();
                        subText_libros= subText_libros.replaceAll(temp_1, "");
                    }
                }

                if( subText_libros.trim().length()>0)
                {
                    // bookID stays 0 when no book text is left. A 0 skips every range check below
                    // and leads to a spoken message.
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

                           // Checks run in order, so a non-numeric verse (100) replaces a
                           // non-numeric chapter (200) when both fail.
                           if(!libreria.ValidarNumero(chapter.trim())){
                               position=200;
                           }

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
                               int cantidad_caps = BibleLibrary.getChapterCount(getContentResolver(), bookID);
                               if ( cantidad_caps < Integer.valueOf(chapter.trim()) ) {  CODE_ERROR_LIMIT=300;bookID=0;}
                               if ( cantidad_caps < Integer.valueOf(chapter_end.trim()) ) {  CODE_ERROR_LIMIT=300;bookID=0; }
                           }


                               //VERSICULOS
                               if( bookID>0 && CODE_ERROR_LIMIT==0)
                               {
                                   // Verse limits are checked against the start chapter only, not
                                   // against the end chapter of a range.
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
                               // If several entries share the id, the last match sets the display
                               // name and position.
                               for(int i=0;i<= ListBible.size()-1;i++)
                               { if (ListBible.get(i).getIDBIBLIA()==bookID) {  subText_libros = ListBible.get(i).getNOMBRE_BIBLIA();  POS_BOOK=i; } }

                                    BusquedaComandoVoz(subText_libros, bookID, Integer.valueOf(chapter.trim()),Integer.valueOf(vers_ini.trim()),POS_BOOK);
                                    try {
                                        // Sleeps on the calling thread for 100 ms after the pager
                                        // update, before the reading task starts.
                                        Thread.sleep(100);
                                     } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    // Reading mode: 0 when verses were given, 1 when only chapters
                                    // were given, 2 when neither was given.
                                    int  IndUnOmas=-1;
                                    if (UnLibro) IndUnOmas=0;
                                    if (UnLibro==false && VariosLibros==true) IndUnOmas=1;
                                    if (UnLibro==false && VariosLibros==false) IndUnOmas=2;

                                    StopSpeek=false;
                                    LecturaComandoVoz=true;
                                    // Zero-based start row: a spoken verse 1 gives 0.
                                    VerseSelectVoz=(Integer.parseInt(vers_ini.trim())) -1;
                                    // The task receives the parsed range. An end value of 0 means
                                    // no end was given.
                                    Tarea_LeerComandoVoz = new Tarea_LeerComandoVoz(IndUnOmas,bookID, Integer.parseInt(chapter.trim()), Integer.parseInt(chapter_end.trim()), Integer.parseInt(vers_ini.trim()), Integer.parseInt(vers_end.trim())).execute("");
                            }else{
                                    // Each message is built from language-specific resource pieces
                                    // with the parsed numbers between them.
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

                                    // Code 0 here means the checks passed but no book matched,
                                    // either with leftover book text or with none at all. Codes
                                    // 100 and 200 produce no message.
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
                // Free-form recognition in the Bible's language. Its result comes back to this
                // activity with request code 100.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,new Locale(libreria.GetIdiomaBiblia( getApplication())));

                intent.putExtra(RecognizerIntent.EXTRA_PROMPT,libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "speech_prompt"));
                try {
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException a) {
                    Toast.makeText(getApplicationContext(),   libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia( getApplication()).replaceAll("-","")  + "speech_not_supported"),Toast.LENGTH_SHORT).show();
                }
            }

    /**
     * Night mode (preference value 20) overrides the chosen background. Otherwise background
     * values 0, 1 and 2 each select one background, and any other value leaves the current one in
     * place.
     */
    void VerificarFondoLectura()
    {
        final DrawerLayout Layout_Drawer =(DrawerLayout)findViewById(R.id.layout_drawer);
        final LinearLayout layoutSuperior =(LinearLayout)findViewById(R.id.barra_superior);

        if(OptenerPreferencia("ModoNoche","idModoNoche")==20)
        {


                    Layout_Drawer.setBackgroundResource(R.color.negro);

                // The top bar may be missing from the current layout, so its failure is ignored.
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
     * Opens the bookmarks screen only when at least one bookmark exists. Otherwise a toast is
     * shown.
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
     * Opens the notes screen only when at least one note exists.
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
     * Custom centered toast that uses the shared toast layout with its image hidden.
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
     * Returns null when no entry has this book number, so callers must check for null.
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
     * Returns the entry at this index, or null when the index is outside the list, including
     * negative values.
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
     * Returns -1 when the book number is not in the list.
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

}
