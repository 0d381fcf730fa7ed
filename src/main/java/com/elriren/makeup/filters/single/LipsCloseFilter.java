/*
 * Computes the closed-lips mesh once in the constructor, from the outer-mouth points of a fixed
 * landmark set scaled by a reference photo's pixel size, and stores three final arrays: a vertex
 * set, a texture set and a flipped-texture set. setCoordData later copies those arrays into the
 * inherited buffers, rewraps texCoords and sets the vertex count from the array length. Because
 * the arrays are final and computed only once, the mesh does not follow live face landmarks.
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

public class LipsCloseFilter extends MakeUpFilterBase {

	private int lipWidth, lipHeight;

	/**
	 * Reference photo size, which must be loaded before the constructor's conversions read it.
	 */
	private int photoWidth, photoHeight;

	private float[] texCoords;

	/**
	 * Final and assigned once in the constructor; coordsFirst feeds cubeBuffer, coordsSecond feeds
	 * textureBuffer and coordsThird feeds textureBufferFlip.
	 */
	private final float[] coordsFirst, coordsSecond, coordsThird;


	/**
	 * loadPhotoSize runs first because the three conversions below divide against photoWidth and
	 * photoHeight; if it ran later, they would see zeros.
	 */
	public LipsCloseFilter(Context context, String name, float[] texCoords) {
		super(name);
		loadPhotoSize(context);
		PointF[] pointsMarks = LandmarkIndexGroups.getMouthOuterPoints(LandmarkPointFactory
				.createLandmarkPoints());
		float[][] tempCoords = PointUtils.toNormalized(pointsMarks,
				photoWidth, photoHeight);
		float[][] tempCoords_noFlip = PointUtils.scaleToUnit(pointsMarks,
				(float) photoWidth, (float) photoHeight);
		float[][] tempCoords_flip = PointUtils.scaleFlipY(pointsMarks,
				(float) photoWidth, (float) photoHeight);


		// All three sets go through the same copyPoints12Wide mapping, so they share the same
		// vertex order.
		coordsFirst = ContourPoints.copyPoints12Wide(tempCoords);
		coordsSecond = ContourPoints.copyPoints12Wide(tempCoords_noFlip);
		coordsThird = ContourPoints.copyPoints12Wide(tempCoords_flip);

		// Assigned last in the constructor but read only by setCoordData, so this order has no
		// effect on the precomputed arrays.
		this.texCoords = texCoords;
	}

	/**
	 * Rebuilds all four buffers from the stored arrays on each call, so it can be called again
	 * whenever another filter has changed the shared state.
	 */
	public void setCoordData() {
		// vertex buffer
		cubeBuffer = DataBuffer.createFloatBuffer(coordsFirst);
		// texture buffer
		textureBuffer = DataBuffer.createFloatBuffer(coordsSecond);
		// flip texture buffer
		textureBufferFlip = DataBuffer.createFloatBuffer(coordsThird);

		setMTexture2CoordinatesBuffer(DataBuffer
				.createByteBuffer(texCoords));

		// The arrays hold interleaved x,y floats, so 24 floats give 12 vertices.
		setVnums(coordsFirst.length / 2);
	}

	/**
	 * Uses the same bounds-only decode as loadPhotoSize on the lips drawable, storing the result
	 * in lipWidth and lipHeight.
	 */
	private void loadLipsSize(Context context){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(),
				jp.a.a.a.a.b_2.a_2.lipclose2, options);
		lipWidth = options.outWidth;
		lipHeight = options.outHeight;
	}

	// reads only the bounds of the reference photo drawable, the bitmap itself is not decoded
	private void loadPhotoSize(Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(),
				jp.a.a.a.a.b_2.a_2.a, options);
		photoWidth = options.outWidth;
		photoHeight = options.outHeight;
		Log.i("msg", "photo_height:" + photoHeight + " --- photo_width:" + photoWidth);
	}

}
