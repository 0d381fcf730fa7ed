/*
 * General ViewHolder that caches child views by id and offers helpers that set text, a background,
 * an image or a click listener on a child found through that cache, plus a position slot the
 * caller fills.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * RecyclerView.ViewHolder的封装，实现了View的缓存
 */

public class ItemViewHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private SparseArray<View> views;
    private int position;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public <T extends View> T findView(int resId) {
        View v = views.get(resId);
        if (v == null) {
            v = itemView.findViewById(resId);
            // A missing id is cached as null and therefore looked up again on each call.
            views.put(resId, v);
        }
        return (T) v;
    }

    public <T extends View> T getRootView() {
        return (T) itemView;
    }

    /**
     * 为TextView设置Text文本
     *
     * @param resId view的id
     * @param text  要设置的期望文本
     */
    public void setText(int resId, String text) {
        TextView textView = findView(resId);
        // The id must name a TextView, otherwise the cast in findView's result throws.
        textView.setText(text);
    }

    /**
     * 为控件设置背景图片
     *
     * @param resId          view的id
     * @param drawableResIds 图片的绘图资源ID
     */
    public void setBackgroundRes(int resId, int drawableResIds) {
        View view = findView(resId);
        view.setBackgroundResource(drawableResIds);
    }


    public void loadImage(int viewId, int drawableResId, String url, Activity activity) {
        ImageView iv = findView(viewId);
        // The Glide load is tied to the passed activity rather than the view's context, and
        // drawableResId shows until the URL loads.
        Glide.with(activity).load(url)
                .placeholder(drawableResId)
                .into(iv);
    }

    public void setPosition(int position) {
        // Only stored here; nothing in this class updates it when the row moves, so it holds
        // whatever the caller last set.
        this.position = position;
    }

    public int getItemIndex() {
        return position;
    }

    /**
     * 设置单击监听事件
     *
     * @param view     view的id
     * @param listener 监听器
     */
    public void setOnClick(int view, View.OnClickListener listener) {
        // An id with no matching view yields null here and throws NullPointerException.
        findView(view).setOnClickListener(listener);
    }
}
