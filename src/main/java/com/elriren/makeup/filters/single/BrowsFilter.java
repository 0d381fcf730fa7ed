/*
 * Precomputes brow geometry once, in the constructor, from the landmark set produced by
 * LandmarkPointFactory rather than from live detection. The points are scaled against the pixel
 * size of the photo resource. Each brow gets a vertex array plus normal and flipped
 * texture-coordinate arrays, kept in fields. setCoordData and setCoordData_two then swap the
 * inherited buffers to the left or the right set, so a caller draws both brows by calling one,
 * drawing, then calling the other.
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

public class BrowsFilter extends MakeUpFilterBase {

	public BrowsFilter(Context context, String shadow1, float[] textureCoords) {
		super(shadow1);

		this.textureCoords = textureCoords;

		// Must run before the scaling below; photo_width and photo_height stay 0 until it sets
		// them.
		loadPhotoSize(context);
		loadBrowLeftSize(context);

		// 保存所有人脸特征点
		ArrayList<PointF> list = LandmarkPointFactory.createLandmarkPoints();
		// 取出所有左右眉毛的特征点
		PointF[] left = LandmarkIndexGroups.getLeftBrowPoints(list);
		PointF[] right = LandmarkIndexGroups.getRightBrowPoints(list);
		// // 处理左眉毛的数据
		float[][] left_vertices_normal = PointUtils.toNormalized(left,
				photo_width, photo_height);
		float[][] left_texcoords_unit = PointUtils.scaleToUnit(left,
				photo_width, photo_height);
		float[][] left_extracoords_flip = PointUtils.scaleFlipY(left,
				photo_width, photo_height);

		// 保存顶点坐标、纹理坐标
		leftVertices = ContourPoints.copyPoints9(left_vertices_normal);
		leftTextureCoords = ContourPoints.copyPoints9(left_texcoords_unit);
		leftExtraTextureCoords = ContourPoints.copyPoints9(left_extracoords_flip);
		
		
		// // 处理右眉毛的数据
		float[][] right_vertices_normal = PointUtils.toNormalized(right,
				photo_width, photo_height);
		float[][] right_texcoords_unit = PointUtils.scaleToUnit(right,
				photo_width, photo_height);
		float[][] right_extracoords_flip = PointUtils.scaleFlipY(right,
				photo_width, photo_height);

		// //保存顶点坐标、纹理坐标
		rightVertices = ContourPoints.copyPoints9(right_vertices_normal);
		rightTextureCoords = ContourPoints.copyPoints9(right_texcoords_unit);
		rightExtraTextureCoords = ContourPoints.copyPoints9(right_extracoords_flip);

	}

	/**
	 * Loads the left-brow set into the buffers; the count is half the float total, so 20 floats
	 * give 10.
	 */
	public void setCoordData() {

		cubeBuffer = DataBuffer.createFloatBuffer(leftVertices);
		textureBuffer = DataBuffer.createFloatBuffer(leftTextureCoords);

		textureBufferFlip = DataBuffer.createFloatBuffer(leftExtraTextureCoords);
		setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
		setVnums(leftVertices.length / 2);
	}

	/**
	 * Same as setCoordData but for the right brow; the buffers it sets replace the left-brow ones.
	 */
	public void setCoordData_two() {

		cubeBuffer = DataBuffer.createFloatBuffer(rightVertices);
		textureBuffer = DataBuffer.createFloatBuffer(rightTextureCoords);

		textureBufferFlip = DataBuffer.createFloatBuffer(rightExtraTextureCoords);
		setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));

		setVnums(rightVertices.length / 2);
	}

	/**
	 * Keeps the value from loadPhotoSize: Java runs this initializer before the constructor body,
	 * so the 0 does not overwrite the loaded width.
	 */
	private int photo_width = 0;

	private int photo_height = 0;

	private int browLeft_width = 0;

	private int browLeft_height = 0;

	private float[] textureCoords;

	// 背景图片大小
	private void loadPhotoSize(Context context) {
		BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
		// With this flag, decodeResource fills only outWidth and outHeight and does not allocate
		// the bitmap.
		bitmapOption.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(),
				ShadowResourceIds.photo, bitmapOption);
		photo_width = bitmapOption.outWidth;
		photo_height = bitmapOption.outHeight;
		Log.i("msg", "photo_height:" + photo_height + " --- photo_width:"
				+ photo_width);
	}

	// 左眉毛大小

	private void loadBrowLeftSize(Context context) {
		BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
		bitmapOption.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(),
				ShadowResourceIds.brow2_left, bitmapOption);
		browLeft_width = bitmapOption.outWidth;
		browLeft_height = bitmapOption.outHeight;
	}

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
}
