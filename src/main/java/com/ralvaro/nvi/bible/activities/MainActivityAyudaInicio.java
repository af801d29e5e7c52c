/*
 * Runs a three-page help pager whose button reads one label on the first two pages and another on
 * the last. Salir moves to the next page, or closes the screen on the last one. Back closes the
 * screen and, when it was started with P_CONTROL 0, reopens the last-read chapter stored in
 * SharedPreferences.
 */
package com.ralvaro.nvi.bible.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.ZoomOutPageTransformer;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePageAdarterAyudaInicio;

public class MainActivityAyudaInicio extends FragmentActivity implements OnFragmentListener {

    private ViewPager mPager;
    private ScreenSlidePageAdarterAyudaInicio mPagerAdapter;
    private Button btcerrar;
    private TextView txt_ayuda_index;
    /**
     * Holds the P_CONTROL extra, or -1 when the Activity was started without extras.
     */
    int Control = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ayuda_inicio);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {Control = bundle.getInt("P_CONTROL",-1);}
        btcerrar = (Button) findViewById(R.id.imbtCerrarAyuda);
        btcerrar.setText( getResources().getString(R.string.lb_bt_ayuda));

        mPager = (ViewPager) findViewById(R.id.pager_ayuda);
        // The static page count must be set before the adapter is built; the index checks below
        // assume pages 0 to 2.
        ScreenSlidePageAdarterAyudaInicio.SetNumPages(3);
        mPagerAdapter = new ScreenSlidePageAdarterAyudaInicio(getSupportFragmentManager());
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 show the first label, and page 2 shows the second.
                if(position < 2)
                {btcerrar.setText(getResources().getString(R.string.lb_bt_ayuda));}
                else
                {btcerrar.setText(getResources().getString(R.string.lb_bt_ayuda2));}
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Acts as a "next" button until the last page, where it closes the screen.
     */
    public void Salir(View v)
    {
        if(mPager.getCurrentItem() < 2)
        {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        }
        else
        {
            finish();
        }
    }
    /**
     * Reads the last position from the "lastChapter" file of the current Bible code, with defaults
     * of book 1, chapter 1, verse 0 and "Génesis". Because the default book is 1, MainFragment is
     * opened even when nothing was saved, unless a BookId of 0 or less is stored. The stored verse
     * is passed plus one, so 0 becomes 1.
     */
    public void ValidateLastBook()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("lastChapter" + libreria.getCodigoBible(this),
                Context.MODE_PRIVATE);
        String NombreLibro = "";
        int Libro=0;
        int Capitulo=0;
        int _Verse = 0;
        try {
            Libro = sharedPreferences.getInt("BookId", 1);
            Capitulo = sharedPreferences.getInt("Chapter", 1);
            _Verse = sharedPreferences.getInt("verse", 0);
            NombreLibro = sharedPreferences.getString("NombreLibro","Génesis");
            if (Libro > 0) {
                libreria.setHistoricoVerses(true);
                Intent intent = new Intent(MainActivityAyudaInicio.this, MainFragment.class);
                intent.putExtra("ChapterActivity.title", NombreLibro);
                intent.putExtra("ChapterActivity.book_id", Libro);
                intent.putExtra("ChapterActivity.chapter", Capitulo);
                intent.putExtra("ChapterActivity.NameBook", NombreLibro);
                intent.putExtra("ChapterActivity.verse", (_Verse+1));
                startActivity(intent);
            }
        }catch(Exception e){
            System.out.println("bible bloque de codigo donde se trata el problema "+e.getMessage());
        }
    }


    /**
     * finish() does not end this method, so ValidateLastBook still starts MainFragment after this
     * screen is marked to close.
     */
    public void onBackPressed() {
        finish();
        if(Control == 0)
        {
            ValidateLastBook();
        }

    }
}
