/*
 * Builds the right eyeline mesh from the right eyelid landmarks on each landmark update.
 * setFaceLandmarkPoints records the faces, picks the right eyelid group and passes it to
 * setmGLCubeBufferAndTextureBuffer. That method converts the points three ways and maps each
 * through eyelineRightOutline into cubeBuffer, textureBuffer and textureBufferFlip. The
 * constructor's texCoords are then wrapped again as the second-texture coordinates. Each update
 * replaces the inherited buffers.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class LineFilterRight extends MakeUpFilterBase {

	/**
	 * Second-texture coordinates fixed at construction and wrapped into a new buffer on each
	 * update.
	 */
	private float[] texCoords;

	public LineFilterRight(String name, float[] texCoords) {
		super(name);
		this.texCoords = texCoords;
	}

	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int dstWidth, int dstHeight, boolean flipHorizontal) {
		// Must be set before the rebuild call, since that method's guard depends on this field
		// being non-null and non-empty.
		this.faceLandmarkPoints = faceLandmarkPoints;
		
		PointF[] eye = LandmarkIndexGroups.getRightEyelidPoints(super.getLanmarkPointArrayList());
		
		setmGLCubeBufferAndTextureBuffer(
				eye, 
				dstWidth, 
				dstHeight, 
				flipHorizontal);
		
		// Runs after the guarded rebuild in every case, refreshing the second-texture buffer even
		// when there are no faces.
		setMTexture2CoordinatesBuffer(DataBuffer
				.createByteBuffer(texCoords));

	}

	@Override
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints,
                                                 int dstWidth, int dstHeight, boolean flipHorizontal) {

		// When the guard fails, the earlier vertex count and geometry buffers remain unchanged.
		if (null != faceLandmarkPoints && faceLandmarkPoints.length > 0) {
			// A fixed count of 12 assumes eyelineRightOutline returns 12 x,y pairs.
			setVnums(12);
			float[][] tempCoords;
			float[][] tempCoords_noFlip;
			float[][] tempCoords_flip;
			if(flipHorizontal) {
				// These three conversions feed, in order, the vertex buffer, the texture buffer
				// and the flipped texture buffer.
				tempCoords = PointUtils.toNormalized(landmarkPoints,
						dstWidth, dstHeight);
				tempCoords_noFlip = PointUtils.scaleToUnit(landmarkPoints,
						(float) dstWidth, (float) dstHeight);
				tempCoords_flip = PointUtils.scaleFlipY(landmarkPoints,
						(float) dstWidth, (float) dstHeight);
			}else{
				tempCoords = PointUtils.toNormalized(landmarkPoints,
						dstWidth, dstHeight);
				tempCoords_noFlip = PointUtils.scaleToUnit(landmarkPoints,
						(float) dstWidth, (float) dstHeight);
				tempCoords_flip = PointUtils.scaleFlipY(landmarkPoints,
						(float) dstWidth, (float) dstHeight);
			}

			// vertex buffer
			float[] points = ContourPoints.eyelineRightOutline(tempCoords);
			// All three buffers come from eyelineRightOutline, so their vertices stay aligned.
			cubeBuffer = DataBuffer.createFloatBuffer(points);
			// texture buffer
			points = ContourPoints.eyelineRightOutline(tempCoords_noFlip);
			textureBuffer = DataBuffer.createFloatBuffer(points);
			// flip texture buffer
			points = ContourPoints.eyelineRightOutline(tempCoords_flip);
			textureBufferFlip = DataBuffer.createFloatBuffer(points);
		}
	}

}
