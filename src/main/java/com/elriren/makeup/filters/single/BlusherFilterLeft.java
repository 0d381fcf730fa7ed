/*
 * Positions a texture on the left cheek. The left-cheek landmarks are picked from the detected
 * faces. When any faces are present, ContourPoints.leftCheekPoints lays them out into a vertex
 * buffer plus normal and flipped texture-coordinate buffers. The constructor's textureCoords are
 * then reloaded as second-texture coordinates on each update, whether or not the geometry was
 * rebuilt.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

/**
 * 腮红
 *
 */
public class BlusherFilterLeft extends MakeUpFilterBase {

	private float[] textureCoords;

	public BlusherFilterLeft(String name, float[] textureCoords) {
		super(name);
		this.textureCoords = textureCoords;
	}


	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int bitmapwidth, int bitmapheight,boolean isFront) {
		// Set before the buffer step, which returns early when this field is null or empty.
		this.faceLandmarkPoints = faceLandmarkPoints;
		PointF[] landmarks = LandmarkIndexGroups.getLeftCheekPoints(super.getLanmarkPointArrayList());
		setmGLCubeBufferAndTextureBuffer(landmarks, bitmapwidth, bitmapheight,isFront);
		setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
	}
	
	@Override
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints,
			int bitmapwidth, int bitmapheight,boolean isFront) {
		// A frame without faces returns here and keeps the earlier buffers.
		if (faceLandmarkPoints == null || faceLandmarkPoints.length <= 0)
			return;
		// Recorded as 4 before the buffers below are built.
		setVnums(4);
		
		float[][] landmarkNormals;
		float[][] landmarkUnits;
		float[][] landmarkFlipUnits;
		
		// toNormalized feeds the vertex buffer, scaleToUnit the texture buffer and scaleFlipY the
		// flipped texture buffer, all from the same points and bitmap size.
		if(isFront){
			landmarkNormals = PointUtils.toNormalized(landmarkPoints, bitmapwidth, bitmapheight);
			landmarkUnits = PointUtils.scaleToUnit(landmarkPoints, bitmapwidth, bitmapheight);
			landmarkFlipUnits = PointUtils.scaleFlipY(landmarkPoints, bitmapwidth, bitmapheight);	
		}
		else{
			landmarkNormals = PointUtils.toNormalized(landmarkPoints, bitmapwidth, bitmapheight);
			landmarkUnits = PointUtils.scaleToUnit(landmarkPoints, bitmapwidth, bitmapheight);
			landmarkFlipUnits = PointUtils.scaleFlipY(landmarkPoints, bitmapwidth, bitmapheight);	
		}
		
		// All three buffers use the same leftCheekPoints layout, which keeps vertex and texture
		// indices matched.
		cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.leftCheekPoints(landmarkNormals));
		
		textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.leftCheekPoints(landmarkUnits));
		
		textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.leftCheekPoints(landmarkFlipUnits));
	}

}
