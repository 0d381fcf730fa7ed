/*
 * Displays five sticker tabs beside a three-column grid of watermark entries from WaterBeanStore,
 * with a state view shown when the grid is empty. newInstance stores a goChoose flag that initView
 * reads back and hands to the grid adapter. initView fills the tab list, loads the entries for one
 * fixed store tab and sets the state view; tapping a tab then reloads the grid using the tapped
 * label as the store key, through the tab adapter that initView created.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.FragmentStickerWaterViewBinding;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.app.util.ApkVerifier;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.StickerWaterAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.TabNameAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.ClickListeners;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonFragment;

import java.util.Arrays;
import java.util.List;

public class StickerWaterMarkFragment extends BaseCommonFragment<FragmentStickerWaterViewBinding> {

    private TabNameAdapter stickerTabAdapter;
    private StickerWaterAdapter stickerAdapter;
    /**
     * Labels for the tab list; each one is also used unchanged as a WaterBeanStore key when
     * tapped.
     */
    private String[] tabNames = { "" , "" , "" , "" , "" };
    /**
     * Defaults to false when there are no arguments and is passed to StickerWaterAdapter at
     * construction.
     */
    private boolean goChoose = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticker_water_view;
    }

    public static StickerWaterMarkFragment newInstance(boolean goChoose){
        StickerWaterMarkFragment fragment = new StickerWaterMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("",goChoose);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Without arguments the fragment still works, keeping goChoose false.
        if(bundle != null){
            goChoose = bundle.getBoolean("");
        }
        stickerTabAdapter = new TabNameAdapter(getActivity());
        List<String> alNames = Arrays.asList(tabNames);
        binding.tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.tabRecyclerView.setAdapter(stickerTabAdapter);
        stickerTabAdapter.setData(alNames);
        stickerAdapter = new StickerWaterAdapter(getActivity(),goChoose);
        binding.markRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        binding.markRecyclerView.setAdapter(stickerAdapter);
        // The grid is filled once here before any tab is tapped, so it is not empty when first
        // shown.
        List<WaterBean> markBeans = WaterBeanStore.getWatersByTab("");
        stickerAdapter.setData(markBeans);
        // Shows the state view when hasItems reports no entries and hides it otherwise.
        if(!ApkVerifier.hasItems(markBeans)){
            binding.stateView.display();
        }else{
            binding.stateView.hide();
        }
    }

    @Override
    protected void initListener() {
        stickerTabAdapter.setOnItemClickListener(new ClickListeners.ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String tabName, int position) {
                // The tapped label is passed straight to the store, so the labels in tabNames must
                // match the store's tab names for entries to appear.
                List<WaterBean> markBeans = WaterBeanStore.getWatersByTab(tabName);
                stickerAdapter.setData(markBeans);
                // Checked after each reload so the state view follows the grid contents.
                if(!ApkVerifier.hasItems(markBeans)){
                    binding.stateView.display();
                }else{
                    binding.stateView.hide();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
