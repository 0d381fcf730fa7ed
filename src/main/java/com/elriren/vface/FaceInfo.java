package com.elriren.vface;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One face found by Vface: its bounding box and its 106 landmarks.
 */
public class FaceInfo {

    /**
     * Either field may be null. FaceCoordMapper checks each before mapping.
     */
    private RectF rect;

    private PointF[] landmarks;

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    /**
     * Returns the array itself, so FaceCoordMapper's writes into it change this face.
     */
    public PointF[] getLandmarks() {
        return landmarks;
    }

    public void setLandmarks(PointF[] landmarks) {
        this.landmarks = landmarks;
    }
}
