/*
 * Finds the top bar's three views once: two text buttons and the flash check box. Callers reach
 * them as fields after inflating through the static inflate. There are no variables, so
 * construction is the binding's only work and no rebind is ever requested.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elriren.a1986.R;

/**
 * Binds top_view (no variables): TopView's personal and switch-camera buttons and the flash box.
 */
public class TopViewBinding extends ViewDataBinding {
    /**
     * Each id's slot number must match its cast below: 1 personal, 2 switch, 3 light.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_personal, 1);
        viewsWithIds.put(R.id.iv_switch, 2);
        viewsWithIds.put(R.id.cb_light, 3);
    }

    @NonNull
    public final TextView personalButton;
    @NonNull
    public final TextView switchButton;
    @NonNull
    public final CheckBox lightCheckBox;

    public TopViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the three ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, viewsWithIds);
        this.personalButton = (TextView) bindings[1];
        this.switchButton = (TextView) bindings[2];
        // cb_light must be a CheckBox in the layout, or this cast throws.
        this.lightCheckBox = (CheckBox) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Makes DataBindingUtil.getBinding on the root return this binding.
        setRootTag(root);
    }

    @NonNull
    public static TopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through. With attachToRoot false the caller adds the view
        // itself.
        return DataBindingUtil.inflate(inflater, R.layout.top_view, root, attachToRoot);
    }

    /**
     * Does nothing, and hasPendingBindings returns false, since the layout binds nothing.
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
