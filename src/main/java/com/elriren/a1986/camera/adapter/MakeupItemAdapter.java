/*
 * Lists makeup entries as circular thumbnails with names and reports taps with the tapped entry's
 * name. The entries come from a list of effect items given at construction, a list of style
 * mappings set later, or both. The adapter itself is the click listener for every item view:
 * createHolder registers it, bindHolder stores the row position in the view's tag, and onClick
 * reads that tag, moves selectedPosition and repaints the old and new rows. Glide loads each image
 * with a circle crop.
 */
package com.elriren.a1986.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;
import com.elriren.a1986.camera.ads.omoshiroilib.debug.app.AppContextHolder;
import com.elriren.a1986.camera.model.effect.EffectItem;
import com.elriren.makeup.filters.api.GetMakeupStyleNames.StyleMapping;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MakeupItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<EffectItem> effectItems;
    /**
     * Highlighted row; starts at 0 and changes only on a click while a listener is set.
     */
    private int selectedPosition = 0;
    private List<StyleMapping> styles;
    private MakeupItemClickListener listener;

    public static class MakeupItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public LinearLayout root;
        public FrameLayout panel;
        public TextView name;

        public MakeupItemViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root_1);
            panel = (FrameLayout) itemView.findViewById(R.id.fl_recycle_1);
            thumb = (ImageView) itemView.findViewById(R.id.iv_item_makeup_1);
            name = (TextView) itemView.findViewById(R.id.tv_item_makeup_1);
        }
    }

    public MakeupItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MakeupItemAdapter(Context context, List<EffectItem> effectItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.effectItems = effectItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MakeupItemViewHolder) holder,position);
    }

    public void setOnItemClickListener(MakeupItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the style list and rebinds all rows. Once styles is non-null, it decides the row
     * count.
     */
    public void setStyles(List<StyleMapping> styles, boolean needMakup) {
        this.styles = styles;
        notifyDataSetChanged();
    }

    /**
     * When both lists are set, the style list decides the count; bindHolder shows an effect item
     * only for the rows that have one.
     */
    @Override
    public int getItemCount() {
        // Example: 4 effect items and 6 styles give 6 rows, and rows 4 and 5 show only style data.
        // With 6 effect items and 4 styles, only 4 rows appear.
        int count;
        if (effectItems == null && styles == null) {
            count = 0;
        } else if (styles == null && effectItems != null) {
            count = effectItems.size();
        } else {
            count = styles.size();
        }
        return count;
    }


    /**
    实现点击的监听
     =====================================================================================
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            // bindHolder set the tag to the row position, so this is the position from the view's
            // last bind.
            int position = (int) view.getTag();
            int oldPosition = selectedPosition;
            selectedPosition = position;
            // Only the old and new rows are rebound, which repaints both highlights without
            // redrawing the whole list.
            notifyItemChanged(oldPosition);
            notifyItemChanged(position);
            // The styleName argument carries getTypeName(), not getStyleName(), or the effect
            // item's name when no styles are set. The position passed on is one-based: a click on
            // row 0 reports 1. Clicks are ignored until a listener is set.
            listener.onItemClick(view, styles != null ? styles.get(position).getTypeName()
                    : effectItems.get(position).getName(), position + 1);
        }
    }

    public interface MakeupItemClickListener {
        void onItemClick(View view, String styleName, int position);
    }


    /**
     * Every inflated item view sends its clicks to this adapter's onClick.
     */
    public MakeupItemViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_makeup_recycle, parent, false);
        view.setOnClickListener(this);
        return new MakeupItemViewHolder(view);
    }

    public void bindHolder(MakeupItemViewHolder holder, int position) {
        // Tags the view with its row so onClick can tell which entry was tapped.
        holder.itemView.setTag(position);
        if (styles != null && position < styles.size()) {
            StyleMapping style = styles.get(position);
            holder.name.setText(style.getStyleName());
            Glide.with(context).load(style.getCoverPath())
                    .bitmapTransform(new CropCircleTransformation(context)).into(holder.thumb);
        }
        // When both lists cover this row, the effect item is applied second, so its icon and name
        // replace the style's.
        if (effectItems != null && position < effectItems.size()) {
            EffectItem item = effectItems.get(position);
            // Passing the id boxed as an Integer makes Glide load it as a drawable resource.
            Glide.with(context).load(Integer.valueOf(item.getIconRes())).bitmapTransform(new CropCircleTransformation(context)).into(holder.thumb);
            holder.name.setText(item.getName());
        }
        // Both branches set the background and the text colour, so a recycled holder loses any
        // stale highlight.
        if (position == selectedPosition) {
            holder.panel.setBackgroundResource(R.drawable.effect_item_selected_bg);
            holder.name.setTextColor(AppContextHolder.context.getResources().getColor(R.color.take_camera));
        } else {
            holder.panel.setBackgroundResource(0);
            holder.name.setTextColor(AppContextHolder.context.getResources().getColor(R.color.black));
        }
    }
}
