/*
 * Fragment pager whose tab views show a title and an image loaded by Glide from a URL. The page
 * count comes from titles, so fragments and imageUrls need an entry at every title position, in
 * the same order.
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

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;

import java.util.ArrayList;
import java.util.List;

public class GlideTabPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private ArrayList<Fragment> fragments;
    private List<String> imageUrls;

    public GlideTabPagerAdapter(FragmentManager fm, List<String> titles, ArrayList<Fragment> fragments, List<String> imageUrls) {
        super(fm);
        this.titles = titles;
        this.imageUrls = imageUrls;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    public View createTabView(int position, int layout_id) {
        // Inflated with the application context and no parent, so the caller must attach the
        // returned view to its tab.
        View view = LayoutInflater.from(BaseAppliction.getAppContext())
                .inflate(layout_id, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.navigation_bg);
        // dontAnimate shows the loaded image without a fade.
        Glide.with(BaseAppliction.getAppContext()).load(imageUrls.get(position)).dontAnimate().into(imageView);

        TextView textView = (TextView) view.findViewById(R.id.navigation_item_tv);
        textView.setText(titles.get(position));
        return view;
    }

    /**
     * The empty body skips FragmentPagerAdapter's detach, so pages that leave the offscreen range
     * stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
