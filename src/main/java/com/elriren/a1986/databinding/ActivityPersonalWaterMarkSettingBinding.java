/*
 * Binds the views of the activity_personal_water_mark_setting layout to typed fields so callers
 * can reach them directly. Inflate and bind create or accept a root view, check its layout tag and
 * construct the binding, which takes each view from the slot array that mapBindings fills. No
 * layout variables exist, so the dirty flag only marks a pending rebind between invalidateAll and
 * executeBindings.
 */
package com.elriren.a1986.databinding;

import android.view.View;

import com.elriren.a1986.R;

public class ActivityPersonalWaterMarkSettingBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Slots 1 to 7 come from these ids; slot 0, the root LinearLayout, is not in the table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.system_mark, 2);
        sViewsWithIds.put(R.id.root_nice, 3);
        sViewsWithIds.put(R.id.nickname_mark, 4);
        sViewsWithIds.put(R.id.change, 5);
        sViewsWithIds.put(R.id.custom_mark, 6);
        sViewsWithIds.put(R.id.root_input, 7);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView tvChange;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView rvCustom;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Filled from slot 3, the root_nice id, not from nickname_mark, which instead feeds
     * rvNickname.
     */
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout nicknameMark;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView rvNickname;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView rvSystem;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rootInput;
    /**
     * Marked Nullable and typed as a plain View; a null slot casts to null, so callers should
     * check it.
     */
    @android.support.annotation.Nullable
    public final android.view.View titleBarRoot;

    public ActivityPersonalWaterMarkSettingBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0
            );
        // collects the layout's views by binding index
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Field names do not follow the ids: tvChange is slot 5 (change), rvCustom is slot 6
        // (custom_mark), rvNickname is slot 4 (nickname_mark), rvSystem is slot 2 (system_mark)
        // and rootInput is slot 7 (root_input).
        this.tvChange = (android.widget.TextView) bindings[5];
        this.rvCustom = (android.support.v7.widget.RecyclerView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag means bind would reject this same root view on a second call.
        this.mboundView0.setTag(null);
        this.rvNickname = (android.support.v7.widget.RecyclerView) bindings[4];
        this.rootInput = (android.widget.RelativeLayout) bindings[7];
        this.nicknameMark = (android.widget.RelativeLayout) bindings[3];
        this.rvSystem = (android.support.v7.widget.RecyclerView) bindings[2];
        this.titleBarRoot = (android.view.View) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Set to all ones first, then narrowed to 0x1 by the constructor's invalidateAll, because
     * field initializers run before the constructor body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    // invalidates all bindings and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single bit in use; any nonzero value counts as pending.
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
            // Returns true for every id and keeps nothing, since no variable exists to set.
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
        // Zeroing the flags under the lock ends the pending state. The layout has no expressions,
        // so no view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ActivityPersonalWaterMarkSettingBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalWaterMarkSettingBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and not attached, then passed through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.activity_personal_water_mark_setting, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalWaterMarkSettingBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalWaterMarkSettingBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true, DataBindingUtil also adds the view to root.
        return (ActivityPersonalWaterMarkSettingBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_personal_water_mark_setting, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalWaterMarkSettingBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalWaterMarkSettingBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag is rejected as well, because equals returns false for null.
        if (!"layout/activity_personal_water_mark_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalWaterMarkSettingBinding(bindingComponent, view);
    }
}
