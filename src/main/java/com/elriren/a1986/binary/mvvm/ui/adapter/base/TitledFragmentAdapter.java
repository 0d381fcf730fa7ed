/*
 * Fragment pager that serves pages from a fixed fragment list and page titles from a parallel
 * array.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TitledFragmentAdapter extends FragmentPagerAdapter{
    private ArrayList<Fragment> fragments;
    private String[] titles;
    public TitledFragmentAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Count follows fragments, so titles needs an entry for each fragment or getPageTitle
        // throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * The empty body skips FragmentPagerAdapter's detach, so visited pages stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
