/*
 * Turns landmark point sets into flat vertex arrays of interleaved x,y floats. Each input is a
 * float[][] whose row 0 holds x values and row 1 holds y values, both indexed by point number.
 * Some methods copy points straight across; others derive four-corner quads, 12-vertex two-line
 * strips, a 19-vertex ring, or an ellipse given as a center followed by its rim. rectPoints picks
 * one of two private quad builders by an int selector, and the ellipse methods read the shared
 * segments count on every call. Most methods return a zero-filled result of their usual length
 * when arr is null or has no rows, and none checks that the rows hold enough points.
 */
package com.elriren.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; the methods share nothing but the segments field, so calls need no
 * set order.
 */
public class ContourPoints {
    /**
     * Copies the first 12 points into a 24-float array in x0, y0, x1, y1 order, so point i lands
     * at res[2i] and res[2i+1]. Both rows need at least 12 entries or indexing throws; null or
     * zero-row input leaves all 24 values at 0.
     */
    static public float[] copyPoints12(float[][] arr) {
        float[] res = new float[24];

        // Only null and zero-row input are screened here; otherwise arr must have two rows, or
        // reading arr[1] throws.
        if (arr != null && arr.length != 0) {
            res[0] = arr[0][0];
            res[1] = arr[1][0];

            res[2] = arr[0][1];
            res[3] = arr[1][1];

            res[4] = arr[0][2];
            res[5] = arr[1][2];

            res[6] = arr[0][3];
            res[7] = arr[1][3];

            res[8] = arr[0][4];
            res[9] = arr[1][4];

            res[10] = arr[0][5];
            res[11] = arr[1][5];

            res[12] = arr[0][6];
            res[13] = arr[1][6];

            res[14] = arr[0][7];
            res[15] = arr[1][7];

            res[16] = arr[0][8];
            res[17] = arr[1][8];

            res[18] = arr[0][9];
            res[19] = arr[1][9];

            res[20] = arr[0][10];
            res[21] = arr[1][10];

            res[22] = arr[0][11];
            res[23] = arr[1][11];
        }
        return res;
    }

    /**
     * Produces the same 24 values as copyPoints12 for the same input.
     */
    static public float[] copyPoints12Wide(float[][] arr) {
        float[] res = new float[24];

        if (arr != null && arr.length != 0) {
            res[0] = arr[0][0];
            res[1] = arr[1][0];

            res[2] = arr[0][1];
            res[3] = arr[1][1];

            res[4] = arr[0][2];
            res[5] = arr[1][2];

            res[6] = arr[0][3];
            res[7] = arr[1][3];

            res[8] = arr[0][4];
            res[9] = arr[1][4];

            res[10] = arr[0][5];
            res[11] = arr[1][5];

            res[12] = arr[0][6];
            res[13] = arr[1][6];

            res[14] = arr[0][7];
            res[15] = arr[1][7];

            res[16] = arr[0][8];
            res[17] = arr[1][8];

            res[18] = arr[0][9];
            res[19] = arr[1][9];

            res[20] = arr[0][10];
            res[21] = arr[1][10];

            res[22] = arr[0][11];
            res[23] = arr[1][11];
        }
        return res;
    }

    /**
     * Same pattern for 11 points, giving 22 floats; both rows need at least 11 entries.
     */
    static public float[] copyPoints11(float[][] arr) {
        float[] res = new float[22];

        if (arr != null && arr.length != 0) {
            res[0] = arr[0][0];
            res[1] = arr[1][0];

            res[2] = arr[0][1];
            res[3] = arr[1][1];

            res[4] = arr[0][2];
            res[5] = arr[1][2];

            res[6] = arr[0][3];
            res[7] = arr[1][3];

            res[8] = arr[0][4];
            res[9] = arr[1][4];

            res[10] = arr[0][5];
            res[11] = arr[1][5];

            res[12] = arr[0][6];
            res[13] = arr[1][6];

            res[14] = arr[0][7];
            res[15] = arr[1][7];

            res[16] = arr[0][8];
            res[17] = arr[1][8];

            res[18] = arr[0][9];
            res[19] = arr[1][9];

            res[20] = arr[0][10];
            res[21] = arr[1][10];
        }
        return res;
    }

    /**
     * Same pattern for the first 4 points, giving 8 floats, the same size the quad builders below
     * return.
     */
    static public float[] copyPoints4(float[][] arr) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0) {
            res[0] = arr[0][0];
            res[1] = arr[1][0];

            res[2] = arr[0][1];
            res[3] = arr[1][1];

            res[4] = arr[0][2];
            res[5] = arr[1][2];

            res[6] = arr[0][3];
            res[7] = arr[1][3];
        }
        return res;
    }

    /**
     * Same pattern for 9 points, giving 18 floats.
     */
    static public float[] copyPoints9(float[][] arr) {
        float[] res = new float[18];

        if (arr != null && arr.length != 0) {
            res[0] = arr[0][0];
            res[1] = arr[1][0];

            res[2] = arr[0][1];
            res[3] = arr[1][1];

            res[4] = arr[0][2];
            res[5] = arr[1][2];

            res[6] = arr[0][3];
            res[7] = arr[1][3];

            res[8] = arr[0][4];
            res[9] = arr[1][4];

            res[10] = arr[0][5];
            res[11] = arr[1][5];

            res[12] = arr[0][6];
            res[13] = arr[1][6];

            res[14] = arr[0][7];
            res[15] = arr[1][7];

            res[16] = arr[0][8];
            res[17] = arr[1][8];
        }
        return res;
    }

    /**
     * Interleaves every point rather than a fixed count: the result length is twice the number of
     * x values, so arr[1] must hold at least as many entries as arr[0].
     */
    static public float[] toInterleaved(float[][] arr) {
        float[] res = new float[arr[0].length * 2];

        if (arr != null && arr.length != 0) {
            // i walks the output two slots at a time and i/2 is the point index; for i = 4 it
            // writes arr[0][2] and arr[1][2] to res[4] and res[5].
            for (int i = 0; i < res.length; i+=2) {
                res[i] = arr[0][i/2];
                res[i+1] = arr[1][i/2];
            }
        }
        return res;
    }

    /**
     * Builds a quad from three points: the x of point 0 and the x of point 2 give the two vertical
     * edges, and the y gap from point 1 to point 2 sets how far both rows sit past those points.
     */
    static public float[] rightCheekPoints(float[][] arr) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0) {
            float x2 = arr[0][0];
            float y2 = arr[1][0];

            float x0 = arr[0][1];
            float y0 = arr[1][1];

            float x3 = arr[0][2];
            float y3 = arr[1][2];

            // A fifth of the vertical gap. With point 1 at y = 100 and point 2 at y = 150, space
            // is 10, so the upper corners sit at y 110 and the lower ones at y 160.
            float space = (y3 - y0) / 5;

            // Corners go row by row, the x3 edge before the x2 edge; each row is flat because both
            // of its corners share one y.
            res[0] = x3;
            res[1] = y0 + space;

            res[2] = x2;
            res[3] = y0 + space;

            res[4] = x3;
            res[5] = y3 + space;

            res[6] = x2;
            res[7] = y3 + space;
        }
        return res;
    }

    /**
     * Same scheme as rightCheekPoints, but the x edges come from points 0 and 2 and the y gap from
     * points 1 and 2.
     */
    static public float[] leftCheekPoints(float[][] arr) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x2 = arr[0][1];
            float y2 = arr[1][1];

            float x3 = arr[0][2];
            float y3 = arr[1][2];

            // With y2 = 100 and y3 = 150, space is 10, which gives rows at 110 and 160 spanning x0
            // to x3.
            float space = (y3 - y2) / 5;

            res[0] = x0;
            res[1] = y2 + space;

            res[2] = x3;
            res[3] = y2 + space;

            res[4] = x0;
            res[5] = y3 + space;

            res[6] = x3;
            res[7] = y3 + space;
        }
        return res;
    }

    /**
     * Builds an enlarged quad from two points. The segment from point 0 to point 1 is widened on
     * each side by 38.6 percent of its x length, and a block of that same height hangs just past
     * it.
     */
    static public float[] earPoints(float[][] arr) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0) {

            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            // With x0 = 100 and x1 = 200, dx is 38.6: the x edges move to 61.4 and 238.6, the top
            // row shifts by 7.72, and the bottom row sits 46.32 from each point.
            float dx = (x1 - x0) * 0.386f;

            // dx is a float, so dx/topFix divides in floating point even though topFix is an int.
            int topFix = 5;

            // Left corners take their y from point 0 and right corners from point 1, so the quad
            // keeps the slope of the line between the points. If x1 is less than x0, dx is
            // negative and every y offset flips sign, while the x edges still move apart.
            res[0] = x0 - dx;
            res[1] = y0 + dx/topFix;

            res[2] = x1 + dx;
            res[3] = y1 + dx/topFix;

            res[4] = x0 - dx;
            res[5] = y0 + dx/topFix + dx;

            res[6] = x1 + dx;
            res[7] = y1 + dx/topFix + dx;

        }
        return res;
    }

    /**
     * Builds a quad centered on point 0. Its half-width comes from the x gap between points 1 and
     * 2, and its half-height is a fixed fraction of that width. Needs at least 3 points per row.
     */
    static public float[] nosePoints(float[][] arr) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0) {
            float cx = arr[0][0];
            float cy = arr[1][0];

            // dy is a horizontal half-width here: the x distance from point 1 to point 2, divided
            // by 1.5.
            float dy = (arr[0][2] - arr[0][1]) / 1.5f;

            float x1 = cx - dy;
            float x2 = cx + dy;

            // x2 - x1 equals 2 * dy, so dx is about 0.353 * dy. With an x gap of 30, dy is 20, the
            // quad spans cx - 20 to cx + 20, and dx is 0.529 * 40 / 3, about 7.05.
            float dx = (0.529f * (x2-x1) / 3);

            // Corners run down the left edge first (cy + dx, then cy - dx) and then the right
            // edge, unlike the row-by-row order of the cheek quads.
            res[0] = cx - dy;
            res[1] = cy + dx;

            res[2] = cx - dy;
            res[3] = cy - dx;

            res[4] = cx + dy;
            res[5] = cy + dx;

            res[6] = cx + dy;
            res[7] = cy - dx;
        }

        return res;
    }

    /**
     * Produces the same eight values as nosePoints for the same input.
     */
    static public float[] nosePointsAlt(float[][] arr) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0) {
            float cx = arr[0][0];
            float cy = arr[1][0];

            float dy = (arr[0][2] - arr[0][1]) / 1.5f;

            float x1 = cx - dy;
            float x2 = cx + dy;

            float dx = (0.529f * (x2-x1) / 3);

            res[0] = cx - dy;
            res[1] = cy + dx;

            res[2] = cx - dy;
            res[3] = cy - dx;

            res[4] = cx + dy;
            res[5] = cy + dx;

            res[6] = cx + dy;
            res[7] = cy - dx;
        }

        return res;
    }

    /**
     * Returns exactly what earPoints returns for the same input.
     */
    static public float[] earPointsAlt(float[][] arr) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0) {

            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float dx = (x1 - x0) * 0.386f;

            int topFix = 5;

            res[0] = x0 - dx;
            res[1] = y0 + dx/topFix;

            res[2] = x1 + dx;
            res[3] = y1 + dx/topFix;

            res[4] = x0 - dx;
            res[5] = y0 + dx/topFix + dx;

            res[6] = x1 + dx;
            res[7] = y1 + dx/topFix + dx;

        }
        return res;
    }

    /**
     * Builds a trapezoid from the x of points 0 and 1 and the y of point 2: a narrow edge at y2
     * and a wider edge at y2 minus a multiple of the point spacing.
     */
    static public float[] chinArc(float[][] arr) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0) {

            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float dx = x1 - x0;
            float x = x0 - dx/8;

            float x_r = x1 + dx/8;

            // x and x_r widen the span by an eighth of dx on each side, so dx1 is 1.25 * dx and
            // intercept is about 1.234 * dx. With dx = 80, the narrow edge runs from x0 - 10 to x1
            // + 10, the wide edge runs from x0 - 40 to x1 + 40, and intercept is 98.7.
            float dx1 = x_r - x;
            float coef_x = 0.987f;

            float intercept =  dx1 * coef_x;

            // Both narrow corners share y2 and both wide corners share y2 - intercept, and both
            // edges are centered on (x0 + x1) / 2, so the shape is symmetric about that x.
            res[0] = x;
            res[1] = y2;

            res[2] = x_r;
            res[3] = y2;

            res[4] = x0 - dx/2;
            res[5] = y2 - intercept;

            res[6] = x1 + dx/2;
            res[7] = y2 - intercept;

        }
        return res;
    }

    /**
     * Read by all three ellipse methods on each call, so changing it changes the vertex count of
     * every later call. It must be positive: with 0 the step is infinite and only one rim point is
     * made, and a negative step keeps the angle below the loop bound forever.
     */
    public static int segments = 40;

    /**
     * Returns a circle of radius 0.5 centered at (0.5, 0.5), so every coordinate lies between 0
     * and 1. The center comes first, then rim points every 360/segments degrees, ending with a
     * point that repeats the first.
     */
    static public float[] unitCirclePoints() {
        List<Float> verticesList = new ArrayList<Float>();

        float radius = 0.5f;
        verticesList.add(radius);
        verticesList.add(radius);

        // With segments = 40 the step is exactly 9 degrees, the loop runs for 0, 9, ..., 360, and
        // the result holds 42 vertices, or 84 floats.
        float step = 360f/segments;

        // The bound 360 + step lets the angle reach 360, so the rim closes on its starting point.
        for (float angle = 0; angle < 360 + step; angle+=step) {
            // x = r * sin(rad),
            // y = r * cos(rad)
            double rad = angle * Math.PI / 180;
            // x uses sine and y uses cosine, so angle 0 gives (0.5, 1.0) and 90 degrees gives
            // (1.0, 0.5).
            float x = (float) (radius * Math.sin(rad) + radius);
            float y = (float) (radius * Math.cos(rad) + radius);

            verticesList.add(x);
            verticesList.add(y);
        }

        // The boxed Float list is unboxed into a plain float[] of the same length.
        float[] vertices = new float[verticesList.size()];

        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = verticesList.get(i);
        }

        return vertices;
    }

    /**
     * Builds an ellipse centered on point 2 in the same center-then-rim layout as
     * unitCirclePoints. The horizontal radius is half the x gap from point 4 to point 3, and the
     * vertical radius is half of that. There is no null or empty check, and each row needs at
     * least 5 entries.
     */
    static public float[] circleAroundPupil(float[][] arr) {
        float x0 = arr[0][0];
        float y0 = arr[1][0];

        float x1 = arr[0][1];
        float y1 = arr[1][1];

        float x2 = arr[0][2];
        float y2 = arr[1][2];

        float x3 = arr[0][3];
        float y3 = arr[1][3];

        float x4 = arr[0][4];
        float y4 = arr[1][4];

        // With x3 = 60 and x4 = 20, the radii are 20 and 10. If x3 is less than x4, both radii
        // turn negative, which traces the same ellipse but starts on the opposite side.
        float xRadius = (x3 - x4) / 2;
        float yRadius = (x3 - x4) / 4;
        float cx = x2;
        float cy = y2;

        List<Float> verticesList = new ArrayList<Float>();

        // The output depends only on point 2 and the x values of points 3 and 4.
        verticesList.add(cx);
        verticesList.add(cy);

        float step = 360f/segments;

        for (float angle = 0; angle < 360 + step; angle+=step) {
            // x = r * sin(rad),
            // y = r * cos(rad)
            double rad = angle * Math.PI / 180;
            float x = (float) (xRadius * Math.sin(rad) + cx);
            float y = (float) (yRadius * Math.cos(rad) + cy);

            verticesList.add(x);
            verticesList.add(y);
        }

        float[] vertices = new float[verticesList.size()];

        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = verticesList.get(i);
        }

        return vertices;
    }

    /**
     * Computes the same ellipse as circleAroundPupil: centered on point 2, with radii taken from
     * the x gap between points 3 and 4. It also throws on null input.
     */
    static public float[] circleAroundEye(float[][] arr) {
        float x0 = arr[0][0];
        float y0 = arr[1][0];

        float x1 = arr[0][1];
        float y1 = arr[1][1];

        float x2 = arr[0][2];
        float y2 = arr[1][2];

        float x3 = arr[0][3];
        float y3 = arr[1][3];

        float x4 = arr[0][4];
        float y4 = arr[1][4];

        float xRadius = (x3 - x4) / 2;
        float yRadius = (x3 - x4) / 4;
        float cx = x2;
        float cy = y2;

        List<Float> verticesList = new ArrayList<Float>();

        verticesList.add(cx);
        verticesList.add(cy);

        float step = 360f/segments;

        for (float angle = 0; angle < 360 + step; angle+=step) {
            // x = r * sin(rad),
            // y = r * cos(rad)
            double rad = angle * Math.PI / 180;
            float x = (float) (xRadius * Math.sin(rad) + cx);
            float y = (float) (yRadius * Math.cos(rad) + cy);

            verticesList.add(x);
            verticesList.add(y);
        }

        float[] vertices = new float[verticesList.size()];

        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = verticesList.get(i);
        }

        return vertices;
    }

    /**
     * Builds a rectangle whose vertical edges sit at the x of points 2 and 3. It starts at y0 and
     * spans the y gap between points 0 and 1.
     */
    static public float[] beardPoints(float[][] arr) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float dy = (y1 - y0);
            float coef_y = 0.0f;
            // coef_y is 0, so intercept is just y1 - y0 and the lower corners land at about y1; a
            // coef_y of 0.2 would make the rectangle 1.2 times that gap.
            float intercept =  dy + dy * coef_y;

            // Corners go down the x2 edge first, then down the x3 edge.
            res[0] = x2;
            res[1] = y0;

            res[2] = x2;
            res[3] = y0 + intercept;

            res[4] = x3;
            res[5] = y0;

            res[6] = x3;
            res[7] = y0 + intercept;

        }
        return res;
    }

    /**
     * Builds a 12-vertex strip along points 0 to 4. Each column pairs a contour point with a point
     * at the same x on a flat band line m_y, and an extra column is added left of point 0. Needs
     * at least 6 points per row.
     */
    static public float[] eyeLeftOutline(float[][] arr) {
        float[] res = new float[24];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            // Half the span from point 0 to point 4; the extra column sits that far left of x0.
            // With x0 = 0 and x4 = 40, dx is 20 and x is -20.
            float dx = (x4 - x0)/2;
            float x = x0 - dx;

            float dy = y5 - y2;

            // The band is placed off y0 by the y gap from point 2 to point 5. With y0 = 100, y2 =
            // 95 and y5 = 115, dy is 20 and m_y is 80.
            float m_y = y0 - dy;

            float space = (y4 - m_y)/12;
            float down = space;
            // Half the height from the band to point 4; with y4 = 100 and m_y = 80 it is 10, so
            // the last column sits 10 left of x4.
            float up = (y4 - m_y)/2;

            // Each column gives its contour vertex, then its band vertex, at one x; the extra
            // column uses y0 as its contour y.
            res[0] = x;
            res[1] = y0;

            res[2] = x;
            res[3] = m_y;

            res[4] = x0;
            res[5] = y0;

            res[6] = x0;
            res[7] = m_y;

            res[8] = x1;
            res[9] = y1;

            res[10] = x1;
            res[11] = m_y;

            res[12] = x2;
            res[13] = y2;

            res[14] = x2;
            res[15] = m_y;

            res[16] = x3;
            res[17] = y3;

            res[18] = x3;
            res[19] = m_y;

            res[20] = x4 - up;
            res[21] = y4;

            res[22] = x4 - up;
            res[23] = m_y;

        }
        return res;
    }

    /**
     * Mirror of eyeLeftOutline: the added column goes right of point 4 at x4 + dx and the band is
     * measured from y4, while the first column shifts right by a third of the band height.
     */
    static public float[] eyeRightOutline(float[][] arr) {
        float[] res = new float[24];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            float dx = (x4 - x0)/2;
            float x = x4 + dx;

            float dy = y5 - y2;
            // With y4 = 100, y2 = 95 and y5 = 115, m_y is 80.
            float m_y = y4 - dy;

            // With y0 = 100 and m_y = 80, space is about 6.67, a y-derived length that is added to
            // x0.
            float space = (y0 - m_y)/3;

            res[0] = x0 + space;
            res[1] = y0;

            res[2] = x0 + space;
            res[3] = m_y;

            res[4] = x1;
            res[5] = y1;

            res[6] = x1;
            res[7] = m_y;

            res[8] = x2;
            res[9] = y2;

            res[10] = x2;
            res[11] = m_y;

            res[12] = x3;
            res[13] = y3;

            res[14] = x3;
            res[15] = m_y;

            res[16] = x4;
            res[17] = y4;

            res[18] = x4;
            res[19] = m_y;

            res[20] = x;
            res[21] = y4;

            res[22] = x;
            res[23] = m_y;

        }
        return res;
    }

    /**
     * Same columns and band as eyeLeftOutline, except that every band vertex, and every contour
     * vertex but the last, is moved by a fifth of the band height, and the last column shifts left
     * by a third of it instead of a half.
     */
    static public float[] eyelineLeftOutline(float[][] arr) {
        float[] res = new float[24];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            float dx = (x4 - x0)/2;
            float x = x0 - dx;

            float dy = y5 - y2;

            float m_y = y0 - dy;

            int par = 5;

            // par is an int but y4 - m_y is a float, so the division is in floating point. With y4
            // = 100 and m_y = 80, space is 4 and up is about 6.67.
            float space = (y4 - m_y)/par;

            float up = (y4 - m_y)/3;

            res[0] = x;
            res[1] = y0 + space;

            res[2] = x;
            res[3] = m_y + space;

            res[4] = x0;
            res[5] = y0 + space;

            res[6] = x0;
            res[7] = m_y + space;

            res[8] = x1;
            res[9] = y1 + space;

            res[10] = x1;
            res[11] = m_y + space;

            res[12] = x2;
            res[13] = y2 + space;

            res[14] = x2;
            res[15] = m_y + space;

            res[16] = x3;
            res[17] = y3 + space;

            res[18] = x3;
            res[19] = m_y + space;

            // The last contour vertex keeps y4 unshifted, while its band partner still adds space.
            res[20] = x4 - up;
            res[21] = y4;

            res[22] = x4 - up;
            res[23] = m_y + space;

        }
        return res;
    }

    /**
     * Mirror of eyelineLeftOutline on eyeRightOutline's layout: the band comes from y4, an added
     * column sits right of point 4, the first column shifts right by a third of the band height,
     * and y values move by a fifth of it.
     */
    static public float[] eyelineRightOutline(float[][] arr) {
        float[] res = new float[24];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            float dx = (x4 - x0)/2;
            float x = x4 + dx;

            float dy = y5 - y2;
            float m_y = y4 - dy;

            // With y0 = 100 and m_y = 80, space is 4 and space1 is about 6.67.
            float space = (y0 - m_y)/5;
            float space1 = (y0 - m_y)/3;

            // The first vertex keeps y0 as it is; every other vertex adds space.
            res[0] = x0 + space1;
            res[1] = y0;

            res[2] = x0 + space1;
            res[3] = m_y + space;

            res[4] = x1;
            res[5] = y1 + space;

            res[6] = x1;
            res[7] = m_y + space;

            res[8] = x2;
            res[9] = y2 + space;

            res[10] = x2;
            res[11] = m_y + space;

            res[12] = x3;
            res[13] = y3 + space;

            res[14] = x3;
            res[15] = m_y + space;

            res[16] = x4;
            res[17] = y4 + space;

            res[18] = x4;
            res[19] = m_y + space;

            res[20] = x;
            res[21] = y4 + space;

            res[22] = x;
            res[23] = m_y + space;

        }
        return res;
    }

    /**
     * Gives the same 12 points as eyelidLeftOutline, with each column's two vertices swapped so
     * the band vertex comes first.
     */
    static public float[] lowerEyelidLeftOutline(float[][] arr) {
        float[] res = new float[24];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            float dx = (x4 - x0)/2;
            float x = x0 - dx;

            float dy = y2 - y5;

            // y0 + (y2 - y5) equals y0 - (y5 - y2), the band eyelidLeftOutline computes; with y0 =
            // 100, y2 = 95 and y5 = 115, both give 80.
            float m_y = y0 + dy;

            res[0] = x;
            res[1] = m_y;

            res[2] = x;
            res[3] = y0;

            res[4] = x0;
            res[5] = m_y;

            res[6] = x0;
            res[7] = y0;

            res[8] = x1;
            res[9] = m_y;

            res[10] = x1;
            res[11] = y1;

            res[12] = x2;
            res[13] = m_y;

            res[14] = x2;
            res[15] = y2;

            res[16] = x3;
            res[17] = m_y;

            res[18] = x3;
            res[19] = y3;

            res[20] = x4;
            res[21] = m_y;

            res[22] = x4;
            res[23] = y4;

        }
        return res;
    }

    /**
     * Mirror of lowerEyelidLeftOutline. The extra column is added right of x4, and the band is measured from
     * y4.
     */
    static public float[] lowerEyelidRightOutline(float[][] arr) {
        float[] res = new float[24];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            float dx = (x4 - x0)/2;
            float x = x4 + dx;

            float dy = y2 - y5;

            float m_y = y4 + dy;

            res[0] = x0;
            res[1] = m_y;

            res[2] = x0;
            res[3] = y0;

            res[4] = x1;
            res[5] = m_y;

            res[6] = x1;
            res[7] = y1;

            res[8] = x2;
            res[9] = m_y;

            res[10] = x2;
            res[11] = y2;

            res[12] = x3;
            res[13] = m_y;

            res[14] = x3;
            res[15] = y3;

            res[16] = x4;
            res[17] = m_y;

            res[18] = x4;
            res[19] = y4;

            // As in lowerEyelidLeftOutline, each column lists its band vertex first; the points
            // match eyelidRightOutline with each pair swapped.
            res[20] = x;
            res[21] = m_y;

            res[22] = x;
            res[23] = y4;

        }
        return res;
    }

    /**
     * Same layout as eyeLeftOutline, except that the last column stays at x4 instead of shifting
     * left by up; the other ten vertices match.
     */
    static public float[] eyelidLeftOutline(float[][] arr) {
        float[] res = new float[24];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            float dx = (x4 - x0)/2;
            float x = x0 - dx;

            float dy = y5 - y2;

            float m_y = y0 - dy;

            res[0] = x;
            res[1] = y0;

            res[2] = x;
            res[3] = m_y;

            res[4] = x0;
            res[5] = y0;

            res[6] = x0;
            res[7] = m_y;

            res[8] = x1;
            res[9] = y1;

            res[10] = x1;
            res[11] = m_y;

            res[12] = x2;
            res[13] = y2;

            res[14] = x2;
            res[15] = m_y;

            res[16] = x3;
            res[17] = y3;

            res[18] = x3;
            res[19] = m_y;

            res[20] = x4;
            res[21] = y4;

            res[22] = x4;
            res[23] = m_y;

        }
        return res;
    }

    /**
     * Same layout as eyeRightOutline, except that the first column stays at x0 instead of shifting
     * right; the other ten vertices match.
     */
    static public float[] eyelidRightOutline(float[][] arr) {
        float[] res = new float[24];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            float dx = (x4 - x0)/2;
            float x = x4 + dx;

            float dy = y5 - y2;
            float m_y = y4 - dy;

            res[0] = x0;
            res[1] = y0;

            res[2] = x0;
            res[3] = m_y;

            res[4] = x1;
            res[5] = y1;

            res[6] = x1;
            res[7] = m_y;

            res[8] = x2;
            res[9] = y2;

            res[10] = x2;
            res[11] = m_y;

            res[12] = x3;
            res[13] = y3;

            res[14] = x3;
            res[15] = m_y;

            res[16] = x4;
            res[17] = y4;

            res[18] = x4;
            res[19] = m_y;

            res[20] = x;
            res[21] = y4;

            res[22] = x;
            res[23] = m_y;

        }
        return res;
    }

    /**
     * Builds a closed 19-vertex strip around eight points. Points 4 down to 0 pair with an upper
     * band, then points 7 down to 4 pair with a lower band, so the sequence runs around the ring
     * and comes back to point 4. Needs at least 8 points per row.
     */
    static public float[] eyeRingOutline(float[][] arr) {
        float[] res = new float[38];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            float x6 = arr[0][6];
            float y6 = arr[1][6];

            float x7 = arr[0][7];
            float y7 = arr[1][7];

            float coef_top = 1.5f;

            // Both bands sit 1.5 times the y gap from point 2 to point 6 away from y0, on opposite
            // sides. With y0 = 100, y2 = 90 and y6 = 110, that gap is 30, which gives m_y_top = 70
            // and m_y_bot = 130.
            float dy_top = (y6 - y2) * coef_top;
            float m_y_top = y0 - dy_top;

            float dy_bot = (y6 - y2) * coef_top;
            float m_y_bot = y0 + dy_bot;

            // Upper half: for each point from 4 down to 0, the band vertex comes before the
            // contour vertex.
            res[0] = x4;
            res[1] = m_y_top;

            res[2] = x4;
            res[3] = y4;

            res[4] = x3;
            res[5] = m_y_top;

            res[6] = x3;
            res[7] = y3;

            res[8] = x2;
            res[9] = m_y_top;

            res[10] = x2;
            res[11] = y2;

            res[12] = x1;
            res[13] = m_y_top;

            res[14] = x1;
            res[15] = y1;

            res[16] = x0;
            res[17] = m_y_top;

            res[18] = x0;
            res[19] = y0;

            // The vertex (x0, y0) just before this is shared by both halves; from here on, each
            // contour vertex comes before its band vertex.
            res[20] = x0;
            res[21] = m_y_bot;

            res[22] = x7;
            res[23] = y7;

            res[24] = x7;
            res[25] = m_y_bot;

            res[26] = x6;
            res[27] = y6;

            res[28] = x6;
            res[29] = m_y_bot;

            res[30] = x5;
            res[31] = y5;

            res[32] = x5;
            res[33] = m_y_bot;

            // Point 4 appears again, so the strip ends on the column it started from.
            res[34] = x4;
            res[35] = y4;

            res[36] = x4;
            res[37] = m_y_bot;

        }
        return res;
    }

    /**
     * Returns exactly what eyeRingOutline returns for the same input.
     */
    static public float[] eyeRingOutlineAlt(float[][] arr) {
        float[] res = new float[38];

        if (arr != null && arr.length != 0) {
            float x0 = arr[0][0];
            float y0 = arr[1][0];

            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float x3 = arr[0][3];
            float y3 = arr[1][3];

            float x4 = arr[0][4];
            float y4 = arr[1][4];

            float x5 = arr[0][5];
            float y5 = arr[1][5];

            float x6 = arr[0][6];
            float y6 = arr[1][6];

            float x7 = arr[0][7];
            float y7 = arr[1][7];

            float coef_top = 1.5f;

            float dy_top = (y6 - y2) * coef_top;
            float m_y_top = y0 - dy_top;

            float dy_bot = (y6 - y2) * coef_top;
            float m_y_bot = y0 + dy_bot;

            res[0] = x4;
            res[1] = m_y_top;

            res[2] = x4;
            res[3] = y4;

            res[4] = x3;
            res[5] = m_y_top;

            res[6] = x3;
            res[7] = y3;

            res[8] = x2;
            res[9] = m_y_top;

            res[10] = x2;
            res[11] = y2;

            res[12] = x1;
            res[13] = m_y_top;

            res[14] = x1;
            res[15] = y1;

            res[16] = x0;
            res[17] = m_y_top;

            res[18] = x0;
            res[19] = y0;

            res[20] = x0;
            res[21] = m_y_bot;

            res[22] = x7;
            res[23] = y7;

            res[24] = x7;
            res[25] = m_y_bot;

            res[26] = x6;
            res[27] = y6;

            res[28] = x6;
            res[29] = m_y_bot;

            res[30] = x5;
            res[31] = y5;

            res[32] = x5;
            res[33] = m_y_bot;

            res[34] = x4;
            res[35] = y4;

            res[36] = x4;
            res[37] = m_y_bot;

        }
        return res;
    }

    // alg 1 builds a rectangle around the first point, any other value one offset from the first two points
    static public float[] rectPoints(float[][] originalArr, float[] k, int alg) {
        // k scales everything by a width taken from the points: centeredRectPoints reads k[0] to
        // k[3] and offsetRectPoints reads k[0] to k[4]. A null or empty k gives eight zeros.
        float[] res;
        switch (alg) {
            case 0:
                res = offsetRectPoints(originalArr, k);
                break;
            case 1:
                res = centeredRectPoints(originalArr, k);
                break;
            default:
                res = offsetRectPoints(originalArr, k);
                break;
        }
        return res;
    }

    /**
     * Builds an axis-aligned quad around point 0 shifted by (w * k[0], w * k[1]), with
     * half-extents w * k[2] and w * k[3], where w is the x gap from point 1 to point 2.
     */
    private static float[] centeredRectPoints(float[][] arr, float[] k) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0 && k != null && k.length != 0) {
            float x1 = arr[0][1];
            float y1 = arr[1][1];

            float x2 = arr[0][2];
            float y2 = arr[1][2];

            float w = x2-x1;

            // With x1 = 100 and x2 = 200, w is 100; k = {0, 0.1, 0.3, 0.2} moves the center 10 in
            // y and gives half-extents of 30 and 20.
            float x0 = (w * k[0]) + arr[0][0];
            float y0 = w * k[1] + arr[1][0];

            float dx = w * k[2];
            float dy = w * k[3];

            // Corners go in the smaller-y row first (left, then right), then the larger-y row.
            res[0] = x0 - dx;
            res[1] = y0 - dy;

            res[2] = x0 + dx;
            res[3] = y0 - dy;

            res[4] = x0 - dx;
            res[5] = y0 + dy;

            res[6] = x0 + dx;
            res[7] = y0 + dy;

        }
        return res;
    }

    /**
     * Builds a quad hanging from the segment between points 0 and 1. It shifts that segment by
     * (cx, cy), widens it by dx at each end, and moves each end by h for the bottom row, so the
     * top and bottom edges keep the segment's slope.
     */
    private static float[] offsetRectPoints(float[][] arr, float[] k) {
        float[] res = new float[8];

        if (arr != null && arr.length != 0 && k != null && k.length != 0) {
            // Locals are renamed: x1 and y1 hold point 0, x2 and y2 hold point 1, and x0 below is
            // a computed corner, not a point.
            float x1 = arr[0][0];
            float y1 = arr[1][0];

            float x2 = arr[0][1];
            float y2 = arr[1][1];

            float w = x2-x1;

            float cx = w * k[0];
            float cy = w * k[1];

            float dx = w * k[2];
            float dy = w * k[3];

            float x0 = x1 + cx - dx;
            float x3 = x2 + cx + dx;

            // h adds to dy a fraction k[4] of the widened width. With points (100, 50) and (200,
            // 60) and k = {0, 0.1, 0.2, 0.1, 0.5}: w = 100, cy = 10, dx = 20, dy = 10, x0 = 80, x3
            // = 220 and h = 10 + 140 * 0.5 = 80, so the corners are (80, 60), (220, 70), (80, 140)
            // and (220, 150).
            float h = dy + (x3 - x0) * k[4];

            float y0 = y1 + cy;

            float y1_ = y2 + cy;

            float y2_ = y0 + h;

            float y3_ = y1_ + h;

            res[0] = x0;
            res[1] = y0;

            res[2] = x3;
            res[3] = y1_;

            // Recomputes x0 and x3 from the same terms, so the bottom corners line up under the
            // top ones.
            res[4] = x1 + cx - dx;
            res[5] = y2_;

            res[6] = x2 + cx + dx;
            res[7] = y3_;

        }
        return res;
    }


}
