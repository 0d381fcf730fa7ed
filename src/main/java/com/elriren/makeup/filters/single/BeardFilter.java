/*
 * Places a texture along the jawline. setFaceLandmarkPoints keeps the detected faces, pulls the
 * jawline landmarks and passes them to setmGLCubeBufferAndTextureBuffer. When faces are present,
 * that method turns the landmarks into a vertex buffer and two texture-coordinate buffers, all
 * shaped by ContourPoints.beardPoints. After each update the textureCoords array supplied at
 * construction is reloaded as the second texture's coordinates.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class BeardFilter extends MakeUpFilterBase {

    private float[] textureCoords;

    public BeardFilter(String name, float[] textureCoords) {
        super(name);
        this.textureCoords = textureCoords;
    }

    @Override
    public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int bitmapwidth, int bitmapheight,boolean isFront) {
        // Assigned first because the buffer step checks this field and returns early when it is
        // null or empty.
        this.faceLandmarkPoints = faceLandmarkPoints;
        PointF[] landmarks = LandmarkIndexGroups.getJawlinePoints(super.getLanmarkPointArrayList());
        setmGLCubeBufferAndTextureBuffer(landmarks, bitmapwidth, bitmapheight,isFront);
        // Executes whether or not the geometry above was rebuilt.
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
    }

    @Override
    public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints, int bitmapwidth, int bitmapheight,boolean isFront) {
        // An early return keeps the previously built buffers in place.
        if (faceLandmarkPoints == null || faceLandmarkPoints.length <= 0)
            return;
        // A count of 4 is recorded before the three buffers are replaced.
        setVnums(4);

        float[][] landmarkNormals;
        float[][] landmarkUnits;
        float[][] landmarkFlipUnits;

        if (isFront) {
            landmarkNormals = PointUtils.toNormalized(landmarkPoints, bitmapwidth, bitmapheight);
            landmarkUnits = PointUtils.scaleToUnit(landmarkPoints, bitmapwidth, bitmapheight);
            landmarkFlipUnits = PointUtils.scaleFlipY(landmarkPoints, bitmapwidth, bitmapheight);
        } else {
            landmarkNormals = PointUtils.toNormalized(landmarkPoints, bitmapwidth, bitmapheight);
            landmarkUnits = PointUtils.scaleToUnit(landmarkPoints, bitmapwidth, bitmapheight);
            landmarkFlipUnits = PointUtils.scaleFlipY(landmarkPoints, bitmapwidth, bitmapheight);
        }
        // The vertex buffer and both texture buffers take the same beardPoints shape, so their
        // entries line up.
        cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.beardPoints(landmarkNormals));
        textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.beardPoints(landmarkUnits));
        textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.beardPoints(landmarkFlipUnits));
    }
}
