/*
 * Displays a tab list next to a three-column grid of watermark entries taken from WaterBeanStore,
 * with a state view shown when the grid has nothing to show. newInstance stores a goChoose flag in
 * the arguments; initView reads it back, passes it to the grid adapter, fills the tabs, loads the
 * entries for one fixed store tab and sets the state view. Tapping a tab reloads the grid and
 * state view the same way, and initListener attaches to the tab adapter created in initView.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.FragmentMyWaterViewBinding;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.app.util.ApkVerifier;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.MyWaterAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.TabNameAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.ClickListeners;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonFragment;

import java.util.Arrays;
import java.util.List;

public class MyWaterMarkFragment extends BaseCommonFragment<FragmentMyWaterViewBinding> {

    private TabNameAdapter myTabAdapter;
    private MyWaterAdapter waterMarkAdapter;
    /**
     * Labels for the tab list; the list built from it has two entries.
     */
    private String[] tabNames = { "" , "" };
    /**
     * Stays false when the fragment has no arguments; it is handed to MyWaterAdapter at
     * construction, so changing it later has no effect on the adapter.
     */
    private boolean goChoose = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_water_view;
    }

    public static MyWaterMarkFragment newInstance(boolean goChoose){
        MyWaterMarkFragment fragment = new MyWaterMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("",goChoose);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // The null check lets the fragment be built without newInstance, in which case goChoose
        // keeps its default.
        if(bundle != null){
            goChoose = bundle.getBoolean("");
        }
        myTabAdapter = new TabNameAdapter(getActivity());
        // Arrays.asList gives a fixed-size list backed by tabNames, so the tab adapter sees the
        // same labels as the array.
        List<String> alNames = Arrays.asList(tabNames);
        binding.tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.tabRecyclerView.setAdapter(myTabAdapter);
        myTabAdapter.setData(alNames);
        waterMarkAdapter = new MyWaterAdapter(getActivity(),goChoose);
        binding.markRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        binding.markRecyclerView.setAdapter(waterMarkAdapter);
        List<WaterBean> markBeans = WaterBeanStore.getWatersByTab("我的");
        waterMarkAdapter.setData(markBeans);
        // The state view is shown when hasItems reports no entries and hidden otherwise, so it
        // always follows the data just given to the grid.
        if(!ApkVerifier.hasItems(markBeans)){
            binding.stateView.display();
        }else{
            binding.stateView.hide();
        }
    }

    @Override
    protected void initListener() {
        myTabAdapter.setOnItemClickListener(new ClickListeners.ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String tabName, int position) {
                // If the tapped label matches neither branch, markBeans stays null and that null
                // is passed to setData and hasItems.
                List<WaterBean> markBeans = null;
                if(tabName.equals("")){
                    markBeans = WaterBeanStore.getWatersByTab("我的");
                }else if(tabName.equals("")){
                    markBeans = WaterBeanStore.getWatersByTab("我的");
                }
                waterMarkAdapter.setData(markBeans);
                // Re-evaluated on every tap so the state view matches the newly loaded grid.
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
