/*
 * Binds the item_personal_qs layout, a linear layout holding a relative layout, a text view and a
 * check box, and only exposes those views; no data flows into them. Each inflate and bind factory
 * reaches the constructor, which maps the views, tags the root with the binding and marks it
 * dirty. executeBindings simply clears that mark, so the check box and text keep whatever the
 * layout or caller code gives them.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elriren.a1986.R;

public class PersonalQsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids root, tv_bug and cb to slots 1, 2 and 3; slot 0 is the outer layout, found by
     * its binding tag, so a renamed id in the layout needs the matching change here.
     */
    private static final SparseIntArray viewsWithIds;

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    private final LinearLayout itemRoot;
    @NonNull
    public final RelativeLayout contentRoot;
    @NonNull
    public final TextView bugText;
    /**
     * The -1 start value is replaced with 1 by the constructor's invalidateAll call.
     */
    private long dirtyFlags = -1;

    public PersonalQsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 sizes the array to the outer layout plus the three id-mapped views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.checkBox = (CheckBox) bindings[3];
        // The outer layout is kept private; callers reach it through getRoot and the views inside
        // it through the public fields.
        this.itemRoot = (LinearLayout) bindings[0];
        // Only this view was found by binding tag, so only its tag is cleared.
        this.itemRoot.setTag(null);
        this.contentRoot = (RelativeLayout) bindings[1];
        this.bugText = (TextView) bindings[2];
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
           return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since the class keeps no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags inside one lock leaves a flag set concurrently either
            // seen here or still set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PersonalQsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalQsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PersonalQsBinding) DataBindingUtil.inflate(inflater, R.layout.item_personal_qs, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PersonalQsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalQsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the same tag check as any other
        // view passed to bind.
        return bind(inflater.inflate(R.layout.item_personal_qs, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static PersonalQsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalQsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws, with the tag shown in the message.
        if (!"layout/item_personal_qs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new PersonalQsBinding(bindingComponent, view);
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.root, 1);
        viewsWithIds.put(R.id.tv_bug, 2);
        viewsWithIds.put(R.id.cb, 3);
    }
}
