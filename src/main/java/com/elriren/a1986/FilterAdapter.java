/*
 * Lists Filter items as thumbnails in a RecyclerView and keeps one row highlighted at a time.
 * Binding and clicks share a single selected index: binding draws the highlight on the row at that
 * index, and a click on another row moves the index, has RecyclerView rebind the old and new rows,
 * then passes the chosen Filter to the optional listener.
 */
package com.elriren.a1986;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.camera.ads.omoshiroilib.filter.helper.FilterThumbUtil;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private final List<Filter> items;
    private OnFilterSelectedListener listener;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts at 0, so the first row is highlighted before any click. It is a plain index, so
     * nothing here moves it if the list changes.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context, List<Filter> filterList) {
        this.items = filterList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent so the row gets its layout params, but not attached, because
        // RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.filter_item_layout, viewGroup, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        holder.root = (LinearLayout)view.findViewById(R.id.filter_root);
        holder.imgPanel = (FrameLayout)view.findViewById(R.id.filter_img_panel);
        holder.thumbImage = (ImageView)view.findViewById(R.id.filter_thumb_image);
        holder.thumbName = (TextView)view.findViewById(R.id.filter_thumb_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        Filter filter = items.get(position);
        holder.thumbImage.setImageBitmap(FilterThumbUtil.getFilterThumbnail(context, filter));
        if (position == selectedPosition) {
            holder.imgPanel.setBackgroundResource(R.drawable.effect_item_selected_bg) ;
        } else {
            // Clearing with 0 matters because a recycled holder may still show the highlight from
            // the row it drew before.
            holder.imgPanel.setBackgroundResource(0) ;
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the already selected row does nothing. Example: with 2 selected, a tap
                // on 5 rebinds rows 2 and 5, so row 2 loses the highlight and row 5 gains it, and
                // the listener receives items.get(5).
                if (selectedPosition != position) {
                    int oldSelected = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldSelected);
                    notifyItemChanged(position);
                    if (listener != null)
                        listener.onFilterSelected(items.get(position));
                }
            }
        });
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return items == null ? 0 : items.size();
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(Filter filter);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout imgPanel;
        public LinearLayout root;
        public ImageView thumbImage;
        public TextView thumbName;
        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }


}
