package com.elriren.geometry;

import android.graphics.PointF;

/**
 * Converts landmark points (image pixels, origin top-left, y down) into float[2][n] arrays, row 0
 * holding x and row 1 holding y, in the spaces the filters draw with. All of them are y-up: the top
 * of the image has the largest y.
 */
public class PointUtils {

    /** Clip space: x and y in -1..1, the image top at y = 1. */
    public static float[][] toNormalized(PointF[] points, int width, int height) {
        // Example: in a 100 x 100 image, point (25, 75) gives x = 2*25/100 - 1 = -0.5 and y = 1 -
        // 2*75/100 = -0.5. A zero size gives infinite or NaN values, not an exception.
        float[][] res = new float[2][points.length];
        for (int i = 0; i < points.length; i++) {
            res[0][i] = 2f * points[i].x / width - 1f;
            res[1][i] = 1f - 2f * points[i].y / height;
        }
        return res;
    }

    /** 0..1 of the image size, y as in the image (down). */
    public static float[][] scaleToUnit(PointF[] points, float width, float height) {
        // Example: (25, 75) in a 100 x 100 image gives (0.25, 0.75). Empty input gives two empty
        // rows.
        float[][] res = new float[2][points.length];
        for (int i = 0; i < points.length; i++) {
            res[0][i] = points[i].x / width;
            res[1][i] = points[i].y / height;
        }
        return res;
    }

    /** 0..1 of the image size with y flipped (up), matching toNormalized point for point. */
    public static float[][] scaleFlipY(PointF[] points, float width, float height) {
        // (25, 75) in a 100 x 100 image gives (0.25, 0.25). Twice each value minus 1 is the
        // toNormalized point.
        float[][] res = new float[2][points.length];
        for (int i = 0; i < points.length; i++) {
            res[0][i] = points[i].x / width;
            res[1][i] = 1f - points[i].y / height;
        }
        return res;
    }
}
