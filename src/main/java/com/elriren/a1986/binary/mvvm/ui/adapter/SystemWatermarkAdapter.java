/*
 * Shows system watermark bitmaps with single selection kept in selectedFlags. setItems resets
 * every flag to false. A tap saves the position under "SYSTEMWATERMARK", posts a
 * WaterMarkSelectEvent, then marks only that row and refreshes. clearSelection and selectItem let
 * callers drop or set the mark.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.SystemMarkBinding;
import com.elriren.a1986.app.event.WaterMarkSelectEvent;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.BindingListAdapter;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 系统水印 适配器
 */

public class SystemWatermarkAdapter extends BindingListAdapter<Bitmap, SystemMarkBinding> {

    /**
     * Holds one flag per bitmap, made anew in setItems.
     */
    private List<Boolean> selectedFlags = new ArrayList<>();

    public SystemWatermarkAdapter(Activity activity) {
        super(activity);

    }

    @Override
    public void setItems(List<Bitmap> items) {
        super.setItems(items);
        // Clearing before refilling makes the flag count equal the new list size, since bindItem
        // looks up flags by position.
        selectedFlags.clear();

        for (int i = 0; i < items.size(); i++) {
            selectedFlags.add(false);
        }
    }

    @Override
    protected void bindItem(SystemMarkBinding binding, Bitmap watermarkBean, final int position) {
        // The circle below shows only for the flagged row.
        binding.ivMark.setImageBitmap(watermarkBean);

        //水印选中判断
        if (selectedFlags.get(position)) {
            binding.ivCircle.setVisibility(View.VISIBLE);
        } else {
            binding.ivCircle.setVisibility(View.GONE);
        }

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference and event come first; then every flag goes false and only the
                // tapped one is set, so tapping row 0 of four leaves true, false, false, false.
                AppPreferences.setWaterMark(activity, "SYSTEMWATERMARK", position);
                ActivityHelper.postEvent(new WaterMarkSelectEvent("选择系统水印"));

                for (int i = 0; i < selectedFlags.size(); i++) {
                    selectedFlags.set(i, false);
                }
                selectedFlags.set(position, true);
                // notifyDataSetChanged redraws every row, so the old mark disappears too.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_system_mark;
    }

    //清空选择
    public void clearSelection() {
        // An empty list has nothing to clear, so no refresh is made.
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
        // Only this tag acts, and the flag at position is set true while the others keep their
        // values. The result is a single mark only if the others were already false.
        if (waterMarkTag.equals("SYSTEMWATERMARK")) {
            for (int i = 0; i < selectedFlags.size(); i++) {
                if (i == position) {
                    selectedFlags.set(i, true);
                }
            }
            notifyDataSetChanged();
        }

    }

}
