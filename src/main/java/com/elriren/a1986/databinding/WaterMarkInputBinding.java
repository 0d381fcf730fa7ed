/*
 * Finds the seven views of the text watermark input layout once when built. Callers fill and read
 * them directly, for example copying inputText into the preview views. inflate always builds the
 * layout without a parent, so whoever shows it must attach the root. The binding has no variables,
 * so nothing is ever scheduled or bound.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.widget.water.VerticalTextView;
import com.elriren.a1986.binary.mvvm.ui.widget.water.WaterTextView;

/**
 * Binds water_mark_input (no variables), the popup for a text watermark's words: the watermark
 * (waterView: its picture previewImage with the words across, textPreview, or down, waterPreview),
 * the input and the close and confirm buttons.
 */
public class WaterMarkInputBinding extends ViewDataBinding {
    /**
     * Slots follow this map, not the nesting in the layout. previewImage and the two text previews
     * sit inside waterView yet take their own slots 2 to 4.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.water_view, 1);
        viewsWithIds.put(R.id.preview_image, 2);
        viewsWithIds.put(R.id.text_preview, 3);
        viewsWithIds.put(R.id.water_preview, 4);
        viewsWithIds.put(R.id.input_text, 5);
        viewsWithIds.put(R.id.close_button, 6);
        viewsWithIds.put(R.id.confirm_button, 7);
    }

    @NonNull
    public final RelativeLayout waterView;
    @NonNull
    public final ImageView previewImage;
    @NonNull
    public final WaterTextView textPreview;
    @NonNull
    public final VerticalTextView waterPreview;
    @NonNull
    public final EditText inputText;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView confirmButton;

    public WaterMarkInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 plus the seven ids.
        Object[] bindings = mapBindings(bindingComponent, root, 8, null, viewsWithIds);
        this.waterView = (RelativeLayout) bindings[1];
        this.previewImage = (ImageView) bindings[2];
        // The two previews need different classes: WaterTextView for text across and
        // VerticalTextView for text down.
        this.textPreview = (WaterTextView) bindings[3];
        this.waterPreview = (VerticalTextView) bindings[4];
        this.inputText = (EditText) bindings[5];
        this.closeButton = (TextView) bindings[6];
        this.confirmButton = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
    }

    @NonNull
    public static WaterMarkInputBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false returns the root unattached. Its layout_ attributes have
        // no parent to build layout params from, so the code that shows it supplies them.
        return DataBindingUtil.inflate(inflater, R.layout.water_mark_input, (ViewGroup) null, false);
    }

    /**
     * Empty, as are the other overrides, because no variables exist to invalidate.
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
