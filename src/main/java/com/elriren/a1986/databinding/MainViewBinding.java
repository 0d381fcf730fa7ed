/*
 * Looks up MainView's five views once at construction: the GL surface, the touch area, the focus
 * indicator, the shutter view and the cover. Typed fields let the owning view reach them without
 * findViewById. It is inflated through the static inflate. No variables or observables exist, so
 * the binding never schedules or runs a pass.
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
import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;
import com.elriren.a1986.binary.mvvm.ui.widget.emptyview.CameraEmptyView;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.TakePicView;

import com.elriren.a1986.R;

/**
 * Binds main_view (no variables): MainView's camera surface, the area under the cover (clickArea, with the focus ring), the shutter flash and the cover shown while the camera pauses or switches.
 */
public class MainViewBinding extends ViewDataBinding {
    /**
     * Layout id to slot, filled once per class. Slots 1 to 5 match the casts in the constructor.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.gl_surface_view, 1);
        viewsWithIds.put(R.id.click_area, 2);
        viewsWithIds.put(R.id.focus_view, 3);
        viewsWithIds.put(R.id.take_pic_view, 4);
        viewsWithIds.put(R.id.camera_preview, 5);
    }

    @NonNull
    public final GLSurfaceView glSurfaceView;
    @NonNull
    public final RelativeLayout clickArea;
    @NonNull
    public final View focusView;
    @NonNull
    public final TakePicView takePicView;
    @NonNull
    public final CameraEmptyView cameraPreview;

    public MainViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0 plus the five mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, viewsWithIds);
        this.glSurfaceView = (GLSurfaceView) bindings[1];
        this.clickArea = (RelativeLayout) bindings[2];
        // Cast only to View, so focus_view may be any view class in the layout.
        this.focusView = (View) bindings[3];
        this.takePicView = (TakePicView) bindings[4];
        this.cameraPreview = (CameraEmptyView) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding for DataBindingUtil.getBinding, after its layout tag was
        // cleared.
        setRootTag(root);
    }

    @NonNull
    public static MainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result type is inferred from the return type. The flag decides whether the view
        // joins root now or waits for the caller to add it.
        return DataBindingUtil.inflate(inflater, R.layout.main_view, root, attachToRoot);
    }

    /**
     * Empty, as are the other overrides: nothing is dirty, because nothing is bound.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
