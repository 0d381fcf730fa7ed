/*
 * Precomputes the eyelid mesh arrays once from a fixed landmark set, scaled by the pixel size of a
 * reference photo drawable, then lets the caller switch the shared buffers to one eye region at a
 * time. The constructor reads the photo bounds first and then fills twelve arrays: for each of the
 * left upper, right upper, left lower and right lower lids, it stores a vertex set, a texture set
 * and a flipped-texture set. Each setCoordData method loads one region's three arrays into the
 * inherited buffers, rewraps texCoords and sets the vertex count from the array length. Because
 * all regions share those buffers, the caller must select a region before drawing it.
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

public class LashFilter extends MakeUpFilterBase {

    /**
     * Pixel size of the reference photo, used as the scale for every coordinate conversion in
     * getAllEyeCoord; the value stays zero until loadPhotoSize runs.
     */
    private int photoWidth, photoHeight;

    private int lashWidth, lashHeight;

    /**
     * For each region, First feeds cubeBuffer, Second feeds textureBuffer and Third feeds
     * textureBufferFlip; the three arrays come from the same points and the same ContourPoints
     * mapping, so they index vertices alike.
     */
    private float[] leftCoordsFirst, leftCoordsSecond, leftCoordsThird;
    private float[] rightCoordsFirst, rightCoordsSecond, rightCoordsThird;
    private float[] leftLowerCoordsFirst, leftLowerCoordsSecond, leftLowerCoordsThird;
    private float[] rightLowerCoordsFirst, rightLowerCoordsSecond, rightLowerCoordsThird;

    private float[] texCoords;

    /**
     * loadPhotoSize must precede getAllEyeCoord, because the conversions read photoWidth and
     * photoHeight; if the order were reversed, every conversion would use zero dimensions.
     */
    public LashFilter(Context context, String name, float[] texCoords) {
        super(name);
        this.texCoords = texCoords;
        loadPhotoSize(context);
        getAllEyeCoord(context);
    }

    /**
     * Overwrites the buffers shared with the other setCoordData methods, so this region stays
     * active only until another region is selected.
     */
    public void setCoordData_left() {
        cubeBuffer = DataBuffer.createFloatBuffer(leftCoordsFirst);
        textureBuffer = DataBuffer.createFloatBuffer(leftCoordsSecond);
        textureBufferFlip = DataBuffer.createFloatBuffer(leftCoordsThird);
        setMTexture2CoordinatesBuffer(DataBuffer
                .createByteBuffer(texCoords));
        // Coordinates are interleaved x,y pairs, so a 24-float array gives 12 vertices.
        setVnums(leftCoordsFirst.length / 2);
    }

    /**
     * Loads the right upper-lid arrays into the shared buffers and sets the vertex count from
     * their length.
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
     * Loads the left lower-lid arrays, which were built from the left eye-corner group rather than
     * the eyelid group.
     */
    public void setCoordData_left_down() {
        cubeBuffer = DataBuffer.createFloatBuffer(leftLowerCoordsFirst);
        textureBuffer = DataBuffer.createFloatBuffer(leftLowerCoordsSecond);
        textureBufferFlip = DataBuffer.createFloatBuffer(leftLowerCoordsThird);
        setMTexture2CoordinatesBuffer(DataBuffer
                .createByteBuffer(texCoords));
        setVnums(leftLowerCoordsFirst.length / 2);
    }

    /**
     * Loads the right lower-lid arrays into the shared buffers and sizes the draw count from
     * rightLowerCoordsFirst.
     */
    public void setCoordData_right_down() {
        cubeBuffer = DataBuffer.createFloatBuffer(rightLowerCoordsFirst);
        textureBuffer = DataBuffer.createFloatBuffer(rightLowerCoordsSecond);
        textureBufferFlip = DataBuffer.createFloatBuffer(rightLowerCoordsThird);
        setMTexture2CoordinatesBuffer(DataBuffer
                .createByteBuffer(texCoords));
        setVnums(rightLowerCoordsFirst.length/2);
    }

    /**
     * Works from the landmark set made by LandmarkPointFactory and the reference photo's size, not
     * from per-frame face landmarks, so the results are fixed for the filter's lifetime.
     */
    public void getAllEyeCoord(Context context) {
        ArrayList<PointF> lanmarkPointArrayList = LandmarkPointFactory.createLandmarkPoints();
        PointF[] leftEyeOutline = LandmarkIndexGroups.getLeftEyelidPoints(lanmarkPointArrayList);
        PointF[] rightEyeOutline = LandmarkIndexGroups.getRightEyelidPoints(lanmarkPointArrayList);

        // The corner groups feed the lower-lid arrays, while the eyelid groups above feed the
        // upper-lid arrays.
        PointF[] leftEyeCorner = LandmarkIndexGroups.getLeftEyeCornerPoints(lanmarkPointArrayList);
        PointF[] rightEyeCorner = LandmarkIndexGroups.getRightEyeCornerPoints(lanmarkPointArrayList);

//left up
        float[][] CoordPoints = PointUtils.toNormalized(leftEyeOutline, photoWidth,
                photoHeight);
        // The toNormalized result becomes the vertex set, this result the texture set, and the
        // scaleFlipY result the flipped-texture set.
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
        // The same local variables are reassigned for each region once the previous region's
        // results are stored in fields.
        FlatPoints = PointUtils.scaleToUnit(rightEyeOutline,
                (float) photoWidth, (float) photoHeight);
        FlatPointsFlip = PointUtils.scaleFlipY(rightEyeOutline,
                (float) photoWidth, (float) photoHeight);

        // The right upper lid uses eyelidRightOutline where the left uses eyelidLeftOutline; vertex counts for
        // the two sides may therefore differ, and setVnums follows each array's own length.
        rightCoordsFirst = ContourPoints.eyelidRightOutline(CoordPoints);
        rightCoordsSecond = ContourPoints.eyelidRightOutline(FlatPoints);
        rightCoordsThird = ContourPoints.eyelidRightOutline(FlatPointsFlip);


// left down
        CoordPoints = PointUtils.toNormalized(leftEyeCorner, photoWidth,
                photoHeight);
        // The same three-way conversion is applied to the left corner points for the lower lid.
        FlatPoints = PointUtils.scaleToUnit(leftEyeCorner, (float) photoWidth,
                (float) photoHeight);
        FlatPointsFlip = PointUtils.scaleFlipY(leftEyeCorner,
                (float) photoWidth, (float) photoHeight);

        // The lower lids use the eye-corner groups, with lowerEyelidLeftOutline on the left and lowerEyelidRightOutline
        // on the right.
        leftLowerCoordsFirst = ContourPoints.lowerEyelidLeftOutline(CoordPoints);
        leftLowerCoordsSecond = ContourPoints.lowerEyelidLeftOutline(FlatPoints);
        leftLowerCoordsThird = ContourPoints.lowerEyelidLeftOutline(FlatPointsFlip);

//right down
        CoordPoints = PointUtils.toNormalized(rightEyeCorner, photoWidth,
                photoHeight);
        // The right corner points go through the same three conversions, and each result feeds
        // lowerEyelidRightOutline.
        FlatPoints = PointUtils.scaleToUnit(rightEyeCorner, (float) photoWidth,
                (float) photoHeight);
        FlatPointsFlip = PointUtils.scaleFlipY(rightEyeCorner,
                (float) photoWidth, (float) photoHeight);

        rightLowerCoordsFirst = ContourPoints.lowerEyelidRightOutline(CoordPoints);
        rightLowerCoordsSecond = ContourPoints.lowerEyelidRightOutline(FlatPoints);
        rightLowerCoordsThird = ContourPoints.lowerEyelidRightOutline(FlatPointsFlip);

    }

    // reads only the bounds of the reference photo drawable, the bitmap itself is not decoded
    private void loadPhotoSize(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),
                jp.a.a.a.a.b_2.a_2.a, options);
        // These dimensions are the divisor inputs for all later conversions, so a wrong drawable
        // size skews every precomputed coordinate.
        photoWidth = options.outWidth;
        photoHeight = options.outHeight;
        Log.i("msg", "photo_height:" + photoHeight + " --- photo_width:" + photoWidth);
    }

    /**
     * Uses the same bounds-only decode as loadPhotoSize, but on a different drawable, storing the
     * result in lashWidth and lashHeight.
     */
    private void loadLashSize(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),
                jp.a.a.a.a.b_2.a_2.lash_left, options);
        lashWidth = options.outWidth;
        lashHeight = options.outHeight;
    }

}
