/*
 * A button that shrinks to 90% over 80 ms on each click and then grows back over another 80 ms. It
 * also tells the one registered listener about the click. The listener is called at once inside
 * the click, not after the animation ends.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.ui.module;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

/** A button that shrinks briefly when tapped, then reports the tap. */
public class EffectsButton extends AppCompatButton {

    public interface OnClickEffectButtonListener {
        void onClickEffectButton();
    }

    private OnClickEffectButtonListener listener;

    public EffectsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end action starts the grow-back only once the shrink has finished.
                animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animate().scaleX(1f).scaleY(1f).setDuration(80);
                    }
                });
                // With no listener set, a click only plays the animation.
                if (listener != null) {
                    listener.onClickEffectButton();
                }
            }
        });
    }

    public void setOnClickEffectButtonListener(OnClickEffectButtonListener listener) {
        this.listener = listener;
    }
}
