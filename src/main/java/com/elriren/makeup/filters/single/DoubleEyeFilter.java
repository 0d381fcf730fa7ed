/*
 * Precomputes eyelid geometry for both eyes once, at construction, from the landmark set returned
 * by LandmarkPointFactory. The points are scaled against the pixel size of the photo resource.
 * getAllEyeCoord builds left and right vertex, texture and flipped-texture arrays with the eyelid
 * outline layouts. setCoordData_left and setCoordData_right then load one side at a time into the
 * inherited buffers, so drawing both eyelids takes one call, a draw, then the other call.
 */
package com.elriren.makeup.filters.single;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import com.elriren.geometry.ContourPoints;
import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.LandmarkPointFactory;
import com.elriren.geometry.PointUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;
import jp.makeup.image.filter.res.drawables.ShadowResourceIds;

import java.util.ArrayList;

public class DoubleEyeFilter extends MakeUpFilterBase {

	public DoubleEyeFilter(Context context, String shadow1,float[] textureCoords) {
		super(shadow1);
		// Must precede getAllEyeCoord, which scales by photo_width and photo_height; both are 0
		// until this call.
		loadPhotoSize(context);
		getAllEyeCoord(context);
		// Read only by setCoordData_left and setCoordData_right, so assigning it after the
		// geometry is built is enough.
		this.textureCoords = textureCoords;
	}

	/**
	 * Loads the left-eyelid arrays; the count is half the float total because entries are x,y
	 * pairs.
	 */
	public void setCoordData_left(){

		cubeBuffer = DataBuffer.createFloatBuffer(leftVertices);
		textureBuffer = DataBuffer.createFloatBuffer(leftTextureCoords);
		
		textureBufferFlip = DataBuffer.createFloatBuffer(leftExtraTextureCoords);
		setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
		setVnums(leftVertices.length/2);
	}

	/**
	 * Replaces whatever setCoordData_left loaded with the right-eyelid arrays.
	 */
	public void setCoordData_right(){

		cubeBuffer = DataBuffer.createFloatBuffer(rightVertices);
		textureBuffer = DataBuffer.createFloatBuffer(rightTextureCoords);
		
		textureBufferFlip = DataBuffer.createFloatBuffer(rightExtraTextureCoords);
		setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
		setVnums(rightVertices.length/2);
	}

	/**
	 * Calling this again rebuilds all six arrays from a fresh factory point list, using the photo
	 * size current at that moment.
	 */
	public void getAllEyeCoord(Context context){
		
		//保存所有人脸特征点  
		ArrayList<PointF> list = LandmarkPointFactory.createLandmarkPoints();  
		//取出左眼球特征点位置与嘴巴的特征点
		PointF[] left = LandmarkIndexGroups.getLeftEyelidPoints(list);
		PointF[] right = LandmarkIndexGroups.getRightEyelidPoints(list);
		PointF[] pointAjust = LandmarkIndexGroups.getLeftEyeOutlinePoints(list);
		PointF[] mouth = LandmarkIndexGroups.getMouthPoints(list);
		
		//处理左眼球位置的数据
		float[][] left_vertices_normal = PointUtils.toNormalized(left, photo_width, photo_height);
		float[][] left_texcoords_unit = PointUtils.scaleToUnit(left, photo_width, photo_height);
		float[][] left_extracoords_flip =  PointUtils.scaleFlipY(left, photo_width, photo_height);
		//保存顶点坐标、纹理坐标
		leftVertices = ContourPoints.eyelidLeftOutline(left_vertices_normal);
		leftTextureCoords = ContourPoints.eyelidLeftOutline(left_texcoords_unit);
		leftExtraTextureCoords = ContourPoints.eyelidLeftOutline(left_extracoords_flip);
		
		//处理右眼球位置的数据
		float[][] right_vertices_normal = PointUtils.toNormalized(right, photo_width, photo_height);
		float[][] right_texcoords_unit = PointUtils.scaleToUnit(right, photo_width, photo_height);
		float[][] right_extracoords_flip =  PointUtils.scaleFlipY(right, photo_width, photo_height);
		//保存顶点坐标、纹理坐标
		rightVertices = ContourPoints.eyelidRightOutline(right_vertices_normal);
		rightTextureCoords = ContourPoints.eyelidRightOutline(right_texcoords_unit);
		rightExtraTextureCoords = ContourPoints.eyelidRightOutline(right_extracoords_flip);
		
		//处理调节点位置的数据
		float[][] newPositions = PointUtils.toNormalized(pointAjust,photo_width,photo_height);
		float[][] newPositions2 = PointUtils.scaleToUnit(pointAjust,photo_width,photo_height); 
		float[][] newPositions3 = PointUtils.scaleFlipY(pointAjust,photo_width,photo_height); 


	}


	// 背景图片大小
	private void loadPhotoSize(Context context){
		BitmapFactory.Options bitmapOption=new BitmapFactory.Options();
		// With this flag, decodeResource fills only outWidth and outHeight and does not allocate
		// the bitmap.
		bitmapOption.inJustDecodeBounds=true;
		BitmapFactory.decodeResource(context.getResources(), ShadowResourceIds.photo,bitmapOption);
		photo_width=bitmapOption.outWidth;
		photo_height=bitmapOption.outHeight;	
		Log.i("msg", "photo_height:" + photo_height + " --- photo_width:" + photo_width);
	}

	/**
	 * The initializer runs before the constructor body, so it does not overwrite the size loaded
	 * by loadPhotoSize.
	 */
	private int photo_width = 0;
	private int photo_height = 0;
	// 模型坐标
	private float[] leftVertices;
	// 纹理坐标--用来"映射"纹理
	private float[] leftTextureCoords;
	// 另外一个纹理坐标--用来处理镜像时纹理映射（如果不处理镜像，可以不需要）
	private float[] leftExtraTextureCoords;
	// 模型坐标
	private float[] rightVertices;
	// 纹理坐标--用来"映射"纹理
	private float[] rightTextureCoords;
	// 另外一个纹理坐标--用来处理镜像时纹理映射（如果不处理镜像，可以不需要）
	private float[] rightExtraTextureCoords;
	private float[] textureCoords;


}
