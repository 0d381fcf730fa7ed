package com.elriren.a1986.camera.ads.omoshiroilib.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

    /** Shows or hides the view with the given animation. */
    public static void startAnimation(View view, Context context, int animRes, int visibility) {
        // The new visibility is set before the animation starts, so it plays on the view's final
        // state.
        view.setVisibility(visibility);
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }
}
