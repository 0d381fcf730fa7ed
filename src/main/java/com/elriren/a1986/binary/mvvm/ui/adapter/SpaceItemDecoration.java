/*
 * Gives every item of a RecyclerView, the first included, an 8dp gap on its left, converted to
 * pixels with the item's own context.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elriren.a1986.binary.mvvm.ui.helper.DensityUtil;

/**
 * 横向列表条目之间的间距（8dp）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = DensityUtil.dp2px(view.getContext(), 8);
    }
}
