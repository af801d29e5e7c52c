package com.ralvaro.nvi.bible.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.providers.BibleLibrary;
import java.util.List;

public class MainFragment extends AppCompatActivity {

    public    static    String                 P_NameBook;
    private   static    ViewPager              mPager;
    TextView TxtBook;
    private static Boolean StopSpeek=true;
    private   static int                   bookId                  = 1;
    private             ScreenSlidePagerAdapter mPagerAdapter;
    public static           Boolean MoveAutomatic   = false;
    private Button btBooks;
    TextView txtCapitulos;
    private String     bookName;
    private List<ListBible> ListBible;
    private int             chapter                 = 1;
    private int             verse                   = 0;
    private TextToSpeech    tts;

    private int VerseSelectVoz;
    int IDPosBook;
    private int IndexPosition;

    private class ViewHolder {

        TextView  tvSname;
        ImageView flag;

    }

    /**
     * Book list adapter; the icon for each row is chosen by the book type at the same index in
     * ListBible, so ListBible must be at least as long as the list of names.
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

            // The row whose position equals IDPosBook is drawn in yellow; all others are reset to
            // white, because recycled rows keep their previous colour.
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
     * Same row layout as MyAdapter, but every row gets the icon for one fixed book type instead of
     * looking it up per position.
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
     * Reads the current chapter aloud verse by verse on a background thread and advances the
     * pager, rolling over to the next book after the last chapter. The loop runs until StopSpeek
     * becomes true or the task is cancelled.
     */
    private class MiTarea  extends AsyncTask<String,Float,Integer> {
        int     Versiculosleido;
        int     TotalVersiculos;
        int     chapterCount;
        String  VersiculoText;
        String  Encabezado;
        Boolean llegoAlFinal        = false;
        Boolean FinalizoCapitulo    = false;


        protected void onPreExecute() {
             int i=BibleLibrary.getVerseCount(getApplication(),bookId,chapter);
             // Holds the last zero-based verse index, so a chapter of 20 verses gives 19 and
             // indexes 0 to 19 are read.
             TotalVersiculos=i-1;

            // A positive VerseSelectVoz starts reading there; otherwise the start comes from the
            // page adapter, and if that throws, Versiculosleido keeps its default of 0.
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


            speakOut(bookName+ "  " +libreria.getStringResourceByName(getApplicationContext(),libreria.GetIdiomaBiblia(getApplicationContext()).replaceAll("-","") + "lb_chapter") + " " + chapter);



            PresentarMenuLectura();

            chapterCount=findBookChapter(bookId).getChapters();

            IndexPosition = GetIndexPosition(bookId);

            ExpandirMenuLectura(true);

            MoveAutomatic=true;


            try {
                // Starting a fake drag takes control of the pager while reading moves it between
                // chapters; the matching endFakeDrag is in onCancelled.
                mPager.beginFakeDrag();

            } catch (Exception e) {

            }


        }

        @Override
        protected Integer doInBackground(String... cadena) {
                   // The outer loop keeps the task alive between utterances, and the inner loop
                   // only runs while nothing is being spoken, so a new verse is queued only after
                   // the previous speech has finished.
                   while(StopSpeek==false) {

                          while (tts.isSpeaking() == false) {

                              // Each pass reports progress so the UI thread can highlight the
                              // verse and save the position; the chapter change is also driven
                              // from onProgressUpdate, because only the UI thread may touch the
                              // pager and views.
                              publishProgress((float) Versiculosleido / 1);
                              if (Versiculosleido<=TotalVersiculos) {
                                  // Headers are looked up by one-based verse number, while
                                  // Versiculosleido is zero-based, hence the +1.
                                  Encabezado = BibleLibrary.getHeader(MainFragment.this,bookId, chapter, Versiculosleido + 1);
                                  if (Encabezado.length() > 0) {
                                      speakOut(Encabezado);
                                      try {
                                          // After a spoken header the thread waits 3 seconds;
                                          // without a header it waits only 0.5 seconds before the
                                          // verse text.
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
                                      // If the adapter throws, VersiculoText keeps the previous
                                      // verse's text, or the empty string set in onPreExecute.
                                      VersiculoText = mPagerAdapter.GetVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);
                                  } catch (Exception e) {

                                  }
                                  // the header is removed as literal text, not as a pattern
                                  speakOut(VersiculoText.replace(Encabezado, "").toLowerCase());
                                  try {
                                      Thread.sleep(1500);
                                  } catch (InterruptedException e) {
                                      e.printStackTrace();
                                  }
                              }
                              else
                              {
                                  // Past the last verse, this only raises the flag;
                                  // onProgressUpdate performs the chapter or book change once
                                  // speech has stopped.
                                  llegoAlFinal=true;
                              }
                              Versiculosleido+=1;

                              // The isCancelled check is only made here, so cancellation takes
                              // effect at most after one more verse and its pauses.
                              if (isCancelled()) {
                                  break;
                              }


                          }

                   }



            return 250;
        }

        protected void onPostExecute(Integer result) {



            postHideNavigation3();

            ExpandirMenuLectura(false);

            ObtenerGiroPantalla();

            MoveAutomatic=false;


        }
        protected void onCancelled() {
            try {



                postHideNavigation3();

                // Resetting the chosen verse makes the next run take its start position from the
                // pager again.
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


          // Keeps the chapter as it was before this update, because forward() needs the finished
          // chapter after chapter has already been reset to the first page.
          int currentChapter = chapter;





                try {
                    mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);
                }catch (Exception e){}

            // The saved key combines book, chapter and Bible code, e.g. book 1, chapter 3 and code
            // "X" gives "1:3X", so each translation keeps its own last verse per chapter.
            GuardarPreferencia(bookId+":"+chapter+libreria.getCodigoBible(getApplication()),"verser",Versiculosleido);


            // Advances only after the chapter's last verse has been passed and the speech engine
            // has gone quiet, so the final verse is not cut off.
            if ((llegoAlFinal==true) && (isSpeaking()==false)) {
                // Stays in the same book while chapter is at most chapterCount - 1; for example,
                // with 50 chapters, chapters 1 to 49 move on to the next page.
                if (chapter<=chapterCount-1) {


                    try {
                        if (mPager.getCurrentItem() <= mPager.getCurrentItem() + 1) {
                            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                        }

                    } catch (Exception e) {

                    }



                    try {
                        // Pager pages are zero-based and chapters one-based, so page 4 is chapter
                        // 5.
                        chapter = mPager.getCurrentItem() + 1;

                    } catch (Exception e) {

                    }




                    speakOut(bookName+ "  " + libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "lb_chapter") + " " + chapter);


                    P_NameBook=bookName;

                    btBooks.setText(bookName);
                    TxtBook.setText(bookName.toUpperCase());
                    txtCapitulos.setText(getResources().getString(R.string.lb_chapter).toUpperCase()+" "+chapter);

                    llegoAlFinal=false;
                    // Re-reads the verse count for the new chapter and restarts at verse index 0,
                    // so the next inner-loop pass reads it from the start.
                    TotalVersiculos=BibleLibrary.getVerseCount(getApplication(),bookId,chapter)-1;
                    Versiculosleido=0;
                    ExpandirMenuLectura(true);

                    MoveAutomatic = true;
                }
                else
                {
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

                    // The book changes only after the pager has been reset to page 0, so chapter
                    // is 1 here while currentChapter still holds the finished chapter.
                    bookId = forward(bookId, currentChapter);

                    chapterCount = findBookChapter(bookId).getChapters();

                    // Book list rows highlight IDPosBook in yellow, so the first row is marked
                    // after the rollover.
                    IDPosBook = 0;

                    try {
                        mPagerAdapter.LoadBook(mPager.getCurrentItem(), bookId,verse );
                    } catch (Exception e) {

                    }

                    try {
                        // The page count has to match the new book's chapter count before
                        // notifyDataSetChanged, or the pager would keep the previous book's number
                        // of pages.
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

                    bookName = findBookChapter(bookId).getHuman();

                    speakOut(bookName+ "  " +  libreria.getStringResourceByName(getApplication(),libreria.GetIdiomaBiblia(getApplication()).replaceAll("-","") + "lb_chapter") + " " + chapter);


                    P_NameBook=bookName;


                    btBooks.setText(bookName);
                    TxtBook.setText(bookName.toUpperCase());
                    txtCapitulos.setText(getResources().getString(R.string.lb_chapter).toUpperCase()+" "+chapter);

                    llegoAlFinal=false;
                    TotalVersiculos=BibleLibrary.getVerseCount(getApplication(),bookId,chapter)-1;
                    Versiculosleido=0;
                    FinalizoCapitulo = false;
                }
            }


             }




           }
}
