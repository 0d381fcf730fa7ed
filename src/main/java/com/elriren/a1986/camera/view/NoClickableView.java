/*
 * A FrameLayout whose allowClick flag, true by default, decides whether touches reach its
 * children. When the flag is false, onInterceptTouchEvent takes every touch and onTouchEvent
 * consumes it. Neither the children nor the layout's normal handling see it then.
 */
package com.elriren.a1986.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout that keeps touches from its children while clicks are not allowed.
 */
public class NoClickableView extends FrameLayout {
    private boolean allowClick = true;

    public NoClickableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAllowClick() {
        return allowClick;
    }

    public void setAllowClick(boolean allowClick) {
        this.allowClick = allowClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When clicks are allowed, the normal FrameLayout handling decides.
        return !allowClick || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !allowClick || super.onTouchEvent(event);
    }
}
