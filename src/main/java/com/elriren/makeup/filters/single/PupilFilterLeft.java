/*
 * Draws a left-pupil overlay as a 42-vertex triangle fan, then draws a companion
 * PupilAfterFilterLeft pass. setFaceLandmarkPoints drives the data flow. It stores the landmarks
 * and turns the left pupil group into normalized position, texture and Y-flipped texture
 * coordinates. It expands each set into fan vertices, attaches unit-circle second-texture
 * coordinates and forwards the same landmarks to the after filter. onInit must run before drawing
 * so that both programs exist. onDraw renders this fan first and the after pass second.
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
 * Filter for the left PupilFrame (iris/frame).
 */
public class PupilFilterLeft extends MakeUpFilterBase {

    private float[] mEyeframeCoords;
    private int imageWidth;
    private int imageHeight;

    private PupilAfterFilterLeft afterFilter;
    private int modeFlag = 1;

    public PupilFilterLeft(String fragmentShader, float[] eyeframeCoords) {
        super(fragmentShader);
        // The companion pass's fragment main only writes the inputImageTexture sample at
        // textureCoordinate, so it copies its input under whatever geometry the after filter
        // draws.
        afterFilter = new PupilAfterFilterLeft("varying highp vec2 textureCoordinate;\n" +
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
        afterFilter.init();
    }

    @Override
    public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int imageWidth, int imageHeight, boolean isRotateLeft) {
        this.faceLandmarkPoints = faceLandmarkPoints;
        // This landmark group is what gets expanded into the left
        // pupil fan below; faceLandmarkPoints must be set first because the buffer setter skips
        // all work when it is null or empty.
        setmGLCubeBufferAndTextureBuffer(LandmarkIndexGroups.getLeftPupilPoints(getLanmarkPointArrayList()),
                imageWidth, imageHeight, isRotateLeft);

        // The second-texture coordinates come from unit-circle points rather than from landmarks,
        // so they are the same for every face.
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(ContourPoints.unitCirclePoints()));
        afterFilter.setFaceLandmarkPoints(faceLandmarkPoints, imageWidth, imageHeight, isRotateLeft);
    }

    @Override
    public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints, int imageWidth, int imageHeight, boolean isRotateLeft) {
        // Width and height are stored before the null check. They update even when no landmarks
        // are present, while the vertex buffers keep their values from the previous call.
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        if(faceLandmarkPoints!=null && faceLandmarkPoints.length >0 ) {
            float[][] gLCubeBuffer = null;
            float[][] gLTextureBuffer = null;
            float[][] gLTextureBufferFilp = null;

            // 42 vertices (12 + 30); this must equal the count in drawArrays and the length of the
            // arrays produced by circleAroundPupil.
            setVnums(12 + 30);

            // Both branches make the same three conversions, so isRotateLeft does not change the
            // buffers here. Positions go through toNormalized, texture coordinates are scaled to
            // the unit range, and a Y-flipped copy feeds the flipped texture buffer.
            if (isRotateLeft) {
                gLCubeBuffer = PointUtils.toNormalized(landmarkPoints, imageWidth, imageHeight);
                gLTextureBuffer = PointUtils.scaleToUnit(landmarkPoints, (float)imageWidth, (float)imageHeight);
                gLTextureBufferFilp = PointUtils.scaleFlipY(landmarkPoints, (float)imageWidth, (float)imageHeight);


            } else {
                gLCubeBuffer = PointUtils.toNormalized(landmarkPoints, imageWidth, imageHeight);
                gLTextureBuffer = PointUtils.scaleToUnit(landmarkPoints, (float)imageWidth, (float)imageHeight);
                gLTextureBufferFilp = PointUtils.scaleFlipY(landmarkPoints, (float)imageWidth, (float)imageHeight);
            }

            // expand the eye points into a fan of vertices around the left pupil
            cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.circleAroundPupil(gLCubeBuffer));
            textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.circleAroundPupil(gLTextureBuffer));
            textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.circleAroundPupil(gLTextureBufferFilp));
        }
    }


    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        // The after pass ignores the buffers passed in and uses the after filter's cube buffer
        // with its flipped texture buffer. It runs only after super.onDraw has drawn this fan.
        afterFilter.onDraw(textureId, afterFilter.getmGLCubeBuffer(), afterFilter.getmGLTextureBufferFlip());
    }


    @Override
    protected void drawArrays() {
        // In a triangle fan, vertex 0 is the shared hub and each later vertex forms a triangle
        // with the hub and the vertex before it, so 42 vertices give 40 triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 12 + 30);
    }

    public PupilAfterFilterLeft getAfterFilterLeft(){
        return afterFilter;
    }



}
