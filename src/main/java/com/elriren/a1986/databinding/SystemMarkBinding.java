/*
 * Binds the item_system_mark layout, a relative layout with a rounded image view and a plain image
 * view, and only exposes those views as fields; nothing is bound into them. The inflate and bind
 * factories all end in the constructor, which maps the view tree, tags the root with this binding
 * and marks it dirty. executeBindings just clears the mark, leaving hasPendingBindings false
 * afterwards.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elriren.a1986.R;

public class SystemMarkBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps iv_mark to slot 1 and iv_circle to slot 2 of the mapBindings array; slot 0 is the root,
     * found by its binding tag.
     */
    private static final SparseIntArray viewsWithIds;

    @NonNull
    public final ImageView ivCircle;
    @NonNull
    public final RoundedImageView ivMark;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * The -1 start value lasts only until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    public SystemMarkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are registered, so onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0);
        // The count 3 covers the root and the two id-mapped image views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.ivCircle = (ImageView) bindings[2];
        this.ivMark = (RoundedImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root was found by binding tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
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
        // Returns true for any id and keeps nothing, since the class has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Swapping the flags for 0 inside the lock leaves a flag set at the same time either
            // seen here or still set for the next pass.
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static SystemMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SystemMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SystemMarkBinding) DataBindingUtil.inflate(inflater, R.layout.item_system_mark, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SystemMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SystemMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent and passes the result through bind, so the tag check
        // still runs.
        return bind(inflater.inflate(R.layout.item_system_mark, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static SystemMarkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SystemMarkBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a missing or foreign tag is rejected, with that tag in the exception
        // message.
        if (!"layout/item_system_mark_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new SystemMarkBinding(bindingComponent, view);
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_mark, 1);
        viewsWithIds.put(R.id.iv_circle, 2);
    }
}
