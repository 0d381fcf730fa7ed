/*
 * Holds typed references to the views of the activity_take_picture layout, found once in the
 * constructor. Each layout id in the static table names a slot in the array that mapBindings
 * fills, with the root in slot 0. The constructor casts each slot into its final field, whose name
 * may differ from the id. With no variables or observed fields, the binding overrides do nothing.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.widget.water.EditWaterView;
import com.elriren.a1986.binary.mvvm.ui.widget.water.WaterTextBottom;

/** Binds activity_take_picture (no variables): the photo with its watermarks, back and done, the watermark panel (list, tabs, museum, collapse). */
public class ActivityTakePictureBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 8. Several fields are named differently from their ids: water_shop fills
        // waterShopButton and huishou fills collapseButton, matched only by slot.
        viewsWithIds.put(R.id.water_view, 1);
        viewsWithIds.put(R.id.back, 2);
        viewsWithIds.put(R.id.sure, 3);
        viewsWithIds.put(R.id.water_panel, 4);
        viewsWithIds.put(R.id.water_recycler, 5);
        viewsWithIds.put(R.id.water_bottom, 6);
        viewsWithIds.put(R.id.water_shop, 7);
        viewsWithIds.put(R.id.huishou, 8);
    }

    @NonNull
    public final EditWaterView waterView;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView sureButton;
    @NonNull
    public final LinearLayout waterPanel;
    @NonNull
    public final RecyclerView waterRecycler;
    @NonNull
    public final WaterTextBottom waterBottom;
    @NonNull
    public final TextView waterShopButton;
    @NonNull
    public final TextView collapseButton;

    public ActivityTakePictureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root plus the 8 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 9, null, viewsWithIds);
        this.waterView = (EditWaterView) bindings[1];
        this.backButton = (TextView) bindings[2];
        this.sureButton = (TextView) bindings[3];
        // The cast must match the view type in the layout, or construction fails with a
        // ClassCastException.
        this.waterPanel = (LinearLayout) bindings[4];
        this.waterRecycler = (RecyclerView) bindings[5];
        this.waterBottom = (WaterTextBottom) bindings[6];
        this.waterShopButton = (TextView) bindings[7];
        this.collapseButton = (TextView) bindings[8];
        ((View) bindings[0]).setTag(null);
        // Runs after the root's tag has been cleared above; links the root view to this binding.
        setRootTag(root);
    }

    /**
     * The layout has no variables, so nothing needs to be invalidated, bound or observed, and
     * setVariable returns false for any id.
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
