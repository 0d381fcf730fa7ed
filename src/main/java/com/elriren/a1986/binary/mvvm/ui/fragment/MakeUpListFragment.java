/*
 * Presents one makeup category either as a horizontal list of styles or as an intensity seek bar,
 * chosen by a type given at creation, and forwards the user's choices to a listener. Types 1, 2
 * and 6 show the seek bar and report skin, lips or blush intensity when the finger lifts; types 3
 * to 5 and 7 to 12 load a style list from the application's style map under a per-type key and
 * report taps. The host can push current intensities back through setSkinAndFaceAndEyeIntensity,
 * which moves the bar only for the seek-bar types. initListener touches the adapter and seek bar
 * prepared in initView, so it must run after it.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.SeekBar;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.FragmentMakeUpListBinding;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.ui.adapter.MakeUpAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.SpaceItemDecoration;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.ClickListeners;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonFragment;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.initProgressMonitor;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

import java.util.List;

public class MakeUpListFragment extends BaseCommonFragment<FragmentMakeUpListBinding> implements initProgressMonitor {

    /**
     * May be null; every callback below checks it first, so events are dropped until one is set.
     */
    private MakeUpListener listener;
    private MakeUpAdapter makeUpAdapter;
    private List<GetMakeupStyleNames.StyleMapping> makeUpMappings;
    /**
     * Read once in initView and then consulted by the click handler, the seek handler and the
     * intensity setter.
     */
    private int makeUpType;

    public static MakeUpListFragment newInstance(int type) {
        MakeUpListFragment fragment = new MakeUpListFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_make_up_list;
    }

    @Override
    protected void initView() {
        makeUpType = getArguments().getInt("type");
        // Types 1, 2 and 6 show the intensity seek bar instead of the style list
        binding.recyclerView.setVisibility(makeUpType != 1 && makeUpType != 2 && makeUpType != 6 ? View.VISIBLE : View.GONE);
        // The two conditions are exact opposites, so exactly one of the list and the seek-bar
        // layout is visible for any type.
        binding.seekBarLayout.setVisibility(makeUpType != 1 && makeUpType != 2 && makeUpType != 6 ? View.GONE : View.VISIBLE);
        // The adapter is built for every type, including the seek-bar ones, so initListener can
        // always attach its click handler without a null check.
        makeUpAdapter = new MakeUpAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(makeUpAdapter);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration());
        // Types 1, 2 and 6, and any value outside 1 to 12, match no branch and leave
        // makeUpMappings null, so the list stays empty.
        if(makeUpType == 3){
            makeUpMappings = BaseAppliction.getStyleMap().get("fundation");
        }else if(makeUpType == 4){
            makeUpMappings = BaseAppliction.getStyleMap().get("blush");
        }else if(makeUpType == 5){
            makeUpMappings = BaseAppliction.getStyleMap().get("lips");
        }else if(makeUpType == 7){
            makeUpMappings = BaseAppliction.getStyleMap().get("brow");
        }else if(makeUpType == 8){
            makeUpMappings = BaseAppliction.getStyleMap().get("lash");
        }else if(makeUpType == 9){
            makeUpMappings = BaseAppliction.getStyleMap().get("line");
        }else if(makeUpType == 10){
            makeUpMappings = BaseAppliction.getStyleMap().get("deye");
        }else if(makeUpType == 11){
            makeUpMappings = BaseAppliction.getStyleMap().get("shadow");
        }else if(makeUpType == 12){
            makeUpMappings = BaseAppliction.getStyleMap().get("pupil");
        }
        // A null lookup leaves the adapter without data rather than passing null to it.
        if(makeUpMappings != null){
            makeUpAdapter.setData(makeUpMappings);
        }
    }

    @Override
    protected void initListener() {
        makeUpAdapter.setOnItemClickListener(new ClickListeners.ItemClickListener<GetMakeupStyleNames.StyleMapping>() {
            @Override
            public void onItemClick(View view, GetMakeupStyleNames.StyleMapping styleMapping, int position) {
                if(listener != null){
                    listener.onMakeUpSelected(styleMapping,position,makeUpType);
                }
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is sent only on release, not while dragging, and is scaled by dividing
                // by 100, so progress 75 becomes intensity 0.75.
                int progress = seekBar.getProgress();
                // Each seek-bar type drives exactly one callback; other types have the bar hidden
                // and send nothing.
                if(makeUpType == 1){
                    if(listener != null){
                        listener.onSkinChanged(progress / 100.0f);
                    }
                }else if(makeUpType == 2){
                    if(listener != null){
                        listener.onLipsChanged(progress / 100.0f);
                    }
                }else if(makeUpType == 6){
                    if(listener != null){
                        listener.onBlushChanged(progress / 100.0f);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void setMakeUpListener(MakeUpListener listener){
        this.listener = listener;
    }

    @Override
    public void setSkinAndFaceAndEyeIntensity(final float skinIntensity, final float lipsIntensity, final float blushIntensity) {
        // Only the three seek-bar types react; for every other type all three values are ignored.
        if(makeUpType == 1 || makeUpType == 2 || makeUpType == 6){
            // View.post runs the update on the UI thread, so callers on other threads can use this
            // method.
            binding.seekBar.post(new Runnable() {
                @Override
                public void run() {
                    // Picks the value for this type and scales it by 100 with truncation, so 0.456
                    // sets progress 45; setProgress does not fire onStopTrackingTouch, so the
                    // pushed value is not echoed back to the listener.
                    binding.seekBar.setProgress((int)(makeUpType == 1 ? (skinIntensity * 100) : (makeUpType == 2? (lipsIntensity * 100) : (blushIntensity * 100))));
                }
            });
        }
    }

    /**
     * The three intensity callbacks receive the seek-bar progress divided by 100; onMakeUpSelected
     * receives the tapped style, its position and the fragment's type.
     */
    public interface MakeUpListener{
        void onSkinChanged(float intensity);
        void onMakeUpSelected(GetMakeupStyleNames.StyleMapping styleMapping, int position, int makeUpType);
        void onLipsChanged(float intensity);
        void onBlushChanged(float intensity);
    }
}
