/*
 * Shows makeup entries as circular thumbnails with names, taken from effect items passed to the
 * constructor, style mappings supplied through setStyles, or both, and reports each tap with a
 * name and position. The adapter registers itself as every item view's click listener in
 * createHolder. bindHolder tags each view with its row, and onClick uses that tag to move
 * selectedPosition, repaint the two affected rows and notify MakeupItemCopyClickListener. Images
 * load through Glide with a circle crop.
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

public class MakeupItemAdapterCopy extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<EffectItem> effectItems;
    /**
     * Highlighted row; starts at 0 and moves only when a click arrives while a listener is set.
     */
    private int selectedPosition = 0;
    private List<StyleMapping> styles;
    private MakeupItemCopyClickListener listener;

    public static class MakeupItemCopyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public LinearLayout root;
        public FrameLayout panel;
        public TextView name;

        public MakeupItemCopyViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.ll_root_1);
            panel = (FrameLayout) itemView.findViewById(R.id.fl_recycle_1);
            thumb = (ImageView) itemView.findViewById(R.id.iv_item_makeup_1);
            name = (TextView) itemView.findViewById(R.id.tv_item_makeup_1);
        }
    }

    public MakeupItemAdapterCopy(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MakeupItemAdapterCopy(Context context, List<EffectItem> effectItems) {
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
        bindHolder((MakeupItemCopyViewHolder) holder,position);
    }

    public void setOnItemClickListener(MakeupItemCopyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in the style list by reference and rebinds every row. From then on the style list
     * decides the row count.
     */
    public void setStyles(List<StyleMapping> styles, boolean needMakup) {
        this.styles = styles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Styles win when set. Example: 3 effect items and 5 styles give 5 rows, and 5 effect
        // items with 3 styles give 3 rows.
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
            // The tag holds the row from this view's most recent bind.
            int position = (int) view.getTag();
            int oldPosition = selectedPosition;
            selectedPosition = position;
            // Repaints just the previously highlighted row and the tapped one.
            notifyItemChanged(oldPosition);
            notifyItemChanged(position);
            // The reported position is one-based (row 0 sends 1), and the string is the type name,
            // or the effect item's name before setStyles.
            listener.onItemClick(view, styles != null ? styles.get(position).getTypeName()
                    : effectItems.get(position).getName(), position + 1);
        }
    }

    public interface MakeupItemCopyClickListener {
        void onItemClick(View view, String styleName, int position);
    }


    /**
     * Each item view is wired to this adapter's onClick.
     */
    public MakeupItemCopyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_makeup_recycle, parent, false);
        view.setOnClickListener(this);
        return new MakeupItemCopyViewHolder(view);
    }

    public void bindHolder(MakeupItemCopyViewHolder holder, int position) {
        // The stored row lets onClick find the tapped entry.
        holder.itemView.setTag(position);
        if (styles != null && position < styles.size()) {
            StyleMapping style = styles.get(position);
            holder.name.setText(style.getStyleName());
            Glide.with(context).load(style.getCoverPath())
                    .bitmapTransform(new CropCircleTransformation(context)).into(holder.thumb);
        }
        // An effect item for this row is applied after the style, so its icon and name overwrite
        // the style's.
        if (effectItems != null && position < effectItems.size()) {
            EffectItem item = effectItems.get(position);
            // The boxed Integer makes Glide treat the id as a drawable resource.
            Glide.with(context).load(Integer.valueOf(item.getIconRes())).bitmapTransform(new CropCircleTransformation(context)).into(holder.thumb);
            holder.name.setText(item.getName());
        }
        // Both branches reset the background and the colour, so recycled holders do not keep an
        // earlier highlight.
        if (position == selectedPosition) {
            holder.panel.setBackgroundResource(R.drawable.effect_item_selected_bg);
            holder.name.setTextColor(AppContextHolder.context.getResources().getColor(R.color.take_camera));
        } else {
            holder.panel.setBackgroundResource(0);
            holder.name.setTextColor(AppContextHolder.context.getResources().getColor(R.color.black));
        }
    }
}
