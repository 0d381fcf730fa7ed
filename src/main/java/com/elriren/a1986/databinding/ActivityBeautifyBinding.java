/*
 * Holds typed references to the views of the activity_beautify layout, found once in the
 * constructor. The static table maps each layout id to a slot in the array that mapBindings fills,
 * with the root in slot 0. The constructor casts each slot into its final field. The layout has no
 * variables or observed fields, so the binding overrides do nothing and never report pending work.
 */
package com.elriren.a1986.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.elriren.a1986.binary.mvvm.ui.widget.animation.AnimationLayout;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.bottom.BottomView;

import com.elriren.a1986.R;

/** Binds activity_beautify (no variables): the rendered picture, back, add watermark and done, the sliding panel holding the bottom bar and its show button. */
public class ActivityBeautifyBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 7. Each field below must read the same slot as its id here, or the cast gets
        // the wrong view.
        viewsWithIds.put(R.id.back, 1);
        viewsWithIds.put(R.id.addwater, 2);
        viewsWithIds.put(R.id.sure, 3);
        viewsWithIds.put(R.id.animation_layout, 4);
        viewsWithIds.put(R.id.bottom_view, 5);
        viewsWithIds.put(R.id.preview, 6);
        viewsWithIds.put(R.id.show, 7);
    }

    @NonNull
    public final TextView back;
    @NonNull
    public final TextView addwater;
    @NonNull
    public final TextView sure;
    @NonNull
    public final AnimationLayout animationLayout;
    @NonNull
    public final BottomView bottomView;
    @NonNull
    public final ImageView preview;
    @NonNull
    public final ImageView show;

    public ActivityBeautifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the slot count: the root in slot 0 plus the 7 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 8, null, viewsWithIds);
        this.back = (TextView) bindings[1];
        this.addwater = (TextView) bindings[2];
        this.sure = (TextView) bindings[3];
        this.animationLayout = (AnimationLayout) bindings[4];
        this.bottomView = (BottomView) bindings[5];
        this.preview = (ImageView) bindings[6];
        this.show = (ImageView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Runs after the root's tag has been cleared above; links the root view to this binding.
        setRootTag(root);
    }

    /**
     * There are no variables or expressions, so nothing needs to be invalidated, bound or observed
     * here or in the overrides below. setVariable returns false for any id.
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
