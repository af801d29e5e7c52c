package com.ralvaro.nvi.bible.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.GridviewAdapterChapter;
import com.ralvaro.nvi.bible.adapters.GridviewAdapterVerse;
import com.ralvaro.nvi.bible.adapters.ScreenSlidePagerAdapter;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows one book at a time through a ViewPager with one page per chapter, plus dialogs
 * for picking a book, chapter, verse or bookmark. bookId, mPager and navigationPanel are static,
 * so they are shared by every instance and outlive any single screen.
 */
public class MainFragment   extends AppCompatActivity {
    private static ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;

    private List<ListBible> ListBible;

    private String book;
    private String bookName;

    private int chapter;
    private int verse;
    private static int bookId;
    private int ClickAnucioFull;

    TextView TxtBook , txtCapitulos ;

    private Button bChapter;
    private Button btBooks;

    String lbCapitulo, temp_bookName;
    AlertDialog alertBook;
    int IDPosBook,CantidadVerses;
    private static View navigationPanel;

    MyAdapter AdapterGridViewBook;
    GridView GridViewBook;
    Boolean CerrardoXalertBook;
    List<Book> books;
    public static String P_NameBook;
    int temp_book_id,temp_verse,temp_chapter;


    private void loadBookmark_old()
    {

        Bookmarks bookmarks = new Bookmarks(this);


        bookmarks.loadBookmarks();
        final List<Integer> bookmarkListing = bookmarks.bookmarks;


        final String[] arrBookmarks = new String[bookmarkListing.size()];

        final Resources res = getResources();
        if (bookmarkListing.size() == 0)
        {
            this.ToastPersonalizado(this.getResources().getString( R.string.lb_marcadores_no_guadado));

        }
        else
        {
            for (int i = 0; i < bookmarkListing.size(); i++)
            {
                Verse inVerse = BibleLibrary.getVerse5(MainFragment.this, bookmarkListing.get(i));

                arrBookmarks[i] = BibleLibrary.getBook(getContentResolver(), inVerse.bookId).name
                        + " " + lbCapitulo + " " + inVerse.chapter + " "
                        + res.getString(R.string.lb_versiculo) + " " + inVerse.number;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle(getResources().getString(R.string.lb_marcadores));

            builder.setItems(arrBookmarks, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int pos) {

                    int item = pos;

                    // The verse is read again from the stored bookmark id in the tapped row, not
                    // from the label text. Both arrays are built in the same order, so pos indexes
                    // both.
                    final Verse verse = BibleLibrary.getVerse5(getApplication(), bookmarkListing.get(item));
                    Book book = BibleLibrary.getBook(getContentResolver(), verse.bookId);

                        // When the bookmark is in the book already loaded, the page count is still
                        // right, and only the chapter page and verse row need to move.
                        if (bookId == book.id)
                        {
                            try {

                                // Chapters are 1-based and pager pages 0-based, so chapter 3 is
                                // page 2.
                                mPager.setCurrentItem(verse.chapter - 1);
                            } catch (Exception e) {

                            }

                            try {
                                // verse.number is a string. Verse "5" becomes row index 4, and a
                                // value that is not a number is swallowed by the catch.
                                mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Integer.parseInt(verse.number) - 1);
                            } catch (Exception e) {

                            }


                        }
                        else
                        {
                            // The order matters for another book: set the page count, notify the
                            // adapter, go to page 0, load the book there, then jump to the
                            // chapter. Notifying before SetNumPages would leave the pager with the
                            // old book's page count.
                            int cantidadCaptitulos = BibleLibrary.getChapterCount(getContentResolver(), book.id);

                            try {

                                ScreenSlidePagerAdapter.SetNumPages(cantidadCaptitulos);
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
                                mPagerAdapter.LoadBook(mPager.getCurrentItem(), book.id, 1);
                            } catch (Exception e) {

                            }


                            try {
                                mPagerAdapter.IndexVersiculoBiblia(mPager.getCurrentItem(), Integer.parseInt(verse.number) - 1);
                            } catch (Exception e) {

                            }
                            try {

                                mPager.setCurrentItem(verse.chapter - 1);
                            } catch (Exception e) {

                            }

                            bookId = book.id;
                            // IDPosBook is a 0-based position in the book grid. This assumes book
                            // ids are 1-based and follow grid order, so book id 1 sits at position
                            // 0.
                            IDPosBook = bookId -1;
                        }

                        // This sets the activity field. The local final "verse" hides it, so the
                        // qualified name is required.
                        MainFragment.this.verse = Integer.parseInt(verse.number);

                        bChapter.setText(lbCapitulo + " " + verse.chapter);

                        bookName = book.name;

                        btBooks.setText(bookName);

                    dialog.cancel();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener()
                                      {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which)
                                          {
                                              dialog.cancel();
                                          }
                                      }

            );
            builder.show();
        }
    }


    /**
     * An empty bookmark list only shows a toast. Otherwise the list is shown in
     * ActivityVersiculosFavoritos, and the bookmarks loaded here are used only for the size check.
     */
    private void loadBookmark()
    {

        Bookmarks bookmarks = new Bookmarks(this);


        bookmarks.loadBookmarks();
        final List<Integer> bookmarkListing = bookmarks.bookmarks;


        final String[] arrBookmarks = new String[bookmarkListing.size()];

        if (bookmarkListing.size() == 0)
        {
            this.ToastPersonalizado(this.getResources().getString( R.string.lb_marcadores_no_guadado));

        }
        else
        {

            Intent i = new Intent(MainFragment.this,ActivityVersiculosFavoritos.class);

            i.putExtra("Control",20);
            i.putExtra("Tipo","Versiculos Favoritos");
            startActivity(i);

        }
    }

    public void selectChapter() {
        DialogChapter();
    }

    public void PreesDialogChapter(View view) {
        DialogChapter();
    }

    private void DialogChapter(){

        // Builds one label per chapter, "label 1" through "label N". N comes from the current
        // bookId, so bookId must be set before this dialog opens.
        int cantidadCapitulo = BibleLibrary.getChapterCount2 (getApplication(), bookId);
        final List<String> mList = new ArrayList<>();
        for(int i = 0; i < cantidadCapitulo; i++){
            mList.add(lbCapitulo + " " + (i + 1));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme );
        builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {

                                      }
                                  }

        );
        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        ViewGroup viewGroup =  findViewById(android.R.id.content);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // The inflated view is not attached to the root. The dialog hosts it through setView.
        View dialogView = inflater.inflate(R.layout.grid_view_dialog_book, ( ViewGroup )findViewById(R.id.layout_root));


       final GridView gridview = dialogView.findViewById(R.id.grid_view_dialog_row);



        builder.setView(dialogView);

        //makes for custom title
        TextView tv = new TextView(getApplicationContext());
        // The dialog is created before the custom title is set, because setCustomTitle is called
        // on the built AlertDialog and not on the builder.
        final android.app.AlertDialog alert = builder.create();
        tv.setText(getResources().getString(R.string.lb_gridcapitulo));
        tv.setGravity( Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(getResources().getDimension( R.dimen.textoencabezadoDialogo ));
        //sets the custom title to dialog instead of titlebar
        alert.setCustomTitle(tv);

        gridview.setAdapter(new GridviewAdapterChapter(MainFragment.this, R.layout.dialog_gridview_row, mList,chapter));
        gridview.setNumColumns(getResources().getInteger(R.integer.cantidad_columna_chapter));
        // chapter is 1-based and the grid is 0-based, so this selects the row after the current
        // chapter.
        gridview.setSelection(chapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position 0 is chapter 1, and mover gets the 0-based page index back.
                    chapter = position + 1;
                    mover(chapter - 1);
                    bChapter.setText(mList.get(position));
                    txtCapitulos.setText(mList.get(position).toUpperCase());
                    // After a chapter is picked, the verse picker opens at once. Its selection is
                    // stored by SetLastChapter below.
                    DialogGridVerse();
                    // This runs before DialogGridVerse returns and after it has reset verse to 1,
                    // so the stored position is the chapter start until a verse is chosen.
                    libreria.SetLastChapter(getApplication(),verse,chapter,bookId,bookName);

                    alert.cancel();
                }
            }
        );
        alert.show();
    }



    /**
     * Shows verses 1 to the verse count of the current bookId and chapter. If the count is 0 or
     * less, the grid is empty.
     */
    private void DialogGridVerse() {

        // verse is reset first, so cancelling leaves the chapter at its first verse.
        verse = 1;
        CantidadVerses = BibleLibrary.getVerseCount(getApplication(), bookId, chapter);

        final List<Integer> mList = new ArrayList<>();
        for(int i = 1; i <= CantidadVerses; i++){
            mList.add(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme);

        builder.setNegativeButton(getResources().getString(R.string.bt_cancer2), new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {
                                          verse = 1;
                                          // The row index is 0-based, so verse 1 is row 0.
                                          libreria.setSelectRow(verse - 1);
                                      }
                                  }

        );


        GridView gridview = new GridView(this);

        builder.setView( gridview );
        final android.app.AlertDialog alert = builder.create();


        TextView tv = new TextView(getApplicationContext());
        tv.setText(getResources().getString(R.string.lb_gridversiculo));
        tv.setGravity( Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(getResources().getDimension( R.dimen.textoencabezadoDialogo ));
        //sets the custom title to dialog instead of titlebar
        alert.setCustomTitle(tv);

        gridview.setAdapter(new GridviewAdapterVerse(MainFragment.this, R.layout.dialog_gridview_row, mList,verse));
        gridview.setNumColumns(4);
        // verse is 1 here, so this selects grid position 1, the second verse.
        gridview.setSelection(verse);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                              // verse is stored here as the 0-based grid position.
                                              // Tapping "1" stores 0, unlike the 1-based value set
                                              // above. SetVersePosition and setSelectRow receive
                                              // the row index.
                                              verse = position;
                                              libreria.setSelectRow(verse);
                                              try {
                                                  mPagerAdapter.SetVersePosition( mPager.getCurrentItem(),verse);

                                              } catch (Exception e) {

                                              }
                                              libreria.SetLastChapter(getApplication(),verse,chapter,bookId,bookName);

                                              alert.cancel();
                                            }
                                        }
        );

        alert.show();
    }



    public void PressDialogWithImage(View v) {
        // The value 2 marks this request as coming from the book picker for showInterstitial.
        // showInterstitial then shows the book dialog.
        ClickAnucioFull = 2;

        showInterstitial(true);
    }

    /**
     * Book picker grid. The names and ids come from ListBible in the same order, so a grid
     * position indexes both lists.
     */
    private void DialogWithImage() {

        // This flag is false while the dialog is open. Both the cancel button and a picked book
        // set it back to true.
        CerrardoXalertBook = false;

        ArrayList<String> myList = new ArrayList<>();
        final ArrayList<String> Listid = new ArrayList<>();

        for(int i=0; i<= ListBible.size()-1 ;i++)
        {

            myList.add(ListBible.get(i).getNOMBRE_BIBLIA());
            Listid.add(Integer.toString(ListBible.get(i).getIDBIBLIA()));
            // A negative IDPosBook means no position is known yet. In that case it is matched by
            // name, ignoring case, and the first match wins. bookName must not be null here.
            if(IDPosBook < 0 && bookName.equalsIgnoreCase( ListBible.get(i).getNOMBRE_BIBLIA()))
            {
                IDPosBook = i;
            }

        }


        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        ViewGroup viewGroup =  findViewById(android.R.id.content);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View dialogView = inflater.inflate(R.layout.grid_view_dialog_book, ( ViewGroup )findViewById(R.id.layout_root));

        //set width and height dialoago
        dialogView.setMinimumWidth((int)(displayRectangle.width() * 1f));
        // The minimum size is the full visible window frame, because the multiplier is 1, so the
        // picker fills the screen.
        dialogView.setMinimumHeight((int)(displayRectangle.height() * 1f));

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.NewDialog);


        GridViewBook = dialogView.findViewById(R.id.grid_view_dialog_row);

        builder.setView(dialogView);

        builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {
                                                   CerrardoXalertBook = true;
                                      }
                                  }

        );

        alertBook = builder.create();

        //makes for custom title
        TextView tv = new TextView(getApplicationContext());

        tv.setText(getResources().getString(R.string.lb_gridbook));
        tv.setGravity( Gravity.CENTER_HORIZONTAL);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(getResources().getDimension( R.dimen.textoencabezadoDialogo ));
        //sets the custom title to dialog instead of titlebar
         alertBook.setCustomTitle(tv);

        AdapterGridViewBook = new MyAdapter(this, R.layout.listview_item_dialog,myList);

        GridViewBook.setAdapter(AdapterGridViewBook);
        // If IDPosBook is still negative, no entry matched the current book name.
        GridViewBook.setSelection(IDPosBook);


        GridViewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                showInterstitial(true);

                try {
                    mPager.setCurrentItem(0);
                } catch (Exception e) {

                }

                try {
                    chapter = 1;
                    verse = 1;
                    libreria.setSelectRow(verse - 1);
                    try {
                        // The id comes from the list as a string. If parsing fails, bookId keeps
                        // the previous book, and the rest of this block then acts on that book.
                        bookId = Integer.parseInt(Listid.get(position));
                    } catch (Exception e) {

                    }

                    IDPosBook = position;

                    try {
                        // The book is loaded into page 0 before the page count is updated. The
                        // current item was set to 0 just above.
                        mPagerAdapter.LoadBook(mPager.getCurrentItem(), bookId, 1);
                    } catch (Exception e) {

                    }

                    // The new position, chapter 1 verse 1 of this book, is copied here so the
                    // values saved below are the ones picked now, even if the fields change later.
                    temp_book_id = bookId;
                    temp_verse= verse;
                    temp_chapter = chapter;
                    temp_bookName = myList.get(position);

                    int cantidadCaptitulos = BibleLibrary.getChapterCount2(getApplication(), bookId);

                    try {
                        // SetNumPages is static, so the page count is shared state.
                        // notifyDataSetChanged must follow it for the pager to see the new count.
                        ScreenSlidePagerAdapter.SetNumPages(cantidadCaptitulos);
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

                    // Go back to the first verse row, index 0, on the first page.
                    try {
                        mPagerAdapter.SetVersePosition(mPager.getCurrentItem(), 0);
                    } catch (Exception e) {

                    }
                    libreria.SetLastChapter(getApplication(), temp_verse, temp_chapter, temp_book_id, temp_bookName);
                    libreria.setHistoricoVerses(false);
                } catch (Exception e) {

                }

                btBooks.setText(myList.get(position));
                bookName = myList.get(position);
                P_NameBook = bookName;

                // TxtBook shows the name in upper case, and btBooks keeps it as stored.
                TxtBook.setText(P_NameBook.toUpperCase());

                bChapter.setText(lbCapitulo + " " + 1);
                txtCapitulos.setText(lbCapitulo.toUpperCase() + " " + 1);
                // Picking a book leads straight on to the chapter picker, and from there to the
                // verse picker.
                DialogChapter();
                // Set before cancel, so any code reacting to the dismissal sees the close as a
                // deliberate choice.
                CerrardoXalertBook = true;

                alertBook.cancel();
            }
        });

        alertBook.show();
    }

    private void DialogWithImage_old2() {

        // books is loaded but the grid is still built from ListBible.
        books = BibleLibrary.getBooks(this.getContentResolver());
        ArrayList<String> myList = new ArrayList<>();
        final ArrayList<String> Listid = new ArrayList<>();

        for(int i=0; i<= ListBible.size()-1 ;i++)
        {

            myList.add(ListBible.get(i).getNOMBRE_BIBLIA());
            Listid.add(Integer.toString(ListBible.get(i).getIDBIBLIA()));
            if(IDPosBook < 0 && bookName.equalsIgnoreCase( ListBible.get(i).getNOMBRE_BIBLIA()))
            {
                      IDPosBook = i;
            }

        }


        Rect displayRectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        ViewGroup viewGroup =  findViewById(android.R.id.content);
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View dialogView = inflater.inflate(R.layout.grid_view_dialog_book, ( ViewGroup )findViewById(R.id.layout_root));

        //set width and height dialoago
        dialogView.setMinimumWidth((int)(displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int)(displayRectangle.height() * 1f));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        GridViewBook = dialogView.findViewById(R.id.grid_view_dialog_row);

        builder.setView(dialogView);

        builder.setNegativeButton(getResources().getString(R.string.bt_cancer), new DialogInterface.OnClickListener()
                                  {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which)
                                      {
                                          CerrardoXalertBook = true;
                                      }
                                  }

        );

        alertBook = builder.create();

        alertBook.setTitle(getResources().getString( R.string.lb_gridbook));


        AdapterGridViewBook = new MyAdapter(this, R.layout.listview_item_dialog,myList);

        GridViewBook.setAdapter(AdapterGridViewBook);
        GridViewBook.setSelection(IDPosBook);


        GridViewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                showInterstitial(true);

                try {
                    mPager.setCurrentItem(0);
                } catch (Exception e) {

                }

                try {
                    chapter = 1;
                    verse = 1;
                    libreria.setSelectRow(verse - 1);
                    try {
                        bookId = Integer.parseInt(Listid.get(position));
                    } catch (Exception e) {

                    }

                    IDPosBook = position;

                    try {
                        mPagerAdapter.LoadBook(mPager.getCurrentItem(), bookId, 1);
                    } catch (Exception e) {

                    }

                    temp_book_id = bookId;
                    temp_verse= verse;
                    temp_chapter = chapter;
                    temp_bookName = myList.get(position);

                    int cantidadCaptitulos = BibleLibrary.getChapterCount2(getApplication(), bookId);

                    try {
                        ScreenSlidePagerAdapter.SetNumPages(cantidadCaptitulos);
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
                    } catch (Exception e) {

                    }
                    libreria.SetLastChapter(getApplication(), temp_verse, temp_chapter, temp_book_id, temp_bookName);
                    libreria.setHistoricoVerses(false);
                } catch (Exception e) {

                }

                btBooks.setText(myList.get(position));
                bookName = myList.get(position);
                P_NameBook = bookName;
                bChapter.setText(lbCapitulo + " " + 1);
                DialogChapter();

                // slide the navigation panel in if it is hidden
                if (navigationPanel.getVisibility() != View.VISIBLE)
                {

                    try {
                        Animation alphaAnim = AnimationUtils.loadAnimation(MainFragment.this, R.anim.slide_in);
                        navigationPanel.startAnimation(alphaAnim);
                        // The panel is made visible after the animation starts. Making it visible
                        // first would show it at its final place for one frame.
                        navigationPanel.setVisibility(View.VISIBLE);
                    }catch (Exception e) {
                    }

                }

                CerrardoXalertBook = true;

                alertBook.cancel();
            }
        });

        alertBook.show();
    }
}
