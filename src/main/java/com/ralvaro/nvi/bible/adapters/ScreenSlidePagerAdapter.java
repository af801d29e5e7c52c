/*
 * Feeds a pager with DataFragment pages and keeps each page's fragment in fragmentList, so callers
 * that hold only a position can reach it. getItem and instantiateItem fill the slots. The
 * position-based methods then cast the slot to DataFragment and forward the call, for example to
 * load a book and chapter, change the font or read a verse. The page count and a book id are
 * static, so every instance shares them. Methods wrapped in try ignore or log a failure and return
 * a default; the others let it propagate.
 */
package com.ralvaro.nvi.bible.adapters;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvaro.nvi.bible.activities.DataFragment;

public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {

    private DataFragment DFragment;
    private FragmentManager fragmentManager;
    public static final int FRAG_A = 0;
    public static final int FRAG_B = 1;
    public static final int FRAG_C = 2;
    public static final int FRAG_D = 3;
    private static final String TAG = "ScreenSlidePagerAdapter";
    private String messageA;
    private String messageB;
    private String messageC;
    private String messageD;
    /**
     * Changed through SetNumPages; getCount reads it on every call, and the constructor sizes
     * fragmentList from it.
     */
    private static int NUM_PAGES = 6;
    private static int P_BOOK_ID = 0;
    private Fragment[] fragmentList;

    /**
     * Instance getter for a static value, so an id set through setP_BOOK_ID is seen by every
     * adapter.
     */
    public int getP_BOOK_ID() {
        return P_BOOK_ID;
    }
    public static void setP_BOOK_ID(int bookID) {
        P_BOOK_ID = bookID;
    }

    public ScreenSlidePagerAdapter(FragmentManager fm) {
        super(fm);
        messageD = "Hola";
        // Slot 0 holds this fragment only until getItem or instantiateItem replaces it; the other
        // slots stay null until the pager creates or restores their page.
        DFragment = DataFragment.newInstance(null, null, 0, 0);
        fragmentManager = fm;
        fragmentList = new Fragment[getNumPages()];
        fragmentList[0] = DFragment;
    }

    @Override
    public Fragment getItem(int position) {

        // For example, with fragmentList of length 6 and SetNumPages(50), getItem(10) first copies
        // the array to length 50 and then stores the page.
        if(position >=0) {
            // The fragment for a position is created again on every getItem and replaces the
            // stored reference; the array grows when a later book has more chapters.
            if(position >= fragmentList.length) fragmentList = java.util.Arrays.copyOf(fragmentList, getNumPages());
            fragmentList [position] = DataFragment.newInstance(position+"", null, position, 2);
            return fragmentList[position];
         }
        return null;
    }

    /**
     * The page the pager shows is kept in its slot, also when the fragment manager gives back a
     * page saved with the activity, which it does without calling getItem.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        fragmentList[position] = (Fragment) page;
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        // Always reporting POSITION_NONE makes notifyDataSetChanged recreate every page, which
        // then refreshes fragmentList through instantiateItem.
        return POSITION_NONE;
    }

    /**
     * messageD is updated before the fragment gets the message; the slot must hold a DataFragment,
     * or the cast or the call throws.
     */
    public void updateFragment(int position, String message) {

        if(position >=0) {
            messageD = message;
            DataFragment df = ((DataFragment)fragmentList[position]);
            df.updateMessage(messageD);
        }
    }

    public void changeFont(int position) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            df.changeFont();
        }
    }

    /**
     * Any exception, such as one from a slot not yet filled, is swallowed, so the call does
     * nothing for that page; ActivarActionMode_old makes the same call without this guard.
     */
    public void ActivarActionMode(int position) {

        if(position >=0) {
            try {
                DataFragment df = ((DataFragment) fragmentList[position]);
                df.ActivarActionMode();
            }
            catch (Exception e){ }
        }
    }

    public void ActivarActionMode_old(int position) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            df.ActivarActionMode();
        }
    }

    /**
     * Returns 0 for a negative position; otherwise the value comes from the page's fragment.
     */
    public int getVerseSelectVoz(int position)
    {
        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            return df.getVerseSelectVoz();
        }
        return 0;
    }

    public void SetVersePosition(int position,int verse) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            df.SetVersePosition(verse);
        }
        return;

    }
    public String GetVersiculoBiblia_old(int position,int verse) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            return df.GetVersiculoBiblia(verse);
        }
        return "";

    }

    /**
     * An empty string is returned both for a negative position and when the lookup throws.
     */
    public String GetVersiculoBiblia(int position,int verse) {
        String data = "";
        if(position >=0) {
            try {
                DataFragment df = ((DataFragment) fragmentList[position]);
                data = df.GetVersiculoBiblia(verse);
            }catch (Exception e){}
        }
        return data;
    }

    /**
     * Errors from the fragment are ignored, as in GetVersiculoBiblia.
     */
    public void IndexVersiculoBiblia(int position,int verse) {

        if(position >=0) {
            try{
                DataFragment df = ((DataFragment) fragmentList[position]);
                df.IndexVersiculoBiblia(verse);
            }
            catch (Exception e)
            { }
        }
        return;

    }

    /**
     * Forwards to the fragment's CetCountVerser; returns 0 for a negative position.
     */
    public int GetCountVerser(int position)
    {
        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            return df.CetCountVerser();
        }
        return 0;
    }

    public String GetEncaezadoBiblia(int position,int bookID,int charpter,int verse) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            return df.GetEncaezadoBiblia(bookID,charpter,verse);
        }
        return "";

    }

    /**
     * Makes the same fragment call as AsignarBook_Chapter.
     */
    public void  LoadBook(int position,int bookId,int chapter) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            df.AsignarBook_Chapter(bookId,chapter);
        }
        return;
    }

    public void  loadChapter(int position) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            df.loadChapter();
        }
        return;
    }

    public void  RefreshDataListView(int position) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            df.RefreshDataListView();
        }
        return;
    }

    public void  AsignarBook_Chapter(int position,int bookId,int chapter) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            df.AsignarBook_Chapter(bookId,chapter);
        }
        return;
    }

    @Override
    public int getCount() {
        return getNumPages();
    }

    public static int getNumPages() {
        return NUM_PAGES;
    }

    /**
     * The pager sees a new count at its next getCount; getItem grows the slot array lazily when a
     * position passes the old length.
     */
    public static void SetNumPages(int numPages) {
        NUM_PAGES = numPages;
    }
    public void ExpandirMenuLectura_old(int position, Boolean titulo, Boolean status) {

        if(position >=0) {
            DataFragment df = ((DataFragment) fragmentList[position]);
            df.ExpandirMenuLectura(titulo,status);
        }
        return;
    }

    /**
     * Failures are logged under the tag biblia with their message instead of propagating.
     */
    public void ExpandirMenuLectura(int position, Boolean titulo, Boolean status) {

        if(position >=0) {
            try {
                    DataFragment df = ((DataFragment) fragmentList[position]);
                    df.ExpandirMenuLectura(titulo, status);
            }catch (Exception e){ Log.e("biblia","Error ==>"+e.getMessage());  }
        }
        return;
    }

}
