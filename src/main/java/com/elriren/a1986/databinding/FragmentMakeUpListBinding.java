/*
 * Holds one makeup tab's views: the item list and a seek bar inside its own container. They are
 * found once at construction. There are no variables, so the binding's state is just the dirty
 * flag. The constructor raises it through invalidateAll, and the scheduled executeBindings lowers
 * it.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.elriren.a1986.R;

/**
 * Binds fragment_make_up_list (one makeup tab); it has no variables, so its views are exposed for callers to fill.
 */
public class FragmentMakeUpListBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout seekBarLayout;
    @NonNull
    public final SeekBar seekBar;
    /**
     * All bits set until the constructor runs invalidateAll. After that it holds only 1 (pending)
     * or 0 (bound).
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.recycler_view, 1);
        viewsWithIds.put(R.id.seek_bar_layout, 2);
        viewsWithIds.put(R.id.seek_bar, 3);
    }

    public FragmentMakeUpListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0, then the list, the seek container and the seek bar at 1 to 3.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds);
        this.recyclerView = (RecyclerView) bindings[1];
        // seekBarLayout and seekBar are separate slots, so each cast checks its own view's class.
        this.seekBarLayout = (FrameLayout) bindings[2];
        this.seekBar = (SeekBar) bindings[3];
        ((View) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Requests the first pass after all three fields are set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind defers executeBindings, so the flag stays 1 until that pass runs.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock, matching the writes in invalidateAll and executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as accepted, with nothing kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending state; there are no expressions to apply to the views.
            this.dirtyFlags = 0;
        }
    }
}
