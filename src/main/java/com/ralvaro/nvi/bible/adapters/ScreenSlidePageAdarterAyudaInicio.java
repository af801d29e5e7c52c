/*
 * Supplies pager pages, one AyudaInicioFragment per position, with the page count read from a
 * static field shared by every instance.
 */
package com.ralvaro.nvi.bible.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvaro.nvi.bible.activities.AyudaInicioFragment;

public class ScreenSlidePageAdarterAyudaInicio extends FragmentPagerAdapter {

    private AyudaInicioFragment DFragment;
    private FragmentManager fragmentManager;
    private static int NUM_PAGES = 5;
    private Fragment[] fragmentList;

    public ScreenSlidePageAdarterAyudaInicio(FragmentManager fm) {
        super(fm);
        DFragment = AyudaInicioFragment.newInstance(null, null, 0);
        fragmentManager = fm;
        // The slot array is sized from the count at construction, so SetNumPages must be called
        // first; getItem for a position at or beyond that size throws
        // ArrayIndexOutOfBoundsException.
        fragmentList = new Fragment[getNumPages()];
        fragmentList[0] = DFragment;
    }

    @Override
    public Fragment getItem(int position) {
        if(position >=0) {
            fragmentList[position] = AyudaInicioFragment.newInstance(position+"", null, position);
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
}
