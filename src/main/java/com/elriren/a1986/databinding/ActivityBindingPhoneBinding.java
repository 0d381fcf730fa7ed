/*
 * Gives typed fields for each view of the activity_binding_phone layout, so callers skip
 * findViewById. The static inflate and bind methods produce a root view, check its layout tag and
 * pass it to the constructor, which reads every view from the slot array filled by mapBindings.
 * The layout has no variables, so the dirty flag only tracks whether a rebind is pending:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.elriren.a1986.databinding;

import android.view.View;

import com.elriren.a1986.R;

public class ActivityBindingPhoneBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 9 of the bindings array. Slots 0 and 1, the root and container,
     * are not in this table, and the constructor clears their tags after reading them.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.toast_bar, 3);
        sViewsWithIds.put(R.id.iv_logo, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.et_verification_code, 6);
        sViewsWithIds.put(R.id.tv_get_code, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.bt_submit, 9);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button btSubmit;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout container;
    @android.support.annotation.NonNull
    public final android.widget.EditText etPhone;
    @android.support.annotation.NonNull
    public final android.widget.EditText etVerificationCode;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivLogo;
    @android.support.annotation.NonNull
    public final android.view.View line;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.Nullable
    public final android.view.View titleBar;
    @android.support.annotation.Nullable
    public final android.view.View toastBar;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvGetCode;

    public ActivityBindingPhoneBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0
            );
        // collects the layout's views by binding index
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each cast reads the slot the id table assigned; for example, bt_submit was put at 9, so
        // btSubmit reads bindings[9]. Changing a slot number in the table means changing the
        // matching index here.
        this.btSubmit = (android.widget.Button) bindings[9];
        this.etPhone = (android.widget.EditText) bindings[5];
        this.etVerificationCode = (android.widget.EditText) bindings[6];
        this.ivLogo = (android.widget.ImageView) bindings[4];
        this.line = (android.view.View) bindings[8];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Once the root's tag is cleared the layout tag is gone, so passing this same root view to
        // bind again fails the tag check.
        this.mboundView0.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[1];
        this.container.setTag(null);
        // titleBar and toastBar are plain Views marked Nullable; casting a null slot yields null,
        // so callers should check them.
        this.titleBar = (android.view.View) bindings[2];
        this.toastBar = (android.view.View) bindings[3];
        this.tvGetCode = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initializers run before the constructor body, so this field is set to all ones first;
     * the constructor's invalidateAll call then narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    // invalidates all bindings and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this layout uses; any nonzero value means a rebind is
                // pending.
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
            // Accepts any id and stores nothing, since there is no variable to hold.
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
        // Reading and zeroing the flags under the same lock is what lets hasPendingBindings return
        // false once this runs. No view changes, as the layout binds no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ActivityBindingPhoneBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityBindingPhoneBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the root gets no parent layout params; the tag
        // check still runs through bind.
        return bind(inflater.inflate(R.layout.activity_binding_phone, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityBindingPhoneBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityBindingPhoneBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding here and also attaches the view to root when
        // attachToRoot is true.
        return (ActivityBindingPhoneBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_binding_phone, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityBindingPhoneBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityBindingPhoneBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also throws, because equals on a string returns false for null.
        if (!"layout/activity_binding_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindingPhoneBinding(bindingComponent, view);
    }
}
