/*
 * Lists the makeup styles from two groups of a style map as circular thumbnails with names, and on
 * a tap switches the camera's makeup to the tapped dynamic style. The constructor joins the
 * groups, in typeKeys order, into styleMappings and builds a parallel selections list with only
 * the first row marked. bindHolder reads both lists by position, and the click handler rewrites
 * selections and redraws every row. The camera controller and makeup handler come from the caller
 * and are changed in place on each qualifying tap.
 */
package com.elriren.a1986.camera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.camera.ads.omoshiroilib.effect.helper.EffectType;
import com.elriren.a1986.camera.controller.CameraController;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;
import com.elriren.makeup.filters.api.MakeupHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DynamicStyleAdapter extends RecyclerView.Adapter {
    private Context context;
    private MakeupHandler makeupHandler;
    private CameraController cameraController;
    /**
     * One flag per entry of styleMappings, always the same length. Exactly one flag is true after
     * construction with a non-empty list and after every click.
     */
    private ArrayList<Boolean> selections = new ArrayList<>();
    /**
     * Map keys read in this order: rows from "dynamic01" come first, then those from
     * "commondynamic".
     */
    private String[] typeKeys = {"dynamic01", "commondynamic"};
    private List<GetMakeupStyleNames.StyleMapping> styleMappings = new ArrayList<>();

    public DynamicStyleAdapter(Context context, MakeupHandler makeupHandler, CameraController cameraController, Map<String, List<GetMakeupStyleNames.StyleMapping>> stringListMap) {
        this.context = context;
        this.makeupHandler = makeupHandler;
        this.cameraController = cameraController;
        // Both keys must be present in the map: get returns null for a missing key, and
        // ArrayList.addAll(null) throws NullPointerException.
        for (String key : Arrays.asList(typeKeys)) {
            styleMappings.addAll(stringListMap.get(key));
        }

        // Example: three mappings give selections [true, false, false], so row 0 starts
        // highlighted.
        for (int i = 0; i < styleMappings.size(); i++) {
            if (i == 0) {
                selections.add(true);
            } else {
                selections.add(false);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return styleMappings == null ? 0 : styleMappings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DynamicStyleViewHolder) holder,position);
    }

    public DynamicStyleViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_view, parent, false);
        return new DynamicStyleViewHolder(view);
    }

    /**
     * Every bind sets the border width and text colour in both branches, so a recycled holder
     * never keeps another row's highlight.
     */
    public void bindHolder(DynamicStyleViewHolder holder, final int position) {
        holder.thumbImage.setImageBitmap(styleMappings.get(position).getCoverImg());
        holder.thumbImage.setBorderColor(Color.parseColor("#dc71e4"));
        holder.thumbImage.setBorderOverlay(false);
        boolean isSelection = selections.get(position);
        if (isSelection == true) {
            // A selected row gets a border of width 3 in the accent colour; other rows get width 0
            // and grey text.
            holder.thumbImage.setBorderWidth(3);
            holder.nameText.setTextColor(Color.parseColor("#dc71e4"));
        } else {
            holder.thumbImage.setBorderWidth(0);
            holder.nameText.setTextColor(Color.parseColor("#ff808080"));
        }
        holder.nameText.setText(styleMappings.get(position).getStyleName());
        // The listener captures this bind's position; styleMappings never changes after
        // construction, so that index stays valid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String styleName = styleMappings.get(position).getTypeName();
                String style2DPath = styleMappings.get(position).getDynamicType();
                int style2DId = styleMappings.get(position).getDynamicTypeId();
                // Only switch to the dynamic style when it is fully described
                if (style2DId != 0
                        && style2DPath != null
                        && styleName != null
                        && !style2DPath.equals("")
                        && !styleName.equals("")) {
                    // Effects are switched off and the old filters and foundation removed before
                    // the dynamic base is built. LOLITA is set only after refreshMakeup, so the
                    // new base is in place when the effect returns.
                    cameraController.setEffect(EffectType.NONE);
                    makeupHandler.rmMakeupFilters();
                    makeupHandler.rmFundation();
                    makeupHandler.makeDynamicBase(styleName, style2DPath, style2DId);
                    cameraController.setMakeupHandler(makeupHandler);
                    cameraController.refreshMakeup();
                    cameraController.setEffect(EffectType.LOLITA);
                }


                // The highlight moves even when the style above was skipped, so a tap on an
                // incomplete mapping still marks that row.
                for (int i = 0; i < selections.size(); i++) {
                    selections.set(i, false);
                }
                selections.set(position, true);
                // Rebinds all rows, which clears the old highlight and draws the new one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up the thumbnail and name views once for each inflated item.
     */
    public class DynamicStyleViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView thumbImage;
        private TextView nameText;

        public DynamicStyleViewHolder(View itemView) {
            super(itemView);
            thumbImage = (CircleImageView) itemView.findViewById(R.id.filter_thumb_image);
            nameText = (TextView) itemView.findViewById(R.id.filter_thumb_name);
        }
    }

}
