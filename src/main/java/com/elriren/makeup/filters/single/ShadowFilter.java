/*
 * Builds eyelid-shaped geometry for both eyes from the landmark set that LandmarkPointFactory
 * returns. The geometry is scaled by the pixel size of the photo drawable. The constructor first
 * reads the sizes of the photo and left-shadow drawables. It then computes vertex, texture and
 * mask coordinate arrays for each eye. This order matters because every coordinate conversion
 * takes photoWidth and photoHeight, and both stay zero until loadPhotoSize runs. Before a draw,
 * callers pick a side with setCoordData_left or setCoordData_right. That method loads the side's
 * arrays into the inherited buffers and sets the vertex count. Both sides share the second-texture
 * coordinates given to the constructor.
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

import jp.beauty.makeup.sdk.res.R;

public class ShadowFilter extends MakeUpFilterBase {

    /**
     * The per-eye arrays are filled once by getAllEyeCoord. Vertices come from the toNormalized
     * points, texture coordinates from scaleToUnit and mask coordinates from scaleFlipY. All three
     * go through the same outline function, so index i refers to the same landmark position in
     * each array.
     */
    private float[] leftVertices;
    private float[] leftTexCoords;
    private float[] leftMaskCoords;
    private float[] rightVertices;
    private float[] rightTexCoords;
    private float[] rightMaskCoords;
    /**
     * Second-texture coordinates supplied by the caller, reused unchanged by both setCoordData
     * methods.
     */
    private float[] textureCoordinates;
    private int shadowHeight, shadowWidth;
    private int photoHeight, photoWidth;

    public ShadowFilter(Context context, String fragmentShaderCode, float[] texTargetCoordinates) {
        super(fragmentShaderCode);

        textureCoordinates = texTargetCoordinates;
        // Sizes must be loaded before getAllEyeCoord, which passes photoWidth and photoHeight into
        // every PointUtils conversion.
        loadPhotoSize(context);
        loadShadowSize(context);
        getAllEyeCoord(context);


    }

    /**
     * Swaps the inherited draw buffers to the left eye's arrays, so it must be called before
     * drawing that side.
     */
    public void setCoordData_left() {
        cubeBuffer = DataBuffer.createFloatBuffer(leftVertices);
        textureBuffer = DataBuffer.createFloatBuffer(leftTexCoords);
        textureBufferFlip = DataBuffer.createFloatBuffer(leftMaskCoords);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoordinates));

        // Each vertex is an x,y pair, so the count is half the array length; for example, 24
        // floats give 12 vertices.
        int vertexCount = leftVertices.length / 2;
        setVnums(vertexCount);
    }

    public void setCoordData_right() {
        cubeBuffer = DataBuffer.createFloatBuffer(rightVertices);
        textureBuffer = DataBuffer.createFloatBuffer(rightTexCoords);
        textureBufferFlip = DataBuffer.createFloatBuffer(rightMaskCoords);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoordinates));

        int vertexCount = rightVertices.length / 2;
        setVnums(vertexCount);
    }


    /**
     * Works from the landmark list LandmarkPointFactory returns, not from a caller-supplied face,
     * and stores its results in the six per-eye fields.
     */
    public void getAllEyeCoord(Context _context) {
        ArrayList<PointF> facePointsArray = LandmarkPointFactory.createLandmarkPoints();
        PointF[] lefEyePoints = LandmarkIndexGroups.getLeftEyelidPoints(facePointsArray);  //left_eye
        PointF[] rightEyePoints = LandmarkIndexGroups.getRightEyelidPoints(facePointsArray);  //right_eye
        PointF[] leftEyeCornerPoints = LandmarkIndexGroups.getLeftEyeCornerPoints(facePointsArray);
        PointF[] rightEyeCornerPoints = LandmarkIndexGroups.getRightEyeCornerPoints(facePointsArray);

        {
            float[][] eye_coord = PointUtils.toNormalized(lefEyePoints, photoWidth, photoHeight);
            float[][] eyePointsCoordinate = PointUtils.scaleToUnit(lefEyePoints, photoWidth, photoHeight);
            float[][] eyePointsCoordinateFlip = PointUtils.scaleFlipY(lefEyePoints, photoWidth, photoHeight);

            leftVertices = ContourPoints.eyelidLeftOutline(eye_coord);
            leftTexCoords = ContourPoints.eyelidLeftOutline(eyePointsCoordinate);
            leftMaskCoords = ContourPoints.eyelidLeftOutline(eyePointsCoordinateFlip);
        }

        {
            float[][] eye_coord = PointUtils.toNormalized(rightEyePoints, photoWidth, photoHeight);
            float[][] eyePointsCoordinate = PointUtils.scaleToUnit(rightEyePoints, photoWidth, photoHeight);
            float[][] eyePointsCoordinateFlip = PointUtils.scaleFlipY(rightEyePoints, photoWidth, photoHeight);

            // The right eye uses eyelidRightOutline while the left uses eyelidLeftOutline, so the two sides may
            // produce different vertex counts; setCoordData_right reads its own length for that
            // reason.
            rightVertices = ContourPoints.eyelidRightOutline(eye_coord);
            rightTexCoords = ContourPoints.eyelidRightOutline(eyePointsCoordinate);
            rightMaskCoords = ContourPoints.eyelidRightOutline(eyePointsCoordinateFlip);
        }

        {
            float[][] eye_coord_left = PointUtils.toNormalized(leftEyeCornerPoints, photoWidth, photoHeight);
            float[][] eyePointsCoordinate_left = PointUtils.scaleToUnit(leftEyeCornerPoints, photoWidth, photoHeight);
            float[][] eyePointsCoordinateFlip_left = PointUtils.scaleFlipY(leftEyeCornerPoints, photoWidth, photoHeight);
        }

    }

    /**
     * With inJustDecodeBounds set, decodeResource allocates no pixels and only fills outWidth and
     * outHeight.
     */
    private void loadPhotoSize(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.photo, options);

        photoWidth = options.outWidth;
        photoHeight = options.outHeight;

        Log.i("msg", "photo_height:" + photoHeight + " --- photo_width:"+photoWidth);
    }

    /**
     * Same bounds-only decode, applied to the left shadow drawable.
     */
    private void loadShadowSize(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.shadow_left, options);

        shadowWidth = options.outWidth;
        shadowHeight = options.outHeight;
    }






}
