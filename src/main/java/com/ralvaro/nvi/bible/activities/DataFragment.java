/*
 * Shows one chapter of a Bible book in a ListView and keeps the reading position in step with the
 * static helpers in MainFragment and libreria. loadChapter turns the page argument into a chapter
 * number and pulls the verses, headers, comments and valid chapter/verse markers from
 * BibleLibrary. It pads the verse rows with blank entries and hands all of it to ListViewAdapter.
 * A tap selects one verse and records it as the last read place. A long press opens a multi-select
 * action mode whose items bookmark, unmark, gather text or open notes for the checked rows, which
 * are tracked in ListSelected and mirrored to MainFragment. Public methods let the host move the
 * highlight, read verse text or headers, change the font size and refresh the list.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.ListViewAdapter;
import com.ralvaro.nvi.bible.adapters.VerseAdapter;
import com.ralvaro.nvi.bible.adapters.WorldPopulation;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.ComentariosBiblicos;
import com.ralvaro.nvi.bible.data.HeaderChapter;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.data.Marcadores;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class DataFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "Fragment D";
    /**
     * Static, so it holds the param1 of whichever instance newInstance built most recently; here
     * it is only logged.
     */
    private static String Valor;
    /**
     * Chapter headers filled by loadChapter or llenarData and passed to the adapter; null until
     * the first load.
     */
    List<HeaderChapter> Header = null;
    /**
     * Rows behind the list, indexed by adapter position: the verse rows from BibleLibrary followed
     * by padding rows whose flag is -1 and whose country is "0". Flag is used as the verse id for
     * bookmarks and notes, population as the verse text, and country as a number string that is
     * parsed for header lookups.
     */
    List<WorldPopulation> worldpopulationlist = new ArrayList<>();
    ListViewAdapter listviewadapter;
    /**
     * Set to true only by onCreateOptionsMenu.
     */
    Boolean BarraHerramienta = false;
    /**
     * Localized chapter label, read from resources in onCreateView.
     */
    String lbCapitulo = "";
    /**
     * List position of the most recently selected verse, exposed through getVerseSelectVoz and
     * updated by taps and SetVersePosition.
     */
    int VerseSelectVoz = 0;
    int CantidadVerses = 0;
    public static final String TITLE = "ChapterActivity.title";
    public static final String CHAPTER = "ChapterActivity.chapter";
    public static final String VERSE = "ChapterActivity.verse";
    public static final String BOOKNAME = "ChapterActivity.NameBook";
    /**
     * Static, so every instance shares one book id; AsignarBook_Chapter sets it and every data
     * load reads it.
     */
    private static int bookId;
    private List<Verse> verses;
    VerseAdapter adapter;
    private String mParam1, book, bookName;
    private int verse;
    private int chapter;
    private LinearLayout layout;
    /**
     * Searched by findBook when labelling bookmarks.
     */
    List<Book> books2 = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    public static final String BOOK_ID = "ChapterActivity.book_id";
    private ListView list;
    /**
     * Read by MyAdapter at the same position as each row to choose that row's icon.
     */
    private List<ListBible> ListBible = new ArrayList<>();;
    /**
     * Row position that MyAdapter draws in yellow; -1 matches no row.
     */
    int IDPosBook = -1;
    int CantidadVersicosLeidos=0;
    /**
     * Positions checked in the action mode, kept in the order they were checked; emptied when an
     * action runs or the mode ends.
     */
    ArrayList<Integer> ListSelected = new ArrayList<>();
    Boolean StatusSelect = false;
    /**
     * Set when the multi-select mode starts; ActivarActionMode calls finish on it, so that call
     * needs a mode to have been created first.
     */
    ActionMode actionMode = null;
    /**
     * True while the multi-select mode is shown; while true, a touch on the list leaves the menus
     * alone.
     */
    Boolean ModoEdicion = false;
    /**
     * Copies of the checked rows, rebuilt on each check change and handed to
     * MainFragment.SetListSelected.
     */
    List<WorldPopulation> ListaFinal = new ArrayList<>();
    List<ComentariosBiblicos> ListComentarios = new ArrayList<>();
    /**
     * Valid chapter/verse markers for the current chapter, passed to the adapter.
     */
    ArrayList<String> CapitulosVersiculosValidos = new ArrayList<>();


    public int getVerseSelectVoz() {
        return VerseSelectVoz;
    }

    /**
     * Obtained in onCreateView, so CopyVerse works only after the view exists.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    /**
     * Packs the arguments into a Bundle; onCreate reads param1 back as mParam1, and loadChapter
     * parses it as a zero-based chapter index, so "0" loads chapter 1. position is only logged.
     */
    public static DataFragment newInstance(String param1, String param2, int position, int orientation) {
        DataFragment fragment = new DataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM2, orientation);
        fragment.setArguments(args);

        Valor = param1;
        System.out.println("biblia Valor " + Valor + "index " + position);
        return fragment;
    }

    public DataFragment() {
        // Required empty public constructor
    }

    /**
     * Same steps as SetVersePosition, but it does not check the book name and does not catch
     * exceptions.
     */
    public void SetVersePosition_old(int verse) {
        list.setSelection(verse);
        this.verse = verse;
        VerseSelectVoz = verse;
        libreria.SetLastChapter(getActivity(), this.verse, this.chapter, bookId, MainFragment.P_NameBook);


    }


    /**
     * Scrolls the list to the given row, stores it as both the current verse and the spoken verse,
     * and saves it as the last read place when MainFragment has a book name. Any exception is
     * logged and swallowed, for example one thrown when the list has not been inflated yet.
     */
    public void SetVersePosition(int verse) {

        try {

            list.setSelection(verse);
            this.verse = verse;
            VerseSelectVoz = verse;
            if(MainFragment.P_NameBook!=null) {
                libreria.SetLastChapter(getActivity(), this.verse, this.chapter, bookId, MainFragment.P_NameBook);
            }

        }catch (Exception ex){
            Log.d("biblia","error ==>"+ex.getMessage());
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or empty param1 leaves mParam1 empty, and onActivityCreated then skips
        // loadChapter.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            int s = getArguments().getInt("mParam3", 1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout and takes the book title, chapter (default 1), verse (default 0) and
        // book name from the host activity's intent. loadChapter later replaces chapter with the
        // value it parses from mParam1.
        View v = inflater.inflate(R.layout.fragment_d, container, false);
        list = (ListView) v.findViewById(R.id.list);
        lbCapitulo = getResources().getString(R.string.lb_chapter);

        layout = (LinearLayout)v.findViewById(R.id.set_mov_panel_lectura);

        book = getActivity().getIntent().getStringExtra(TITLE);
        chapter = getActivity().getIntent().getIntExtra(CHAPTER, 1);
        verse = getActivity().getIntent().getIntExtra(VERSE, 0);
        bookName = getActivity().getIntent().getStringExtra(BOOKNAME);
        myClipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // Shows the main menu as soon as the page view is built.
        MainFragment.PresentarMenuPrincipal();


        // On finger down outside edit mode, shows the main menu and posts the navigation-hiding
        // calls. Returning false leaves the event to the ListView, so scrolling and item clicks
        // still work.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        if(!ModoEdicion){
                            MainFragment.PresentarMenuPrincipal();
                            MainFragment.postHideNavigation2();
                            MainFragment.postHideNavigation_leerVersiculo();
                        }
                    }
                }


                return false;
            }
        });


        // Resets the edit flag so a recreated view starts outside the multi-select mode.
        ModoEdicion = false;

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Loads the chapter before moving the selection, so the adapter exists when the row is
     * highlighted and scrolled to.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, "onActivityCreated " + mParam1);

        if (!TextUtils.isEmpty(mParam1)) {

            loadChapter();
        }


        // When P_ParamsActivity is not 25, history decides the start row. With history, the
        // intent's verse becomes a zero-based row, so verse 5 gives row 4; without it, the page
        // starts at row 0.
        if(MainFragment.P_ParamsActivity !=25) {

            if(libreria.getHistoricoVerses()){

                libreria.setSelectRow(verse - 1);
                list.setSelection(verse - 1);
            }

            else{

                libreria.setSelectRow(0);
                list.setSelection(0);
                // Without history, the last position is the first row of the chapter on screen
                // (this page may be a neighbour built off screen); paging saves it on page change.
                libreria.SetLastChapter(getActivity(), 0, ((MainFragment) getActivity()).getChapter(), bookId, MainFragment.P_NameBook);
            }


        }

        // Parameter 25 jumps straight to MainFragment.P_Verse through IndexVersiculoBiblia, which
        // also stores it as the last read place.
        if(MainFragment.P_ParamsActivity==25) {

            IndexVersiculoBiblia(MainFragment.P_Verse);
        }

    }

    /**
     * Sets the shared static bookId and the chapter. It must run before loadChapter for the right
     * book to load; loadChapter then overwrites chapter with its parsed value.
     */
    public void AsignarBook_Chapter(int idBook, int cap) {
        bookId = idBook;
        chapter = cap;
    }


    /**
     * Parses mParam1 and adds one. For example, "2" gives chapter 3, while an empty, null or
     * non-numeric value leaves col at 0 and so loads chapter 0. The exception from a null or bad
     * value is caught and printed.
     */
    public void loadChapter() {
        int col = 0;
        try{

           if(mParam1.length() > 0 ) {
               col = Integer.parseInt(mParam1);
               col+=1;
           }

        }
        catch(Exception ex)
        {
            System.out.println("bloque de codigo donde se trata el problema "+ex.getMessage());
        }

        chapter = col;
        worldpopulationlist.clear();



        // Loads the headers, verse rows, valid markers and comments for the shared bookId and the
        // parsed chapter.
        Header = BibleLibrary.getHeader(getActivity(), bookId, chapter);

        worldpopulationlist = BibleLibrary.getVerses2_1N(getActivity(), bookId, chapter);


        // Appends five padding rows (i from 0 to 4), which CetCountVerser counts along with the
        // verse rows.
        for (int i = 0; i <= 4; i++) {
            WorldPopulation filaVacia = new WorldPopulation(-1, "","0","");
            worldpopulationlist.add(filaVacia);
        }


        // clear empties the previous list object, and the field is then pointed at the freshly
        // loaded list.
        CapitulosVersiculosValidos.clear();
        CapitulosVersiculosValidos = BibleLibrary.getCapituloVersosValidos(getActivity(), bookId, chapter);


        ListComentarios.clear();
        ListComentarios = BibleLibrary.getComentariosBiblicos(getActivity(), bookId, chapter);


        // The adapter is built on these list objects, so later changes to them show after
        // notifyDataSetChanged.
        listviewadapter = new ListViewAdapter(getActivity(), R.layout.listview_item, worldpopulationlist,Header,ListComentarios,CapitulosVersiculosValidos);
        list.setAdapter(listviewadapter);
        // In this mode a long press starts the multi-select action mode, while a short tap still
        // goes to the item click listener.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        // The tap position is the adapter row, padding rows included. It becomes the current and
        // spoken verse, is highlighted through libreria.setSelectRow plus a redraw, is saved as
        // the last read place, and brings up the read-verse menu.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                VerseSelectVoz = position;
                verse = position;
                StatusSelect = true;

                libreria.setSelectRow(position);
                listviewadapter.notifyDataSetChanged();
                libreria.SetLastChapter(getActivity(), verse, chapter, bookId, MainFragment.P_NameBook);
                MainFragment.PresentarMenuLectura_leerVersiculo();
            }
        });


        list.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Kept so ActivarActionMode can close the mode from outside.
                actionMode = mode;

                MainFragment.PresentarMenuEdicion();

                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Marks edit mode as active; returning false reports that the menu was not
                // changed.
                ModoEdicion = true;
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {

                    // Adds the verse id (flag) of each checked row to Bookmarks, then clears the
                    // selection, redraws and closes the mode.
                    case R.id.Addbookmark: {

                        int registeros = 0;

                        System.out.println("biblia Addbookmark ");

                        while (registeros <= ListSelected.size() - 1) {
                            int position = Integer.parseInt(ListSelected.get(registeros).toString());
                            Bookmarks bookmark = new Bookmarks(getActivity());
                            bookmark.addBookmark(worldpopulationlist.get(position).getFlag());
                            registeros++;
                        }

                        ListSelected.clear();
                        listviewadapter.notifyDataSetChanged();
                        mode.finish();

                        return true;
                    }

                    // Same loop as Addbookmark, but each checked row's verse id is removed through
                    // Marcadores.
                    case R.id.DelMarcador: {
                        int registeros = 0;

                        while (registeros <= ListSelected.size() - 1) {
                            int position = Integer.parseInt(ListSelected.get(registeros).toString());
                            Marcadores bookmark = new Marcadores(getActivity());
                            bookmark.removeBookmark(worldpopulationlist.get(position).getFlag());
                            registeros++;
                        }

                        ListSelected.clear();
                        listviewadapter.notifyDataSetChanged();
                        mode.finish();

                        return true;
                    }

                    // This item only closes the mode.
                    case R.id.marcador2: {


                        mode.finish();
                        return true;
                    }

                    // Builds a text block that starts with "bookName:chapter" and then has one
                    // "[number] text" line per checked row.
                    case R.id.delete: {
                        int registeros = 0;
                        int position = 0;

                       String text = bookName + ":" + chapter + "\n \n";

                        // Sorting puts the verses in reading order whatever the check order was,
                        // so checks on 7 then 3 come out as 3 then 7.
                        Collections.sort(ListSelected);

                        while (registeros <= ListSelected.size() - 1) {

                            position = ListSelected.get(registeros);


                            text = text + "[" + worldpopulationlist.get(position).getCountry() + "] " + worldpopulationlist.get(position).getPopulation() + "\n";
                            registeros++;
                        }

                        text = text + "\n \n";
                        String marca = getResources().getString(R.string.link_url1);
                        ListSelected.clear();


                        mode.finish();
                        return true;

                    }

                    // Collects the verse ids of the checked rows and opens ActivityNotas with the
                    // book name, chapter and ids under "Datos". The ids are copied before
                    // ListSelected is cleared.
                    case R.id.notas3: {

                        ArrayList<Integer> List = new ArrayList<Integer>();
                        int registeros = 0;
                        int position = 0;

                        while (registeros <= ListSelected.size() - 1) {
                            position = Integer.parseInt(ListSelected.get(registeros).toString());
                            List.add(worldpopulationlist.get(position).getFlag());
                            registeros++;
                        }

                        ListSelected.clear();

                        Intent intent = new Intent(getActivity(), ActivityNotas.class);
                        intent.putExtra("NombreLibro", bookName);
                        intent.putExtra("Capitulo", chapter);
                        intent.putIntegerArrayListExtra("Datos", List);
                        startActivity(intent);
                        mode.finish();
                        return true;
                    }
                }
                // For any other item, false tells the framework the click was not handled, and the
                // mode stays open.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                ModoEdicion = false;
                MainFragment.OcultarMenuEdicion();
                ListSelected.clear();
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

                // Title shows the ListView's own checked count, for example "[3] " followed by the
                // label.
                mode.setTitle("[" + list.getCheckedItemCount() + "] "+ getResources().getString(R.string.lb_cantidad_versiculos));
                // Keeps the adapter's selection highlight in step with the check state.
                listviewadapter.toggleSelection(position);

                // A boxed Integer makes remove match by value rather than by index. With [5, 2],
                // unchecking 2 removes the value 2, whereas remove(2) would look for index 2.
                Integer objPosition = new Integer(position);
                if (checked)
                    ListSelected.add(objPosition);
                else
                    ListSelected.remove(objPosition);

                // Rebuilt from scratch on each change: every checked row's flag, rank, country and
                // population is copied in check order, then the whole list is handed to
                // MainFragment.
                ListaFinal.clear();
                for(int x=0; x<=ListSelected.size()-1; x++){
                    int position2 = Integer.parseInt(ListSelected.get(x).toString());
                    ListaFinal.add(new WorldPopulation(worldpopulationlist.get(position2).getFlag(), worldpopulationlist.get(position2).getRank(), worldpopulationlist.get(position2).getCountry(), worldpopulationlist.get(position2).getPopulation()));
                }

                MainFragment.SetListSelected(ListaFinal);

            }
        });

    }




    /**
     * Writes one int into the named private preferences file; commit writes synchronously.
     */
    private void GuardarPreferencia(String nombre, String variable, int valor) {
        SharedPreferences preferencias = getActivity().getSharedPreferences(nombre, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putInt(variable, valor);
        editor.commit();
    }


    /**
     * Shows the help dialog while AuyudaInicio/valor is 0 or below, which includes an unset key
     * because reads default to 0. The dialog cannot be cancelled. Its button stores 1, opens
     * MainActivityAyudaInicio with P_CONTROL 0 and finishes the host activity.
     */
    private void PresentarMensajeAyuda() {

        String Mensaje = getResources().getString(R.string.lb_resultado_informacion_opcion_menu);

        int Result = OptenerPreferencia("AuyudaInicio", "valor");

        if (Result <= 0) {

            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);

            dialogo1.setMessage(Mensaje);
            dialogo1.setCancelable(false);

            dialogo1.setPositiveButton(
                    "Entendido", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogo1, int id) {

                            GuardarPreferencia("AuyudaInicio", "valor", 1);
                            Intent intent = new Intent(getActivity(), MainActivityAyudaInicio.class);
                            intent.putExtra("P_CONTROL", 0);
                            startActivity(intent);
                            GuardarPreferencia("AuyudaInicio", "valor", 1);
                            getActivity().finish();
                        }
                    });

            dialogo1.show();
        }

    }




    /**
     * Same dialog gated by the InfConfSystema/valor key; its button only stores 1, so the dialog
     * stops appearing.
     */
    private void PresentarMensajeAyuda_old() {

        String Mensaje = getResources().getString(R.string.lb_resultado_informacion_opcion_menu);

        int Result = OptenerPreferencia("InfConfSystema", "valor");

        if (Result <= 0) {

            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);

            dialogo1.setMessage(Mensaje);
            dialogo1.setCancelable(false);

            dialogo1.setPositiveButton(
                    "Entendido", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogo1, int id) {

                            GuardarPreferencia("InfConfSystema", "valor", 1);
                        }
                    });

            dialogo1.show();
        }

    }

    /**
     * Returns 0 when the file or key does not exist.
     */
    private int OptenerPreferencia(String Tabla, String Campo) {
        SharedPreferences preferencias = getActivity().getSharedPreferences(Tabla, Context.MODE_PRIVATE);
        return preferencias.getInt(Campo, 0);
    }

    /**
     * Toggles night mode: a stored 20 means night mode is on and 0 means it is off. The value is
     * read once when the dialog is built, and the message shown depends on it.
     */
    private void ActivarModoNoche() {


        String Mensaje = getResources().getString(R.string.lb_modo_noche_mens1);
        // This local shadows the reading-panel field and looks up the linlay view in the activity
        // instead.
        final LinearLayout layout = (LinearLayout) getActivity().findViewById(R.id.linlay);

        final int ModoOscuro = OptenerPreferencia("ModoNoche", "idModoNoche");

        if (ModoOscuro == 20)
            Mensaje = getResources().getString(R.string.lb_modo_noche_mens2);


        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);

        dialogo1.setTitle(getResources().getString(R.string.lb_modo_noche));
        dialogo1.setMessage(Mensaje);

        dialogo1.setPositiveButton(getResources().getString(R.string.lb_modo_noche_bonto_si), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {

                // Only a stored 0 switches night mode on; any other value, 20 or not, is treated
                // as on and switches it off.
                if (ModoOscuro == 0) {

                    layout.setBackgroundResource(R.color.negro);
                    GuardarPreferencia("ModoNoche", "idModoNoche", 20);
                } else {

                    GuardarPreferencia("ModoNoche", "idModoNoche", 0);
                    // Restores the day background from Fondo/idfondo, where 0, 1 and 2 each pick a
                    // background; any other value leaves the background as it is.
                    if (OptenerPreferencia("Fondo", "idfondo") == 0)
                        layout.setBackgroundResource(Color.WHITE);
                    if (
                            OptenerPreferencia("Fondo", "idfondo") == 1)
                        layout.setBackgroundResource(R.color.fondo_moderno);
                    if (
                            OptenerPreferencia("Fondo", "idfondo") == 2)
                        layout.setBackgroundResource(R.drawable.fondo2);

                }
                // Redraws the rows so the adapter can apply the new mode to them.
                listviewadapter.notifyDataSetChanged();
                dialogo1.dismiss();
            }
        });

        dialogo1.setNegativeButton(getResources().getString(R.string.lb_modo_noche_bonto_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                dialogo1.cancel();
            }
        });
        dialogo1.show();


    }


    /**
     * Loads the stored bookmarks and scans all of them, returning true if any stored id equals
     * verse; an empty store gives false.
     */
    public static boolean GetIdBookMark(int verse, Context context) {
        Bookmarks bookmarks = new Bookmarks(context);
        bookmarks.loadBookmarks();

        List<Integer> bookmark = bookmarks.bookmarks;

        boolean r = false;

        for (int i = 0; i < bookmark.size(); i++) {

            int idVerse = bookmark.get(i);
            if (idVerse == verse)
                r = true;

        }

        return r;


    }

    /**
     * The seek bar spans 0 to 22, which maps to font sizes 14 to 36; a current size of 18 starts
     * the bar at 4. Each move previews the size live.
     */
    public void changeFont() {

        final float originalFontSize = listviewadapter.getFontSize();

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTheme);
        b.setTitle(getResources().getString(R.string.lb_cambio_texto));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.change_font, null);
        final SeekBar sizerBar = (SeekBar) v.findViewById(R.id.change_font_seekbar);
        sizerBar.setMax(22);
        sizerBar.setProgress((int) (originalFontSize - 14));
        sizerBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                listviewadapter.setFontSize(14 + progress);
                listviewadapter.notifyDataSetChanged();
            }
        });

        b.setView(v);
        // OK stores 14 plus the progress under VerseAdapter.font, so a bar at 6 saves 20.
        b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences prefs = getActivity().getSharedPreferences("VerseAdapter", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("VerseAdapter.font", 14 + sizerBar.getProgress());
                editor.commit();
            }
        });

        // Cancel puts back the size captured when the dialog opened and redraws.
        b.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                listviewadapter.setFontSize(originalFontSize);
                listviewadapter.notifyDataSetChanged();
            }
        });

        b.show();
    }


    /**
     * Lists every bookmark as "book chapter N verse M" in a multi-choice dialog and removes the
     * checked ones when the user confirms. With no bookmarks it shows a toast instead.
     */
    private void removeBookmarks() {
        // Get the bookmarks.
        final Bookmarks bookmarks = new Bookmarks(getActivity());
        bookmarks.loadBookmarks();

        // Store them in an array.
        final List<Integer> bookmarkListing = bookmarks.bookmarks;
        String[] bookmarkArray = new String[bookmarkListing.size()];

        if (bookmarkListing.size() == 0) {

            Toast.makeText(getActivity(), getResources().getString(R.string.lb_marcadores_no_guadado), Toast.LENGTH_LONG).show();
        } else {

            // Populate the array.
            for (int i = 0; i < bookmarkListing.size(); ++i) {
                // Get the verse for the book and chapter.

                Verse verse;
                // O_MR1 is API level 27; from that level on, the verse is read through the
                // application object, and below it through the content resolver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    verse = BibleLibrary.getVerse5(getActivity().getApplication(), bookmarkListing.get(i));
                } else {
                    verse = BibleLibrary.getVerse(getActivity().getContentResolver(), bookmarkListing.get(i));
                }

                // Put the book index into the bookmark display name.
                bookmarkArray[i] = findBook(verse.bookId).name + " " + getResources().getString(R.string.lb_chapter) + " "
                        + verse.chapter + " " + getResources().getString(R.string.lb_versiculo) + " " + verse.number;
            }
            // Build the dialog box for listing the bookmarks.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle(getResources().getString(R.string.lb_marcadores_eliminar));

            // Store the list of selected bookmarks.
            final HashSet<Integer> bookmarksToDelete = new HashSet<Integer>();

            // Configure the multiple choice items.
            builder.setMultiChoiceItems(bookmarkArray, null, new DialogInterface.OnMultiChoiceClickListener() {
                public void onClick(DialogInterface dialogInterface, int position, boolean choice) {
                    // If the user check the item, add it to the list of bookmarks
                    // to delete.
                    if (choice) {
                        bookmarksToDelete.add(bookmarkListing.get(position));
                    } else {
                        // Otherwise, remove it from the list of bookmarks to
                        // delete.
                        bookmarksToDelete.remove(bookmarkListing.get(position));
                    }
                }
            });

            // Set the button to change the bookmarks.
            builder.setPositiveButton(getResources().getString(R.string.lb_modo_noche_bonto_si), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int whatButton) {
                    // Iterate through the list of bookmarks to delete and remove
                    // them from the list of bookmark preference.
                    for (Integer bookmarkToDelete : bookmarksToDelete) {
                        bookmarks.removeBookmark(bookmarkToDelete);
                    }
                    dialogInterface.dismiss();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.lb_modo_noche_bonto_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            // Display the dialog box.
            builder.show();
        }
    }

    /**
     * Linear search of books2 by id; returns null when no book matches, including when books2 is
     * empty.
     */
    private Book findBook(int bookId) {
        for (int i = 0; i < books2.size(); i++) {
            Book book = books2.get(i);
            if (book.id.equals(bookId)) {
                return book;
            }
        }

        return null;
    }


    /**
     * Same lookup as GetVersiculoBiblia, but an out-of-range position throws.
     */
    public String GetVersiculoBiblia_old(int Position) {
        return worldpopulationlist.get(Position).getPopulation();
    }


    /**
     * Returns the verse text for a row. A padding row gives "", and an out-of-range position also
     * gives "" because the exception is swallowed.
     */
    public String GetVersiculoBiblia(int Position) {
       String  rsp ="";
       try{

           rsp = worldpopulationlist.get(Position).getPopulation();
       }catch (Exception ex){

       }
        return rsp;
    }


    /**
     * Parses the row's number string and asks BibleLibrary for the header at that verse in the
     * current book and chapter; a padding row parses to 0.
     */
    public String LeerEncabezadoVersiculoBiblia(int Position) {

        return BibleLibrary.getHeader(getActivity().getApplicationContext(), bookId, chapter,Integer.parseInt(worldpopulationlist.get(Position).getCountry()));
    }



    /**
     * Same steps as IndexVersiculoBiblia, but without the guards: one failure stops the rest.
     */
    public void IndexVersiculoBiblia_old(int Position) {

        libreria.setSelectRow(Position);
        listviewadapter.notifyDataSetChanged();
        list.requestFocusFromTouch();
        list.setSelection(Position);
        verse = Position;
        libreria.SetLastChapter(getActivity(), verse, chapter, bookId, MainFragment.P_NameBook);
    }

    /**
     * Each step sits in its own try, so a failing step, such as a redraw before any adapter
     * exists, does not skip the steps after it. The position is saved as the last read place only
     * when a book name is set.
     */
    public void IndexVersiculoBiblia(int Position) {

        try {
            libreria.setSelectRow(Position);
        }catch (Exception ex){}

        try {
            listviewadapter.notifyDataSetChanged();
        }catch (Exception ex){}

        try {
            list.requestFocusFromTouch();
        }catch (Exception ex){}


        try {
            list.setSelection(Position);
        }catch (Exception ex){}


        try {
            verse = Position;
            if(MainFragment.P_NameBook!=null) {
                libreria.SetLastChapter(getActivity(), verse, chapter, bookId, MainFragment.P_NameBook);
            }
        }catch (Exception ex){
            Log.e("biblia","Error IndexVersiculoBiblia ==> "+ex.getMessage());
        }

    }


    /**
     * Scans every row and keeps the one-based index of the last row whose number string equals
     * Position. With rows "1", "2", "3" and Position 2, j becomes 2; with no match, j stays 0.
     */
    public void IndexVersiculoBiblia_old3(int Position) {
        int i=0;
        int j=0;


        for (WorldPopulation fila : worldpopulationlist){
            i++;
            if ( fila.getCountry().equalsIgnoreCase(String.valueOf(Position))) {
                j = i;
            }
        }

        if(j<0)
            j=Position;




        try {
            libreria.setSelectRow(j);
        }catch (Exception ex){}

        try {
            listviewadapter.notifyDataSetChanged();
        }catch (Exception ex){}

        try {
            list.requestFocusFromTouch();
        }catch (Exception ex){}

        try {
            list.setSelection(j);
        }catch (Exception ex){}

        verse = Position;
        if(MainFragment.P_NameBook!=null) {
            libreria.SetLastChapter(getActivity(), verse, chapter, bookId, MainFragment.P_NameBook);
        }
    }


    /**
     * Counts the padding rows as well, so 20 verses plus 5 padding rows give 24.
     */
    public int CetCountVerser() {
        return worldpopulationlist.size() - 1;

    }



    /**
     * Same header lookup as LeerEncabezadoVersiculoBiblia, but with the book and chapter passed in
     * instead of the current ones.
     */
    public String GetEncaezadoBiblia(int bookId, int chapter, int postition) {

              return BibleLibrary.getHeader(getActivity().getApplicationContext(), bookId, chapter,Integer.parseInt(worldpopulationlist.get(postition).getCountry()));
    }

    /**
     * Reloads the current bookId and chapter without parsing mParam1 again, and appends three
     * padding rows instead of five. The ListView keeps its listeners and choice mode, and those
     * listeners read the listviewadapter field, so they act on the new adapter.
     */
    public void llenarData() {

        worldpopulationlist.clear();
        // Header must already be non-null, which means a load has to have run before this call.
        Header.clear();

        Header = BibleLibrary.getHeader(getActivity(), bookId, chapter);
        worldpopulationlist = BibleLibrary.getVerses2_1N(getActivity(), bookId, chapter);

        for (int i = 0; i <= 2; i++) {
            WorldPopulation filaVacia = new WorldPopulation(-1, "","0","");
            worldpopulationlist.add(filaVacia);
        }


        CapitulosVersiculosValidos.clear();
        CapitulosVersiculosValidos = BibleLibrary.getCapituloVersosValidos(getActivity(), bookId, chapter);

        ListComentarios.clear();
        ListComentarios = BibleLibrary.getComentariosBiblicos(getActivity(), bookId, chapter);


        listviewadapter = new ListViewAdapter(getActivity(), R.layout.listview_item, worldpopulationlist,Header,ListComentarios,CapitulosVersiculosValidos);
        list.setAdapter(listviewadapter);

    }

    /**
     * Puts the given string on the clipboard as a plain-text clip labelled "text".
     */
    public void CopyVerse(String contenido) {

        myClip = ClipData.newPlainText("text", contenido);
        myClipboard.setPrimaryClip(myClip);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Its parameters differ from the framework's fragment menu callback, so it runs only when
     * called directly. It sets BarraHerramienta and returns false.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        BarraHerramienta = true;
        return false;
    }

    /**
     * Finishing the mode triggers onDestroyActionMode, which leaves edit mode and clears the
     * selection.
     */
    public void ActivarActionMode() {
        actionMode.finish();

    }

    public void RefreshDataListView_old() {
        listviewadapter.notifyDataSetChanged();

    }

    /**
     * Swallows any exception, for example one raised before loadChapter has created an adapter.
     */
    public void RefreshDataListView() {
        try {
            listviewadapter.notifyDataSetChanged();

        }catch (Exception ex){

        }

    }


  /**
   * Caches a row's text and image views so a recycled row skips the findViewById calls.
   */
  private class ViewHolder {
        TextView tvSname;
        ImageView flag;
    }

    /**
     * Simple string list adapter: the row at IDPosBook is drawn in yellow and the others in white.
     * The icon comes from ListBible at the same position, where TIPOLIBRO 1 picks book5 and other
     * values pick book4, so ListBible needs at least as many entries as newList.
     */
    class MyAdapter extends ArrayAdapter<String> {
        Context myContext;
        List<String> newList;
        LayoutInflater inflater;

        public MyAdapter(Context context, int textViewResourceId, List<String> myNewList) {
            super(context, textViewResourceId, myNewList);

            myContext = context;
            newList = myNewList;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and tags a new row only when the list hands over no view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.listview_item_dialog, null);
                holder.tvSname = (TextView) convertView.findViewById(R.id.tvtext_item);
                holder.flag = (ImageView) convertView.findViewById(R.id.image_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            int pos = position;

            if (pos == IDPosBook)
                holder.tvSname.setTextColor(Color.YELLOW);
            else
                holder.tvSname.setTextColor(Color.WHITE);

            holder.tvSname.setText(newList.get(pos).toString());
            int tipoLibro = ListBible.get(pos).getTIPOLIBRO();
            if (tipoLibro == 1) {
                holder.flag.setImageResource(R.drawable.book5);
            } else
                holder.flag.setImageResource(R.drawable.book4);


            return convertView;
        }

    }


    /**
     * Sets the reading panel's weight to the screen height times 20 divided by 480 in integer
     * math, so a height of 1920 gives 80. Both branches of control compute the same value.
     */
    public void ExpandirMenuLectura(Boolean ShowMenu, Boolean control)
    {
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) layout.getLayoutParams();

        if(!control)
            params.weight = (height*20)/480;
        else
            params.weight = (height*20)/480;

        // The new weight is applied only when showing the panel; hiding it just sets GONE.
        if(ShowMenu) {
            layout.setVisibility(View.VISIBLE);
            layout.setLayoutParams(params);
        }else{
            layout.setVisibility(View.GONE);
        }

    }

    /**
     * Holder for a text view and an image view.
     */
    class MainListHolder {
        private TextView tvText;
        ImageView flag;
    }
    /**
     * These four methods have empty bodies, so calling them does nothing.
     */
    public void CompartirFacebook(final String body, final String subject, String url, String encabezado, String imagen, final String firma) {}
    public void updateMessage(final String message) {}
    public void displayInterstitial() {}
    private void PresentarAnuncioFull()
    {

    }
}
