package com.ralvaro.nvi.bible.activities;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.navigation.NavigationView;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.NotasBiblicas;
import com.ralvaro.nvi.bible.providers.BibleLibrary;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity hosting the chapter ViewPager, the navigation drawer and the floating panels. The
 * pager, several handlers and panels are static, so the static helpers below act on whichever
 * instance set them last.
 */
public class MainFragment extends AppCompatActivity {

    private Boolean PuedeLeer, Pantalla_Portrait;
    private static ViewPager mPager;

    private ScreenSlidePagerAdapter mPagerAdapter;
    private static Handler closeNavigationHandler2, closeNavigationHandler_leerVersiculo;
    private Handler closeNavigationHandler3;
    private static Thread closeNavigationThread2, closeNavigationThread_leerVersiculo;
    private Thread closeNavigationThread3;
    private Button bt_flotante_comando_voz, bt_flotante_buscar, bt_flotante_historia, btleerVersiculo;
    private static int bookId;
    private int chapter, verse;

    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    TextView TxtBook, txtCapitulos;

    NavigationView navigationView;
    Boolean CerrardoXalertBook;
    private int ClickAnucioFull;

    //Navigation
    private static View navigationPanel3, navigationPanelMenu, navigationPanel_leerVersiculo;
    LinearLayout layout_anuncio;
    private int alturaPantalla;


    /**
     * Positions the floating panels from the screen height. An idPosicion of 0 moves the
     * read-verse panel, 1 moves the menu panel and the third panel, and any other value changes
     * nothing. The color flag picks which of the two resource offsets is used.
     */
    protected void AsignarPosicionPaneles(int idPosicion, Boolean color) {
        LinearLayout.LayoutParams parametros;
        if (idPosicion == 0) {
            parametros = (LinearLayout.LayoutParams) navigationPanel_leerVersiculo.getLayoutParams();

            if (color) {
                // The margin scales the screen height by a resource ratio. With a height of 1920,
                // an offset of 300 and a reference of 1000, the margin is 1920*300/1000 = 576.
                // Integer division drops the fraction, and a zero reference resource would throw.
                parametros.topMargin = (alturaPantalla * getResources().getInteger(R.integer.navigationPanel_leerVersiculo_top_true)) / getResources().getInteger(R.integer.altura_referencia);
            } else {
                parametros.topMargin = (alturaPantalla * getResources().getInteger(R.integer.navigationPanel_leerVersiculo_top_false)) / getResources().getInteger(R.integer.altura_referencia);
            }

            parametros.gravity = (Gravity.BOTTOM);

            // At 800 pixels or less the scaled value is replaced by a fixed negative margin, so
            // the order matters: this check must come after the scaled assignment.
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

            // This uses the same 800 pixel cutoff as the read-verse panel but different fixed
            // margins, -190 or -100.
            if (alturaPantalla <= 800) {
                if (color) parametros.topMargin = -190;
                else parametros.topMargin = -100;
            }

            parametros.gravity = (Gravity.BOTTOM);

            navigationPanelMenu.setLayoutParams(parametros);


            // Same placement for the third panel
            parametros = (LinearLayout.LayoutParams) navigationPanel3.getLayoutParams();
            // This reuses the menu panel's resource keys, so the third panel always lands exactly
            // where the menu panel does.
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

    /**
     * Wires up the drawer header, the toggle, the book and chapter selectors and the menu actions.
     * It needs the content view to be set already, because every view here comes from
     * findViewById.
     */
    private void SetNavegationDrawer() {
        // The ad strip is hidden, and any failure here is swallowed so that the drawer still gets
        // built.
        try {
            layout_anuncio = (LinearLayout) findViewById(R.id.layout_anuncio);
            layout_anuncio.setBackgroundResource(R.color.black);
            layout_anuncio.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        navigationView = (NavigationView)

                findViewById(R.id.nav);

        // A null tint list keeps the menu icons in their own colors instead of the theme tint.
        navigationView.setItemIconTintList(null);

        TextView header_title = (TextView) navigationView.getHeaderView(0).findViewById(R.id.header_title);
        String val = BibleLibrary.GatVersionBibleByIndex(this, libreria.OptenerPreferencia(this, "indexVersionBible", "value"), "name");
        // Only the part of the stored version name before the first '@' is shown. For example,
        // "NVI@x" is shown as "NVI". A name without '@' is shown in full.
        int posAt = val.indexOf("@");
        if (posAt >= 0)
            val = val.substring(0, posAt);
        header_title.setText(val);

        drawerLayout = (DrawerLayout)

                findViewById(R.id.layout_drawer);

        drawerToggle = new

                ActionBarDrawerToggle(this, drawerLayout, null, R.string.app_name, R.string.app_name);

        // syncState has to come after the listener is added so that the toggle state matches the
        // drawer's current open or closed state.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        Button btopen_nav_drawer = (Button) findViewById(R.id.btopen_nav_drawer);
        btopen_nav_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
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


        MenuItem nav_send2 = navigationView.getMenu().findItem(R.id.nav_send2);
        // The share entry starts hidden and is shown only when the converted install-date value is
        // 3 or more.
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

                                                                             case R.id.nav_favorito:
                                                                                 // This flag is set before showInterstitial so that
                                                                                 // the handler after the ad can tell which menu
                                                                                 // action started it. BarraHerramienta is set to true
                                                                                 // so that the next postHideNavigation2 call
                                                                                 // schedules the toolbar to hide.
                                                                                 ClickAnucioFull = 1;
                                                                                 showInterstitial(true);
                                                                                 BarraHerramienta = true;
                                                                                 break;

                                                                             case R.id.nav_marcadores:
                                                                                 Marcadores SistemaMarcadores = new Marcadores(MainFragment.this);
                                                                                 SistemaMarcadores.loadMarcadores();
                                                                                 // The bookmarks screen opens only when at least one
                                                                                 // bookmark is loaded. Otherwise a toast is shown.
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

                                                                             case R.id.nav_nuevo_testamento:
                                                                                 // The flag is cleared so that the book dialog knows
                                                                                 // it was opened from the drawer. The argument picks
                                                                                 // the testament: 2 for the new one and 1 for the old
                                                                                 // one.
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

                                                                             case R.id.nav_notas:
                                                                                 NotasBiblicas SistemaNotas = new NotasBiblicas(MainFragment.this);
                                                                                 SistemaNotas.loadNotas();
                                                                                 // As with bookmarks, the notes screen opens only
                                                                                 // when there is at least one note.
                                                                                 if (SistemaNotas.CountNotes <= 0) {
                                                                                     ToastPersonalizado("No Notes available");
                                                                                 } else {
                                                                                     Intent presentar_notas = new Intent(MainFragment.this, ActivityDetalleNotas.class);
                                                                                     startActivity(presentar_notas);
                                                                                 }

                                                                                 break;
                                                                         }
                                                                         // Returning false means the tapped item is not shown
                                                                         // as the selected one after the drawer closes.
                                                                         drawerLayout.closeDrawer(navigationView);
                                                                         return false;
                                                                     }
                                                                 });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Speech input request
            case 100: {
                // A cancelled or failed recognition, or a missing data intent, leaves everything
                // unchanged.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first, best-ranked result is used. An empty result list would throw
                    // here.
                    String texto = result.get(0).toString();

                    // The command keywords are string resources named from the Bible language code
                    // with its hyphens removed followed by a suffix. Matching is a
                    // case-insensitive substring test, so search keywords are checked before the
                    // read keyword.
                    if (texto.toLowerCase().contains(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz22").toLowerCase()) ||
                            texto.toLowerCase().contains(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz27").toLowerCase()) ||
                            texto.toLowerCase().contains(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz28").toLowerCase()))
                        ComandoBuscar(texto);
                    else {
                        if (texto.toLowerCase().contains(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz23").toLowerCase()))
                            ComandoLeer(texto);
                        else {
                            // When no keyword matches, the app speaks a prompt and opens the
                            // Novedades screen in voice-control mode.
                            speakOut(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "parametro_busc_voz21"));

                            Intent dialog = new Intent(MainFragment.this, Novedades.class);
                            dialog.putExtra("Control_Voz", 1);
                            startActivity(dialog);
                        }
                    }
                }
                break;
            }

        }
    }

    /**
     * Binds the floating buttons: read, history, search and voice. Each one starts the toolbar and
     * read-panel hide timers before it acts.
     */
    private void CrearAccion_bt_leerVersiculo() {
        btleerVersiculo = (Button) findViewById(R.id.bt_flotante_leer);
        btleerVersiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postHideNavigation2();
                postHideNavigation_leerVersiculo();
                // PuedeLeer is a Boolean object, so it must be set before the first click, or
                // unboxing it throws.
                if (PuedeLeer) {
                    // The preference file is keyed per book, chapter and Bible code, and the key
                    // "verser" holds the last read verse. A value above 0 offers to resume
                    // reading, and 0, the default, starts from the beginning.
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
                Intent dialog = new Intent(MainFragment.this, ActivityTitulos.class);
                dialog.putExtra("bookId", bookId);
                dialog.putExtra("ChapterId", chapter);
                dialog.putExtra("VerseId", verse);
                startActivity(dialog);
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
        // The voice button starts invisible but still has a listener. It only responds once
        // something makes it visible.
        bt_flotante_comando_voz.setVisibility(View.INVISIBLE);
        bt_flotante_comando_voz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postHideNavigation2();
                promptSpeechInput();
            }
        });

    }

    private void ObtenerGiroPantalla() {
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            // Any orientation other than landscape, including undefined, counts as portrait.
            Pantalla_Portrait = false;
        } else {
            Pantalla_Portrait = true;
        }
    }

    public void ExpandirMenuLectura_old(Boolean posicion) {
        try {
            // Failures are swallowed, so calling this before the adapter or pager exists is
            // silently a no-op.
            mPagerAdapter.ExpandirMenuLectura(mPager.getCurrentItem(), posicion, Pantalla_Portrait);
        } catch (Exception e) {
        }
    }

    public void ExpandirMenuLectura(Boolean posicion) {
        try {
            mPagerAdapter.ExpandirMenuLectura(mPager.getCurrentItem(), posicion, Pantalla_Portrait);
        } catch (Exception e) {
        }
    }

    /**
     * Static pager move, used from outside the activity. It does nothing if the pager is unset.
     */
    public static void mover(int posicion) {
        try {
            mPager.setCurrentItem(posicion);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Shows the what's-new screen once per app version and finishes this activity when it does.
     * The stored default "0.00" counts as a first run.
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

        // The check is a substring test, not an equality test, so a new version name that contains
        // the old one is treated as unchanged. If getPackageInfo fails, the new version stays
        // empty and matches only an empty stored value.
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

    public void MensajeAudioNoSoportado() {
        // 3 is passed as the dialog theme argument of AlertDialog.Builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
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

    static Boolean BarraHerramienta;

    /**
     * Restarts a 2.1 second hide timer. Removing the callback first keeps only one pending run. If
     * the handler is unset, the exception is swallowed.
     */
    private static void postHideNavigation() {
        try {
            closeNavigationHandler2.removeCallbacks(closeNavigationThread2);
            closeNavigationHandler2.postDelayed(closeNavigationThread2, 2100);
        } catch (Exception e) {
            // do nothing
        }
    }

    private static Handler closeNavigationHandler;
    private static Thread closeNavigationThread;

    /**
     * The timer is rescheduled only while the read-verse panel is visible, and each call pushes
     * the hide back to 1.6 seconds from now.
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

    public static void PresentarMenuLectura_leerVersiculo() {
        // This throws if the panel has not been assigned yet, because the null check sits outside
        // the try.
        if (navigationPanel_leerVersiculo.getVisibility() != View.VISIBLE) {
            try {
                navigationPanel_leerVersiculo.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // do nothing
            }
        }
    }


    public static void postHideNavigation2() {
        // BarraHerramienta is a Boolean object, so it must be assigned before this runs. The flag
        // is cleared only after a successful post, so each flag set yields one 2.1 second timer.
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

    public void postHideNavigation3() {
        // 1.2 second hide timer for the third panel, skipped until that panel exists.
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
     * Returns true if any loaded bookmark equals verseId. The comparison unboxes each Integer, so
     * a null entry would throw.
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
     * Writes synchronously with commit, and any storage failure is silently ignored.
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

    private int OptenerPreferencia(String NombrePref, String Key) {
        SharedPreferences prefs = getSharedPreferences(NombrePref, Context.MODE_PRIVATE);
        // A missing key reads as 0, which callers treat as "no value".
        return prefs.getInt(Key, 0); //0 is the default value.
    }

    //Cambiar Fondo
    public void CambiarFondo() {
        final DrawerLayout layout = (DrawerLayout) findViewById(R.id.layout_drawer);
        final String[] items;
        items = new String[]{getResources().getString(R.string.lb_dialog_cambio_fondo_opcion1),
                getResources().getString(R.string.lb_dialog_cambio_fondo_opcion2),
                getResources().getString(R.string.lb_dialog_cambio_fondo_opcion3)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setTitle(getResources().getString(R.string.lb_dialog_cambio_fondo));
        // -1 means no item is preselected. Any pick applies right away and closes the dialog.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int idLibro) {

                // Each choice applies its background and stores the choice index. It also turns
                // night mode off, so the two saved preferences never conflict.
                switch (idLibro) {
                    case 0:
                        layout.setBackgroundResource(R.color.white);
                        GuardarPreferencia("Fondo", "idfondo", idLibro);
                        GuardarPreferencia("ModoNoche", "idModoNoche", 0);
                        break;
                    case 1:
                        layout.setBackgroundResource(R.color.fondo_moderno);
                        GuardarPreferencia("Fondo", "idfondo", idLibro);
                        GuardarPreferencia("ModoNoche", "idModoNoche", 0);
                        break;

                    case 2:
                        layout.setBackgroundResource(R.drawable.fondo2);
                        GuardarPreferencia("Fondo", "idfondo", idLibro);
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

}
