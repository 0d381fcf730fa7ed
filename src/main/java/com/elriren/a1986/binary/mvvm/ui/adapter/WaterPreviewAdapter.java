/*
 * Lists one tab's watermarks in the editor. setData sets the list and whether the tab is a text
 * tab. For text tabs, binding shows a PreviewTextView with the text, stroke and colours and loads
 * the background picture through Glide; other tabs get only the watermark picture. A tap on a
 * theme toggles themeId, redraws every row so the check mark follows, and tells the
 * OnThemeListener. A tap on anything else goes to the OnWaterClickListener.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.helper.ThemeImageHelper;
import com.elriren.a1986.binary.mvvm.ui.widget.water.PreviewTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The watermarks of one tab in the take-picture editor. Text watermarks show their text in their
 * colours; others show their picture. Tapping a theme chooses it (tapping it again cancels it);
 * tapping any other watermark hands it on, with the text view it shows for a text watermark.
 */
public class WaterPreviewAdapter extends RecyclerView.Adapter<WaterPreviewAdapter.Holder> {
    private final Context context;
    private List<WaterBean> data = new ArrayList<>();
    private boolean isText;
    /**
     * Id of the chosen theme, or null when there is none; a row shows its check mark only when it
     * is a theme with this id. setData does not clear it.
     */
    private String themeId;
    private OnWaterClickListener waterClickListener;
    private OnThemeListener themeListener;

    public WaterPreviewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WaterBean> data, boolean isText) {
        this.data = data;
        this.isText = isText;
        notifyDataSetChanged();
    }

    public void setOnWaterClickListener(OnWaterClickListener listener) {
        waterClickListener = listener;
    }

    public void setOnThemeListener(OnThemeListener listener) {
        themeListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_water_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final WaterBean bean = data.get(position);
        // A watermark is a theme when isTheme is "0", following the bean's yes-is-"0" flags;
        // WaterBean's default of "1" is not a theme.
        final boolean theme = bean.getIsTheme().equals("0");
        // Visibility is set on every bind because a recycled row may have shown a text watermark
        // before.
        holder.text.setVisibility(isText ? View.VISIBLE : View.GONE);
        if (isText) {
            holder.text.setText(bean.getText());
            holder.text.setStroke(bean.getIsTextStroke().equals("0"));
            // Color.parseColor throws IllegalArgumentException on a string it can't read, so
            // textColor and textStrokeColor must be colour strings like the default "#ffffff".
            holder.text.setTvColor(Color.parseColor(bean.getTextColor()));
            holder.text.setTvStrokeColor(Color.parseColor(bean.getTextStrokeColor()));
        }
        Glide.with(context).load(isText ? ThemeImageHelper.getBackgroundImagePath(bean) : ThemeImageHelper.getImagePath(bean)).into(holder.image);
        holder.check.setVisibility(theme && bean.getId().equals(themeId) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme) {
                    // Tapping the theme already chosen cancels it: themeId goes back to null and
                    // onThemeCanceled fires. Tapping any other theme replaces the choice and fires
                    // onThemeSelected.
                    boolean cancel = bean.getId().equals(themeId);
                    themeId = cancel ? null : bean.getId();
                    notifyDataSetChanged();
                    if (themeListener != null) {
                        if (cancel) {
                            themeListener.onThemeCanceled();
                        } else {
                            themeListener.onThemeSelected(bean);
                        }
                    }
                } else if (waterClickListener != null) {
                    // The text view is passed only for text tabs, so listeners receive null for
                    // picture watermarks.
                    waterClickListener.onWaterClick(isText ? holder.text : null, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final PreviewTextView text;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.water_image);
            text = itemView.findViewById(R.id.water_text);
            check = itemView.findViewById(R.id.water_check);
        }
    }

    public interface OnWaterClickListener {
        void onWaterClick(PreviewTextView textView, WaterBean water);
    }

    public interface OnThemeListener {
        void onThemeSelected(WaterBean water);

        void onThemeCanceled();
    }
}
