/*
 * Displays three theme tabs beside a three-column grid of watermark entries from WaterBeanStore,
 * with a state view shown when the grid is empty. newInstance stores a goChoose flag that initView
 * reads back and passes to the grid adapter. initView fills the tab list, loads the entries for
 * one fixed store tab and sets the state view; each tap then reloads the grid by passing the
 * tapped label to the store, via the tab adapter created in initView.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.FragmentThemeWaterViewBinding;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.app.util.ApkVerifier;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.TabNameAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.ThemeWaterAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.ClickListeners;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonFragment;

import java.util.Arrays;
import java.util.List;

public class ThemeWaterMarkFragment extends BaseCommonFragment<FragmentThemeWaterViewBinding> {

    private TabNameAdapter themeTabAdapter;
    private ThemeWaterAdapter themeAdapter;
    /**
     * Three tab labels; each one doubles as the WaterBeanStore key used when it is tapped.
     */
    private String[] tabNames = { "" , "" , "" };
    /**
     * Defaults to false without arguments and is fixed into ThemeWaterAdapter when the adapter is
     * built.
     */
    private boolean goChoose = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme_water_view;
    }

    public static ThemeWaterMarkFragment newInstance(boolean goChoose){
        ThemeWaterMarkFragment fragment = new ThemeWaterMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("",goChoose);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // A missing arguments bundle is tolerated and leaves goChoose false.
        if(bundle != null){
            goChoose = bundle.getBoolean("");
        }
        themeTabAdapter = new TabNameAdapter(getActivity());
        List<String> alNames = Arrays.asList(tabNames);
        binding.tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.tabRecyclerView.setAdapter(themeTabAdapter);
        themeTabAdapter.setData(alNames);
        themeAdapter = new ThemeWaterAdapter(getActivity(),goChoose);
        binding.markRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        binding.markRecyclerView.setAdapter(themeAdapter);
        // Fills the grid before any tap so the first view already shows entries for one tab.
        List<WaterBean> markBeans = WaterBeanStore.getWatersByTab("");
        themeAdapter.setData(markBeans);
        // The state view is displayed when hasItems reports nothing to show and hidden otherwise.
        if(!ApkVerifier.hasItems(markBeans)){
            binding.stateView.display();
        }else{
            binding.stateView.hide();
        }
    }

    @Override
    protected void initListener() {
        themeTabAdapter.setOnItemClickListener(new ClickListeners.ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String tabName, int position) {
                // The label is used unchanged as the store key, so a label with no matching store
                // tab leaves the grid with whatever the store returns for it.
                List<WaterBean> markBeans = WaterBeanStore.getWatersByTab(tabName);
                themeAdapter.setData(markBeans);
                // Re-evaluated per tap so the state view always reflects the grid just loaded.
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
