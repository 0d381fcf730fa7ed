/*
 * Base RecyclerView adapter that inflates one data-binding layout per row and hands the typed
 * binding, the item and the position to the subclass's bindItem. The holder keeps only the root
 * view, and the binding is fetched back from that root with DataBindingUtil.getBinding at bind
 * time. A null list counts as empty, and addItems on a null list falls back to setItems.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter.base;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BindingListAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter {

    public Activity activity;

    private int layoutId;

    public List<T> items;

    public BindingListAdapter(Activity activity) {
        this(activity, new ArrayList<T>());
    }

    public BindingListAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        // getLayoutId runs inside the constructor, before subclass fields are initialised, so it
        // must return a constant.
        this.layoutId = getLayoutId();
        this.items = items;
    }

    protected abstract int getLayoutId();

    protected abstract void bindItem(B binding, T item, int position);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // 加载更多数据
    public void addItems(List<T> newItems) {
        if (items == null) {
            setItems(newItems);
        } else {
            // For example, 10 existing items plus 5 new ones notifies inserts at positions 10 to
            // 14, so only those rows are bound.
            int startIndex = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(startIndex, newItems.size());
        }
    }

    public List<T> getItems() {
        return items;
    }

    //移除条目并刷新列表
    public void removeItem(int index) {
        // The whole list is refreshed after removal; an index outside the list throws from
        // List.remove.
        items.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((CachedViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public CachedViewHolder createItemHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layoutId, parent, false);
        return new CachedViewHolder(binding.getRoot());
    }

    public void bindItemHolder(CachedViewHolder holder, int position) {
        bindItem(DataBindingUtil.<B>getBinding(holder.getRootView()), items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
