/*
 * Binds one StyleMapping to a layout with a circular cover image and a style name text.
 * setStyleMapping stores the value, marks a dirty bit and requests a rebind. executeBindings later
 * takes and clears the flags under a lock, reads the cover Bitmap and name from the mapping, and
 * pushes them to the views through binding adapters. invalidateAll uses a second bit, so a full
 * refresh also rewrites both views.
 */
package com.elriren.a1986.databinding;

import android.view.View;

import com.elriren.a1986.BR;
import com.elriren.a1986.R;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

public class ItemCameraThemeViewBinding extends android.databinding.ViewDataBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table: all three views reach the bindings array without one, and the
     * constructor clears each view's tag after reading it.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    // views
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView coverImage;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout root;
    @android.support.annotation.NonNull
    public final android.widget.TextView styleName;
    // variables
    @android.support.annotation.Nullable
    private GetMakeupStyleNames.StyleMapping mStyleMapping;

    /**
     * The constructor parameter root shadows the root field: this.root is the LinearLayout from
     * slot 0, while setRootTag(root) gets the parameter.
     */
    public ItemCameraThemeViewBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0
            );
        // collects the layout's views by binding index
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.coverImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.coverImage.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.styleName = (android.widget.TextView) bindings[2];
        this.styleName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0x1 marks a style mapping change and 0x2 a full invalidate. Both start set here until
     * the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    // invalidates all bindings and requests a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    // sets a layout variable by its id; 3 is the style mapping
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than BR.styleMapping return false, so callers learn the variable is not part
        // of this layout. A value of another type throws ClassCastException on the cast.
        if (BR.styleMapping == variableId) {
            setStyleMapping((GetMakeupStyleNames.StyleMapping) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

        /**
         * The views are not touched here; they update only when executeBindings runs after the
         * requested rebind.
         */
        public void setStyleMapping(@android.support.annotation.Nullable GetMakeupStyleNames.StyleMapping StyleMapping) {
            this.mStyleMapping = StyleMapping;
            synchronized(this) {
                // OR keeps a pending 0x2, so an earlier full invalidate is not lost.
                mDirtyFlags |= 0x1L;
            }
            // notifies that variable 3 changed, then requests a rebind
            notifyPropertyChanged(BR.styleMapping);
            super.requestRebind();
        }
        @android.support.annotation.Nullable
        public GetMakeupStyleNames.StyleMapping getStyleMapping() {
            return mStyleMapping;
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
        String stylemappingStyleName = null;
        android.graphics.Bitmap stylemappingCoverImg = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released, so the rebind uses whatever mapping is current at that
        // moment.
        GetMakeupStyleNames.StyleMapping stylemapping = mStyleMapping;

        // Mask 0x3 covers both bits. Example: after construction the flags are 0x2, and 0x2 & 0x3
        // = 2, so the views are written; after setStyleMapping alone the flags are 0x1, which is
        // also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null mapping both values stay null and are still passed on to the two
                // setters below.
                if (stylemapping != null) {
                    // read stylemapping.coverImg
                    stylemappingCoverImg = stylemapping.getCoverImg();
                    // read stylemapping.styleName
                    stylemappingStyleName = stylemapping.getStyleName();
                }
        }
        // Reading and writing sit in separate checks of the same mask, so both values are gathered
        // first and then both views are set together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.elriren.a1986.binary.mvvm.ui.helper.BindingAdapters.loadLocalCircleImage(this.coverImage, stylemappingCoverImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.styleName, stylemappingStyleName);
        }
    }

    @android.support.annotation.NonNull
    public static ItemCameraThemeViewBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemCameraThemeViewBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent and unattached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.item_camera_theme_view, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemCameraThemeViewBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemCameraThemeViewBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemCameraThemeViewBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_camera_theme_view, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemCameraThemeViewBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemCameraThemeViewBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag fails too, because equals returns false for null.
        if (!"layout/item_camera_theme_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCameraThemeViewBinding(bindingComponent, view);
    }
}
