/*
 * Places the right-brow texture. It picks the right-brow landmarks and sends them through the
 * inherited MakeUpFilterBase geometry builder, which this class does not override. The
 * constructor's textureCoords then become the second texture's coordinates.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

/**
 * 眉毛
 *
 */
public class BrowFilterRight extends MakeUpFilterBase {

	private float[] textureCoords;
	public BrowFilterRight(String name, float[] textureCoords) {
		super(name);
		this.textureCoords = textureCoords;
	}

	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int bitmapwidth, int bitmapheight,boolean isFront) {
		// Stored before the inherited buffer step reads the faces.
		this.faceLandmarkPoints = faceLandmarkPoints;
		PointF[] landmarks = LandmarkIndexGroups.getRightBrowPoints(super.getLanmarkPointArrayList());
		super.setmGLCubeBufferAndTextureBuffer(landmarks, bitmapwidth, bitmapheight,isFront);
		setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));

	}
}
