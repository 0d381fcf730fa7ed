/*
 * Draws a white, round-capped outline mark driven by one progress value: startAnim runs it from 0
 * to 1 over 600 ms and redraws on each step, and onDraw turns it into a ring sweeping clockwise
 * from the top, with a tick that grows during the second half.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.tastytoastview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The success toast's mark: a ring and a tick that draw themselves in.
 */
public class SuccessToastView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 1, so before startAnim runs the finished mark is shown.
     */
    private float progress = 1f;

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = Math.min(w, h);
        paint.setStrokeWidth(s / 12f);
        // Sized by the shorter side and inset by the stroke width, so the ring sits inside the
        // top-left square of side s.
        canvas.drawArc(s / 12f, s / 12f, s - s / 12f, s - s / 12f, -90, 360 * progress, false, paint);
        if (progress > 0.5f) {
            // t runs from 0 to 1 over the second half; at progress 0.75, t is 0.5 and the long
            // stroke ends at (0.58s, 0.51s).
            float t = (progress - 0.5f) * 2;
            canvas.drawLine(s * 0.28f, s * 0.52f, s * 0.44f, s * 0.66f, paint);
            canvas.drawLine(s * 0.44f, s * 0.66f, s * (0.44f + 0.28f * t), s * (0.66f - 0.3f * t), paint);
        }
    }
}
