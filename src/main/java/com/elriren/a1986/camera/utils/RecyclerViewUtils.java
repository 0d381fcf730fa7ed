package com.elriren.a1986.camera.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Moves a strip so that a tapped item comes to its middle. */
public class RecyclerViewUtils {

    public static void scrollToPosition(RecyclerView list, View item, int position) {
        if (item == null) {
            // Without the item's view it is only scrolled into sight, not to the middle.
            list.smoothScrollToPosition(position);
            return;
        }
        int itemMiddle = (item.getLeft() + item.getRight()) / 2;
        // Item from 600 to 800 in a 1080 wide list: middle 700, so it scrolls 160 right.
        list.smoothScrollBy(itemMiddle - list.getWidth() / 2, 0);
    }
}
