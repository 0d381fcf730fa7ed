/*
 * Shows one of three filter lists as a row of round thumbnails with names, and reports taps to a
 * FilterListener. The item type string given to the constructor picks the list: "1" for the
 * ArtFilter list, "2" for BeautyFilter and "3" for MoodFilter. Both getItemCount and bindItem
 * switch on that string. setAllItems loads the lists and grows a shared list of selection flags. A
 * tap calls the listener, marks only that position as selected, and rebinds every row so that the
 * selected row gets a border and the highlight text color.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.helper.ArtFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.helper.BeautyFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.helper.FilterThumbUtil;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.helper.MoodFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FilterListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Compared as a string against "1", "2" and "3"; any other value makes getItemCount return 0,
     * so no rows are bound.
     */
    private String itemType;

    private List<ArtFilter> filterItems;
    private List<BeautyFilter> typeItems;
    private List<MoodFilter> styleItems;
    private FilterListener listener;

    /**
     * One flag per adapter position, shared by whichever list is shown and indexed directly by
     * position, so it must hold at least getItemCount entries before any row binds.
     */
    private ArrayList<Boolean> selections = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((ItemHolder) holder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  inflateHolder(parent,viewType);
    }
    /**
     * Starts with three empty lists, so the row shows nothing until setAllItems supplies data.
     */
    public FilterAdapter(Context context, String itemType, FilterListener listener) {
        this.context = context;
        this.itemType = itemType;
        filterItems = new ArrayList<>();
        typeItems = new ArrayList<>();
        styleItems = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * A null argument keeps the current list. Each non-null list appends one false flag per item,
     * so one call with lists of 5, 3 and 4 items leaves 12 flags, and positions of the shown list
     * index the first of them. A second call appends more flags rather than replacing the old
     * ones.
     */
    public void setAllItems(List<ArtFilter> filterItems, List<BeautyFilter> typeItems, List<MoodFilter> styleItems) {
        if (filterItems!=null) {
            this.filterItems = filterItems;
            addSelectionSlots(this.filterItems.size());
        }

        if (typeItems!=null) {
            this.typeItems = typeItems;
            addSelectionSlots(this.typeItems.size());
        }

        if (styleItems!=null) {
            this.styleItems = styleItems;
            addSelectionSlots(this.styleItems.size());
        }

        notifyDataSetChanged();
    }

    private void addSelectionSlots(int count) {
        for(int i = 0; i < count; i++) {
            selections.add(false);
        }
    }

    /**
     * Clears every flag and then sets the tapped one, so only one position is selected.
     * notifyDataSetChanged rebinds all rows so that the previous choice loses its border. The
     * position must be below the flag count.
     */
    private void selectItem(int position) {
        for (int i = 0; i < selections.size(); i++) {
            selections.set(i, false);
        }
        selections.set(position, true);
        notifyDataSetChanged();
    }


    public ItemHolder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params of the item XML root are not resolved
        // against the RecyclerView.
        View inflate = LinearLayout.inflate(parent.getContext(), R.layout.item_photo_adorable_view, null);
        return new ItemHolder(inflate);
    }

    public void bindItem(ItemHolder holder, final int position) {
        holder.image.setBorderColor(Color.parseColor("#dc71e4"));
        holder.image.setBorderOverlay(false);
        // Border and text color are set on every bind because holders are recycled. Width 3 marks
        // the selected row, and width 0 hides the border on all others.
        if (selections.get(position)) {
            holder.image.setBorderWidth(3);
            holder.nameLabel.setTextColor(Color.parseColor("#dc71e4"));
        } else {
            holder.image.setBorderWidth(0);
            holder.nameLabel.setTextColor(Color.parseColor("#ff808080"));
        }
        Bitmap thumb = null;
        String typeName = "";

        // Each click handler captures this bind's position and is replaced when the row is
        // rebound, which happens after every selection.
        switch (itemType) {
            case  "1":
                thumb = FilterThumbUtil.getThumbnail(context, filterItems.get(position));
                typeName = FilterThumbUtil.getFilterName(filterItems.get(position));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onFilterSelected(filterItems.get(position));
                        selectItem(position);

                        // Only the ArtFilter branch records the item type through ActivityHelper.
                        ActivityHelper.recordFilterType(itemType);
                    }
                });

                break;
            case "2":
                thumb = FilterThumbUtil.getThumbnail(context, typeItems.get(position));
                typeName = FilterThumbUtil.getFilterName(typeItems.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onFilterSelected(typeItems.get(position));
                        selectItem(position);
                    }
                });

                break;
            case  "3":
                thumb = FilterThumbUtil.getThumbnail(context, styleItems.get(position));
                typeName = FilterThumbUtil.getFilterName(styleItems.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onFilterSelected(styleItems.get(position));
                        selectItem(position);
                    }
                });
                break;
        }

        holder.image.setImageBitmap(thumb);
        holder.nameLabel.setText(typeName);
    }

    @Override
    public int getItemCount() {
        // Returns the size of the list chosen by itemType, or 0 for any other value.
        int itemCount = 0;
        switch (itemType) {
            case  "1":
                itemCount = filterItems.size();
                break;
            case "2":
                itemCount = typeItems.size();
                break;
            case  "3":
                itemCount = styleItems.size();
                break;

        }
        return itemCount;
    }
    /**
     * Looks up the circular image and the name label once per inflated row and keeps them for
     * later binds.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        private final CircleImageView image;
        private final TextView nameLabel;

        public ItemHolder(View itemView) {
            super(itemView);
            image = (CircleImageView) itemView.findViewById(R.id.filter_image);
            nameLabel = (TextView) itemView.findViewById(R.id.filter_name);
        }
    }
}
