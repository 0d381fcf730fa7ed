/*
 * Builds the right lower-lid mesh from the right eye-corner landmarks whenever new face landmarks
 * arrive. setFaceLandmarkPoints records the faces, takes the right corner group and calls
 * setmGLCubeBufferAndTextureBuffer. That method turns the points into three coordinate sets and
 * maps each through lowerEyelidRightOutline into cubeBuffer, textureBuffer and textureBufferFlip.
 * Afterward, texCoords from the constructor are rewrapped as the second-texture coordinates. The
 * inherited buffers are replaced on every update.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class LashFilterRightLower extends MakeUpFilterBase {

	/**
	 * Second-texture coordinates fixed at construction and wrapped into a fresh byte buffer per
	 * update.
	 */
	private float[] texCoords;

	public LashFilterRightLower(String name, float[] texCoords) {
		super(name);
		this.texCoords = texCoords;
	}

	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int dstWidth, int dstHeight, boolean flipHorizontal) {
		// Assigned first, since setmGLCubeBufferAndTextureBuffer skips all rebuilding when this
		// field is null or empty.
		this.faceLandmarkPoints = faceLandmarkPoints;
		
		// The right corner group supplies the lower-lid outline points.
		PointF[] outer = LandmarkIndexGroups.getRightEyeCornerPoints(super.getLanmarkPointArrayList());
		
		setmGLCubeBufferAndTextureBuffer(
				outer, 
				dstWidth, 
				dstHeight, 
				flipHorizontal);
		
		// This step is outside the face guard, so it refreshes the second-texture buffer even when
		// the geometry is left as it was.
		setMTexture2CoordinatesBuffer(DataBuffer
				.createByteBuffer(texCoords));

	}

	@Override
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints,
                                                 int dstWidth, int dstHeight, boolean flipHorizontal) {

		// The vertex count is fixed at 12, so lowerEyelidRightOutline must return 12 x,y pairs or drawing
		// will read past or under-use the buffer.
		if (null != faceLandmarkPoints && faceLandmarkPoints.length > 0) {
			setVnums(12);
			float[][] tempCoords;
			float[][] tempCoords_noFlip;
			float[][] tempCoords_flip;
			if(flipHorizontal) {
				// The three conversions of the same points feed, in order, the vertex buffer, the
				// texture buffer and the flipped texture buffer.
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
			float[] points = ContourPoints.lowerEyelidRightOutline(tempCoords);
			// Using lowerEyelidRightOutline for all three buffers keeps the vertex order consistent between
			// them.
			cubeBuffer = DataBuffer.createFloatBuffer(points);
			// texture buffer
			points = ContourPoints.lowerEyelidRightOutline(tempCoords_noFlip);
			textureBuffer = DataBuffer.createFloatBuffer(points);
			// flip texture buffer
			points = ContourPoints.lowerEyelidRightOutline(tempCoords_flip);
			// If the guard fails, none of these assignments happen and the buffers from the last
			// successful update remain.
			textureBufferFlip = DataBuffer.createFloatBuffer(points);
		}
	}

}
