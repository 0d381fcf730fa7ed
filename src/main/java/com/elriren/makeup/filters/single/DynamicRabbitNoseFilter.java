/*
 * Builds a four-vertex overlay mesh from a landmark group holding the nose tip and brow ends,
 * rebuilt on each landmark update. setFaceLandmarkPoints stores the faces, selects that group and
 * calls setmGLCubeBufferAndTextureBuffer. That method converts the points three ways and feeds
 * each result through nosePointsAlt into cubeBuffer, textureBuffer and textureBufferFlip. The
 * constructor's texCoords are then rewrapped as the second-texture coordinates. All four buffers
 * live in the base class and are replaced on each call.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class DynamicRabbitNoseFilter extends MakeUpFilterBase {

	/**
	 * Second-texture coordinates from the constructor, rewrapped into a new byte buffer on every
	 * update.
	 */
	private float[] texCoords;

	public DynamicRabbitNoseFilter(String name, float[] texCoords) {
		super(name);
		this.texCoords = texCoords;
	}

	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int dstWidth, int dstHeight, boolean flipHorizontal) {
		// Set before the rebuild because setmGLCubeBufferAndTextureBuffer decides whether to do
		// anything by checking this field.
		this.faceLandmarkPoints = faceLandmarkPoints;
		
		PointF[] nose = LandmarkIndexGroups.getNoseTipAndBrowEndsChecked(super.getLanmarkPointArrayList());
		
		setmGLCubeBufferAndTextureBuffer(
				nose, 
				dstWidth, 
				dstHeight, 
				flipHorizontal);
		
		// Not covered by the face guard, so this buffer is renewed even when no geometry is
		// rebuilt.
		setMTexture2CoordinatesBuffer(DataBuffer
				.createByteBuffer(texCoords));

	}

	@Override
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints,
                                                 int dstWidth, int dstHeight, boolean flipHorizontal) {

		// Null or zero faces leave the vertex count and all three geometry buffers as the previous
		// update left them.
		if (null != faceLandmarkPoints && faceLandmarkPoints.length > 0) {
			// The vertex count is pinned at four and not taken from the length of the
			// nosePointsAlt output.
			setVnums(4);
			float[][] tempCoords;
			float[][] tempCoords_noFlip;
			float[][] tempCoords_flip;
			if(flipHorizontal) {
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
			// One array variable is reused for all three mappings, and each createFloatBuffer call
			// receives the array assigned just before it.
			float[] points;
			// vertex buffer
			points = ContourPoints.nosePointsAlt(tempCoords);
			// All three buffers come from nosePointsAlt, so vertex order matches between geometry
			// and texture coordinates.
			cubeBuffer = DataBuffer.createFloatBuffer(points);
			// texture buffer
			points = ContourPoints.nosePointsAlt(tempCoords_noFlip);
			textureBuffer = DataBuffer.createFloatBuffer(points);
			// flip texture buffer
			points = ContourPoints.nosePointsAlt(tempCoords_flip);
			textureBufferFlip = DataBuffer.createFloatBuffer(points);
		}
	}

}
