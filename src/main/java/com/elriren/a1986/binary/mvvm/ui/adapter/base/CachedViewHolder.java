/*
 * ViewHolder that caches child views by id in a SparseArray, so each id's findViewById normally
 * runs once per holder; it also keeps a position slot that the caller sets and reads back.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView.ViewHolder的封装，实现了View的缓存
 */

public class CachedViewHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private SparseArray<View> views;
    private int position;

    public CachedViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public <T extends View> T findView(int resId) {
        View v = views.get(resId);
        if (v == null) {
            v = itemView.findViewById(resId);
            // An id with no matching view is cached as null, so that id is searched again on every
            // call.
            views.put(resId, v);
        }
        // Unchecked cast, so the caller's requested type must match the real view class.
        return (T) v;
    }

    public <T extends View> T getRootView() {
        return (T) itemView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getItemIndex() {
        return position;
    }
}
