/*
 * Gives the bottom launcher layout's eleven views to callers as typed fields, found once when the
 * binding is built. The layout is inflated through the static inflate, which returns this type.
 * The binding has no variables, but it keeps a dirty flag. The constructor marks it pending and
 * requests a rebind, and executeBindings only clears it. Field names follow the views' roles, not
 * their ids.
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

import com.elriren.a1986.binary.mvvm.ui.widget.preview.bottom.LauncherView;
import com.elriren.a1986.R;

/**
 * Binds home_view (HomeView); it has no variables, so its views are exposed for callers to fill.
 */
public class HomeViewBinding extends ViewDataBinding {
    /**
     * Id to slot for all eleven views. The constructor's casts must use the same slot numbers.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    @NonNull
    public final CheckBox filterBox;
    @NonNull
    public final CheckBox beautyBox;
    @NonNull
    public final TextView takePicButton;
    @NonNull
    public final TextView posterButton;
    @NonNull
    public final TextView experimentButton;
    @NonNull
    public final TextView albumButton;
    @NonNull
    public final TextView beautyText;
    @NonNull
    public final TextView filterText;
    @NonNull
    public final LauncherView launcherCircle;
    @NonNull
    public final LauncherView launcherRing;
    @NonNull
    public final LauncherView launcherDot;
    /**
     * -1 until the constructor's invalidateAll; after that 1 while a pass is pending, 0 once it
     * has run.
     */
    private long dirtyFlags = -1;

    static {
        // These ids and the field names differ (cb_filte becomes filterBox, iv_take_pic becomes
        // takePicButton). The slot number is what links them.
        viewsWithIds.put(R.id.cb_filte, 1);
        viewsWithIds.put(R.id.cb_beauty, 2);
        viewsWithIds.put(R.id.iv_take_pic, 3);
        viewsWithIds.put(R.id.iv_poster, 4);
        viewsWithIds.put(R.id.iv_experiment, 5);
        viewsWithIds.put(R.id.iv_album, 6);
        viewsWithIds.put(R.id.tv_beauty, 7);
        viewsWithIds.put(R.id.tv_filter, 8);
        viewsWithIds.put(R.id.launcher_circle, 9);
        viewsWithIds.put(R.id.launcher_ring, 10);
        viewsWithIds.put(R.id.launcher_dot, 11);
    }

    public HomeViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root at 0 plus the eleven ids at 1 to 11.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewsWithIds);
        this.filterBox = (CheckBox) bindings[1];
        this.beautyBox = (CheckBox) bindings[2];
        // The iv_ buttons are cast to TextView, so those views in the layout must be TextView or a
        // subclass.
        this.takePicButton = (TextView) bindings[3];
        this.posterButton = (TextView) bindings[4];
        this.experimentButton = (TextView) bindings[5];
        this.albumButton = (TextView) bindings[6];
        this.beautyText = (TextView) bindings[7];
        this.filterText = (TextView) bindings[8];
        // Three LauncherView slots, circle, ring and dot, each from its own id.
        this.launcherCircle = (LauncherView) bindings[9];
        this.launcherRing = (LauncherView) bindings[10];
        this.launcherDot = (LauncherView) bindings[11];
        ((View) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Done after every field is set, so the pass it schedules starts from a complete binding.
        this.invalidateAll();
    }

    @NonNull
    public static HomeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root. With a null root the flag has
        // no effect, and the layout's root layout_ attributes get no parent to apply to.
        return (HomeViewBinding) DataBindingUtil.inflate(inflater, R.layout.home_view, root, attachToRoot);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock; requestRebind below runs outside it.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the scheduled pass clears the flag.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything, since no variables are declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is this pass's only effect.
            this.dirtyFlags = 0;
        }
    }
}
