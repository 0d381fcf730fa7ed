/*
 * Draws a white three-quarter arc that turns 10 degrees on each frame while it is started. start
 * sets the flag, shows the view and asks for the first draw. Each onDraw then asks for the next
 * animation frame, so the loop runs until stop clears the flag and hides the view.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.ui.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A turning arc shown while a task runs. */
public class RotateLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean started;
    private float angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        // The view stays hidden until start is called.
        setVisibility(GONE);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        started = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        // Insets each side by the stroke width of 6, so the arc's stroke stays inside the view.
        bounds.set(6, 6, getWidth() - 6, getHeight() - 6);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Wraps the start angle, so 350 + 10 gives 0.
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
