/*
 * Binds the item_pop_content_view layout to a StyleMapping and shows that mapping's style name in
 * a text view; the circular icon is exposed but never written here. setStyleMapping, or
 * setVariable with id 1, stores the mapping and sets dirty bit 1, invalidateAll sets bit 2, and
 * executeBindings clears both under the lock and pushes the name when either was set. Every
 * inflate and bind factory ends in the constructor, which maps the views and triggers the first
 * pass.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.makeup.filters.api.GetMakeupStyleNames.StyleMapping;

import de.hdodenhof.circleimageview.CircleImageView;

public class PopContentViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only iv_icon is mapped by id, to slot 2; the style name label in slot 1 and the root in slot
     * 0 are found by binding tag.
     */
    private static final SparseIntArray viewsWithIds;

    @Nullable
    private StyleMapping styleMapping;

    @NonNull
    public final CircleImageView icon;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final TextView styleName;
    /**
     * Bit 1 means the mapping changed and bit 2 a full refresh; the -1 start value is overwritten
     * with 2 in the constructor.
     */
    private long dirtyFlags = -1;

    public PopContentViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.icon = (CircleImageView) bindings[2];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.styleName = (TextView) bindings[1];
        // The label and root had binding tags, so both are cleared; the icon was found by id and
        // is left alone.
        this.styleName.setTag(null);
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

        // 1 is the variable id of the style mapping
        if (1 == variableId) {
            // Compares against the literal 1 rather than a generated constant, so this id and the
            // one setStyleMapping notifies with have to be changed together.
            setStyleMapping((StyleMapping) variable);
        } else {
            // Any other id leaves the mapping untouched and returns false.
            variableSet = false;
        }

        return variableSet;
    }

    public void setStyleMapping(@Nullable StyleMapping StyleMapping) {
        this.styleMapping = StyleMapping;
        synchronized (this) {
            // With flags at 2 after construction this gives 3, and one pass then handles both
            // causes.
            this.dirtyFlags |= 1;
        }

        // Tells observers of this binding the property changed, then schedules executeBindings;
        // the label updates only when that pass runs.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public StyleMapping getStyleMapping() {
        return this.styleMapping;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Taken into a local once, so the null check and the getter act on the same object.
        StyleMapping styleMapping = this.styleMapping;
        String styleName = null;
        if ((dirtyFlags & 3) != 0) {
            // A null mapping leaves styleName null, and that null is still handed to the text
            // adapter below.
            if (styleMapping != null) {
                styleName = styleMapping.getStyleName();
            }
        }

        // Same mask as the read above, so on a pass with flags at 0 nothing is set, while with 1,
        // 2 or 3 the label is rewritten.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.styleName, styleName);
        }
    }

    @NonNull
    public static PopContentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopContentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PopContentViewBinding) DataBindingUtil.inflate(inflater, R.layout.item_pop_content_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopContentViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopContentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_pop_content_view, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static PopContentViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopContentViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The matching tag is tested first here, but the outcome is the same as elsewhere: a wrong
        // or missing tag throws with the tag in the message.
        if ("layout/item_pop_content_view_0".equals(view.getTag())) {
            return new PopContentViewBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_icon, 2);
    }
}
