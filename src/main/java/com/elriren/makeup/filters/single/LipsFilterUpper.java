/*
 * Draws an image over the upper lip: on each landmark update it stores the points, takes the
 * upper-lip points from the base's landmark list, lets the base build vertex and texture buffers
 * from them for the given image size and camera facing, and re-sends the fixed second-texture
 * coordinates passed to the constructor.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

/**
 * Lips
 */
public class LipsFilterUpper extends MakeUpFilterBase {

    private float[] textureCoords;

    public LipsFilterUpper(String fragmentShader, float[] textureCoords) {
        super(fragmentShader);
        this.textureCoords = textureCoords;
    }

    @Override
    public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int imageWidth, int imageHeight, boolean isFrontFacing) {
        this.faceLandmarkPoints = faceLandmarkPoints;
        PointF[] mouthRegion = LandmarkIndexGroups.getUpperLipPoints(super.getLanmarkPointArrayList());
        super.setmGLCubeBufferAndTextureBuffer(mouthRegion, imageWidth, imageHeight, isFrontFacing);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
    }
}
