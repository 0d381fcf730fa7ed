/*
 * Builds the left lower-lid mesh from the left eye-corner landmarks on each landmark update.
 * setFaceLandmarkPoints stores the faces, selects that corner group and calls
 * setmGLCubeBufferAndTextureBuffer. That method converts the points three ways and maps each
 * result through lowerEyelidLeftOutline into the vertex buffer and the two texture buffers. The
 * constructor's texCoords are then rewrapped as the second-texture coordinates. Each update
 * overwrites the inherited buffers.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class LashFilterLeftLower extends MakeUpFilterBase {

	/**
	 * Second-texture coordinates given at construction and rewrapped into a new buffer on each
	 * update.
	 */
	private float[] texCoords;

	public LashFilterLeftLower(String name, float[] texCoords) {
		super(name);
		this.texCoords = texCoords;
	}

	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int dstWidth, int dstHeight, boolean flipHorizontal) {
		// Stored before the rebuild call, because that method's guard reads this field to decide
		// whether to rebuild anything.
		this.faceLandmarkPoints = faceLandmarkPoints;
		
		// The corner group, not the eyelid group, is the source for the lower-lid outline.
		PointF[] outer = LandmarkIndexGroups.getLeftEyeCornerPoints(super.getLanmarkPointArrayList());
		
		setmGLCubeBufferAndTextureBuffer(
				outer, 
				dstWidth, 
				dstHeight, 
				flipHorizontal);
		
		// Runs after the guarded rebuild whether or not it passed, so the second-texture buffer
		// changes even when no faces are present.
		setMTexture2CoordinatesBuffer(DataBuffer
				.createByteBuffer(texCoords));

	}

	@Override
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints,
                                                 int dstWidth, int dstHeight, boolean flipHorizontal) {

		// The vertex count is fixed at 12 rather than taken from the array length, so lowerEyelidLeftOutline
		// must yield 12 x,y pairs.
		if (null != faceLandmarkPoints && faceLandmarkPoints.length > 0) {
			setVnums(12);
			float[][] tempCoords;
			float[][] tempCoords_noFlip;
			float[][] tempCoords_flip;
			if(flipHorizontal) {
				// The toNormalized output becomes cubeBuffer, while the next two results become
				// textureBuffer and textureBufferFlip.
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
			float[] points = ContourPoints.lowerEyelidLeftOutline(tempCoords);
			// The same lowerEyelidLeftOutline mapping for all three buffers keeps their vertices aligned.
			cubeBuffer = DataBuffer.createFloatBuffer(points);
			// texture buffer
			points = ContourPoints.lowerEyelidLeftOutline(tempCoords_noFlip);
			textureBuffer = DataBuffer.createFloatBuffer(points);
			// flip texture buffer
			points = ContourPoints.lowerEyelidLeftOutline(tempCoords_flip);
			// With null or zero faces, none of the three buffers is replaced and the fixed count
			// of 12 is not reapplied.
			textureBufferFlip = DataBuffer.createFloatBuffer(points);
		}
	}

}
