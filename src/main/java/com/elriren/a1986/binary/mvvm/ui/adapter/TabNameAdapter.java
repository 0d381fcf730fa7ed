/*
 * Shows a vertical list of group names with one of them highlighted. Each row is the inflated view
 * itself, cast to TextView. Binding colours the selected name with R.color.VI and the others dark
 * grey. A tap stores its position in selected, rebinds the whole list, then passes the name and
 * position to the listener.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.ClickListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of a watermark tab's groups, one under the other; the chosen one is highlighted and
 * tapping a name hands it on.
 */
public class TabNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private List<String> names = new ArrayList<>();
    /**
     * Index of the highlighted name; it starts at 0 and setData leaves it unchanged.
     */
    private int selected;
    private ClickListeners.ItemClickListener<String> listener;

    public TabNameAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClickListeners.ItemClickListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; the layout's
        // root must be a TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_tab_name, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView name = (TextView) holder.itemView;
        name.setText(names.get(position));
        name.setSelected(position == selected);
        name.setTextColor(position == selected ? activity.getResources().getColor(R.color.VI) : Color.DKGRAY);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                selected = at;
                // Every row is rebound, so the old highlight clears without its position being
                // tracked.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(v, names.get(at), at);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
