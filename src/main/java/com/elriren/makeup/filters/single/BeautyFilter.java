/*
 * Holds a filter whose geometry is supplied directly as coordinate arrays instead of being derived
 * from face landmarks. setCoordData wraps the given arrays in the vertex, texture and
 * flipped-texture buffers and reloads textureCoords for the second texture.
 */
package com.elriren.makeup.filters.single;

import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class BeautyFilter extends MakeUpFilterBase {

	private float[] textureCoords;

	public BeautyFilter(String name, float[] textureCoords) {
		super(name);
		this.textureCoords = textureCoords;
	}

	/**
	 * 更新当前图片目标位置坐标
	 * */
	private void updateCoordData(float[] vertextCoordinates,
			float[] textureCoordinates, float[] textureAnotherCoordinates,
			float[] mTexture2Coordinates) {
		// Replaced before setCoordData runs, because that method builds the second-texture buffer
		// from this field.
		this.textureCoords = mTexture2Coordinates;

		setCoordData(vertextCoordinates, textureCoordinates,
				textureAnotherCoordinates);
	}

	/**
	 * 设置图片模型坐标，这个版本的方法，不局限于某个区域位置，偏移旋转等情况 即如果进行坐标变换，
	 * 可调用此方法重新设置模型坐标
	 * 
	 * */
	public void setCoordData(float[] vertextCoordinates,
			float[] textureCoordinates, float[] textureAnotherCoordinates) {

		cubeBuffer = DataBuffer.createFloatBuffer(vertextCoordinates);
		textureBuffer = DataBuffer.createFloatBuffer(textureCoordinates);

		textureBufferFlip = DataBuffer
				.createFloatBuffer(textureAnotherCoordinates);
		setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(textureCoords));
		// Each entry is an x,y pair, so 8 floats give a count of 4.
		setVnums(vertextCoordinates.length / 2);
	}

}
