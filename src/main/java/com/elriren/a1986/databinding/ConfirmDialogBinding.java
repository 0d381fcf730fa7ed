/*
 * Holds typed references to the message and the two buttons of the confirm_dialog layout. The
 * views are found once in the constructor through the static id-to-slot table, with the root in
 * slot 0. inflate builds the binding straight from the layout through DataBindingUtil. With no
 * variables, the binding overrides do nothing.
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
import android.widget.TextView;

import com.elriren.a1986.R;

/** Binds confirm_dialog (no variables): a question with cancel and confirm. */
public class ConfirmDialogBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3, which the constructor reads back in the same order.
        viewsWithIds.put(R.id.message_text, 1);
        viewsWithIds.put(R.id.cancel_button, 2);
        viewsWithIds.put(R.id.confirm_button, 3);
    }

    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;

    public ConfirmDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root plus the 3 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, viewsWithIds);
        this.messageText = (TextView) bindings[1];
        this.cancelButton = (TextView) bindings[2];
        this.confirmButton = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Runs after the root's tag has been cleared above; links the root view to this binding.
        setRootTag(root);
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller decides where the root
        // goes, and no parent layout parameters are applied.
        return DataBindingUtil.inflate(inflater, R.layout.confirm_dialog, (ViewGroup) null, false);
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
