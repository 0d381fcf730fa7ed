/*
 * Draws the input across the whole output: whenever the output size changes it builds a
 * four-corner quad in pixels, converts it into vertex, texture and Y-flipped texture coordinates,
 * and re-sends the fixed second-texture coordinates given at construction.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class OriginFilter extends MakeUpFilterBase {

    private float[] textureCoords;

    public OriginFilter(String fragmentShader, float[] textureCoords) {
        super(fragmentShader);
        this.textureCoords = textureCoords;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // For a 720×1280 output the points are (0,0), (720,0), (0,1280), (720,1280), a zigzag
        // across the frame rather than a ring around its edge.
        PointF[] points = new PointF[4];
        points[0] = new PointF(0,0);
        points[1] = new PointF(width, 0);
        points[2] = new PointF(0, height);
        points[3] = new PointF(width, height);
        setCoordsFromPoints(points, width, height);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
    }

    private void setCoordsFromPoints(PointF[] points, int width, int height) {
        // The vertex count equals the number of points because toInterleaved flattens each [x, y]
        // pair into the flat arrays below, one pair per point.
        setVnums(points.length);

        // vertex coords
        float[][] mGLCubePoints = PointUtils.toNormalized(points, width, height);
        // origin texture coords
        float[][] mGLTextureCoordinates = PointUtils.scaleToUnit(points, width, height);
        // Y axis flipped texture coords
        float[][] mGLTextureCoordinatesFlipY = PointUtils.scaleFlipY(points, width, height);

        cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.toInterleaved(mGLCubePoints));
        textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.toInterleaved(mGLTextureCoordinates));
        textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.toInterleaved(mGLTextureCoordinatesFlipY));
    }
}
