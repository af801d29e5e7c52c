package com.ralvaro.nvi.bible.activities;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.MarcadoresAdpater;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MainFragment extends AppCompatActivity {
    /**
     * bookId is static, so every instance of this activity shares one value.
     */
    private static int bookId;
    private String book;
    private int chapter;
    private String bookName;
    private AsyncTask mMyTask;
    private ScreenSlidePagerAdapter mPagerAdapter;
    // The pager widget, which handles animation and allows swiping horizontally between pages.
    private static ViewPager mPager;
    private static View navigationPanel;
    private static View navigationPanel3;
    private static View navigationPanelMenu;
    private Button bChapter;
    private Button btBooks;
    private Button btOpcion;
    private static Boolean StopSpeek;
    private Button btStopSpeek;
    private TextToSpeech tts;
    /**
     * The selection list is static, so it is shared by every instance of this activity and lives
     * as long as the class. Every toolbar action clears it after use.
     */
    private static List<WorldPopulation> ListaFinal = new ArrayList<>();
    static Boolean BarraHerramienta = false;
    TextView txtCapter;
    TextView txtBook;
    public static Boolean MoveAutomatic=false;
    private Boolean llenadoSpiner = false;
    public Boolean LecturaComandoVoz = false;
    String lbCapitulo;
    List<Book> books2;
    private AsyncTask Tarea_LeerComandoVoz;

    private void ActivarModoNoche() {
        String txt = this.getResources().getString(R.string.lb_modo_noche_mens1);
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.layout_drawer);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.barra_superior);

        // The night-mode state is read once, before the dialog opens. The Yes button toggles
        // against this captured value, not the stored value at the moment of the click. 20 means
        // night mode is on and 0 means it is off.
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
                if (ModoOscuro == 0) {

                    mDrawerLayout.setBackgroundResource(R.color.negro);
                    GuardarPreferencia("ModoNoche", "idModoNoche", 20);

                    try {
                        linearLayout.setBackgroundResource(R.color.modo_oscuro_barra);
                    } catch (Exception e) {}

                } else {
                    GuardarPreferencia("ModoNoche", "idModoNoche", 0);
                    // When night mode is turned off, the background is restored from the "Fondo"
                    // preference: 0 gives white, 1 gives fondo_moderno, and 2 gives the fondo2
                    // drawable. Any other value leaves the black background in place.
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

                // The current page is redrawn so its list picks up the new colours. A failure here
                // is swallowed, so the dialog still closes.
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
    private void removeBookmarks() {

        final Bookmarks bookmarks = new Bookmarks(this);
        bookmarks.loadBookmarks();

        final List listdatos = bookmarks.bookmarks;

        // The array is sized before the empty check. With no bookmarks it is a zero-length array,
        // and a toast is shown instead of the dialog.
        String[] listItems1 = new String[listdatos.size()];


        if (listdatos.size() == 0) {
            Toast.makeText(this, this.getResources().getString(R.string.lb_marcadores_no_guadado), Toast.LENGTH_LONG).show();
        } else {
            for (int j = 0; j < listdatos.size(); j++) {
                Verse verse = BibleLibrary.getVerse5(this.getApplication(), (Integer) (listdatos.get(j)));
                // Each row label is built in the order "book name, chapter label, chapter, verse
                // label, verse number". Row j matches listdatos index j, which lets the checkbox
                // index map back to a bookmark id.
                listItems1[j] = findBook(verse.bookId).name + " " + this.getResources().getString(R.string.lb_chapter) + " " + verse.chapter + " " + this.getResources().getString(R.string.lb_versiculo) + " " + verse.number;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(MainFragment.this, 3);
            builder.setTitle(this.getResources().getString(R.string.lb_marcadores_eliminar));

            // The set holds the bookmark ids that are currently checked. Unchecking a row removes
            // its id, so only ids still checked when Yes is pressed are deleted.
            final HashSet bookmarks2 = new HashSet<>();
            builder.setMultiChoiceItems(listItems1, null,
                    new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                bookmarks2.add((Integer) listdatos.get(which));
                            } else {
                                bookmarks2.remove(listdatos.get(which));
                            }
                        }
                    });

            builder.setPositiveButton(this.getResources().getString(R.string.lb_modo_noche_bonto_si), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Nothing is removed until the positive button is pressed. Cancel discards the
                    // checked set.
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

    private Book findBook(int bookId) {
        for (int i = 0; i < books2.size(); i++) {
            Book book = books2.get(i);
            // bookId is boxed to Integer for equals(). The first book with a matching id is
            // returned, and null is returned when none matches.
            if (book.id.equals(bookId)) return book;
        }
        return null;
    }
    private void AlertaVozNoSoportada() {

        MensajeAudioNoSoportado();
    }
    private void CrearMenuLectura() {

        txtCapter = (TextView) findViewById(R.id.textchapter);
        txtBook = (TextView) findViewById(R.id.textbook);

        txtBook.setText(bookName);

        btStopSpeek = (Button) findViewById(R.id.btstopread);

        btStopSpeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Speech is stopped first, then StopSpeek is raised. Only one task is cancelled:
                // the voice-command task when LecturaComandoVoz is set, otherwise mMyTask.
                // Cancelling either task uses interruption (true).
                tts.stop();

                StopSpeek = true;
                if (LecturaComandoVoz) {
                    try {
                        Tarea_LeerComandoVoz.cancel(true);
                    } catch (Exception ex) {
                    }
                    // The flag is reset so the next stop press targets mMyTask.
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
    private void DialogMarcadores() {

        List<String> lista = new ArrayList<>();

        // The resource names are built from the Bible language code with '-' removed, followed by
        // the fixed suffix. The order of the four entries gives the list positions 0 to 3 used in
        // the marker id below.
        lista.add(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador1"));
        lista.add(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador2"));
        lista.add(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador3"));
        lista.add(libreria.getStringResourceByName(getApplication(), libreria.GetIdiomaBiblia(getApplication()).replaceAll("-", "") + "lb_marcador4"));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        View convertView = (View) getLayoutInflater().inflate(R.layout.listviewdialog2, null);

        dialogBuilder.setNegativeButton(this.getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialogBuilder.setView(convertView);
        ListView listView = (ListView) convertView.findViewById(R.id.list_dialog);
        // The dialog is created before the listener is set so the item click can cancel it after
        // adding markers.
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

                // Each selected verse gets one marker id. The slot number ((position + 1) * 10) is
                // written as text, the verse flag is appended, and the result is parsed. For
                // example, the first list row (position 0) and flag 1234 give "10" + "1234" =
                // 101234. The fourth row and the same flag give 401234.
                for (int i = 0; i <= ListaFinal.size() - 1; i++) {

                    // The marker id is the marker slot ((position + 1) * 10) followed by the verse id
                    marcadores.addMarcadores(Integer.parseInt(String.valueOf((position + 1) * 10) + (ListaFinal.get(i).getFlag())));

                }
                // The selection is cleared only after every marker has been added. ListaFinal is
                // static, so leaving it filled would carry this selection over to the next toolbar
                // action.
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The flag ends up true. Returning false means no options menu is shown.
        BarraHerramienta = false;
        BarraHerramienta = true;
        return false;
    }

    public static void PresentarMenuPrincipal() {

        if (!MoveAutomatic) {

             if (navigationPanel == null) {
                 try{
                     navigationPanel.setVisibility(View.GONE);
                 }
                 catch(Exception ex){}

             }

            // 0 is View.VISIBLE, so the panel is only shown when it is hidden or gone. The panel
            // is only shown when MoveAutomatic is false, but postHideNavigation runs in every
            // case.
            if (navigationPanel.getVisibility() != 0) {
                try {
                    navigationPanel.setVisibility(View.VISIBLE);
                }
                catch(Exception ex){}
            }

        }
        postHideNavigation();
    }
    public static void PresentarMenuEdicion() {
        if (navigationPanelMenu == null) {
            try {
                navigationPanelMenu.setVisibility(View.GONE);
            }
            catch(Exception ex){}

        }

        // 0 is View.VISIBLE. Calling this while the edit panel is already visible does nothing.
        if (navigationPanelMenu.getVisibility() != 0) {
            try {
                navigationPanelMenu.setVisibility(View.VISIBLE);
            }
            catch(Exception ex){}
        }
    }

    public static void PresentarMenuLectura() {
        // navigationPanel3 is static and is used without a null check, so it must be assigned
        // before this is called.
        if (navigationPanel3.getVisibility() != 0) {
            try {
                navigationPanel3.setVisibility(View.VISIBLE);
            }
            catch(Exception ex){}
        }
    }
    private void AsignarAccionBotonMenuPrincipal() {

        // llenadoSpiner makes this setup run only once per instance. All three buttons start GONE,
        // and the chapter button label is lbCapitulo followed by the chapter number.
        if (!llenadoSpiner) {
            btBooks = (Button) findViewById(R.id.button1);
            btBooks.setVisibility(View.GONE);

            btBooks.setText(bookName);
            btBooks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PresentarBook();
                    // Opening the book list clears StopSpeek so later reading is not treated as
                    // stopped.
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
                    // BarraHerramienta is false while CrearMenuOpcion runs and true afterward.
                    // Code that reads the flag during menu creation sees false.
                    BarraHerramienta = false;
                    CrearMenuOpcion();
                    BarraHerramienta = true;
                    postHideNavigation_leerVersiculo();
                }
            });
            llenadoSpiner = true;
        }
    }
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
    public void changeFont() {

        try {
            mPagerAdapter.changeFont(mPager.getCurrentItem());
        }
        catch(Exception ex){}

    }

    private void AsignarBotonesMenuCompartir_old() {
         ImageButton btOrdenar = (ImageButton) findViewById(R.id.btnotas);
         btOrdenar.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // The flags are copied out before ListaFinal is cleared, so the notes screen gets
                 // the selection even though the shared static list is emptied right away.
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
                     // ActivarActionMode runs before the refresh, so the list is redrawn after the
                     // action mode change with the selection already cleared.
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

                 // A new Bookmarks instance is created for each selected verse, and each one adds
                 // that verse's flag as the bookmark id.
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

                // Sorting by flag puts the shared text in ascending flag order rather than tap
                // order. The list is sorted in place, which is harmless because it is cleared
                // further down in this handler.
                Collections.sort(ListaFinal, new Comparator<WorldPopulation>() {
                    @Override
                    public int compare(WorldPopulation u1, WorldPopulation u2) {
                        Integer edad1 = new Integer(u1.getFlag());
                        Integer edad2 = new Integer(u2.getFlag());

                        return edad1.compareTo(edad2);
                    }
                });

                 for (int i = 0; i <= ListaFinal.size() -1; i++) {

                    // For each verse, the shared text adds a line "[country] population". The copy
                    // text joins "country. population" entries with '@' after replacing newlines
                    // with spaces.
                    CadenaShareAll = CadenaShareAll + "["+ListaFinal.get(i).getCountry()+"]"+ " " + ListaFinal.get(i).getPopulation() + "\n";
                    CadenaShareAll2 = CadenaShareAll2 + ListaFinal.get(i).getCountry() + ". " + ListaFinal.get(i).getPopulation().replaceAll("\n", " ") + "@";
                     // CadenaShareAll3 ends up holding the first verse's country when one verse is
                     // selected, and "[+]" when more than one is selected.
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

                AlertDialog.Builder alert = new AlertDialog.Builder(MainFragment.this, 3);

                alert.setTitle("Compartir");
                // Both values are taken from CadenaShareAll, so the '@'-separated CadenaShareAll2
                // is built but not passed to either option.
                final String finalCadenaShareAll = CadenaShareAll;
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

                // The dialog's click handler captured the finished strings in final locals above.
                // So the selection can be cleared right after show(), before the user picks Share
                // or Copy.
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
                // Markers are removed by the raw verse flag, not by the slot-prefixed id built in
                // DialogMarcadores.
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

}
