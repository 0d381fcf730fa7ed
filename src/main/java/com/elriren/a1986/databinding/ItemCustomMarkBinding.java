/*
 * Gives typed fields for the item_custom_mark layout: a RelativeLayout root, a RoundedImageView
 * and an ImageView. Inflate and bind produce a root view, check its layout tag and build the
 * binding, whose constructor reads each view from the slot array filled by mapBindings. The layout
 * declares no variables, so the dirty flag just marks a pending rebind until executeBindings
 * clears it.
 */
package com.elriren.a1986.databinding;

import android.view.View;

import com.elriren.a1986.R;

public class ItemCustomMarkBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * iv_mark goes to slot 1 and iv_circle to slot 2; slot 0 is the root, not listed here.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_mark, 1);
        sViewsWithIds.put(R.id.iv_circle, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivCircle;
    @android.support.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivMark;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout root;

    public ItemCustomMarkBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0
            );
        // collects the layout's views by binding index
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivCircle = (android.widget.ImageView) bindings[2];
        this.ivMark = (com.makeramen.roundedimageview.RoundedImageView) bindings[1];
        // The constructor parameter root shadows the field: this.root is the slot 0
        // RelativeLayout, while setRootTag below receives the parameter.
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag means bind would reject this same root view if called again.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initializers run before the constructor body, so this all-ones value becomes 0x1 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    // invalidates all bindings and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use; nonzero means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // whether any bindings are still pending
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets a layout variable; this layout declares none
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
            // Accepts every id and stores nothing, as the layout has no variable.
            return true;
    }

    // observed field change; nothing is observed here
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // executes pending bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags under the lock ends the pending state. No view is written because
        // nothing is bound to an expression.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ItemCustomMarkBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemCustomMarkBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then verified and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_custom_mark, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemCustomMarkBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemCustomMarkBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true, DataBindingUtil also adds the view to root.
        return (ItemCustomMarkBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_custom_mark, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemCustomMarkBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemCustomMarkBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag is rejected too, since equals returns false for null.
        if (!"layout/item_custom_mark_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCustomMarkBinding(bindingComponent, view);
    }
}
