/*
 * Lists the styles of one makeup category and applies the tapped style through the MakeupHandler.
 * Selection flags are kept per category in the static selectionsByType map, keyed by type id, so
 * switching away from a category and back restores its chosen style. A tap removes the category's
 * current effect. Then it either leaves the effect off, for the first style, or builds the chosen
 * style, after which the seek bar sets its strength on release. Taps read the seek bar and the
 * filter type without null checks, so both must be set before the first tap.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.model.entity.personal.PhotoFilterTypeBean;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.BaseBindingAdapter;
import com.elriren.a1986.binary.mvvm.ui.adapter.holder.BindingViewHolder;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FilterListener;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;
import com.elriren.makeup.filters.api.MakeupHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakeupStyleAdapter extends BaseBindingAdapter {
    private ArrayList<Boolean> selections;
    /**
     * Each flag list is created once per type id, sized to the first item list given for that id,
     * and reused from then on.
     */
    public static Map<Integer, ArrayList<Boolean>> selectionsByType = new HashMap<>();
    private MakeupHandler makeupHandler;
    private FilterListener listener;

    private int typeId;
    /**
     * Last bar value in the range 0 to 100; it is reset to 30 after each commit, matching the
     * progress set on every tap.
     */
    private int intensity = 30;
    private PhotoFilterTypeBean filterType;
    private AppCompatSeekBar seekBar;


    public MakeupStyleAdapter(Context context, MakeupHandler handler, FilterListener listener) {
        super(context);
        this.makeupHandler = handler;
        this.listener = listener;
    }

    /**
     * A null list becomes an empty one. A new flag list starts with the first item selected, and
     * that first item is the one that switches the effect off.
     */
    @Override
    public void setItems(List items) {
        if (items == null) {
            items = new ArrayList();
        }
        selections = selectionsByType.get(typeId);

        if (selections == null) {
            ArrayList<Boolean> newSelections = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    newSelections.add(true);
                } else {
                    newSelections.add(false);
                }
            }
            selectionsByType.put(typeId, newSelections);
            selections = selectionsByType.get(typeId);
        }

        super.setItems(items);
    }

    public void setFilterType(PhotoFilterTypeBean filterType) {
        this.filterType = filterType;
    }

    /**
     * The tap applies the style, moves the selection, then resets the bar to 30 and replaces its
     * listener, so the bar always controls the style tapped last.
     */
    protected void bindStyleItem(BindingViewHolder holder, final int position, GetMakeupStyleNames.StyleMapping item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(position);
                selectItem(position);
                if (seekBar != null) {
                    seekBar.setProgress(30);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                                // Progress in the range 0 to 100 becomes a level from 0 to 1, so
                                // the default 30 gives 0.3. The level is applied to the category
                                // id taken from filterType.
                                float level = intensity / 100f;
                                makeupHandler.setIntensityById(filterType.getFilterId(),level);
                                listener.onMakeupChanged(makeupHandler);
                                intensity = 30;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Position 0 hides the bar and removes the category's effect, using rmFundation for id 9 and
     * rmMakeupFilter for every other id. Any other position removes the current filter of that id
     * before makeFactory builds the chosen style from its type name.
     */
    private void applyFilter(int position) {
        String typeName = ((GetMakeupStyleNames.StyleMapping) items.get(position)).getTypeName();
        int filterId = filterType.getFilterId();
        if (position == 0) {// 关闭特效
            seekBar.setVisibility(View.GONE);
            if (filterId == 9) {//粉底
                makeupHandler.rmFundation();
            } else {//其他
                makeupHandler.rmMakeupFilter(filterId);
            }
            listener.onMakeupChanged(makeupHandler);
        } else if (items.size() > 0) {
            seekBar.setVisibility(View.VISIBLE);
            makeupHandler.rmMakeupFilter(filterId);
            makeupHandler.makeFactory(filterId, typeName);
            listener.onMakeupChanged(makeupHandler);
        }
    }

    /**
     * Writes the list back under the current type id so that the choice survives switching
     * categories; the position must lie within the flag list.
     */
    private void selectItem(int position) {
        for (int i = 0; i < selections.size(); i++) {
            selections.set(i, false);
        }
        selections.set(position, true);
        selectionsByType.put(typeId, selections);
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(BindingViewHolder holder, int position, Object item) {
        bindStyleItem(holder, position, (GetMakeupStyleNames.StyleMapping) item);
    }

    /**
     * Takes the cover image from items by position rather than from the item argument. Border and
     * text color are set on every bind because holders are recycled.
     */
    protected void renderStyleItem(BindingViewHolder holder, int position, GetMakeupStyleNames.StyleMapping item) {
        CircleImageView image = (CircleImageView) holder.findView(R.id.iv_icon);
        TextView nameLable = (TextView) holder.findView(R.id.tv_name);
        image.setImageBitmap(((GetMakeupStyleNames.StyleMapping) items.get(position)).getCoverImg());
        image.setBorderColor(Color.parseColor("#dc71e4"));
        image.setBorderOverlay(false);
        if (selections.get(position)) {
            image.setBorderWidth(3);
            nameLable.setTextColor(Color.parseColor("#dc71e4"));
        } else {
            image.setBorderWidth(0);
            nameLable.setTextColor(Color.parseColor("#ff808080"));
        }
    }

    @Override
    protected void bindExtra(BindingViewHolder holder, int position, Object item) {
        renderStyleItem(holder, position, (GetMakeupStyleNames.StyleMapping) item);
    }

    @Override
    protected int getViewType() {
        return 1;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.item_pop_content_view;
    }

    /**
     * Hides the bar on every call, so it only reappears after a style other than the first is
     * tapped.
     */
    public void setSeekBar(AppCompatSeekBar seekBar) {
        this.seekBar = seekBar;
        this.seekBar.setVisibility(View.GONE);
    }

    public void setTypeId(int filterId) {
        this.typeId = filterId;
    }
}
