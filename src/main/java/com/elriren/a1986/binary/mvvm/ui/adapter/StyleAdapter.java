/*
 * Lists makeup styles as a cover and a name, with one item highlighted. setData replaces the list
 * and redraws it. onBindViewHolder marks the row whose position equals selected and installs a
 * click handler; the handler moves the highlight, then calls the listener with the style and its
 * position. The highlight starts on position 0.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.ClickListeners;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

import java.util.ArrayList;
import java.util.List;

/**
 * 样式列表：封面和名字，点中的一项高亮（第一项是"无"），点击交给监听者
 */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.Holder> {
    private final Activity activity;
    private List<GetMakeupStyleNames.StyleMapping> data = new ArrayList<>();
    private ClickListeners.ItemClickListener<GetMakeupStyleNames.StyleMapping> listener;
    /**
     * Position of the highlighted item; it starts at 0 and setData does not reset it.
     */
    private int selected = 0;

    public StyleAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<GetMakeupStyleNames.StyleMapping> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListeners.ItemClickListener<GetMakeupStyleNames.StyleMapping> listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final GetMakeupStyleNames.StyleMapping mapping = data.get(position);
        holder.cover.setImageBitmap(mapping.getCoverImg());
        holder.name.setText(mapping.getStyleName());
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the position bound earlier can be
                // stale after items move.
                int position = holder.getAdapterPosition();
                // The old highlighted row is redrawn before selected changes, then the new one, so
                // only two rows rebind. Example: with selected 0, tapping 3 rebinds rows 0 and 3.
                notifyItemChanged(selected);
                selected = position;
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onItemClick(v, mapping, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_style_cover);
            name = itemView.findViewById(R.id.tv_style_name);
        }
    }
}
