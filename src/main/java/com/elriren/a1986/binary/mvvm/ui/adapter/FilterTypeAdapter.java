/*
 * Shows the row of makeup categories and, on a tap, sets up the seek bars and the style list
 * beneath it. Positions 0 to 2 are tuned with the intensity bar, whose committed values live in
 * the static intensities map. Positions from 3 on show the default bar instead. Every tap also
 * hands the tapped category's style list to the bound MakeupStyleAdapter. setStyles, both seek bar
 * setters and bindStyleAdapter have to run first, because the tap paths check those fields for
 * null and otherwise skip their work. Values reach the MakeupHandler, and then the FilterListener,
 * only when the user releases the bar.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.SeekBar;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.model.entity.personal.PhotoFilterTypeBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.BaseBindingAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.holder.BindingViewHolder;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FilterListener;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;
import com.elriren.makeup.filters.api.MakeupHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterTypeAdapter extends BaseBindingAdapter {
    private MakeupHandler makeupHandler;
    private FilterListener listener;
    private MakeupStyleAdapter styleAdapter;
    private Map<String, List<GetMakeupStyleNames.StyleMapping>> stylesByCategory;
    private AppCompatSeekBar defaultSeekBar;
    private AppCompatSeekBar intensitySeekBar;
    /**
     * Working values written while the bar moves and committed on release; their starting values
     * match the defaults seeded into intensities.
     */
    private float skinIntensity = 0.3f;
    private float sfaceLevel = 9f;
    private float eyeIntensity = 0.3f;
    /**
     * Maps category positions 0 to 2 to the last committed value; being static, it is shared by
     * every instance of this adapter.
     */
    public static Map<Integer,Float> intensities= new HashMap<>();
    public FilterTypeAdapter(Context context, MakeupHandler handler, FilterListener listener) {
        super(context);
        this.makeupHandler = handler;
        this.listener = listener;
    }

    /**
     * Marks the item at index 3 as chosen before handing the list on, so the list must hold at
     * least four PhotoFilterTypeBean items or the call throws.
     */
    @Override
    public void setItems(List items) {
        ((PhotoFilterTypeBean) items.get(3)).setChoiceIcon(true);
        super.setItems(items);
    }

    /**
     * The tap sets up the bars first, then moves the choice icon. After that the style adapter
     * gets the default bar, the type id, the styles stored under the item's filter type, and the
     * item itself. The type id must come before setItems, because setItems looks up saved
     * selections by it. setSeekBar hides the default bar, so for positions from 3 on it stays
     * hidden after applyIntensity showed it, until a style is tapped.
     */
    protected void bindTypeItem(BindingViewHolder holder, final int position, final PhotoFilterTypeBean item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyIntensity(position);
                selectType(position);
                if (styleAdapter != null && stylesByCategory != null) {
                    styleAdapter.setSeekBar(defaultSeekBar);
                    styleAdapter.setTypeId(item.getFilterId());
                    styleAdapter.setItems(stylesByCategory.get(item.getFilterType()));
                    styleAdapter.setFilterType(item);
                }
            }
        });
    }

    private void applyIntensity(final int position) {
        if (position < 3) {
            if (defaultSeekBar != null && intensitySeekBar != null) {
                Float intensity = intensities.get(position);
                // When the tapped slot has no stored value, all three slots are reset to their
                // defaults, overwriting any values already stored in the other two.
                if (intensity == null) {
                    intensities.put(0,0.3f);
                    intensities.put(1,9f);
                    intensities.put(2,0.3f);
                    intensity = intensities.get(position);
                }
                // Position 1 maps inversely with a factor of 10, so a stored 9 gives progress 100
                // − 90 = 10. The other positions scale by 100, so 0.3 gives 30.
                if (position == 1) {
                    int progress = (int) (10 * intensity);
                    intensitySeekBar.setProgress(100 - progress);
                } else {
                    int progress = (int) (100 * intensity);
                    intensitySeekBar.setProgress(progress);
                }
                defaultSeekBar.setVisibility(View.GONE);
                intensitySeekBar.setVisibility(View.VISIBLE);
                // A new listener replaces the previous one on every tap and captures this
                // position, so dragging only changes the working field for the category last
                // tapped.
                intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        switch (position) {
                            case 0:
                                skinIntensity = progress / 100f;
                                break;
                            case 1:
                                // The bar value is divided by 10, the factor the stored level
                                // is read back with, so the bar starts where it was left.
                                sfaceLevel = progress / 10f;
                                break;
                            case 2:
                                eyeIntensity = progress / 100f;
                                break;
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Without a MakeupHandler, releasing the bar commits nothing and stores
                        // nothing.
                        if (makeupHandler != null) {
                            switch (position) {
                                case 0:
                                    intensities.put(0,skinIntensity);
                                    makeupHandler.getBeautityFiltere().setIntensity(skinIntensity);
                                    listener.onMakeupChanged(makeupHandler);
                                    break;
                                case 1:
                                    // The stored level is 10 − progress/10. Progress 100 gives 10
                                    // − 10 = 0. The handler receives the level clamped to 0–9.9,
                                    // but the unclamped value is what gets stored.
                                    float level = 10 - sfaceLevel;
                                    intensities.put(1,level);

                                    if (level >= 10) {
                                        level = 9.9f;
                                    } else if (level < 0){
                                        level = 0f;
                                    }

                                    makeupHandler.setSfaceIntensity(level);
                                    listener.onMakeupChanged(makeupHandler);
                                    listener.onMakeupChanged(makeupHandler);
                                    break;
                                case 2:
                                    intensities.put(2,eyeIntensity);
                                    makeupHandler.setBeyeIntensity(eyeIntensity);
                                    listener.onMakeupChanged(makeupHandler);
                                    break;
                            }
                        }
                    }
                });
            }
        } else {
            // Positions from 3 on reset the default bar to 30 and detach its listener;
            // MakeupStyleAdapter attaches its own listener when a style is tapped.
            if (defaultSeekBar != null && intensitySeekBar != null) {
                defaultSeekBar.setProgress(30);
                defaultSeekBar.setOnSeekBarChangeListener(null);
                defaultSeekBar.setVisibility(View.VISIBLE);
                intensitySeekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the choice icon on every category, sets it on the tapped one, and rebinds so that the
     * row reflects the change.
     */
    private void selectType(final int position) {
        for (Object item : items) {
            ((PhotoFilterTypeBean) item).setChoiceIcon(false);
        }
        ((PhotoFilterTypeBean) items.get(position)).setChoiceIcon(true);
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(BindingViewHolder holder, int position, Object item) {
        bindTypeItem(holder, position, (PhotoFilterTypeBean) item);
    }

    protected void renderTypeItem(BindingViewHolder holder, int position, PhotoFilterTypeBean item) {
    }

    @Override
    protected void bindExtra(BindingViewHolder holder, int position, Object item) {
        renderTypeItem(holder, position, (PhotoFilterTypeBean) item);
    }

    @Override
    protected int getViewType() {
        return 2;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.item_pop_title_view;
    }

    /**
     * Preloads the style adapter with type id 9 and the list stored under the key "fundation". If
     * setStyles has not run yet, only the field is assigned. The filter type is taken from index
     * 3, the category that setItems marks as chosen, and only when more than five items are
     * present.
     */
    public void bindStyleAdapter(MakeupStyleAdapter styleAdapter, AppCompatSeekBar seekBar) {
        this.styleAdapter = styleAdapter;
        if (this.styleAdapter != null && stylesByCategory != null) {
            this.styleAdapter.setTypeId(9);
            this.styleAdapter.setItems(stylesByCategory.get("fundation"));
            this.styleAdapter.setSeekBar(seekBar);
            //默认选中美妆第一个
            if (items.size() > 5) {
                this.styleAdapter.setFilterType((PhotoFilterTypeBean) items.get(3));
            }
        }
    }
    
    /**
     * Must be called before bindStyleAdapter for the preload to happen; a later call only affects
     * taps.
     */
    public void setStyles(Map<String, List<GetMakeupStyleNames.StyleMapping>> styles) {
        this.stylesByCategory = styles;
    }

    public void setDefaultSeekBar(AppCompatSeekBar defaultSeekBar) {
        this.defaultSeekBar = defaultSeekBar;
    }

    public void setIntensitySeekBar(AppCompatSeekBar intensitySeekBar) {
        this.intensitySeekBar = intensitySeekBar;
    }
}
