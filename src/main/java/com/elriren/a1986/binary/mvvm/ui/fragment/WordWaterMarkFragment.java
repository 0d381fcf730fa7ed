/*
 * Displays five word tabs beside a three-column grid of watermark entries from WaterBeanStore,
 * with a state view shown when the grid is empty, and forwards selected-image events to the grid
 * adapter. newInstance stores a goChoose flag that initView reads back and passes to
 * WordWaterAdapter. initView fills the tabs and the first grid contents; each tap reloads the grid
 * using the tapped label as the store key. Both the tap handler and the event handler use the
 * adapters created in initView.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.FragmentWordWaterViewBinding;
import com.elriren.a1986.app.event.SelectedImageEvent;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.app.util.ApkVerifier;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.TabNameAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.WordWaterAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.ClickListeners;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonFragment;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordWaterMarkFragment extends BaseCommonFragment<FragmentWordWaterViewBinding> {

    private TabNameAdapter wordTabAdapter;
    private WordWaterAdapter wordAdapter;
    /**
     * Five tab labels; each is also used unchanged as a WaterBeanStore key when its tab is tapped.
     */
    private String[] tabNames = { "" , "" , "" , "" , "" };
    /**
     * False unless the arguments carry the flag; it is handed to WordWaterAdapter once at
     * construction.
     */
    private boolean goChoose = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_water_view;
    }

    public static WordWaterMarkFragment newInstance(boolean goChoose){
        WordWaterMarkFragment fragment = new WordWaterMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("",goChoose);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Tolerates a fragment built without arguments, keeping goChoose false.
        if(bundle != null){
            goChoose = bundle.getBoolean("");
        }
        wordTabAdapter = new TabNameAdapter(getActivity());
        List<String> alNames = Arrays.asList(tabNames);
        binding.tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.tabRecyclerView.setAdapter(wordTabAdapter);
        wordTabAdapter.setData(alNames);
        wordAdapter = new WordWaterAdapter(getActivity(),goChoose);
        binding.markRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        binding.markRecyclerView.setAdapter(wordAdapter);
        // Loads one fixed tab before any tap so the grid starts filled.
        List<WaterBean> markBeans = WaterBeanStore.getWatersByTab("");
        wordAdapter.setData(markBeans);
        // Displays the state view when hasItems reports nothing and hides it otherwise.
        if(!ApkVerifier.hasItems(markBeans)){
            binding.stateView.display();
        }else{
            binding.stateView.hide();
        }
    }

    @Override
    protected void initListener() {
        wordTabAdapter.setOnItemClickListener(new ClickListeners.ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String tabName, int position) {
                // The label is the store key as is, so labels and store tab names must agree for
                // entries to appear.
                List<WaterBean> markBeans = WaterBeanStore.getWatersByTab(tabName);
                wordAdapter.setData(markBeans);
                // Re-checked after each reload so the state view follows the grid.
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

    /**
     * EventBus delivers this on the main thread, so the adapter can be updated directly; the
     * handler relies on wordAdapter having been created in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedImageEvent imageEvent){
        wordAdapter.setImgs(imageEvent);
    }
}
