/*
 * Shows one thumbnail per position in a RecyclerView and tracks a single selected item. Rows are
 * sized by the filters list, but the image, name and type name shown come from the "theme" list in
 * styleMappings, matched by position. A click on an unselected row moves the highlight by
 * rebinding the old and new rows, then reports that row's type name and position to the optional
 * listener.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.VideoPlayer;
import com.elriren.a1986.camera.ads.omoshiroilib.debug.app.App;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

import java.util.List;
import java.util.Map;

/**
 * Adapter for showing filter thumbs
 */
public class FilterAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<VideoPlayer> filters;
    private Context context;
    /**
     * Keyed by category. Only the "theme" list is read here, and its index is assumed to line up
     * with adapter positions.
     */
    private Map<String, List<GetMakeupStyleNames.StyleMapping>> styleMappings;
    /**
     * Index of the highlighted row; the first row starts selected, and only a row click changes
     * it.
     */
    private int selectedPosition = 0;
    private OnFilterSelectedListener listener;

    /**
     * Gets the type name of the clicked theme entry, or an empty string when the position has no
     * theme entry, plus the clicked position.
     */
    public static interface OnFilterSelectedListener {
        void onFilterSelected(String category, int position);
    }

    /**
     * Its view fields stay null until inflateViewHolder looks them up.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public FrameLayout imagePanel;
        public ImageView thumbImage;
        public TextView thumbName;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public FilterAdapter(Context context, List<VideoPlayer> filters, Map<String, List<GetMakeupStyleNames.StyleMapping>> styleMappings) {
        this.filters = filters;
        this.context = context;
        this.styleMappings = styleMappings;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return filters == null ? 0 : filters.size();
    }

    public FilterViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View filterThumbView = inflater.inflate(R.layout.filter_item_layout, parent, false);

        FilterViewHolder viewHolder = new FilterViewHolder(filterThumbView);
        viewHolder.root = (LinearLayout) filterThumbView.findViewById(R.id.filter_root);
        viewHolder.imagePanel = (FrameLayout) filterThumbView.findViewById(R.id.filter_img_panel);
        viewHolder.thumbImage = (ImageView) filterThumbView.findViewById(R.id.filter_thumb_image);
        viewHolder.thumbName = (TextView) filterThumbView.findViewById(R.id.filter_thumb_name);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void bindItem(FilterViewHolder holder, final int position) {
        // Stays empty when the position is past the end of the theme list; image and name are then
        // left unchanged.
        String typeName = "";
        if(position<styleMappings.get("theme").size()) {
            holder.thumbImage.setImageBitmap(styleMappings.get("theme").get(position).getCoverImg());
            holder.thumbName.setText(styleMappings.get("theme").get(position).getStyleName());
            typeName = styleMappings.get("theme").get(position).getTypeName();
        }
        // Both branches set the background and text colour, because a recycled holder would
        // otherwise keep the previous row's look.
        if (position == selectedPosition) {
            holder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
            holder.thumbName.setTextColor(App.context.getResources().getColor(R.color.take_camera));
        } else {
            holder.imagePanel.setBackgroundResource(0);
            holder.thumbName.setTextColor(App.context.getResources().getColor(R.color.text_color_sub));
        }

        // The anonymous listener can only capture a final local, so the result is copied here.
        final String finalTypeName = typeName;
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the row that is already selected does nothing. Example: with row 0
                // selected, a click on row 3 sets selectedPosition to 3 and rebinds rows 0 and 3,
                // so the highlight moves.
                if (selectedPosition != position) {
                    int oldPos = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldPos);
                    notifyItemChanged(position);

                    if (listener != null)
                        listener.onFilterSelected(finalTypeName, position);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns FilterViewHolder instances.
        bindItem((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unused")
    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }
}
