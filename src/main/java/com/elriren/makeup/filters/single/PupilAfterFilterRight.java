/*
 * Draws an effect over the right eye: each landmark update takes the right-eye outline points from
 * the base's landmark list and rebuilds the vertex and texture buffers from them, reordered by
 * eyeRingOutlineAlt into a fixed 19-vertex layout. applyUniforms then sends the intensity uniform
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

public class PupilAfterFilterRight extends MakeUpFilterBase {

    public PupilAfterFilterRight(String fragmentShader) {
        super(fragmentShader);
        this.intensityFactor = 1f;
    }

    @Override
    public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int imageWidth, int imageHeight, boolean isFrontFacing) {
        this.faceLandmarkPoints = faceLandmarkPoints;
        PointF[] eyeRegion = LandmarkIndexGroups.getRightEyeOutlinePoints(super.getLanmarkPointArrayList());
        setmGLCubeBufferAndTextureBuffer(eyeRegion, imageWidth, imageHeight, isFrontFacing);
    }

    @Override
    public void setmGLCubeBufferAndTextureBuffer(PointF[] region, int imageWidth, int imageHeight, boolean isFrontFacing) {
        // With no landmarks the method returns before touching any buffer, so the previously built
        // buffers and vertex count stay as they were.
        if (faceLandmarkPoints == null || faceLandmarkPoints.length <= 0) {
            return;
        }
        // The vertex count is fixed at 19 and must match what eyeRingOutlineAlt returns.
        setVnums(19);
        float[][] mGLCubePoints, mGLTextureCoordinates, mGLTextureCoordinatesFlipY;
        // Both branches make identical calls, so camera facing has no effect on these coordinates.
        if (isFrontFacing) {
            mGLCubePoints = PointUtils.toNormalized(region, imageWidth, imageHeight);
            mGLTextureCoordinates = PointUtils.scaleToUnit(region, imageWidth, imageHeight);
            mGLTextureCoordinatesFlipY = PointUtils.scaleFlipY(region, imageWidth, imageHeight);
        } else {
            mGLCubePoints = PointUtils.toNormalized(region, imageWidth, imageHeight);
            mGLTextureCoordinates = PointUtils.scaleToUnit(region, imageWidth, imageHeight);
            mGLTextureCoordinatesFlipY = PointUtils.scaleFlipY(region, imageWidth, imageHeight);
        }
        // The right eye uses eyeRingOutlineAlt, while the left uses eyeRingOutline.
        cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyeRingOutlineAlt(mGLCubePoints));
        // Texture and flipped texture coordinates go through the same reorder as the vertices so
        // each index stays paired.
        textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyeRingOutlineAlt(mGLTextureCoordinates));
        textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.eyeRingOutlineAlt(mGLTextureCoordinatesFlipY));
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
