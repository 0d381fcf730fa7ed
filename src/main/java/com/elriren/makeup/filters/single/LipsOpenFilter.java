/*
 * Prepares upper-lip and lower-lip geometry from the point list LandmarkPointFactory creates,
 * measured against the pixel size of a bundled face photo. The constructor reads the photo's size,
 * picks the two lip regions, converts each into vertex, texture and Y-flipped texture coordinates,
 * and reorders them into flat arrays. setCoordData and setCoordData_two each load one lip into the
 * shared base buffers, so a draw must follow each call before the other call replaces them. Both
 * lips share one array of second-texture coordinates.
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

import jp.app.makeup.gpu.res.MakeupResources.ShadowResourceIds;

public class LipsOpenFilter extends MakeUpFilterBase{

    private float[] sampleTextureCoord;

    private int photoWidth;
    private int photoHeight;
    private int photo_Width1;
    private int photo_Height1;
    private final float[] upperVertexCoord;
    private final float[] upperOriginCoord;
    private final float[] upperFlipCoord;
    private final float[] lowerVertexCoord;
    private final float[] lowerOriginCoord;
    private final float[] lowerFlipCoord;
    public LipsOpenFilter(Context context,String fragmentShader,float[] sampleTextureCoord) {
        super(fragmentShader);
        this.sampleTextureCoord = sampleTextureCoord;
        // Must run first: every conversion below uses photoWidth and photoHeight, which stay zero
        // until this call sets them.
        loadPhotoSize(context);
        ArrayList<PointF> faceLandmarkPoints = LandmarkPointFactory.createLandmarkPoints();
        PointF[] upperPoints = LandmarkIndexGroups.getUpperLipPoints(faceLandmarkPoints);
        PointF[] lowerPoints = LandmarkIndexGroups.getLowerLipPoints(faceLandmarkPoints);

        float[][] upperVertex = PointUtils.toNormalized(upperPoints, photoWidth, photoHeight);
        float[][] upperOrigin = PointUtils.scaleToUnit(upperPoints, photoWidth, photoHeight);
        float[][] upperFlipY = PointUtils.scaleFlipY(upperPoints, photoWidth, photoHeight);

        // All three upper arrays go through copyPoints11 so vertex i and texture coordinate i
        // refer to the same landmark; the lower lip likewise uses copyPoints12 for all three.
        upperVertexCoord = ContourPoints.copyPoints11(upperVertex);
        upperOriginCoord = ContourPoints.copyPoints11(upperOrigin);
        upperFlipCoord = ContourPoints.copyPoints11(upperFlipY);

        float[][] lowerVertex = PointUtils.toNormalized(lowerPoints, photoWidth, photoHeight);
        float[][] lowerOrigin = PointUtils.scaleToUnit(lowerPoints, photoWidth, photoHeight);
        float[][] lowerFlipY = PointUtils.scaleFlipY(lowerPoints, photoWidth, photoHeight);

        lowerVertexCoord = ContourPoints.copyPoints12(lowerVertex);
        lowerOriginCoord = ContourPoints.copyPoints12(lowerOrigin);
        lowerFlipCoord = ContourPoints.copyPoints12(lowerFlipY);

    }

    /**
     * Loads the upper lip; the vertex count is half the float count, so for example 22 floats
     * would give 11 vertices.
     */
    public void setCoordData() {
        cubeBuffer = DataBuffer.createFloatBuffer(upperVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(upperOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(upperFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(upperVertexCoord.length / 2);
    }

    /**
     * Loads the lower lip into the same buffers the upper lip uses, replacing it.
     */
    public void setCoordData_two() {
        cubeBuffer = DataBuffer.createFloatBuffer(lowerVertexCoord);
        textureBuffer = DataBuffer.createFloatBuffer(lowerOriginCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(lowerFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        setVnums(lowerVertexCoord.length / 2);
    }

    /**
     * With inJustDecodeBounds set, decodeResource fills only outWidth and outHeight and allocates
     * no pixels; if the resource cannot be decoded, BitmapFactory reports -1 for both.
     */
    private void loadPhotoSize(Context context){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), ShadowResourceIds.facePhoto , options);
        photoWidth = options.outWidth;
        photoHeight = options.outHeight;
        Log.i("msg","photo_height:"+photoHeight+" --- photo_width:"+photoWidth);
    }

    private void loadLipOpenSize(Context context){
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),  ShadowResourceIds.lipopen, options1);
        photo_Width1 = options1.outWidth;
        photo_Height1 = options1.outHeight;
    }

}
