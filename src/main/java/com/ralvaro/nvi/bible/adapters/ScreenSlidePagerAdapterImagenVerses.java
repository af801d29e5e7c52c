/*
 * Supplies FondoImagenVersesFragment pages to a pager and keeps the fragment made for each
 * position, so CompatirImagen can reach it by position; the page count is a static value shared by
 * all instances.
 */
package com.ralvaro.nvi.bible.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvaro.nvi.bible.activities.FondoImagenVersesFragment;

public class ScreenSlidePagerAdapterImagenVerses extends FragmentPagerAdapter {

    private FondoImagenVersesFragment DFragment;
    private FragmentManager fragmentManager;
    private static int NUM_PAGES = 8;
    private Fragment[] fragmentList;

    public ScreenSlidePagerAdapterImagenVerses(FragmentManager fm) {
        super(fm);
        DFragment = FondoImagenVersesFragment.newInstance(null, null, 0);
        fragmentManager = fm;
        fragmentList = new Fragment[getNumPages()];
        fragmentList[0] = DFragment;
    }

    @Override
    public Fragment getItem(int position) {
        if(position >=0) {
            // Each call makes a new fragment that replaces the slot; a page the fragment manager
            // restores without calling getItem is not recorded here.
            fragmentList [position] = FondoImagenVersesFragment.newInstance(position+"", null, position);
            return fragmentList[position];
         }
        return null;
    }


    @Override
    public int getCount() {
        return getNumPages();
    }

    public static int getNumPages() {
        return NUM_PAGES;
    }

    public static void SetNumPages(int numPages) {
        NUM_PAGES = numPages;
    }

    /**
     * The slot must already hold a fragment: slot 0 holds the constructor's instance until getItem
     * replaces it, and an empty slot makes the call throw.
     */
    public void CompatirImagen(int position)
    {
        if(position >=0) {
            FondoImagenVersesFragment df = ((FondoImagenVersesFragment) fragmentList[position]);
            df.CompatirImagen();
        }
    }
}
