/*
 * Fragment pager whose tab views show a title and an icon taken from resource ids. The page count
 * comes from titles, so fragments and icons must hold an entry for every title position, in the
 * same order.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;

import java.util.ArrayList;

public class IconTabPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private ArrayList<Fragment> fragments;
    private int[] icons;

    public IconTabPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments, int[] icons) {
        super(fm);
        this.titles = titles;
        this.icons = icons;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Count follows titles, so a shorter fragments list or icons array throws from getItem or
        // createTabView at the extra positions.
        return titles.length;
    }

    public View createTabView(int position, int layout_id) {
        // Inflated with the application context and no parent, so the caller attaches the view to
        // its tab.
        View view = LayoutInflater.from(BaseAppliction.getAppContext())
                .inflate(layout_id, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.navigation_bg);
        imageView.setImageResource(icons[position]);

        TextView textView = (TextView) view.findViewById(R.id.navigation_item_tv);
        textView.setText(titles[position]);
        return view;
    }

    /**
     * The empty body skips FragmentPagerAdapter's detach, so pages stay attached after scrolling
     * away.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
