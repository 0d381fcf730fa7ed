/*
 * Shows a horizontal list of makeup style entries, picked by a list type given at creation, and
 * reports each tap to a registered listener. newInstance stores the type in the fragment
 * arguments, and initView reads it back, builds the adapter and loads the style list for types 1
 * to 3 from the application's style map. initListener then hooks the adapter's item clicks, so it
 * relies on the adapter made in initView having been created first. For types 1 and 2 a tap also
 * picks a filter effect by position from one of two fixed arrays, while type 3 passes no effect.
 */
package com.elriren.a1986.binary.mvvm.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.FragmentFilterListBinding;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.ui.adapter.SpaceItemDecoration;
import com.elriren.a1986.binary.mvvm.ui.adapter.StyleAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.ClickListeners;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonFragment;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

import java.util.List;

public class FilterListFragment extends BaseCommonFragment<FragmentFilterListBinding> {

    /**
     * Receives selections; while it is null, taps are silently dropped.
     */
    private StyleSelectListener listener;
    private StyleAdapter styleAdapter;
    private List<GetMakeupStyleNames.StyleMapping> styleMappings;
    /**
     * Read from the arguments in initView; it chooses both the style list that is loaded and which
     * filter array a tap is resolved against.
     */
    private int listType;
    // Filters for type 1, indexed by the clicked item's position; items past the end have none
    private FilterEffect[] normalFilters = {
            FilterEffect.NONE,
            FilterEffect.BROOKLYN,
            FilterEffect.CLEAN,
            FilterEffect.URBAN,
            FilterEffect.SUNNY_FILTER,
            FilterEffect.SUNSET2,
            FilterEffect.FRESH,
            FilterEffect.PAST_TIME_FILTER,
            FilterEffect.BLACK_WHITE_FILTER};

    // Filters for type 2, indexed by the clicked item's position; items past the end have none
    private FilterEffect[] specialFilters = {
            FilterEffect.NONE,
            FilterEffect.LOLITA,
            FilterEffect.FREUD,
            FilterEffect.MX_PRO_FILTER,
            FilterEffect.MULTIPLY_FILTER,
            FilterEffect.MOON_LIGHT_FILTER};

    /**
     * Only types 1, 2 and 3 load a list; any other value leaves the list empty and taps report
     * nothing.
     */
    public static FilterListFragment newInstance(int type) {
        FilterListFragment fragment = new FilterListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_list;
    }

    @Override
    protected void initView() {
        // getArguments returns null unless arguments were set, so this expects the fragment to
        // have been made through newInstance.
        listType = getArguments().getInt("type");
        styleAdapter = new StyleAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(styleAdapter);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration());
        // For a type outside 1 to 3 no branch runs and styleMappings stays null.
        if(listType == 1){
            styleMappings = BaseAppliction.getStyleMap().get("");
        }else if(listType == 2){
            styleMappings = BaseAppliction.getStyleMap().get("soot");
        }else if(listType == 3){
            styleMappings = BaseAppliction.getStyleMap().get("map");
        }
        // When the lookup gives null, the adapter is simply left without data instead of being
        // handed null.
        if(styleMappings != null){
            styleAdapter.setData(styleMappings);
        }
    }

    @Override
    protected void initListener() {
        styleAdapter.setOnItemClickListener(new ClickListeners.ItemClickListener<GetMakeupStyleNames.StyleMapping>() {
            @Override
            public void onItemClick(View view, GetMakeupStyleNames.StyleMapping styleMapping, int position) {
                if(listener != null){
                    if(listType == 1){
                        // Position indexes the filter array directly: in type 1 position 4 gives
                        // SUNNY_FILTER, while position 9 or more falls back to NONE because the
                        // array holds nine entries.
                        listener.onStyleSelected(position < normalFilters.length ? normalFilters[position] : FilterEffect.NONE,styleMapping,position,listType);
                    }else if(listType == 2){
                        // The special array holds six entries, so positions 0 to 5 map to its
                        // filters and position 6 onward reports NONE.
                        listener.onStyleSelected(position < specialFilters.length ? specialFilters[position] : FilterEffect.NONE,styleMapping,position,listType);
                    }else if(listType == 3){
                        // Type 3 has no filter, so the listener must accept a null effect.
                        listener.onStyleSelected(null,styleMapping,position,listType);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The click handler reads this field at tap time, so the listener may be set before or after
     * the view is built.
     */
    public void setStyleSelectListener(StyleSelectListener listener){
        this.listener = listener;
    }

    public interface StyleSelectListener{
        /**
         * effect is null for type 3; type echoes the fragment's list type so one listener can
         * serve several lists.
         */
        void onStyleSelected(FilterEffect effect, GetMakeupStyleNames.StyleMapping styleMapping, int position,int type);
    }
}
