/*
 * Feeds a pager one ImageFragment per path in images, with the page count following the list's
 * size.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.photoview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One ImageFragment per picture.
 */
public class ImageViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> images;

    public ImageViewPagerAdapter(FragmentManager fm, List<String> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; the state adapter destroys off-screen pages and
        // keeps only their saved state.
        return ImageFragment.newInstance(images.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an error.
        return images == null ? 0 : images.size();
    }
}
