/*
 * Draws an effect over the left eye: each landmark update takes the left-eye outline points from
 * the base's landmark list and rebuilds the vertex and texture buffers from them, reordered by
 * eyeRingOutline into a fixed 19-vertex layout. applyUniforms then sends the intensity uniform
 * after the base's own uniforms.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class PupilAfterFilterLeft extends MakeUpFilterBase {

    public PupilAfterFilterLeft(String fragmentShader) {
        super(fragmentShader);
        this.intensityFactor = 1f;
    }

    @Override
    public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int imageWidth, int imageHeight, boolean isFrontFacing) {
        this.faceLandmarkPoints = faceLandmarkPoints;
        PointF[] eyeRegion = LandmarkIndexGroups.getLeftEyeOutlinePoints(super.getLanmarkPointArrayList());
        setmGLCubeBufferAndTextureBuffer(eyeRegion, imageWidth, imageHeight, isFrontFacing);
    }

    @Override
    public void setmGLCubeBufferAndTextureBuffer(PointF[] region, int imageWidth, int imageHeight, boolean isFrontFacing) {
        // With no landmarks the method returns before touching any buffer, so the buffers built
        // last remain in place and the vertex count is not reset.
        if (faceLandmarkPoints == null || faceLandmarkPoints.length <= 0) {
            return;
        }
        // Hard-coded at 19, so eyeRingOutline must produce exactly 19 vertices.
        setVnums(19);
        float[][] mGLCubePoints, mGLTextureCoordinates, mGLTextureCoordinatesFlipY;
        // Both branches make identical calls, so isFrontFacing does not change the resulting
        // coordinates.
        if (isFrontFacing) {
            mGLCubePoints = PointUtils.toNormalized(region, imageWidth, imageHeight);
            mGLTextureCoordinates = PointUtils.scaleToUnit(region, imageWidth, imageHeight);
            mGLTextureCoordinatesFlipY = PointUtils.scaleFlipY(region, imageWidth, imageHeight);
        } else {
            mGLCubePoints = PointUtils.toNormalized(region, imageWidth, imageHeight);
            mGLTextureCoordinates = PointUtils.scaleToUnit(region, imageWidth, imageHeight);
            mGLTextureCoordinatesFlipY = PointUtils.scaleFlipY(region, imageWidth, imageHeight);
        }
        // All three buffers use the same reorder so vertex i and texture coordinate i stay paired.
        cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyeRingOutline(mGLCubePoints));
        textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyeRingOutline(mGLTextureCoordinates));
        textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.eyeRingOutline(mGLTextureCoordinatesFlipY));
    }

    @Override
    protected void applyUniforms() {
        // The base uploads the MVP matrix and binds the second texture; intensity is set again here.
        super.applyUniforms();
        // Written after super.applyUniforms, so if the base also set this location, this value is
        // the one the draw uses.
        GLES20.glUniform1f(intensityLocation, intensity);
    }
}
