/*
 * Sets up a two-pass filter in which the first pass samples one texel apart horizontally and the
 * second pass vertically. The offsets are recomputed after init and again on every output size
 * change.
 */
package com.elriren.gpuimage;

import android.opengl.GLES20;

public class TexelOffsetFilter extends TwoPassFilter {
	public TexelOffsetFilter(String vertexShader, String fragmentShader, String vertexShader2, String fragmentShader2) {
		super(vertexShader, fragmentShader, vertexShader2, fragmentShader2);
	}

	@Override
	public void onInit() {
		super.onInit();
		updateTexelOffsets();
	}

	/**
	 * Both programs get both uniforms, with one axis set to zero. For example, with outputWidth
	 * 720 and a ratio of 1, pass one gets texelWidthOffset 1/720 ≈ 0.00139 and texelHeightOffset
	 * 0.
	 */
	protected void updateTexelOffsets() {
		//first pass :horizontal
		float widthOffset = getWidthRatio() / outputWidth;
		float heightOffset = 0f;
		GPUImageFilter currentFilter = filters.get(0);
		int widthUniform = GLES20.glGetUniformLocation(currentFilter.getProgram(), "texelWidthOffset");
		int heightUniform = GLES20.glGetUniformLocation(currentFilter.getProgram(), "texelHeightOffset");
		currentFilter.setFloat(widthUniform, widthOffset);
		currentFilter.setFloat(heightUniform, heightOffset);

		//second pass : vertical
		widthOffset = 0f;
		heightOffset = getHeightRatio() / outputHeight;
		currentFilter = filters.get(1);
		widthUniform = GLES20.glGetUniformLocation(currentFilter.getProgram(), "texelWidthOffset");
		heightUniform = GLES20.glGetUniformLocation(currentFilter.getProgram(), "texelHeightOffset");
		currentFilter.setFloat(widthUniform, widthOffset);
		currentFilter.setFloat(heightUniform, heightOffset);
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
		updateTexelOffsets();
	}

	/**
	 * A subclass can return a larger ratio to widen the sampling step; 1.0 keeps it at exactly one
	 * texel.
	 */
	public float getWidthRatio() {
		return 1.0f;
	}

	public float getHeightRatio() {
		return 1.0f;
	}


}
