/*
 * Lists filter effect types as thumbnails with names, highlights one row and passes taps to an
 * optional listener. Thumbnails and names come from FilterThumbUtil for each effect type at bind
 * time, and the highlighted row is the index setSelectedIndex last stored. A tap does not move the
 * highlight by itself, so the listener has to call setSelectedIndex to do that.
 */
package com.elriren.a1986.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectType;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterThumbUtil;

import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every instance of this adapter shares one highlighted index, and a newly created
     * adapter starts with whatever value the field already holds.
     */
    private static int selectedIndex = 0;
    private Context context;
    private LayoutInflater inflater;
    private List<EffectType> filters;
    private FilterClickListener listener;

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public LinearLayout root;
        public FrameLayout panel;
        public TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.filter_root);
            panel = (FrameLayout) itemView.findViewById(R.id.filter_img_panel);
            thumb = (ImageView) itemView.findViewById(R.id.filter_thumb_image);
            name = (TextView) itemView.findViewById(R.id.filter_thumb_name);
        }
    }

    public interface FilterClickListener {
        void onItemClick(View view, int position);
    }

    public FilterItemAdapter(Context context, List<EffectType> effectTypes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is kept by reference. getItemCount reports 0 while it is null.
        filters = effectTypes;
    }

    public void setOnItemClickListener(FilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    /**
     * Stores the index without a range check and rebinds all rows, so the old and new rows both
     * repaint.
     */
    public void setSelectedIndex(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.filter_item_layout, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        EffectType effectType = filters.get(position);
        // The thumbnail bitmap is requested again on every bind, including binds of recycled
        // holders.
        Bitmap bitmap = FilterThumbUtil.getThumbBitmap(context, effectType);
        filterViewHolder.thumb.setImageBitmap(bitmap);
        filterViewHolder.name.setText(FilterThumbUtil.getFilterName(effectType));
        // A click handler is attached only if a listener exists at bind time, so a listener set
        // later reaches only rows bound after that.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position from this bind, not the holder's current adapter
                    // position.
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
        // Both branches set the background and the text colour, so a recycled holder drops a stale
        // highlight. Colours are read through the application context.
        if (position == selectedIndex) {
            filterViewHolder.panel.setBackgroundResource(R.drawable.effect_item_selected_bg);
            filterViewHolder.name.setTextColor(BaseAppliction.getAppContext().getResources().getColor(R.color.take_camera));
        } else {
            filterViewHolder.panel.setBackgroundResource(0);
            filterViewHolder.name.setTextColor(BaseAppliction.getAppContext().getResources().getColor(R.color.white));
        }
    }
}
