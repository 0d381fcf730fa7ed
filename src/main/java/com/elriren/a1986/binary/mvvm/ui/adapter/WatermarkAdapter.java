/*
 * Shows the user's custom watermark bitmaps with single selection and tells a WatermarkListener
 * whether the list holds anything. selectedFlags keeps one Boolean per item: setItems rebuilds it
 * and addItems extends it. After either, onNotEmpty or onEmpty is called from the resulting item
 * count. A tap saves the position under "CUSTOMWATERMARK", posts a WaterMarkSelectEvent, and moves
 * the mark to that row. The listener must be set before setItems or addItems to hear about that
 * call.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.ItemCustomMarkBinding;
import com.elriren.a1986.app.event.WaterMarkSelectEvent;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.BindingListAdapter;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 自定义水印 适配器
 */

public class WatermarkAdapter extends BindingListAdapter<Bitmap, ItemCustomMarkBinding> {

    /**
     * Holds one flag per item: setItems makes them anew, addItems adds one for each added item.
     */
    private List<Boolean> selectedFlags = new ArrayList<>();

    public WatermarkAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void bindItem(ItemCustomMarkBinding binding, Bitmap watermarkBean, final int position) {
        // This needs a flag at this position; setItems builds the flags to the list size and
        // addItems pads them to it.
        binding.ivMark.setImageBitmap(watermarkBean);

        //水印选中判断
        if (selectedFlags.get(position)) {
            binding.ivCircle.setVisibility(View.VISIBLE);
        } else {
            binding.ivCircle.setVisibility(View.GONE);
        }

        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping row 1 stores 1 under "CUSTOMWATERMARK", then sets every
                // flag false except index 1, and every row is redrawn.
                AppPreferences.setWaterMark(activity, "CUSTOMWATERMARK", position);
                ActivityHelper.postEvent(new WaterMarkSelectEvent("选择自定义水印"));

                for (int i = 0; i < selectedFlags.size(); i++) {
                    selectedFlags.set(i, false);
                }
                selectedFlags.set(position, true);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public void setItems(List<Bitmap> items) {
        super.setItems(items);
        selectedFlags.clear();

        for (int i = 0; i < items.size(); i++) {
            selectedFlags.add(false);
        }

        // An empty list gives onEmpty and any other list gives onNotEmpty; with no listener
        // nothing is reported.
        if (items.size() > 0) {
            if (listener != null) {
                listener.onNotEmpty();
            }
        } else {
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    @Override
    public void addItems(List<Bitmap> items) {
        super.addItems(items);
        // Pads with false until the flags match the grown list, keeping selections already made.
        // For example, three items plus two added take the flags from three to five, and the new
        // two are false.
        while (selectedFlags.size() < this.items.size()) {
            selectedFlags.add(false);
        }

        // Uses the adapter's full list rather than the added batch, so adding an empty batch to a
        // non-empty list still reports onNotEmpty.
        if (this.items.size() > 0) {
            if (listener != null) {
                listener.onNotEmpty();
            }
        } else {
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_custom_mark;
    }

    /**
     * Null until setListener is called; every call site checks it for null first.
     */
    private WatermarkListener listener;

    public void setListener(WatermarkListener listener) {
        this.listener = listener;
    }

    public interface WatermarkListener {
        void onNotEmpty();

        void onEmpty();
    }

    //清空选择
    public void clearSelection() {
        // With no flags this returns without a refresh.
        if (selectedFlags.size() == 0) {
            return;
        }

        for (int i = 0; i < selectedFlags.size(); i++) {
            selectedFlags.set(i, false);
        }
        notifyDataSetChanged();
    }

    //选中当前选择
    public void selectItem(String waterMarkTag, int position) {
        // A matching tag sets only the given position true and leaves the other flags as they are;
        // a position outside the list only triggers the refresh.
        if (waterMarkTag.equals("CUSTOMWATERMARK")) {
            for (int i = 0; i < selectedFlags.size(); i++) {
                if (i == position) {
                    selectedFlags.set(i, true);
                }
            }
            notifyDataSetChanged();
        }
    }
}
