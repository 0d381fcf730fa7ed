/*
 * Exposes the views of the activity_personal_qs layout as typed fields. Static inflate or bind
 * calls produce a root view, verify its layout tag and build the binding. Its constructor pulls
 * each view from the array that mapBindings fills by slot. With no layout variables, the dirty
 * flag only records that a rebind is pending until executeBindings clears it.
 */
package com.elriren.a1986.databinding;

import android.view.View;

import com.elriren.a1986.R;

public class ActivityPersonalQsBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 come from these ids; slot 0, the root RelativeLayout, is not listed here.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.bug_hint, 2);
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.et_content, 4);
        sViewsWithIds.put(R.id.iv_quxiao, 5);
    }
    // views
    @android.support.annotation.Nullable
    public final android.view.View bugHint;
    @android.support.annotation.NonNull
    public final android.widget.EditText etContent;
    /**
     * Filled from slot 5, which the table gives to the iv_quxiao id, so the field name does not
     * match the view id.
     */
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivCancel;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView rvList;
    @android.support.annotation.NonNull
    public final android.view.View titleBarRoot;

    public ActivityPersonalQsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0
            );
        // collects the layout's views by binding index
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Field names differ from the ids: rvList reads slot 3 from the rv id, and titleBarRoot
        // reads slot 1 from title_bar. bugHint is a plain View marked Nullable, so callers should
        // check it.
        this.bugHint = (android.view.View) bindings[2];
        this.etContent = (android.widget.EditText) bindings[4];
        this.ivCancel = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root tag removes the layout tag that bind checks, so this root cannot go
        // through bind a second time.
        this.mboundView0.setTag(null);
        this.rvList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.titleBarRoot = (android.view.View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initializers run before the constructor body, so this all-ones value is replaced by
     * 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    // invalidates all bindings and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; hasPendingBindings treats any nonzero value as pending.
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
            // Any id is accepted and ignored, as the layout declares no variable.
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
        // Clearing the flags under the lock is what makes hasPendingBindings report false. Nothing
        // else happens because no view is bound to an expression.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_personal_qs, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityPersonalQsBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_personal_qs, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag fails too, since equals on the string returns false for null.
        if (!"layout/activity_personal_qs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalQsBinding(bindingComponent, view);
    }
}
