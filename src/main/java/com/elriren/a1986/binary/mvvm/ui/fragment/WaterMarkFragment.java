/*
 * Shows the watermark entries of one category, given as a string at creation, in a three-column
 * grid, next to a vertical list of sub-tabs whose count depends on that category. initView builds
 * the sub-tab labels and the first grid contents for four known category strings. Tapping a
 * sub-tab reloads the grid from WaterBeanStore.getWaterBeans using the fragment's category and the
 * tapped label, through the type adapter created in initView. An unrecognised category gets no
 * sub-tabs and an empty grid.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.FragmentUserWaterMarkBinding;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.WaterMarkAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.WaterMarkTypeAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.ClickListeners;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonFragment;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkFragment extends BaseCommonFragment<FragmentUserWaterMarkBinding> {

    /**
     * The category chosen at creation; it is passed to WaterMarkAdapter and combined with each
     * tapped sub-tab label when loading.
     */
    private String markType;
    private WaterMarkTypeAdapter waterMarkTypeAdapter;
    private WaterMarkAdapter waterMarkAdapter;
    /**
     * Filled only in initView; because items are appended, running initView again on the same
     * instance would add the labels a second time.
     */
    private List<String> selectedTabs = new ArrayList<>();

    public static WaterMarkFragment newInstance(String markType) {
        WaterMarkFragment fragment = new WaterMarkFragment();
        Bundle args = new Bundle();
        args.putString("type",markType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_water_mark;
    }

    @Override
    protected void initView() {
        // Expects newInstance to have set the arguments, since getArguments would otherwise return
        // null.
        markType = getArguments().getString("type");
        waterMarkAdapter = new WaterMarkAdapter(getActivity(),markType);
        binding.markRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        binding.markRecyclerView.setAdapter(waterMarkAdapter);
        List<WaterBean> markBeans = null;
        // A switch on a null String throws NullPointerException, so markType must be non-null; a
        // value matching no case leaves markBeans null and selectedTabs empty.
        switch (markType){
            // First category: five sub-tabs, with the grid loaded from the store by category and a
            // fixed sub-tab label.
            case "\u6587\u5b57":
                selectedTabs.add("");
                selectedTabs.add("");
                selectedTabs.add("");
                selectedTabs.add("");
                selectedTabs.add("");
                markBeans = WaterBeanStore.getWaterBeans(markType,"");
                break;
            // Second category: also five sub-tabs, loaded the same way as the first.
            case "\u8d34\u7eb8":
                selectedTabs.add("");
                selectedTabs.add("");
                selectedTabs.add("");
                selectedTabs.add("");
                selectedTabs.add("");
                markBeans = WaterBeanStore.getWaterBeans(markType,"");
                break;
            // Third category: two sub-tabs.
            case "\u4e3b\u9898":
                selectedTabs.add("");
                selectedTabs.add("");
                markBeans = WaterBeanStore.getWaterBeans(markType,"");
                break;
            // Fourth category: a single sub-tab, with entries taken from getMyWaterBeans instead
            // of a category and sub-tab lookup.
            case "\u6211\u7684":
                selectedTabs.add("");
                markBeans = WaterBeanStore.getMyWaterBeans();
                break;
        }

        waterMarkTypeAdapter = new WaterMarkTypeAdapter(getActivity());
        binding.typeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.typeRecyclerView.setAdapter(waterMarkTypeAdapter);
        waterMarkTypeAdapter.setData(selectedTabs);
        // When nothing was loaded the grid adapter is left untouched rather than given null.
        if(markBeans != null){
            waterMarkAdapter.setData(markBeans);
        }
    }

    @Override
    protected void initListener() {
        waterMarkTypeAdapter.setOnItemClickListener(new ClickListeners.ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String markType, int position) {
                // The handler's own markType parameter is the tapped sub-tab label and shadows the
                // field, so the category has to be read explicitly through WaterMarkFragment.this.
                List<WaterBean> markBeans = WaterBeanStore.getWaterBeans(WaterMarkFragment.this.markType,markType);
                // A null result keeps the previous grid contents instead of clearing them.
                if(markBeans != null){
                    waterMarkAdapter.setData(markBeans);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
