/*
 * Keeps typed references to the camera screen's five views, which the constructor finds once by
 * walking the inflated tree. The layout binds no variables and observes nothing. After
 * construction every override does nothing, and no rebind is ever scheduled, so callers work with
 * the fields directly.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.MainView;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.TopView;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.bottom.BottomView;
import com.elriren.a1986.binary.mvvm.ui.widget.water.EditWaterView;
import com.elriren.a1986.camera.view.NoClickableView;

import com.elriren.a1986.R;

/**
 * Binds activity_first (no variables): the camera screen: the preview (MainView), the placed watermarks, and the top and bottom bars inside the layer the preview's cover blocks.
 */
public class FirstActivityBinding extends ViewDataBinding {
    /**
     * Maps each layout id to the slot that mapBindings fills for it. Slot 0 is kept for the root,
     * so the ids take slots 1 to 5.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.preview_view, 1);
        viewsWithIds.put(R.id.water_mark_view, 2);
        viewsWithIds.put(R.id.state_layout, 3);
        viewsWithIds.put(R.id.top_view, 4);
        viewsWithIds.put(R.id.bottom_view, 5);
    }

    @NonNull
    public final MainView previewView;
    @NonNull
    public final EditWaterView waterMarkView;
    @NonNull
    public final NoClickableView stateLayout;
    @NonNull
    public final TopView topView;
    @NonNull
    public final BottomView bottomView;

    public FirstActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields this binding tracks; none are tracked, so
        // onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        // 6 is the slot count: the root plus the five ids above. Adding an id to the map means
        // raising this count and adding a matching cast.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, viewsWithIds);
        // Each cast throws ClassCastException if the view under that id in the layout is of
        // another class.
        this.previewView = (MainView) bindings[1];
        this.waterMarkView = (EditWaterView) bindings[2];
        this.stateLayout = (NoClickableView) bindings[3];
        this.topView = (TopView) bindings[4];
        this.bottomView = (BottomView) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding on the root returns it.
        // The root's own tag has just been cleared.
        setRootTag(root);
    }

    /**
     * Empty because there are no variables to mark dirty, so hasPendingBindings can stay false.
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
