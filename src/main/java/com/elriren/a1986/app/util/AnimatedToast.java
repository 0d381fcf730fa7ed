/*
 * Shows a message in a layout that slides down and fades in, holds for a set time, then fades out
 * and hides. init must run first, since it finds the views and builds both animators on
 * rootLayout. show starts the entrance set, whose end listener posts runnable on handler after
 * time milliseconds. runnable starts fadeOut, and its end or cancel hides the view, clears
 * isAnimating and calls the dismiss listener. While isAnimating is true, further show calls are
 * dropped rather than queued.
 */
package com.elriren.a1986.app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.ui.helper.DensityUtil;

public class AnimatedToast {

    private LinearLayout rootLayout;
    private TextView msgTv;
    private AnimatorSet animatorSet;
    private ObjectAnimator fadeOut;
    /**
     * True from show until fadeOut ends or is cancelled; show ignores every call made during that
     * span.
     */
    private boolean isAnimating = false;
    /**
     * Hold time in milliseconds between the end of the entrance and the start of fadeOut;
     * setDuration changes it.
     */
    private int time = 3000;
    private DismissListener listen;

    /**
     * A Handler built without a looper argument binds to the looper of the thread that constructs
     * this object, so the delayed fade runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            rootLayout.clearAnimation();
            fadeOut.start();
        }
    };

    public void init(LinearLayout root) {
        rootLayout = (LinearLayout) root.findViewById(R.id.root_toast);
        msgTv = (TextView) root.findViewById(R.id.message);
        // The layout starts 40dp above its resting place and moves to 0 while alpha goes from 0 to
        // 1, both together over 800 ms.
        ObjectAnimator animY = ObjectAnimator.ofFloat(rootLayout, "translationY", -DensityUtil.dp2px(BaseAppliction.getAppContext(), 40f), 0);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(rootLayout, "alpha", 0, 1);
        animatorSet = new AnimatorSet();
        animatorSet.play(animY).with(animAlpha);
        animatorSet.setDuration(800);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made visible as the entrance begins, because a previous fadeOut left
                // it INVISIBLE.
                rootLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing any pending fade first keeps at most one delayed fade queued.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, time);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeOut = ObjectAnimator.ofFloat(rootLayout, "alpha", 1f, 0f);
        fadeOut.setDuration(800);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                rootLayout.setVisibility(View.INVISIBLE);
                if (listen != null) {
                    listen.onDismiss();
                    // The hold time goes back to 3000 only when a listener is set, so without one
                    // a setDuration value carries over to later shows.
                    time = 3000;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
                rootLayout.setVisibility(View.INVISIBLE);
                if (listen != null) {
                    listen.onDismiss();
                    time = 3000;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    public void show(String msg) {
        if (!isAnimating) {
            isAnimating = true;
            msgTv.setText(msg);
            rootLayout.clearAnimation();
            animatorSet.start();

        }
    }

    public boolean isShowing() {
        return isAnimating;
    }

    public void setDuration(int time){
        this.time=time;

    }
    public void setDismissListener(DismissListener listen) {
        this.listen = listen;
    }

    public interface DismissListener {
        void onDismiss();
    }

}
