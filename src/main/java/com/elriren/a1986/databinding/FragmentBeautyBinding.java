/*
 * Looks up the beauty panel's seven views once in the constructor and keeps them in public fields.
 * It binds no variables but still runs the usual dirty-flag cycle. The constructor marks the
 * binding dirty and requests a rebind. executeBindings, run later through that request, only
 * clears the flag, because there is nothing to write into the views.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.elriren.a1986.R;

/**
 * Binds fragment_beauty (the beauty panel); it has no variables, so its views are exposed for callers to fill.
 */
public class FragmentBeautyBinding extends ViewDataBinding {
    /**
     * Layout id to slot index, built once per class. The order sets which array slot each field is
     * cast from.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final FrameLayout seekLayout;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView layoutMain;
    @NonNull
    public final TextView allClean;
    @NonNull
    public final FrameLayout contentLayout;
    /**
     * Starts with every bit set (-1). invalidateAll sets it to 1 and executeBindings sets it to 0;
     * both write it under the instance lock.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.view_pager, 1);
        viewsWithIds.put(R.id.tab_layout, 2);
        viewsWithIds.put(R.id.seek_layout, 3);
        viewsWithIds.put(R.id.seek_bar, 4);
        viewsWithIds.put(R.id.layout_main, 5);
        viewsWithIds.put(R.id.all_clean, 6);
        viewsWithIds.put(R.id.content_layout, 7);
    }

    public FragmentBeautyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 plus the seven ids at 1 to 7.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewsWithIds);
        this.viewPager = (ViewPager) bindings[1];
        this.tabLayout = (SlidingTabLayout) bindings[2];
        this.seekLayout = (FrameLayout) bindings[3];
        this.seekBar = (SeekBar) bindings[4];
        this.layoutMain = (TextView) bindings[5];
        this.allClean = (TextView) bindings[6];
        this.contentLayout = (FrameLayout) bindings[7];
        ((View) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Runs last, after every final field is assigned, so the requested pass finds a finished
        // binding.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Called outside the lock. requestRebind schedules executeBindings rather than running it
        // now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the scheduled executeBindings has run, then false.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as accepted, although the layout declares none and nothing is
        // stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all the work there is, since no expressions need evaluating; it
            // ends the pending state.
            this.dirtyFlags = 0;
        }
    }
}
