/*
 * Feeds a cover-flow carousel of makeup themes and applies the centered theme. bindCoverFlow
 * installs this adapter, a decoration, and this adapter as the selection callback. Tapping an
 * off-center card asks the carousel to scroll to it, and the resulting onItemSelected call does
 * the actual work. Selection first clears the existing makeup. Positions 8 and 9 then pick one of
 * two art filters; any other position builds the theme by name, applies the current strength and
 * wires the intensity bar.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.BaseBindingAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.holder.BindingViewHolder;
import com.elriren.a1986.binary.mvvm.ui.widget.flowview.CoverFlowDecoration;
import com.elriren.a1986.binary.mvvm.ui.widget.flowview.CoverFlowLayoutManger;
import com.elriren.a1986.binary.mvvm.ui.widget.flowview.RecyclerCoverFlow;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.helper.ArtFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FilterListener;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;
import com.elriren.makeup.filters.api.MakeupHandler;

public class ThemeAdapter2 extends BaseBindingAdapter implements CoverFlowLayoutManger.OnSelected {
    private MakeupHandler makeupHandler;
    private FilterListener listener;
    private RecyclerCoverFlow coverFlow;
    private AppCompatSeekBar intensitySeekBar;

    /**
     * Bar value in the range 0 to 100, used for the bar's starting progress and for the first
     * strength applied to a new theme; it is reset to 30 after each commit.
     */
    private int intensity = 30;
    /**
     * Last position reported by the carousel; taps on that card are ignored.
     */
    private int selectedPosition;
    public ThemeAdapter2(Context context, MakeupHandler handler) {
        super(context);
        this.makeupHandler = handler;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public void bindCoverFlow(RecyclerCoverFlow coverFlow) {
        coverFlow.setAdapter(this);
        coverFlow.addItemDecoration(new CoverFlowDecoration());
        coverFlow.setOnItemSelectedListener(this);
        this.coverFlow = coverFlow;
    }

    protected void bindThemeItem(BindingViewHolder holder, final int position, GetMakeupStyleNames.StyleMapping item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != selectedPosition && coverFlow != null) {
                    coverFlow.chickScroll(position);
                }
            }
        });
    }

    @Override
    protected void bindItem(BindingViewHolder holder, int position, Object item) {
        bindThemeItem(holder, position, (GetMakeupStyleNames.StyleMapping) item);
    }

    protected void renderThemeItem(BindingViewHolder holder, int position, GetMakeupStyleNames.StyleMapping item) {
        TextView title = (TextView) holder.findView(R.id.tv_title);
        title.setShadowLayer(3, 5, 5, ContextCompat.getColor(title.getContext(), R.color.black));
        //关闭硬件加速
        title.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void bindExtra(BindingViewHolder holder, int position, Object item) {
        renderThemeItem(holder, position, (GetMakeupStyleNames.StyleMapping) item);
    }

    @Override
    protected int getViewType() {
        return 3;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.item_camera_theme_view;
    }

    /**
     * Does nothing until setListener has been called. Both removal calls run before anything else,
     * so the previous theme's makeup is removed before the new choice is applied.
     */
    @Override
    public void onItemSelected(int position) {
        selectedPosition = position;
        if (listener != null) {
            makeupHandler.rmMakeupFilters();
            makeupHandler.rmFundation();
            // Positions 8 and 9 hide the bar and hand an art filter to the listener instead of
            // building a makeup theme.
            if (position == 8) {
                intensitySeekBar.setVisibility(View.GONE);
                listener.onFilterSelected(ArtFilter.BROOKLYN);
            } else if (position == 9) {
                intensitySeekBar.setVisibility(View.GONE);
                listener.onFilterSelected(ArtFilter.PAST_TIME_FILTER);
            } else {
                if (intensitySeekBar != null) {
                    intensitySeekBar.setProgress(intensity);
                    intensitySeekBar.setVisibility(View.VISIBLE);
                    intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            intensity = progress;

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            if (makeupHandler != null) {
                                float level = intensity / 100f;
                                makeupHandler.setIntensity(level);
                                listener.onMakeupChanged(makeupHandler);
                                intensity = 30;
                            }
                        }
                    });
                }
                // The theme starts at the current intensity, so a value of 30 calls setIntensity
                // with 0.3.
                String typeName = ((GetMakeupStyleNames.StyleMapping) items.get(position)).getTypeName();
                makeupHandler.makeTheme(typeName);
                makeupHandler.setIntensity(intensity/100f);
                listener.onMakeupChanged(makeupHandler);
            }
        }
    }

    public void setIntensitySeekBar(AppCompatSeekBar intensitySeekBar) {
        this.intensitySeekBar = intensitySeekBar;
    }
}
