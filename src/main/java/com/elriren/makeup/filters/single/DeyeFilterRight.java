/*
 * Lays a texture over the right eyelid. The right-eyelid landmarks from the detected faces go
 * through setmGLCubeBufferAndTextureBuffer. When faces are present, that method records a count of
 * 12 and builds vertex and two texture-coordinate buffers with ContourPoints.eyeRightOutline. The
 * constructor's textureCoords are reloaded as second-texture coordinates after every update.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class DeyeFilterRight extends MakeUpFilterBase {

	public DeyeFilterRight(String name, float[] textureCoords) {
		super(name);
		this.textureCoords = textureCoords;
	}

	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int bitmapwidth, int bitmapheight,boolean isFront) {
		// Assigned before the buffer step, which returns early when this field is null or empty.
		this.faceLandmarkPoints = faceLandmarkPoints;
		PointF[] landmarks = LandmarkIndexGroups.getRightEyelidPoints(super.getLanmarkPointArrayList());
		setmGLCubeBufferAndTextureBuffer(landmarks, bitmapwidth, bitmapheight,isFront);

		// Runs even if the buffer step returned early.
		setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
	}

	@Override
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarkPoints,
			int bitmapwidth, int bitmapheight,boolean isFront) {
		// Returning here keeps the buffers from the last frame that had faces.
		if (faceLandmarkPoints == null || faceLandmarkPoints.length <= 0)
			return;
		// Set to 12 here; the quad-shaped filters in this package use 4.
		setVnums(12);
		
		// 右眼所有位置的坐标
		float[][] leftEyeRing_vertice_normal;
		// 右眼所有位置的UNIT坐标
		float[][] leftEyeRing_texcoords_unit;
		// 右眼所有位置的FLIP坐标
		float[][] leftEyeRing_extracoords_flip;
		
		if(isFront){
			leftEyeRing_vertice_normal = PointUtils.toNormalized(landmarkPoints, bitmapwidth, bitmapheight);
			leftEyeRing_texcoords_unit = PointUtils.scaleToUnit(landmarkPoints, bitmapwidth, bitmapheight);
			leftEyeRing_extracoords_flip = PointUtils.scaleFlipY(landmarkPoints, bitmapwidth, bitmapheight);	
		}
		else{
			leftEyeRing_vertice_normal = PointUtils.toNormalized(landmarkPoints, bitmapwidth, bitmapheight);
			leftEyeRing_texcoords_unit = PointUtils.scaleToUnit(landmarkPoints, bitmapwidth, bitmapheight);
			leftEyeRing_extracoords_flip = PointUtils.scaleFlipY(landmarkPoints, bitmapwidth, bitmapheight);	
		}
		
		// Using the same eyeRightOutline layout for all three buffers keeps vertex and texture
		// entries aligned.
		cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyeRightOutline(leftEyeRing_vertice_normal));
		
		textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.eyeRightOutline(leftEyeRing_texcoords_unit));
		
		textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.eyeRightOutline(leftEyeRing_extracoords_flip));
		

	}
	private float[] textureCoords;

}
