/*
 * Precomputes upper-eyeline mesh arrays once, from a fixed landmark set scaled by a reference
 * photo's pixel size, and then lets the caller load either the left or the right side into the
 * shared buffers. The constructor reads the photo bounds and the bounds of a second drawable, then
 * fills six arrays: a vertex set, a texture set and a flipped-texture set for each eye.
 * setCoordData_left and setCoordData_right each copy one side's arrays into the inherited buffers,
 * rewrap texCoords and set the vertex count from the array length. Because both sides share the
 * same buffers, one side must be selected before it is drawn.
 */
package com.elriren.makeup.filters.single;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.LandmarkPointFactory;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

import java.util.ArrayList;

public class LineFilter extends MakeUpFilterBase {

    private float[] unusedCoordsA, unusedCoordsB;

    /**
     * Reference photo size used to scale every conversion in getAllEyeCoord; it stays zero until
     * loadPhotoSize runs.
     */
    private int photoWidth, photoHeight;

    /**
     * Filled by loadLineSize from a second drawable's bounds.
     */
    private int lineWidth, lineHeight;

    /**
     * First feeds cubeBuffer, Second feeds textureBuffer and Third feeds textureBufferFlip; all
     * three come from one point group through one ContourPoints mapping.
     */
    private float[] leftCoordsFirst, leftCoordsSecond, leftCoordsThird;
    private float[] rightCoordsFirst, rightCoordsSecond, rightCoordsThird;

    private float[] texCoords;

    /**
     * The two size loads must come before getAllEyeCoord, because the coordinate conversions read
     * photoWidth and photoHeight.
     */
    public LineFilter(Context context, String name, float[] texCoords) {
        super(name);
        this.texCoords = texCoords;
        loadPhotoSize(context);
        loadLineSize(context);
        getAllEyeCoord(context);
    }

    /**
     * Replaces the buffers that setCoordData_right also writes, so the left side stays active only
     * until the other side is selected.
     */
    public void setCoordData_left() {
        cubeBuffer = DataBuffer.createFloatBuffer(leftCoordsFirst);
        textureBuffer = DataBuffer.createFloatBuffer(leftCoordsSecond);
        textureBufferFlip = DataBuffer.createFloatBuffer(leftCoordsThird);
        setMTexture2CoordinatesBuffer(DataBuffer
                .createByteBuffer(texCoords));
        // The arrays hold interleaved x,y floats, so 24 floats give a count of 12 vertices.
        setVnums(leftCoordsFirst.length / 2);
    }

    /**
     * Loads the right-side arrays into the shared buffers and sizes the draw from
     * rightCoordsFirst.
     */
    public void setCoordData_right() {
        cubeBuffer = DataBuffer.createFloatBuffer(rightCoordsFirst);
        textureBuffer = DataBuffer.createFloatBuffer(rightCoordsSecond);
        textureBufferFlip = DataBuffer.createFloatBuffer(rightCoordsThird);
        setMTexture2CoordinatesBuffer(DataBuffer
                .createByteBuffer(texCoords));
        setVnums(rightCoordsFirst.length / 2);
    }

    /**
     * Uses LandmarkPointFactory's landmark set rather than live faces, so these arrays are
     * computed once and do not follow the face.
     */
    public void getAllEyeCoord(Context context) {
        ArrayList<PointF> lanmarkPointArrayList = LandmarkPointFactory.createLandmarkPoints();
        PointF[] leftEyeOutline = LandmarkIndexGroups.getLeftEyelidPoints(lanmarkPointArrayList);
        PointF[] rightEyeOutline = LandmarkIndexGroups.getRightEyelidPoints(lanmarkPointArrayList);

        PointF[] leftEyeCorner = LandmarkIndexGroups.getLeftEyeCornerPoints(lanmarkPointArrayList);
        PointF[] rightEyeCorner = LandmarkIndexGroups.getRightEyeCornerPoints(lanmarkPointArrayList);

//left up
        float[][] CoordPoints = PointUtils.toNormalized(leftEyeOutline, photoWidth,
                photoHeight);
        // Same points as above, scaled for the texture set; the scaleFlipY result on the next call
        // feeds the flipped texture set.
        float[][] FlatPoints = PointUtils.scaleToUnit(leftEyeOutline,
                (float) photoWidth, (float) photoHeight);
        float[][] FlatPointsFlip = PointUtils.scaleFlipY(leftEyeOutline,
                (float) photoWidth, (float) photoHeight);
        leftCoordsFirst = ContourPoints.eyelidLeftOutline(CoordPoints);
        leftCoordsSecond = ContourPoints.eyelidLeftOutline(FlatPoints);
        leftCoordsThird = ContourPoints.eyelidLeftOutline(FlatPointsFlip);


// right up
        CoordPoints = PointUtils.toNormalized(rightEyeOutline, photoWidth,
                photoHeight);
        // The locals are reassigned for the right eye once the left results are already held in
        // fields.
        FlatPoints = PointUtils.scaleToUnit(rightEyeOutline,
                (float) photoWidth, (float) photoHeight);
        FlatPointsFlip = PointUtils.scaleFlipY(rightEyeOutline,
                (float) photoWidth, (float) photoHeight);

        // The right side uses eyelidRightOutline and the left uses eyelidLeftOutline, so the two sides can have
        // different vertex counts.
        rightCoordsFirst = ContourPoints.eyelidRightOutline(CoordPoints);
        rightCoordsSecond = ContourPoints.eyelidRightOutline(FlatPoints);
        rightCoordsThird = ContourPoints.eyelidRightOutline(FlatPointsFlip);

    }

    // reads only the bounds of the reference photo drawable, the bitmap itself is not decoded
    private void loadPhotoSize(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),
                jp.a.a.a.a.b_2.a_2.a, options);
        // Every precomputed coordinate depends on these two values, so getAllEyeCoord must not run
        // before this method.
        photoWidth = options.outWidth;
        photoHeight = options.outHeight;
        Log.i("msg", "photo_height:" + photoHeight + " --- photo_width:" + photoWidth);
    }

    /**
     * Uses the same bounds-only decode as loadPhotoSize, applied to the line drawable.
     */
    private void loadLineSize(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),
                jp.a.a.a.a.b_2.a_2.line_left, options);
        lineWidth = options.outWidth;
        lineHeight = options.outHeight;
    }

}
