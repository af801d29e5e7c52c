/*
 * Shows a 27-page pager of background images with share and exit buttons that float over it,
 * inflated from a ViewStub with a slide-in animation. Sharing hides both buttons and asks the
 * adapter to share the current page; the static VISIBLE_Botton shows them again. Every exit path
 * goes through SalirClick, which resets AlarmDetails.P_Control before finishing.
 */
package com.ralvaro.nvi.bible.activities;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralvaro.bible.lsg.AlarmDetails;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapterImagenVerses;

public class MainActivityFondoImagenVerses extends FragmentActivity implements OnFragmentListener {

    private ViewPager mPager;
    private ScreenSlidePagerAdapterImagenVerses mPagerAdapter;
    int Control = -1;
    private Toast toast;
    /**
     * The buttons and panel are static so VISIBLE_Botton can reach them without an instance; they
     * refer to the views of the instance created most recently.
     */
    private static Button bt_compartir_flotante;
    private static Button  bt_salir_flotante;
    private static View navigationPanel;
    private final int MIS_PERMISOS = 100;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1 ;
    private Button btBuscar;
    private static String[] PERMISOS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    ImageButton captureScreenShot;
    Bitmap mbitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fondo_imagen_verses);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Control = bundle.getInt("P_CONTROL", -1);
        }
        mPager = (ViewPager) findViewById(R.id.pager_ayuda);
        // The static page count must be set before the adapter is built.
        ScreenSlidePagerAdapterImagenVerses.SetNumPages(27); //CAMBIO DE FONDOS
        mPagerAdapter = new ScreenSlidePagerAdapterImagenVerses(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final Animation slide_in = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        // inflate() swaps the stub for its layout and returns the inflated view, and a ViewStub
        // can be inflated only once.
        navigationPanel = ((ViewStub) findViewById(R.id.stub_bt_retroceder)).inflate();
        navigationPanel.startAnimation(slide_in);
        if (navigationPanel == null) {
            navigationPanel.setVisibility(View.GONE);
        }

        if (navigationPanel.getVisibility() !=  View.VISIBLE) {
            navigationPanel.setVisibility(View.VISIBLE);
        }

        bt_salir_flotante = (Button) findViewById(R.id.bt_salir_flotante);
        bt_salir_flotante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalirClick();
            }
        });

        bt_compartir_flotante = (Button) findViewById(R.id.bt_compartir_flotante);
        bt_compartir_flotante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons go invisible before CompatirImagen runs and come back only through
                // VISIBLE_Botton.
                bt_compartir_flotante.setVisibility(View.INVISIBLE);
                bt_salir_flotante.setVisibility(View.INVISIBLE);
                try {

                    mPagerAdapter.CompatirImagen( mPager.getCurrentItem());
                }catch(Exception e)
                {
                }
            }
        });
    }

    /**
     * Exit via a view click and via the back button both share SalirClick.
     */
    public void Salir(View v) {
        SalirClick();
        }

    public void onBackPressed() {
        SalirClick();
    }


    public void SalirClick() {
        // Resets the AlarmDetails control flag before closing, so AlarmDetails shows the verse
        // again instead of reopening this screen.
        AlarmDetails.P_Control=-1;
        finish();
    }

    /**
     * Uses the static buttons set in onCreate, so it only works after an instance has been
     * created.
     */
    public static void VISIBLE_Botton() {
        bt_compartir_flotante.setVisibility(View.VISIBLE);
        bt_salir_flotante.setVisibility(View.VISIBLE);
    }

}
