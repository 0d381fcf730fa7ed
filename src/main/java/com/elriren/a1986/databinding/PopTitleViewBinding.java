/*
 * Binds the item_pop_title_view layout to a PhotoFilterTypeBean, passing the bean to
 * FilterBindingAdapter to set an icon and a name. setFilterType, or setVariable with the filter
 * type id, stores the bean and sets dirty bit 1, invalidateAll sets bit 2, and executeBindings
 * takes and clears both under the lock and calls the two adapters when either was set. All three
 * views are private, so from outside only the bean getter and getRoot reach this layout.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.BR;
import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.model.entity.personal.PhotoFilterTypeBean;
import com.elriren.a1986.binary.mvvm.ui.helper.FilterBindingAdapter;

public class PopTitleViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null, so mapBindings finds all three views by binding tag; each tag is then cleared in the
     * constructor.
     */
    private static final SparseIntArray viewsWithIds;

    @Nullable
    private PhotoFilterTypeBean filterType;

    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView name;
    @NonNull
    private final LinearLayout root;
    /**
     * Bit 1 marks a new filter type and bit 2 a full refresh; the -1 start value is replaced with
     * 2 by the constructor.
     */
    private long dirtyFlags = -1;

    public PopTitleViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 the icon and 2 the name, and the count 3 sizes the array to those.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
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

        // 2 is the variable id of the filter type
        if (BR.filterType == variableId) {
            // A non-null object of another type under this id makes the cast throw
            // ClassCastException.
            setFilterType((PhotoFilterTypeBean) variable);
        } else {
            // Any other id leaves the stored bean untouched and returns false.
            variableSet = false;
        }

        return variableSet;
    }

    public void setFilterType(@Nullable PhotoFilterTypeBean FilterType) {
        this.filterType = FilterType;
        synchronized (this) {
            // OR keeps any pending refresh bit: 2 after construction becomes 3, handled by a
            // single pass.
            this.dirtyFlags |= 1;
        }

        // Announces the change to observers of this binding and schedules a pass; the icon and
        // name change only when executeBindings runs.
        this.notifyPropertyChanged(BR.filterType);
        super.requestRebind();
    }

    @Nullable
    public PhotoFilterTypeBean getFilterType() { return this.filterType; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
           dirtyFlag = this.dirtyFlags;
           this.dirtyFlags = 0;
        }
        // Read once, so both adapter calls see the same bean even if setFilterType runs meanwhile.
        PhotoFilterTypeBean filterTypeBean = this.filterType;

        // The bean goes to both adapters as is rather than being unpacked, so on the first pass,
        // before setFilterType is called, they receive null.
        if ((dirtyFlag & 3) != 0) {
            FilterBindingAdapter.setFilterTypeIcon(this.icon, filterTypeBean);
            FilterBindingAdapter.setFilterTypeName(this.name, filterTypeBean);
        }
    }

    @NonNull
    public static PopTitleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopTitleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PopTitleViewBinding) DataBindingUtil.inflate(inflater, R.layout.item_pop_title_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopTitleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.item_pop_title_view, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static PopTitleViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopTitleViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws, naming the tag found.
        if (!"layout/item_pop_title_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new PopTitleViewBinding(bindingComponent, view);
        }
    }

    static {
        viewsWithIds = null;
    }
}
