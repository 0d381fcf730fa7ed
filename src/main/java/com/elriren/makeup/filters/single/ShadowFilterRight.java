/*
 * Rebuilds right-eyelid geometry each time face landmarks are supplied, mirroring the left-eye
 * filter. setFaceLandmarkPoints stores the landmark arrays and takes the right eyelid points from
 * the base class's landmark list. It converts those points for position, texture and flipped
 * texture, and builds all three buffers with eyelineRightOutline. It then uploads the
 * constructor's second-texture coordinates. When the landmark array is null or empty, no geometry
 * is built and the earlier buffers remain.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class ShadowFilterRight extends MakeUpFilterBase {

    private float[] textureCoordinates;

    public ShadowFilterRight(String fragmentShaderCode,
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
        setmGLCubeBufferAndTextureBuffer(LandmarkIndexGroups.getRightEyelidPoints(super.getLanmarkPointArrayList()), width, height, isPhoto); //right_eye
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoordinates));
    }

    @Override
    public void setmGLCubeBufferAndTextureBuffer(PointF[] allEyePoints, int width, int height, boolean isPhoto) {
        if (faceLandmarkPoints != null && faceLandmarkPoints.length > 0) {

            // Fixed at 12 vertices, so eyelineRightOutline is expected to return 24 floats.
            setVnums(12);

        	float[][] eye_coord;
        	float[][] eyePointsCoordinate;
        	float[][] eyePointsCoordinateFlip;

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
            // One outline function for all three buffers keeps vertices and texture coordinates in
            // the same order and length.
            cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyelineRightOutline(eye_coord));
        	textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyelineRightOutline(eyePointsCoordinate));
        	textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.eyelineRightOutline(eyePointsCoordinateFlip));
        }
    }
}
