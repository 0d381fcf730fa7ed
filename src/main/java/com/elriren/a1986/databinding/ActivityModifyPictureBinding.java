/*
 * Holds typed references to the views of the activity_modify_picture layout, found once in the
 * constructor. The static table gives each layout id a slot in the array that mapBindings fills,
 * with the root in slot 0. The constructor casts each slot into its final field. With no
 * variables, the binding overrides do nothing.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.elriren.a1986.binary.mvvm.ui.widget.CleanTitleBar;
import com.elriren.a1986.binary.mvvm.ui.widget.water.EditWaterView;

import com.elriren.a1986.R;

/** Binds activity_modify_picture (no variables): the photo with its watermarks, the top bar with the clear button, back, beautify and done. */
public class ActivityModifyPictureBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5. The fields backButton, addWaterButton and sureButton take the ids back,
        // addwater and sure, and are tied to them only by slot number.
        viewsWithIds.put(R.id.title_bar, 1);
        viewsWithIds.put(R.id.water_view, 2);
        viewsWithIds.put(R.id.back, 3);
        viewsWithIds.put(R.id.addwater, 4);
        viewsWithIds.put(R.id.sure, 5);
    }

    @NonNull
    public final CleanTitleBar titleBar;
    @NonNull
    public final EditWaterView waterView;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final TextView addWaterButton;
    @NonNull
    public final TextView sureButton;

    public ActivityModifyPictureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus the 5 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, viewsWithIds);
        this.titleBar = (CleanTitleBar) bindings[1];
        this.waterView = (EditWaterView) bindings[2];
        this.backButton = (TextView) bindings[3];
        this.addWaterButton = (TextView) bindings[4];
        this.sureButton = (TextView) bindings[5];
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
