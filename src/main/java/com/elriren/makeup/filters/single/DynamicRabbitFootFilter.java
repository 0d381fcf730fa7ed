/*
 * Builds a four-vertex overlay mesh from the face-outline landmarks on each landmark update.
 * setFaceLandmarkPoints stores the faces, picks the outline group and hands it to
 * setmGLCubeBufferAndTextureBuffer. That method derives three coordinate sets and maps each
 * through chinArc into the vertex buffer, the texture buffer and the flipped texture buffer. The
 * texCoords array from the constructor is then rewrapped as the second-texture coordinates. The
 * inherited buffer fields are overwritten on every call.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class DynamicRabbitFootFilter extends MakeUpFilterBase {

	/**
	 * Second-texture coordinates fixed at construction and rewrapped on each update.
	 */
	private float[] texCoords;

	public DynamicRabbitFootFilter(String name, float[] texCoords) {
		super(name);
		this.texCoords = texCoords;
	}

	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int dstWidth, int dstHeight, boolean flipHorizontal) {
		// Stored first because the guard in setmGLCubeBufferAndTextureBuffer checks this field;
		// without it, the rebuild would see the previous update's faces.
		this.faceLandmarkPoints = faceLandmarkPoints;

		PointF[] outer = LandmarkIndexGroups.getFaceOutlinePointsChecked(super.getLanmarkPointArrayList());

		setmGLCubeBufferAndTextureBuffer(
				outer,
				dstWidth,
				dstHeight,
				flipHorizontal);

		// Executes whether or not the guard passed, so the second-texture buffer is refreshed even
		// when the geometry buffers are left unchanged.
		setMTexture2CoordinatesBuffer(DataBuffer
				.createByteBuffer(texCoords));

	}

	@Override
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints,
                                                 int dstWidth, int dstHeight, boolean flipHorizontal) {

		// A null or empty face array skips the whole rebuild, keeping the last vertex count and
		// buffers.
		if (null != faceLandmarkPoints && faceLandmarkPoints.length > 0) {
			// Four vertices are drawn regardless of how many floats chinArc returns.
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

			// vertex buffer
			float[] points = ContourPoints.chinArc(tempCoords);
			// The vertex and both texture buffers all pass through chinArc, keeping their vertex
			// order matched index for index.
			cubeBuffer = DataBuffer.createFloatBuffer(points);
			// texture buffer
			points = ContourPoints.chinArc(tempCoords_noFlip);
			textureBuffer = DataBuffer.createFloatBuffer(points);
			// flip texture buffer
			points = ContourPoints.chinArc(tempCoords_flip);
			textureBufferFlip = DataBuffer.createFloatBuffer(points);
		}
	}

}
