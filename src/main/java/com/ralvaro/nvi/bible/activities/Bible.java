/*
 * Main screen: loads the Bible list into a grid, reopens the last-read chapter, and shows a
 * sliding navigation panel with bookmark, search and about actions. onCreate resets the
 * BibleLibrary connection and calls ReloadData to fill books, ListBible and gridView. It then
 * calls ValidateLastBook, which starts MainFragment at the stored or first book. Touches on the
 * grid lazily inflate the panel and schedule its hiding through closeNavigationHandler. Bookmark
 * dialogs resolve verse ids through BibleLibrary and map them to books with findBook over books,
 * and onResume repeats the reload when P_ParamActivity is 0.
 */
package com.ralvaro.nvi.bible.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.ralvaro.bible.lsg.R;
import com.ralvaro.bible.lsg.libreria;
import com.ralvaro.nvi.bible.adapters.GridviewAdapterByTypeBooks;
import com.ralvaro.nvi.bible.data.Book;
import com.ralvaro.nvi.bible.data.Bookmarks;
import com.ralvaro.nvi.bible.data.ListBible;
import com.ralvaro.nvi.bible.data.Verse;
import com.ralvaro.nvi.bible.providers.BibleLibrary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class Bible extends Activity {
	private static final String TAG = "Bible";

	/**
	 * Book list from BibleLibrary.getBooks, filled by ReloadData. findBook and onItemClick index
	 * into it, so it must be loaded before any bookmark dialog or chapter pick.
	 */
	List<Book> books = null;
	/**
	 * Entries shown in the grid. Item clicks read the entry at the clicked position, so this list
	 * and the adapter must come from the same ReloadData call.
	 */
	private List<ListBible> ListBible = new ArrayList<ListBible>();
	private GridView gridView;
	private GridviewAdapterByTypeBooks mAdapter;
	/**
	 * Filled only when no valid last position exists; its first entry becomes the fallback book.
	 */
	List<Book> firstBooks = new ArrayList<Book>();

	/**
	 * Opens MainFragment at the last-read position stored for the current version, or at chapter 1
	 * of the first book when none is valid. Positions are kept per version: index 0 uses the
	 * preferences file "lastChapter", and any other index appends "_" and the version's codigo.
	 * For example, codigo "ABC" gives "lastChapter_ABC".
	 */
	public void ValidateLastBook() {
		int value = libreria.OptenerPreferencia(this, "indexVersionBible",
				"value");
		String sCodigo = "_" + BibleLibrary.GatVersionBibleByIndex(this, value,
				"codigo");

		SharedPreferences settings = getSharedPreferences("lastChapter"
				+ (value == 0 ? "" : sCodigo), Context.MODE_PRIVATE);
		try {
			int book_id = settings.getInt("BookId", 0);
			int chapter = settings.getInt("Chapter", 1);
			int verses = settings.getInt("verse", 1);
			String nameBook = settings.getString("NombreLibro", "N/A");

			// A stored position that ValidarHistoricoBook does not confirm (result 0 or less) is
			// discarded by forcing book_id to -1, so the fallback below runs. A missing BookId,
			// which defaults to 0, also falls through to the fallback.
			if (!(BibleLibrary.ValidarHistoricoBook(this, book_id, chapter) > 0)) {
				book_id = -1;
			}

			// Validar libro inexistente en la versión de la biblia seleccionada

			if (!(book_id > 0)) {
				// Fallback is the first book, chapter 1 and verses 0, which the verse extra turns
				// into verse 1.
				firstBooks = BibleLibrary.getFirstBooks(getApplication());
				book_id = firstBooks.get(0).id;
				nameBook = firstBooks.get(0).name.toString();
				chapter = 1;
				verses = 0;
			}

			// Only a positive id opens the reader; if the first book's id is not positive, nothing
			// is started.
			if (book_id > 0)
			{
				libreria.setHistoricoVerses(true);
				Intent i = new Intent(this, MainFragment.class);
				i.putExtra("ChapterActivity.title", nameBook);
				i.putExtra("ChapterActivity.book_id", book_id);
				i.putExtra("ChapterActivity.chapter", chapter);
				i.putExtra("ChapterActivity.NameBook", nameBook);
				// The extra is one past the stored verse value, for example stored 4 sends 5.
				i.putExtra("ChapterActivity.verse", verses + 1);
				startActivity(i);
			}

		} catch (Exception e) {
			// Any failure, including an empty firstBooks list, is only printed, and the screen
			// then stays on the grid.
			System.out
					.println("bible bloque de codigo donde se trata el problema "
							+ e.getMessage());
		}
	}

	/**
	 * Called when the activity is first created. This is where you should do
	 * all of your normal static setup: create views, find text, etc.
	 */
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.main);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();

		 // Closes and reopens the BibleLibrary connection before ReloadData and ValidateLastBook
		 // read any data.
		 BibleLibrary.Closeconection(getApplicationContext());
		 BibleLibrary.Openconection(getApplicationContext());

		// Must run before the touch listener below is attached, since it assigns gridView.
		ReloadData();

		// Starts MainFragment whenever a positive book id results, leaving this screen beneath the
		// reader.
		ValidateLastBook();
		closeNavigationHandler = new Handler();
		// Used only as a Runnable posted to closeNavigationHandler, so run executes on the main
		// thread; the Thread itself is never started.
		closeNavigationThread = new Thread(new Runnable() {

			public void run() {
				navigationPanel.startAnimation(AnimationUtils.loadAnimation(
						Bible.this, R.anim.slide_out));
				navigationPanel.setVisibility(View.GONE);

			}
		});

		gridView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View view, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					// The panel is inflated from its ViewStub on the first touch only, and later
					// touches reuse navigationPanel. Each of its four buttons is hidden and wired
					// to its action here.
					if (navigationPanel == null) {
						navigationPanel = ((ViewStub) findViewById(R.id.stub_navigation2))
								.inflate();
						navigationPanel.setVisibility(View.GONE);

						Button load = (Button) findViewById(R.id.btLoadBookmark);
						load.setVisibility(View.GONE);
						load.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {

								System.out
										.println("biblia valor ==> CLICK BUTTON btLoadBookmark 2");
								loadBookmark();
							}
						});

						Button remove = (Button) findViewById(R.id.btRemoveBookmarks);
						remove.setVisibility(View.GONE);
						remove.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {

								System.out
										.println("biblia valor ==> CLICK BUTTON btRemoveBookmarks ");
								removeBookmarks();
							}
						});

						Button search = (Button) findViewById(R.id.btSearch);
						search.setVisibility(View.GONE);
						search.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {

								System.out
										.println("biblia valor ==> CLICK BUTTON btSearch ");
								Search();
							}
						});

						Button acerca = (Button) findViewById(R.id.btacerca);
						acerca.setVisibility(View.GONE);
						acerca.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								llamarPantallaInformacion();
							}
						});

					}
					// Animates in only when the panel is not visible, so repeated touches don't
					// restart the slide.
					if (!(navigationPanel.getVisibility() == View.VISIBLE)) {
						navigationPanel
								.startAnimation(AnimationUtils.loadAnimation(
										Bible.this, R.anim.slide_in));
						navigationPanel.setVisibility(View.VISIBLE);
					}
					postHideNavigation();
				}
				// Returning false leaves the touch unconsumed, so the grid still scrolls and
				// delivers item clicks.
				return false;
			}
		});

	}
	
	
	//--------------------------------------------------------
	// Llamada a la activity information
	//--------------------------------------------------------
	public void llamarPantallaInformacion()
	{
		startActivity(new Intent(Bible.this,AllInformation.class));
	}

	private void Search() {

		startActivity(new Intent(Bible.this, SearchActivity.class));
	}

	private Handler closeNavigationHandler;
	private Thread closeNavigationThread;

	/**
	 * Removing the pending callback before posting restarts the 1500 ms timer, so the panel hides
	 * 1.5 s after the last touch rather than the first.
	 */
	private void postHideNavigation() {
		// Hide navigation panel after 1.5 seconds
		closeNavigationHandler.removeCallbacks(closeNavigationThread);
		closeNavigationHandler.postDelayed(closeNavigationThread, 1500);
	}

	private View navigationPanel;

	/**
	 * Not attached to the grid; the grid's own listener is set in ReloadData.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		Log.d(TAG, "onItemClick");
		final Book book = books.get(pos);

		// A book with one chapter opens directly. Otherwise a dialog lists "Chapter 1" to "Chapter
		// n", and the 0-based choice becomes a chapter number by adding 1, so item 2 opens chapter
		// 3.
		int chapters = BibleLibrary.getChapterCount(getContentResolver(), book);

		if (chapters == 1) {
			gotoChapter(book, 1);
		} else {
			String[] chapterList = new String[chapters];
			for (int i = 0; i < chapters; i++) {
				chapterList[i] = "Chapter " + (i + 1);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(book.name);
			builder.setSingleChoiceItems(chapterList, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							gotoChapter(book, item + 1);
							dialog.cancel();
						}
					});

			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							dialog.cancel();
						}
					});
			builder.show();
		}

	}

	/**
	 * Same chapter-pick flow as onItemClick, but for a book given by the caller rather than a grid
	 * position.
	 */
	public void selectChapter(final Book book) {

		int chapters = BibleLibrary.getChapterCount(getContentResolver(), book);
		if (chapters == 1) {
			gotoChapter(book, 1);
		} else {
			String[] chapterList = new String[chapters];
			for (int i = 0; i < chapters; i++) {
				chapterList[i] = "Chapter " + (i + 1);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(book.name);
			builder.setSingleChoiceItems(chapterList, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							gotoChapter(book, item + 1);
							dialog.cancel();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							dialog.cancel();
						}
					});
			builder.show();
		}

	}

	/**
	 * Sends only title, book_id and chapter; unlike the other launches of MainFragment, it adds no
	 * verse or NameBook extra.
	 */
	private void gotoChapter(Book book, int pos) {
		Intent i = new Intent(this, MainFragment.class);
		i.putExtra("ChapterActivity.title", book.name);
		i.putExtra("ChapterActivity.book_id", book.id);
		i.putExtra("ChapterActivity.chapter", pos);
		startActivity(i);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The search key opens SearchActivity and consumes the event; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			startActivity(new Intent(this, SearchActivity.class));
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Handled items still fall through to the superclass call, and its result is what gets
	 * returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.load_bookmarks_menu_item:
			loadBookmark();
			break;
		case R.id.delete_bookmarks_menu_item:
			removeBookmarks();
			break;
		case R.id.search_menu_item:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Lists saved bookmarks as "book Capítulo c Versiculo v" labels and opens MainFragment at the
	 * chosen verse. Each bookmark is a verse id, and every verse's bookId must match an entry in
	 * books, since findBook's result is used without a null check.
	 */
	private void loadBookmark() {

		final Bookmarks bookmarks = new Bookmarks(this);
		bookmarks.loadBookmarks();
		final List<Integer> bookmarkListing = bookmarks.bookmarks;

		if (bookmarkListing.size() == 0) {
			Toast.makeText(this, "No hay Marcadores guardados",
					Toast.LENGTH_LONG).show();
		} else {
			String[] bookmarkNames = new String[bookmarkListing.size()];
			for (int i = 0; i < bookmarkListing.size(); i++) {
				Verse v = BibleLibrary.getVerse5(this, bookmarkListing.get(i));
				bookmarkNames[i] = findBook(v.bookId).name + " Cap\u00edtulo "
						+ v.chapter + " Versiculo " + v.number;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Marcadores Guardados");
			builder.setSingleChoiceItems(bookmarkNames, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
                            Verse v = null;
                           
                            // From API level O_MR1 up, the verse is read with getVerse5 and the
                            // application context; below that, through getVerse and the content
                            // resolver. The labels above always use getVerse5.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
                           {

                               v = BibleLibrary.getVerse5(getApplication(), bookmarkListing.get(item));
                           }
                            else
							    v = BibleLibrary.getVerse(getContentResolver(),
							            bookmarkListing.get(item));
                            
							Book b = findBook(v.bookId);
                            
							Intent i = new Intent(Bible.this,MainFragment.class);
							i.putExtra("ChapterActivity.title", b.name);
							i.putExtra("ChapterActivity.NameBook", b.name);
							i.putExtra("ChapterActivity.book_id", b.id);
							i.putExtra("ChapterActivity.chapter", v.chapter);
							// v.number is a String here and is parsed to an int for the verse
							// extra.
							i.putExtra("ChapterActivity.verse",Integer.parseInt(v.number));
							startActivity(i);

							dialog.cancel();
						}
					});

			builder.setNegativeButton("Cancelar",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			builder.show();
		}

	}

	/**
	 * Lets the user tick bookmarks and deletes the ticked ones when "Si" is pressed. Labels are
	 * built as in loadBookmark, but through getVerse and the content resolver.
	 */
	private void removeBookmarks() {

		final Bookmarks bookmarks = new Bookmarks(this);
		bookmarks.loadBookmarks();
		final List<Integer> bookmarkListing = bookmarks.bookmarks;
		String[] bookmarkNames = new String[bookmarkListing.size()];

		if (bookmarkListing.size() == 0) {
			Toast.makeText(this, "No hay Marcadores guardados",
					Toast.LENGTH_LONG).show();
		} else {
			for (int i = 0; i < bookmarkListing.size(); i++) {
				Verse v = BibleLibrary.getVerse(getContentResolver(),
						bookmarkListing.get(i));
				bookmarkNames[i] = findBook(v.bookId).name + " Cap\u00edtulo "
						+ v.chapter + " Versiculo " + v.number;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Remover Marcadores");
			// Holds the verse ids currently ticked. Because it is a set, unticking removes the id
			// and an id added twice is kept once.
			final HashSet<Integer> bookmarksToDelete = new HashSet<Integer>();
			builder.setMultiChoiceItems(bookmarkNames, null,
					new DialogInterface.OnMultiChoiceClickListener() {
						public void onClick(DialogInterface dialog, int which,
								boolean isChecked) {
							if (isChecked) {
								bookmarksToDelete.add(bookmarkListing
										.get(which));
							} else {
								bookmarksToDelete.remove(bookmarkListing
										.get(which));
							}
						}
					});

			builder.setPositiveButton("Si",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Deletion happens only on the positive button; Cancelar closes the
							// dialog without touching any bookmark.
							Iterator<Integer> i = bookmarksToDelete.iterator();

							while (i.hasNext()) {
								bookmarks.removeBookmark(i.next());
							}

							dialog.dismiss();
						}
					});

			builder.setNegativeButton("Cancelar",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

						}
					});
			builder.show();
		}

	}

	/**
	 * Linear search of books by id, boxing the int for equals; returns null when no book matches.
	 */
	private Book findBook(int id) {
		for (int i = 0; i < books.size(); i++) {
			Book b = books.get(i);
			if (b.id.equals(id)) {
				return b;
			}
		}
		return null;
	}

	// ---------------------------------------------------------
	// Method to reqload data verse,book, etc
	// ---------------------------------------------------------
	void ReloadData() {
        // Both lists are fetched again from BibleLibrary on each call, and the adapter is given
        // ListBible, not books.
        ListBible = BibleLibrary.GetListBible(getApplication());
		books = BibleLibrary.getBooks(getApplication());

		mAdapter = new GridviewAdapterByTypeBooks(Bible.this, ListBible);

		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked entry's name and id are passed to list_character, with the id under
				// BOOK_ID.
				Intent intent = new Intent(Bible.this, list_character.class);
				intent.putExtra("", ListBible.get(position).getNOMBRE_BIBLIA());
				intent.putExtra("BOOK_ID", ListBible.get(position).getIDBIBLIA());
				startActivity(intent);
			}
		});
	}

	/**
	 * Checked in onResume: when it equals 0, the grid and last position are reloaded and it is
	 * reset to -1, so each setting to 0 triggers a single reload.
	 */
	public static int P_ParamActivity = -1;

	@Override
	protected void onResume() {
		super.onResume();
		if (P_ParamActivity == 0) {
			ReloadData();
			ValidateLastBook();

			P_ParamActivity = -1;
		}
	}

}
