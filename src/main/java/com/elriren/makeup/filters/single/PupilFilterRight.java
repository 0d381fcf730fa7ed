/*
 * Draws a right-pupil overlay as a 42-vertex triangle fan and then a companion
 * PupilAfterFilterRight pass, in the same way as the left-eye filter. setFaceLandmarkPoints stores
 * the landmarks and turns the right pupil group into normalized position, texture and Y-flipped
 * texture coordinates. It expands them with circleAroundEye, sets unit-circle second-texture
 * coordinates and passes the landmarks on to the after filter. onInit must run first so that both
 * programs exist before onDraw.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

import java.nio.FloatBuffer;

/**
 * Filter for the right PupilFrame (iris/frame).
 */
public class PupilFilterRight extends MakeUpFilterBase {

    private float[] mEyeframeCoords;
    private PupilAfterFilterRight afterFilter;

    public PupilFilterRight(String fragmentShader, float[] eyeframeCoords) {
        super(fragmentShader);
        // The after filter's fragment main just outputs the inputImageTexture sample, so that pass
        // copies its input.
        afterFilter = new PupilAfterFilterRight("varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float intensity;\n" +
                "void main() {    lowp vec4 vColor = texture2D(inputImageTexture, textureCoordinate); \n" +
                "    gl_FragColor = vColor; \n" +
                "}");
    }


    @Override
    public void onInit() {
        super.onInit();
        // Initializing the after filter here means both programs are created together, before
        // onDraw uses them.
        afterFilter.init();
    }

    @Override
    public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int imageWidth, int imageHeight, boolean isRotateLeft) {
        this.faceLandmarkPoints = faceLandmarkPoints;
        // This landmark group feeds the right pupil fan;
        // faceLandmarkPoints is assigned first because the setter checks it.
        setmGLCubeBufferAndTextureBuffer(LandmarkIndexGroups.getRightPupilPoints(getLanmarkPointArrayList()),
                imageWidth, imageHeight, isRotateLeft);

        // Unit-circle coordinates do not depend on the face, which gives the second texture a
        // fixed layout for every frame.
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(ContourPoints.unitCirclePoints()));
        afterFilter.setFaceLandmarkPoints(faceLandmarkPoints, imageWidth, imageHeight, isRotateLeft);
    }

    @Override
    public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints, int imageWidth, int imageHeight, boolean isRotateLeft) {
        // Without stored landmarks nothing is rebuilt, and the fan keeps the buffers from the last
        // successful call. Unlike the left filter, this one does not cache width and height.
        if(faceLandmarkPoints!=null && faceLandmarkPoints.length >0 ) {
            float[][] gLCubeBuffer = null;
            float[][] gLTextureBuffer = null;
            float[][] gLTextureBufferFilp = null;

            // 42 vertices, which must match drawArrays and the length of circleAroundEye
            // output.
            setVnums(12 + 30);

            // Both branches make the same three conversions, so the rotation flag does not change
            // these buffers.
            if (isRotateLeft) {
                gLCubeBuffer = PointUtils.toNormalized(landmarkPoints, imageWidth, imageHeight);
                gLTextureBuffer = PointUtils.scaleToUnit(landmarkPoints, (float) imageWidth, (float) imageHeight);
                gLTextureBufferFilp = PointUtils.scaleFlipY(landmarkPoints, (float) imageWidth, (float) imageHeight);


            } else {
                gLCubeBuffer = PointUtils.toNormalized(landmarkPoints, imageWidth, imageHeight);
                gLTextureBuffer = PointUtils.scaleToUnit(landmarkPoints, (float) imageWidth, (float) imageHeight);
                gLTextureBufferFilp = PointUtils.scaleFlipY(landmarkPoints, (float) imageWidth, (float) imageHeight);
            }

            // expand the eye points into a fan of vertices around the right pupil
            cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.circleAroundEye(gLCubeBuffer));
            // The texture buffers go through the same expansion as the positions, so each fan
            // vertex gets a matching texture coordinate pair in the same order.
            textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.circleAroundEye(gLTextureBuffer));
            textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.circleAroundEye(gLTextureBufferFilp));
        }
    }


    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);

        // The incoming buffers are not used for the after pass. It draws with the after filter's
        // cube and flipped texture buffers once this fan is done.
        afterFilter.onDraw(textureId, afterFilter.getmGLCubeBuffer(), afterFilter.getmGLTextureBufferFlip());
    }

    @Override
    protected void drawArrays() {
        // Vertex 0 is the fan hub, and the remaining 41 vertices form 40 triangles around it.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 12 + 30);
    }

}
