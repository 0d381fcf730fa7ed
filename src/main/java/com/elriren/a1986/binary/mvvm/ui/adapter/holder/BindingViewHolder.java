/*
 * ViewHolder used by BaseBindingAdapter: it carries the row's data binding, which is set after
 * construction, caches child views by id, and loads image URLs with Glide.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter.holder;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;

/**
 * 缓存itemView
 * 项目通用ViewHolder
 */

public class BindingViewHolder<T1 extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private View itemView;
    private SparseArray<View> views;

    /**
     * Null until setBinding is called; BaseBindingAdapter sets it right after creating the holder.
     */
    private T1 binding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public T1 getBinding() {
        return binding;
    }

    public void setBinding(T1 binding) {
        this.binding = binding;
    }

    public <T extends View> T findView(int resId) {
        View v = views.get(resId);
        if (v == null) {
            v = itemView.findViewById(resId);
            // A missing id is cached as null and therefore looked up again on the next call.
            views.put(resId, v);
        }
        return (T) v;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * 加载图片
     */
    public void loadImage(int viewId, String url) {
        ImageView imageView = findView(viewId);

        // Uses the item view's context for the load, with the launcher icon shown until the URL
        // loads.
        Glide.with(itemView.getContext()).load(url)
                .placeholder(R.mipmap.ic_launcher)
                .into(imageView);
    }
}
