/*
 * Shows nickname watermark bitmaps with single selection, where one Boolean per item in
 * selectedFlags marks the row whose circle is visible. A tap stores the position under
 * "NICKWATERMARK", posts a WaterMarkSelectEvent, and moves the mark to that row. clearSelection
 * and selectItem let outside code reset or set the mark. setItems must run before binding so that
 * the flag list matches the list size.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.databinding.NicknameMarkBinding;
import com.elriren.a1986.app.event.WaterMarkSelectEvent;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.binary.mvvm.ui.adapter.base.BindingListAdapter;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 昵称水印 适配器
 */

public class NickWatermarkAdapter extends BindingListAdapter<Bitmap, NicknameMarkBinding> {

    /**
     * Parallel to items by index; setItems rebuilds it with every flag false.
     */
    private List<Boolean> selectedFlags = new ArrayList<>();

    public NickWatermarkAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void bindItem(NicknameMarkBinding binding, Bitmap watermarkBean, final int position) {
        // The flag lookup below needs a flag for this position, or it throws
        // IndexOutOfBoundsException.
        binding.ivMark.setImageBitmap(watermarkBean);

        //水印选中判断
        if (selectedFlags.get(position)) {
            // The circle shows on the flagged row; GONE on the other rows also frees its space.
            binding.ivCircle.setVisibility(View.VISIBLE);
        } else {
            binding.ivCircle.setVisibility(View.GONE);
        }

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping row 2 stores 2 under "NICKWATERMARK", then sets every flag
                // false except index 2.
                AppPreferences.setWaterMark(activity, "NICKWATERMARK", position);
                ActivityHelper.postEvent(new WaterMarkSelectEvent("选择昵称水印"));

                for (int i = 0; i < selectedFlags.size(); i++) {
                    selectedFlags.set(i, false);
                }
                selectedFlags.set(position, true);
                // A full refresh is needed so that the previously marked row, wherever it is,
                // hides its circle.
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
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_nickname_mark;
    }

    //清空选择
    public void clearSelection() {
        // With no items this returns without a refresh.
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
        // Any other tag leaves the flags untouched and skips the refresh.
        if (waterMarkTag.equals("NICKWATERMARK")) {
            // This sets the given position true without clearing the others. For example, with
            // three bitmaps all false, selectItem("NICKWATERMARK", 1) gives false, true, false. A
            // position outside the list changes nothing but still refreshes.
            for (int i = 0; i < selectedFlags.size(); i++) {
                if (i == position) {
                    selectedFlags.set(i, true);
                }
            }
            notifyDataSetChanged();
        }
    }

}
