/*
 * Places a texture using the nose tip and brow end points. setFaceLandmarkPoints keeps the
 * detected faces, selects those landmarks and passes them on. When faces are present,
 * setmGLCubeBufferAndTextureBuffer records a count of 4 and fills vertex, texture and
 * flipped-texture buffers laid out by ContourPoints.nosePoints. The constructor's textureCoords
 * are reloaded as second-texture coordinates on each update.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class DynamicNoseColorFiter extends MakeUpFilterBase {


	private float[] textureCoords;
	
	public DynamicNoseColorFiter(String name, float[] textureCoords) {
		super(name);
		this.textureCoords = textureCoords;
		sizeFlag = 24;
	}

	
	@Override
	public void setFaceLandmarkPoints(PointF[][] faceLandmarkPoints, int bitmapwidth, int bitmapheight,boolean isFront) {
		// Assigned before the buffer step, which returns early when this field is null or empty.
		this.faceLandmarkPoints = faceLandmarkPoints;
		
		PointF[] landmarks = LandmarkIndexGroups.getNoseTipAndBrowEnds(super.getLanmarkPointArrayList());	
		
		setmGLCubeBufferAndTextureBuffer(landmarks, bitmapwidth, bitmapheight,isFront);
		
		// Executes even when the buffer step returned early.
		setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
	}
	

	@Override
	public void setmGLCubeBufferAndTextureBuffer(PointF[] landmarks,
			int bitmapwidth, int bitmapheight,boolean isFront) {
		// Returns before touching any buffer, so a frame without faces keeps the previous
		// geometry.
		if (faceLandmarkPoints == null || faceLandmarkPoints.length <= 0)
			return;
		setVnums(4);
		
		// 所有位置的坐标
		float[][] leftEyeRing_vertice_normal;
		// 所有位置的UNIT坐标
		float[][] leftEyeRing_texcoords_unit;
		// 所有位置的FLIP坐标
		float[][] leftEyeRing_extracoords_flip;
		
		if(isFront){
			leftEyeRing_vertice_normal = PointUtils.toNormalized(landmarks, bitmapwidth, bitmapheight);
			leftEyeRing_texcoords_unit = PointUtils.scaleToUnit(landmarks, bitmapwidth, bitmapheight);
			leftEyeRing_extracoords_flip = PointUtils.scaleFlipY(landmarks, bitmapwidth, bitmapheight);	
		}
		else{
			leftEyeRing_vertice_normal = PointUtils.toNormalized(landmarks, bitmapwidth, bitmapheight);
			leftEyeRing_texcoords_unit = PointUtils.scaleToUnit(landmarks, bitmapwidth, bitmapheight);
			leftEyeRing_extracoords_flip = PointUtils.scaleFlipY(landmarks, bitmapwidth, bitmapheight);	
		}
		
		// Using the same nosePoints layout for all three buffers keeps vertex and texture entries
		// aligned.
		cubeBuffer = DataBuffer.createFloatBuffer(ContourPoints.nosePoints(leftEyeRing_vertice_normal));
		
		textureBuffer = DataBuffer.createFloatBuffer(ContourPoints.nosePoints(leftEyeRing_texcoords_unit));
		
		textureBufferFlip = DataBuffer.createFloatBuffer(ContourPoints.nosePoints(leftEyeRing_extracoords_flip));
		

	}

}
