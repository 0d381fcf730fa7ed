/*
 * Builds a four-vertex overlay mesh from the brow-end landmarks whenever new face landmarks
 * arrive. setFaceLandmarkPoints stores the per-face landmarks, takes the brow-end group from the
 * inherited landmark list and passes it to setmGLCubeBufferAndTextureBuffer. That method turns the
 * same points into three coordinate sets and runs each through earPointsAlt to fill cubeBuffer,
 * textureBuffer and textureBufferFlip. The constructor-supplied texCoords then become the
 * second-texture coordinate buffer. All four buffers are inherited fields, so each update replaces
 * what the previous one left.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

/**
 * Filter that rebuilds its vertex and texture buffers from the brow-end landmarks of each
 * detected face on every landmark update.
 */
public class DynamicRabbitEarsFilter extends MakeUpFilterBase {

	/**
	 * Second-texture coordinates given at construction; they are wrapped into a fresh byte buffer
	 * on every landmark update.
	 */
	private float[] texCoords;

	public DynamicRabbitEarsFilter(String name, float[] texCoords) {
		super(name);
		this.texCoords = texCoords;
	}

	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int dstWidth, int dstHeight, boolean flipHorizontal) {
		// Must be assigned before the rebuild call below, because setmGLCubeBufferAndTextureBuffer
		// reads this field in its guard and skips all work when it is null or empty.
		this.faceLandmarkPoints = faceLandmarkPoints;
		
		PointF[] browEnds = LandmarkIndexGroups.getBrowEndsChecked(super.getLanmarkPointArrayList());
		
		setmGLCubeBufferAndTextureBuffer(
				browEnds, 
				dstWidth, 
				dstHeight, 
				flipHorizontal);
		
		// Runs even when the guard skipped the rebuild, so with no faces the second-texture buffer
		// is renewed while the geometry buffers keep their earlier contents.
		setMTexture2CoordinatesBuffer(DataBuffer
				.createByteBuffer(texCoords));

	}

	@Override
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints,
                                                 int dstWidth, int dstHeight, boolean flipHorizontal) {

		// With a null or zero-length face array, nothing here runs, setVnums is not called, and
		// the previous vertex count and buffers stay in place.
		if (null != faceLandmarkPoints && faceLandmarkPoints.length > 0) {
			// The draw count is fixed at four vertices rather than derived from the length of the
			// earPointsAlt result.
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
			float[] points = ContourPoints.earPointsAlt(tempCoords);
			// Each of the three buffers sends its own coordinate set through the same earPointsAlt
			// mapping, so vertex i in cubeBuffer pairs with vertex i in both texture buffers.
			cubeBuffer = DataBuffer.createFloatBuffer(points);
			// texture buffer
			points = ContourPoints.earPointsAlt(tempCoords_noFlip);
			textureBuffer = DataBuffer.createFloatBuffer(points);
			// flip texture buffer
			points = ContourPoints.earPointsAlt(tempCoords_flip);
			textureBufferFlip = DataBuffer.createFloatBuffer(points);
		}
	}

}
