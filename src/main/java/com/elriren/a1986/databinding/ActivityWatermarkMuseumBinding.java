/*
 * Holds typed references to the three views of the activity_watermark_museum layout, found once in
 * the constructor. The static table gives each id a slot in the array that mapBindings fills, with
 * the root in slot 0. The constructor casts each slot into its field. With no variables, the
 * binding overrides do nothing.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.elriren.a1986.R;
import com.flyco.tablayout.SlidingTabLayout;

/** Binds activity_watermark_museum (no variables): the title bar, the tab strip and the pager. */
public class ActivityWatermarkMuseumBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3, which the constructor reads back in the same order.
        viewsWithIds.put(R.id.title_layout, 1);
        viewsWithIds.put(R.id.tab_layout, 2);
        viewsWithIds.put(R.id.view_pager, 3);
    }

    @NonNull
    public final View titleLayout;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    public ActivityWatermarkMuseumBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the 3 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, viewsWithIds);
        // Typed as a plain View, so any view type may carry this id in the layout.
        this.titleLayout = (View) bindings[1];
        this.tabLayout = (SlidingTabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Runs after the root's tag has been cleared above; links the root view to this binding.
        setRootTag(root);
    }

    /**
     * There is nothing to invalidate or bind, and setVariable returns false for any id.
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
