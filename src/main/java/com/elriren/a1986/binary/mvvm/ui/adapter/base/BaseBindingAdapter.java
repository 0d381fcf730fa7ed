/*
 * Base RecyclerView adapter for a single layout built with data binding; each row holder is a
 * BindingViewHolder wrapping a binding inflated from getLayoutRes. Binding a row first calls the
 * subclass hooks bindItem and bindExtra. It then sets the item as the binding variable whose id
 * getViewType returns and runs the pending bindings at once.
 */
package com.elriren.a1986.binary.mvvm.ui.adapter.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elriren.a1986.app.util.ViewContentSetter;
import com.elriren.a1986.binary.mvvm.ui.adapter.holder.BindingViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目通用RecyclerView适配器
 */
public abstract class BaseBindingAdapter<T> extends RecyclerView.Adapter {

    private static final int INVALID_TYPE = -1;

    protected List<T> items;

    protected ViewContentSetter contentSetter;

    private Context context;

    /**
     * Despite its name, this is used as the data-binding variable id given to setVariable, not as
     * a RecyclerView view type.
     */
    private int viewType;

    private int layoutRes;

    public BaseBindingAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param items   列表的数据
     */
    public BaseBindingAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        // Both abstract getters run inside the constructor, before any subclass field is
        // initialised, so they must return values that do not depend on subclass state.
        this.layoutRes = getLayoutRes();
        this.viewType = getViewType();
        this.contentSetter = new ViewContentSetter<>();
    }

    public void setItems(List<T> items) {
        // Replaces the list reference and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        // Appends into the current list, so that list must be mutable; the one-argument
        // constructor supplies an ArrayList.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBindingHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Always returns the default type, so every row inflates layoutRes and the viewType given
        // to createBindingHolder is ignored.
        return super.getItemViewType(position);
    }

    public BindingViewHolder createBindingHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, parent, false);

        // The binding is stored on the holder so that bindItemData can reach it later through
        // getBinding.
        BindingViewHolder newHolder = new BindingViewHolder<>(binding.getRoot());

        newHolder.setBinding(binding);

        return newHolder;
    }

    public void bindBindingHolder(BindingViewHolder holder, int position) {
        //绑定view和数据
        bindItem(holder, position, items.get(position));
        bindExtra(holder, position, items.get(position));
        // Runs last, after both subclass hooks, with the variable id captured at construction.
        bindItemData(viewType, holder, items, position);
    }

    /**
     * 数据与视图绑定，子类可重写该方法
     *
     * @param viewType 该列表视图的类型
     * @param holder   viewHolder,可获得binding对象，配合dataBinding绑定数据
     * @param items    列表的数据
     * @param position item的位置
     */
    protected void bindItemData(int viewType, BindingViewHolder holder, List<T> items, int position) {
        holder.getBinding().setVariable(viewType, items.get(position));
        // executePendingBindings applies the new item immediately rather than on the next frame,
        // so a recycled row does not briefly show its old item.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract int getLayoutRes();

    protected abstract int getViewType();

    //为view绑定数据
    protected abstract void bindItem(BindingViewHolder holder, int position, T item);

    //设置其他数据或者view状态
    protected abstract void bindExtra(BindingViewHolder holder, int position, T item);
}
