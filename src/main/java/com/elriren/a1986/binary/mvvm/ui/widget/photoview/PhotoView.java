package com.elriren.a1986.binary.mvvm.ui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch (1x to 3x) or a double tap (1x/2x), pans while zoomed, and
 * reports a single tap as a click.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is the current one times the pinch factor; zoomTo clamps it.
                zoomTo(getScaleX() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x goes back to 1x; at 1x it goes to 2x.
                zoomTo(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScaleX() <= 1f) return false;
                // Panning is limited to half the extra size the zoom adds: width 1000 at 2x allows
                // ±500.
                float limitX = getWidth() * (getScaleX() - 1) / 2, limitY = getHeight() * (getScaleY() - 1) / 2;
                setTranslationX(Math.max(-limitX, Math.min(limitX, getTranslationX() - dx)));
                setTranslationY(Math.max(-limitY, Math.min(limitY, getTranslationY() - dy)));
                return true;
            }
        });
    }

    /** Zooms to scale (kept within 1x..3x) around the point (x, y) of the view. */
    public void zoomTo(float scale, float x, float y) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // The pivot is set only when starting from 1x, so the picture doesn't jump during a zoom.
        if (getScaleX() == 1f) {
            setPivotX(x);
            setPivotY(y);
        }
        setScaleX(scale);
        setScaleY(scale);
        // At 1x any pan is cleared, so the picture sits in place again.
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, the pager must not take the drag as a page swipe.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
        // Every event is taken, so both detectors see whole gestures.
        return true;
    }
}
