package com.elriren.a1986.binary.mvvm.ui.widget.tastytoastview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tick of a success toast: a green ring with a tick that fades in on startAnim.
 */
public class SuccessToastView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#5CB85C"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void startAnim() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2 - 4, paint);
        canvas.drawLine(w * 0.3f, h * 0.5f, w * 0.45f, h * 0.65f, paint);
        canvas.drawLine(w * 0.45f, h * 0.65f, w * 0.72f, h * 0.36f, paint);
    }
}
