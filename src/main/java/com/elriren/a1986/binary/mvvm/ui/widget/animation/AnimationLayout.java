package com.elriren.a1986.binary.mvvm.ui.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that start() slides out downwards (by its own height) and back in, turn about; it starts
 * shown. The listener hears the start and end of each slide.
 */
public class AnimationLayout extends FrameLayout {

    private boolean shown = true;
    private AnimatorStatusManagerListener listener;

    public AnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAnimatorStatusManagerListener(AnimatorStatusManagerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Flipped before the slide starts, so a start during a slide sends it back the other way.
        final boolean in = !shown;
        shown = in;
        if (listener != null) {
            if (in) listener.inStart(); else listener.outStart();
        }
        // Out is the panel's height at call time; in goes back to 0.
        animate().translationY(in ? 0 : getHeight()).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    if (in) listener.inEnd(); else listener.outEnd();
                }
            }
        });
    }

    public interface AnimatorStatusManagerListener {
        void inStart();

        void inEnd();

        void outStart();

        void outEnd();
    }
}
