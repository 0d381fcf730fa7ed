/*
 * Binds the item_personal_binding_view layout to a UserBindBean, filling an icon, a type label and
 * a bind-state label from it. setUser, or setVariable with the user id, stores the bean, sets
 * dirty bit 1 and schedules a rebind; invalidateAll sets bit 2 instead. executeBindings takes and
 * clears those bits under the lock and, when either is set, reads the bean and hands its values to
 * the image, bind-state and text adapters. The inflate and bind factories all lead to the
 * constructor, which finds the four views by their binding tags and triggers the first pass.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.BR;
import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserBindBean;
import com.elriren.a1986.binary.mvvm.ui.helper.BindingAdapters;
import com.elriren.a1986.binary.mvvm.ui.helper.UserBindingAdapter;

public class PersonalBindingViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Left null in the static block, so mapBindings locates every view by its binding tag alone.
     */
    private static final SparseIntArray viewsWithIds;

    @Nullable
    private UserBindBean user;

    @NonNull
    public final ImageView icon;
    @NonNull
    private final TextView bindState;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView type;
    /**
     * Bit 1 means the user changed and bit 2 means a full refresh; the -1 start value is
     * overwritten with 2 by the constructor.
     */
    private long dirtyFlags = -1;

    public PersonalBindingViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 the icon, 2 the type label and 3 the bind-state label; each was
        // found by a binding tag, so each tag is cleared after mapping.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.bindState = (TextView) bindings[3];
        this.bindState.setTag(null);
        this.type = (TextView) bindings[2];
        this.type.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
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
        boolean variableSet = true;

        // 4 is the variable id of the user
        if (BR.user == variableId) {
            // A non-null object of another type under this id makes the cast throw
            // ClassCastException.
            setUser((UserBindBean) variable);
        } else {
            // Any other id leaves the stored user untouched and returns false.
            variableSet = false;
        }

        return variableSet;
    }

    public void setUser(@Nullable UserBindBean User) {
        this.user = User;
        synchronized (this) {
            // OR keeps a pending full-refresh bit: with flags at 2 after construction this gives
            // 3, and one pass then covers both causes.
            this.dirtyFlags |= 1;
        }

        // Notifies observers of this binding that the user property changed, then asks for a
        // rebind; the views are not touched until executeBindings runs.
        this.notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Nullable
    public UserBindBean getUser() {
        return this.user;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean userBind = false;
        String userType = null;
        int userIcon = 0;
        long dirtyFlags;
        synchronized (this) {
           dirtyFlags = this.dirtyFlags;
           this.dirtyFlags = 0;
        }

        // Read once into a local, so all three getters below are called on the same bean.
        UserBindBean user = this.user;

        // Mask 3 covers both bits, so a full refresh and a user change alike lead to fresh values.
        if ((dirtyFlags & 3) != 0) {
            // With no user the defaults stay, bind state false, type null and icon 0, and those
            // defaults are still passed to the views below.
            if (user != null) {
                userBind = user.isBind();
                userType = user.getType();
                userIcon = user.getIcon();
            }
        }

        // Tests the same mask as above, so values are read and pushed in the same pass; with flags
        // at 0 nothing is read or written.
        if ((dirtyFlags & 3) != 0) {
            BindingAdapters.loadLocalResImage(this.icon, userIcon);
            UserBindingAdapter.setUserBindState(this.bindState, userBind);
            TextViewBindingAdapter.setText(this.type, userType);
        }
    }

    @NonNull
    public static PersonalBindingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalBindingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PersonalBindingViewBinding) DataBindingUtil.inflate(inflater, R.layout.item_personal_binding_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PersonalBindingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalBindingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_personal_binding_view, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static PersonalBindingViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PersonalBindingViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag means the view did not come from this layout, and it is
        // rejected with that tag in the message.
        if (!"layout/item_personal_binding_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new PersonalBindingViewBinding(bindingComponent, view);
        }
    }

    static {
        viewsWithIds = null;
    }
}
