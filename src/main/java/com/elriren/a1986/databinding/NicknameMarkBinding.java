/*
 * Binds the item_nickname_mark layout, a relative layout holding two image views, and exposes
 * those views as fields without pushing any data into them. Every static inflate and bind factory
 * ends in the constructor, which maps the view tree, tags the root with this binding and marks it
 * dirty. executeBindings then only clears that mark, so hasPendingBindings turns false after the
 * first pass.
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

public class NicknameMarkBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array mapBindings returns: iv_mark goes to slot 1 and
     * iv_circle to slot 2, while slot 0 is the root, found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView ivCircle;
    @NonNull
    public final RoundedImageView ivMark;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 1
     * before any binding pass can run.
     */
    private long dirtyFlags = -1;

    public NicknameMarkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // The count 3 sizes the array for the root plus the two id-mapped image views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivCircle = (ImageView) bindings[2];
        this.ivMark = (RoundedImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root carried a binding tag, so only its tag is cleared; the image views were
        // found by id and their tags are not touched.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can look it up from that view later.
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
        // Accepts any variable id and stores nothing, since the class keeps no variable fields.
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
            // Reading and zeroing the flags under one lock means a flag set at the same time is
            // either seen here or left set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static NicknameMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NicknameMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NicknameMarkBinding) DataBindingUtil.inflate(inflater, R.layout.item_nickname_mark, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NicknameMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NicknameMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.item_nickname_mark, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static NicknameMarkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NicknameMarkBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is missing or differs, for example one inflated from another layout, is
        // rejected with its tag in the message; a null tag prints as null.
        if (!"layout/item_nickname_mark_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new NicknameMarkBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_mark, 1);
        sViewsWithIds.put(R.id.iv_circle, 2);
    }
}
