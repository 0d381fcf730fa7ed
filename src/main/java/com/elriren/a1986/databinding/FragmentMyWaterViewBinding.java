/*
 * Finds the three views of a watermark museum tab once at construction: two lists and the
 * empty-state view. Three other bindings extend this class and only call its constructor. Their
 * layouts must therefore hold these ids with the same view classes, or the casts fail. Nothing is
 * bound or observed, so all overrides do nothing.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.widget.emptyview.EmptyLayout;

/**
 * Binds fragment_my_water_view (no variables): the tab's group names, its watermark grid and the
 * empty view. The other museum tabs' layouts hold the same views (their bindings extend this one).
 */
public class FragmentMyWaterViewBinding extends ViewDataBinding {
    /**
     * Shared by every subclass: one id-to-slot map for all four layouts.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tab_recycler_view, 1);
        viewsWithIds.put(R.id.mark_recycler_view, 2);
        viewsWithIds.put(R.id.state_view, 3);
    }

    @NonNull
    public final RecyclerView tabRecyclerView;
    @NonNull
    public final RecyclerView markRecyclerView;
    @NonNull
    public final EmptyLayout stateView;

    public FragmentMyWaterViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the three ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, viewsWithIds);
        this.tabRecyclerView = (RecyclerView) bindings[1];
        this.markRecyclerView = (RecyclerView) bindings[2];
        // Throws ClassCastException if the layout's state_view is not an EmptyLayout; this holds
        // in each subclass's layout too.
        this.stateView = (EmptyLayout) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding on the root return this binding, or the subclass
        // instance when one is built.
        setRootTag(root);
    }

    /**
     * Empty, like the other overrides, because no variables exist; no rebind is ever requested.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
