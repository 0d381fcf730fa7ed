/*
 * Shows one category of filters in a five-column grid. newInstance stores the category type in the
 * arguments and keeps the FilterListener in a field. initListener builds a FilterAdapter with both
 * values, fills from its enum only the list for that type ("1" art, "2" beauty, "3" mood), and
 * then hands all three lists to the adapter.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.adapter.FilterAdapter;
import com.elriren.a1986.binary.mvvm.ui.common.BaseFragment;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.type.ArtFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.type.BeautyFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.type.MoodFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FilterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片美化子模块滤镜选择
 */
public class PhotoAdorableFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private FilterAdapter filterAdapter;
    private FilterListener filterListener;
    /**
     * Only the list that matches the type is filled; the other two reach the adapter empty.
     */
    private List<ArtFilter> artFilters = new ArrayList<>();
    private List<BeautyFilter> beautyFilters = new ArrayList<>();
    private List<MoodFilter> moodFilters = new ArrayList<>();

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_adorable;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
    }

    @Override
    protected void initListener() {
        // The type must come from newInstance: a missing argument makes the switch on a null
        // String throw, and any value other than "1", "2" or "3" leaves all three lists empty.
        String type = getArguments().getString("type");
        filterAdapter = new FilterAdapter(getActivity(),type,filterListener);
        // With five columns per row, twelve filters fill two full rows and two cells of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),5));
        recyclerView.setAdapter(filterAdapter);
        switch (type) {
            case "1":
                // Copies every constant of the enum in declaration order, so the grid follows the
                // enum's order.
                for (int i = 0;i<ArtFilter.values().length;i++) {
                    artFilters.add(ArtFilter.values()[i]);
                }
                break;
            case "2":
                for (int i = 0;i<BeautyFilter.values().length;i++) {
                    beautyFilters.add(BeautyFilter.values()[i]);
                }
                break;
            case "3":
                for (int i = 0;i<MoodFilter.values().length;i++) {
                    moodFilters.add(MoodFilter.values()[i]);
                }
                break;
        }

        // Runs after the switch, so the adapter receives the filled list for this type together
        // with the two empty ones.
        filterAdapter.setAllItems(artFilters,beautyFilters,moodFilters);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected Object createBinding() {
        return null;
    }

    @Override
    protected void onTokenReady() {

    }

    @Override
    public void onClick(View v) {

    }

    public static PhotoAdorableFragment newInstance(String type,FilterListener filterListener) {
        PhotoAdorableFragment adorableFragment = new PhotoAdorableFragment();
        // The listener is kept in a field, while only the type goes into the arguments Bundle.
        adorableFragment.setFilterListener(filterListener);
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        adorableFragment.setArguments(bundle);
        return adorableFragment;
    }
}
