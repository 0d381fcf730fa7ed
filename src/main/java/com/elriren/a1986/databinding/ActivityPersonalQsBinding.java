package com.elriren.a1986.databinding;

import android.view.View;

import com.elriren.a1986.R;

/**
 * Binds the personal question layout; it only exposes views.
 */
public class ActivityPersonalQsBinding extends android.databinding.ac {

    @android.support.annotation.Nullable
    private static final android.databinding.ac.b_2 sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.bug_hint, 2);
        // Slot numbers here must line up with the constructor's indices.
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.et_content, 4);
        sViewsWithIds.put(R.id.iv_quxiao, 5);
    }
    // views
    @android.support.annotation.Nullable
    public final android.view.View bugHint;
    @android.support.annotation.NonNull
    public final android.widget.EditText etContent;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivCancel;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView rvList;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout titleBarRoot;

    public ActivityPersonalQsBinding(@android.support.annotation.NonNull android.databinding.j bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0
            );
        // collects the layout's views by binding index
        Object[] bindings = a(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slot 2 holds the view mapped from bug_hint, so the field name does not match that id.
        this.titleBarRoot = (android.widget.RelativeLayout) bindings[2];
        this.etContent = (android.widget.EditText) bindings[4];
        this.ivCancel = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvList = (android.support.v7.widget.RecyclerView) bindings[3];
        // Slot 1 holds the view mapped from title_bar, and the field is declared nullable.
        this.bugHint = (android.view.View) bindings[1];
        a(root);
        f();
    }
    /**
     * All bits set, so the binding reads as pending until executed.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    // invalidates all bindings and requests a rebind
    @Override
    public void f() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        j();
    }

    // whether any bindings are still pending
    @Override
    public boolean g() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // sets a layout variable; this layout declares none
    @Override
    public boolean a(int variableId, @android.support.annotation.Nullable Object variable)  {
            // Always true, though no variable exists.
            return true;
    }

    // observed field change; nothing is observed here
    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // executes pending bindings
    @Override
    protected void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swaps the flags out under the lock; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.k.a());
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.j bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_personal_qs, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.k.a());
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.j bindingComponent) {
        return (ActivityPersonalQsBinding)android.databinding.k.a(inflater, R.layout.activity_personal_qs, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.k.a());
    }
    @android.support.annotation.NonNull
    public static ActivityPersonalQsBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.j bindingComponent) {
        // The root must carry this layout's tag, otherwise binding throws.
        if (!"layout/activity_personal_qs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalQsBinding(bindingComponent, view);
    }
}
