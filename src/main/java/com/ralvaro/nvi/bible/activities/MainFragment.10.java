package com.ralvaro.nvi.bible.activities;

import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

public class MainFragment extends AppCompatActivity {
    private static int bookId;
    public static String P_NameBook;
    private int verse;
    private int chapter;
    private String bookName;
    private static ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    private static Boolean StopSpeek;
    private AsyncTask Tarea_LeerComandoVoz;
    public static Boolean MoveAutomatic;
    private Button btBooks;
    public Boolean LecturaComandoVoz;
    private TextToSpeech tts;
    private int VerseSelectVoz;
    int IDPosBook;

    class MainListHolder {
        ImageView flag;
        private TextView tvText;
    }

    private class ViewHolder {
        TextView tvSname;
        ImageView flag;
    }

    /**
     * Background reader that speaks the current chapter verse by verse. P_Control picks the range:
     * 0 reads up to a chapter and verse limit, 1 reads until past chapter 1, and any other value
     * reads to the last chapter of the book.
     */
    private class Tarea_LeerComandoVoz extends AsyncTask<String, Float, Integer> {
        int TotalVersiculos;
        int Versiculosleido;
        String VersiculoText;
        String Encabezado;
        Boolean llegoAlFinal = false;
        int chapterCount;
        Boolean FinalizoCapitulo = false;
        Boolean lecturaCapitulo = false;

        int P_Control;
        int P_Find_IDBook;
        int P_Find_First_Chapter;
        int P_Find_Last_Chapter;
        int P_Find_First_Verses;
        int P_Find_Last_Verses;

        /**
         * The P_Find_* bounds are only read when control is 0. With control 1 or 2 they are stored
         * but do not change when reading stops.
         */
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

        protected void onPreExecute() {
            // Verse indices are zero-based, so this is the last readable index. A chapter of 30
            // verses gives 29, and indices 0 through 29 are read.
            TotalVersiculos = BibleLibrary.getVerseCount(MainFragment.this.getApplication(), bookId, chapter) - 1;
            // A positive VerseSelectVoz resumes from that verse. Otherwise the verse selected on
            // the current page is used.
            if (VerseSelectVoz <= 0) {
                Versiculosleido = mPagerAdapter.getVerseSelectVoz(mPager.getCurrentItem());
            } else {
                Versiculosleido = VerseSelectVoz;
            }
            VersiculoText = "";
            Encabezado = "";

            //Presentar el menu lectura
            PresentarMenuLectura();

            // chapterCount is the stop point checked in onProgressUpdate. Chapters advance only
            // while chapter <= chapterCount - 1. Control 1 sets it to 2, so reading moves on only
            // from chapter 1. Control 0 uses the first requested chapter. Any other control uses
            // the book's chapter count.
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
            // A fake drag is held on the pager for the whole reading and released in onCancelled
            // or onPostExecute. Failures are ignored, so a drag that is already running does not
            // stop the reading.
            try {mPager.beginFakeDrag();} catch (Exception e){}
            lecturaCapitulo = false;
        }

        protected Integer doInBackground(String... page) {
            // The outer loop keeps the task alive until StopSpeek is set. The inner loop queues
            // the next verse only while the speech engine is idle, so verses are not queued over
            // each other.
            while (!StopSpeek) {
                while (!tts.isSpeaking()) {
                    // Dividing by 1.0f leaves the value unchanged. onProgressUpdate reads the
                    // Versiculosleido field directly and does not use this argument.
                    float percent = Float.valueOf(Versiculosleido) / 1.0f;
                    publishProgress(percent);

                    if (Versiculosleido <= TotalVersiculos) {
                        // Headers are looked up by one-based verse number, hence the +1 on the
                        // zero-based index.
                        Encabezado = BibleLibrary.getHeader(MainFragment.this,
                                bookId,
                                chapter, Versiculosleido + 1);
                        if (Encabezado.length()>0){
                            speakOut(Encabezado);
                            try {
                                // The pause lets the header start speaking before the verse is
                                // queued. Without it, isSpeaking() could still be false when the
                                // verse is spoken.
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
                    } else {
                        // Past the last index nothing is spoken. The flag lets onProgressUpdate
                        // move to the next chapter, while the counter keeps rising on each pass.
                        llegoAlFinal = true;
                    }
                    Versiculosleido++;

                    // The limit is checked after the increment. With a last verse of 10, reading
                    // stops once index 9, which is verse 10, has been spoken.
                    if (getP_Control() == 0) {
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

        protected void onProgressUpdate(Float... progress) {
            // The rounded value is never used. Progress is taken from the task fields instead.
            float percent = Math.round(progress[0] * 1);

            int currentChapter = chapter;
            try {mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);} catch (Exception e){}
            String ID_Book = bookId + ":" + chapter;
            // The reading position is saved under "book:chapter" plus the Bible code, so each
            // Bible keeps its own position.
            GuardarPreferencia(ID_Book + libreria.getCodigoBible(MainFragment.this.getApplication()), "verser", Versiculosleido);

            if (llegoAlFinal) {
                // Waiting for silence keeps the chapter change from cutting off the last verse.
                if (!isSpeaking()) {
                    if (getP_Control() == 0){
                        // Control 0 stops at the final requested chapter before any chapter
                        // advance is tried.
                        if (chapter >= getP_Find_Last_Chapter()){
                            StopSpeek = true;
                            MoveAutomatic = false;
                            LecturaComandoVoz = false;
                            tts.stop();
                            lecturaCapitulo = true;
                        }
                    }

                    // This advances while chapter < chapterCount. For a 50-chapter book, chapters
                    // 1 to 49 move on to the next chapter, and chapter 50 ends the reading.
                    if (chapter <= chapterCount - 1) {
                        try {if (mPager.getCurrentItem() <= (mPager.getCurrentItem() + 1)) {mPager.setCurrentItem(mPager.getCurrentItem() + 1);}} catch (Exception e){}

                        // Pager pages are zero-based and chapters are one-based, so page 4 is
                        // chapter 5.
                        chapter = mPager.getCurrentItem() +1;
                        speakOut(bookName + "  " + getResources().getString(R.string.lb_chapter) + " " + chapter);
                        P_NameBook = bookName;

                        llegoAlFinal = false;
                        TotalVersiculos = BibleLibrary.getVerseCount(MainFragment.this.getApplication(), bookId, chapter) - 1;
                        // The next chapter always starts at its first verse, whatever verse was
                        // selected before.
                        Versiculosleido = 0;

                        ExpandirMenuLectura(true);
                        MoveAutomatic = true;
                    } else {
                        // At the end of the range, every control value sets StopSpeek. This lets
                        // doInBackground leave its outer loop and finish.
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
     * Variant that keeps reading past the end of a book into the next book. It announces the
     * chapter before the first verse.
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

            // The announcement is queued before reading starts, so the first verse waits until it
            // has been spoken.
            speakOut(bookName + "  " + getResources().getString(R.string.lb_chapter) + " " + chapter);
            PresentarMenuLectura();
            chapterCount = BibleLibrary.getChapterCount2(MainFragment.this.getApplication(), bookId);
            ExpandirMenuLectura(true);

            MoveAutomatic = true;
            try {mPager.beginFakeDrag();} catch (Exception e){}
        }

        protected Integer doInBackground(String... page) {
            while (!StopSpeek) {
                // The loop waits on isSpeaking() so a verse is never queued while another is still
                // being spoken.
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
            // Every cleanup step sits in one try block, so a failure here is only logged and does
            // not crash the task.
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
            float percent = Math.round(progress[0] * 1);
            int currentChapter = chapter;

            try {mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Versiculosleido);} catch (Exception e){}
            String ID_Book = bookId + ":" + chapter;
            // This key has no Bible code, unlike the other task, so positions saved here are
            // shared between Bibles.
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
                        // At the last chapter, reading goes to chapter 1 of the book returned by
                        // forward() and starts again at its first verse.
                        try {mPager.setCurrentItem(0);} catch (Exception e){}
                        try {chapter = mPager.getCurrentItem() + 1;} catch (Exception e){}
                        verse = 1;
                        libreria.setSelectRow(verse-1);

                        // The next book is taken from the old bookId and the chapter at the start
                        // of this update.
                        int tempBook = forward(bookId, currentChapter);
                        // The stop point is reset to the new book's chapter count, so its chapters
                        // are also read through.
                        chapterCount = findBookChapter(tempBook).getChapters();
                        IDPosBook = 0;
                        //Load book
                        try {mPagerAdapter.LoadBook(mPager.getCurrentItem(), tempBook, verse);} catch (Exception e){}
                        int num_pages = BibleLibrary.getChapterCount2(MainFragment.this.getApplication(), tempBook);
                        // The page count must be set before notifyDataSetChanged so the pager
                        // shows the new book's chapters.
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
                        // bookId changes only after the new book is loaded with tempBook. Calls
                        // made earlier in this block still use the previous book.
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
            // The fake drag is not ended here. Only onCancelled releases it in this variant.
            MoveAutomatic = false;
        }
    }
}
