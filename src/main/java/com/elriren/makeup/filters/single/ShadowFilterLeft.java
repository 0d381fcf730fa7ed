/*
 * Rebuilds left-eyelid geometry each time face landmarks are supplied. setFaceLandmarkPoints
 * stores the landmark arrays and takes the left eyelid points from the base class's landmark list.
 * It converts those points three ways and fills the vertex, texture and flipped-texture buffers
 * with the same outline shape. It then uploads the fixed second-texture coordinates given at
 * construction. When the landmark array is null or empty, no geometry is built and the earlier
 * buffers stay in place.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class ShadowFilterLeft extends MakeUpFilterBase {

    private float[] textureCoordinates;

    public ShadowFilterLeft(String fragmentShaderCode,
                            float[] texTargetCoordinates) {
        super(fragmentShaderCode);

        this.textureCoordinates = texTargetCoordinates;
    }

    @Override
    public void setFaceLandmarkPoints(PointF[][] _arrayFaceLandmarkPoints,
                                      int width, int height, boolean isPhoto) {
        // Stored first because the method called next builds nothing when this field is null or
        // empty.
        faceLandmarkPoints = _arrayFaceLandmarkPoints;
        setmGLCubeBufferAndTextureBuffer(LandmarkIndexGroups.getLeftEyelidPoints(super.getLanmarkPointArrayList()), width, height, isPhoto); //left_eye
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoordinates));
    }

    @Override
    public void setmGLCubeBufferAndTextureBuffer(PointF[] allEyePoints, int width, int height, boolean isPhoto) {
        // The guard covers only the stored landmark array, not allEyePoints itself.
        if (faceLandmarkPoints != null && faceLandmarkPoints.length > 0) {
        	float[][] eye_coord;
        	float[][] eyePointsCoordinate;
        	float[][] eyePointsCoordinateFlip;

            // Fixed at 12 vertices, so the eyelidLeftOutline result is expected to hold 24 floats.
            setVnums(12);

            // Both branches run the same three conversions, so isPhoto does not change the result.
            if (isPhoto) {
            	eye_coord = PointUtils.toNormalized(allEyePoints, width, height);
				eyePointsCoordinate = PointUtils.scaleToUnit(allEyePoints, width, height);
				eyePointsCoordinateFlip = PointUtils.scaleFlipY(allEyePoints, width, height);
            } else {
            	eye_coord = PointUtils.toNormalized(allEyePoints, width, height);
				eyePointsCoordinate = PointUtils.scaleToUnit(allEyePoints, width, height);
				eyePointsCoordinateFlip = PointUtils.scaleFlipY(allEyePoints, width, height);
            }
            // All three buffers use eyelidLeftOutline, so vertices and both texture coordinate
            // sets share one point order and one length.
            cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyelidLeftOutline(eye_coord));
        	textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyelidLeftOutline(eyePointsCoordinate));
        	textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.eyelidLeftOutline(eyePointsCoordinateFlip));
        }
    }
}
