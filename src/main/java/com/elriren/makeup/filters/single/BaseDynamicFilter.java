/*
 * Builds a face-region quad from landmark indices chosen by the caller, so one class can cover
 * different regions through its constructor arguments. setFaceLandmarkPoints stores the detected
 * faces, picks the indexed landmarks and hands them to setmGLCubeBufferAndTextureBuffer. That
 * method fills the inherited vertex, texture and flipped-texture buffers through
 * ContourPoints.rectPoints, using the offsets and rule value given at construction. The fixed
 * textureCoords array is then reloaded as the second texture's coordinates.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

/**
 * 底层入口
 *
 */
public class BaseDynamicFilter extends MakeUpFilterBase {

    //区域
    private int[] landmarkIndices;

    /**
     * Second-texture coordinates; a new byte buffer is built from them on every call to
     * setFaceLandmarkPoints.
     */
    private float[] textureCoords;

    /**
     * Passed unchanged, together with ruleMethod, to every ContourPoints.rectPoints call below.
     */
    private float[] coordOffsets;

    private int ruleMethod;

    public BaseDynamicFilter(String fragmentShader, float[] textureCoords, int[] landmarkIndices, float[] coordOffsets, int ruleMethod) {
        super(fragmentShader);
        this.textureCoords = textureCoords;
        this.landmarkIndices = landmarkIndices;
        this.coordOffsets = coordOffsets;
        this.ruleMethod = ruleMethod;
    }

    @Override
    public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int width, int height, boolean isFront) {
        // Stored before the buffer step because setmGLCubeBufferAndTextureBuffer checks this field
        // and returns early when it is null or empty.
        this.faceLandmarkPoints = faceLandmarkPoints;
        PointF[] landmarks;
        // Only the landmarks named by landmarkIndices are taken from the full point list.
        landmarks = LandmarkIndexGroups.getPointsAt(super.getLanmarkPointArrayList(), landmarkIndices);
        setmGLCubeBufferAndTextureBuffer(landmarks, width, height,isFront);
        // Runs even when the buffer step returned early, so the second-texture coordinates are set
        // on every update.
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
    }

    @Override
    public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints, int bitmapwidth, int bitmapheight, boolean isFront) {
        // Returning here leaves every buffer untouched, so a frame without faces keeps the
        // previous geometry.
        if (faceLandmarkPoints == null || faceLandmarkPoints.length <= 0)
            return;
        // The count is recorded as 4 before the three buffers below are replaced.
        setVnums(4);

        float[][] landmarkNormals;
        float[][] landmarkUnits;
        float[][] landmarkFlipUnits;

        // toNormalized feeds the vertex buffer, scaleToUnit the texture buffer and scaleFlipY the
        // flipped texture buffer; each is given the same points and bitmap size.
        if (isFront) {
            landmarkNormals = PointUtils.toNormalized(landmarkPoints, bitmapwidth, bitmapheight);
            landmarkUnits = PointUtils.scaleToUnit(landmarkPoints, bitmapwidth, bitmapheight);
            landmarkFlipUnits = PointUtils.scaleFlipY(landmarkPoints, bitmapwidth, bitmapheight);
        } else {
            landmarkNormals = PointUtils.toNormalized(landmarkPoints, bitmapwidth, bitmapheight);
            landmarkUnits = PointUtils.scaleToUnit(landmarkPoints, bitmapwidth, bitmapheight);
            landmarkFlipUnits = PointUtils.scaleFlipY(landmarkPoints, bitmapwidth, bitmapheight);
        }

        // All three buffers go through the same rectPoints call with the same offsets and
        // ruleMethod, which keeps vertex and texture coordinates aligned point for point.
        cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.rectPoints(landmarkNormals, coordOffsets, ruleMethod));
        textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.rectPoints(landmarkUnits, coordOffsets, ruleMethod));
        textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.rectPoints(landmarkFlipUnits, coordOffsets, ruleMethod));
    }
}
