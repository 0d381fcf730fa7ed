/*
 * Computes texture coordinates for a sticker image. It reads the pixel size of a drawable resource
 * without decoding its pixels, then divides each landmark point from LandmarkPointFactory by that
 * width and height to get coordinates relative to the image. From those it picks 25 landmarks in a
 * fixed order into one flat array of x,y pairs. The context and the bitmap size are kept in static
 * fields, so getBitmapSize depends on context having been set first, which
 * getSFaceTextureCoord(Context, int) does, and overlapping calls share these fields.
 */
package com.elriren.makeup.filters.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import com.elriren.geometry.LandmarkPointFactory;

import java.util.ArrayList;

/**
 * 用于获取SFace 的纹理坐标的类
 */

public class SFaceData {
    private static Context context;
    private static int bitmapWidth;
    private static int bitmapHeight;

    /**
     * 获取sface的纹理坐标。sface 的纹理坐标是基于图片尺寸来设定的，因此需要传递加载图片所用的context（因为需要读取资源图片）,以及贴纸图片的资源id
     *
     * @param context 上下文
     * @param resId   贴纸中用于贴图用的图片的资源id
     */
    public static float[] getSFaceTextureCoord(Context context, int resId) {
        // The application context is stored because the field is static and outlives any one
        // caller.
        SFaceData.context = context.getApplicationContext();
        getBitmapSize(resId);
        return getSFaceTextureCoord(getAllTextureCoordChanged(LandmarkPointFactory.createLandmarkPoints() , bitmapWidth, bitmapHeight,0));
    }

    /**
     * Returns two rows of equal length: row 0 holds x divided by photo_width and row 1 holds y
     * divided by photo_height. For example, point (150, 300) on a 300x600 image becomes (0.5,
     * 0.5). For an empty list the result stays the initial 2x2 array of zeros. The division is in
     * float, so a zero size gives Infinity or NaN rather than an exception.
     */
    public static float[][] getAllTextureCoordChanged(ArrayList<PointF> landmarks, int photo_width, int photo_height, int photo_angle) {
        float[] mLandmarksX = new float[landmarks.size()];
        float[] mLandmarksY = new float[landmarks.size()];

        float[][] Landmarks = new float[2][2];

        float mX;
        float mY;

        if (landmarks != null && landmarks.size() != 0) {
            for (int i = 0; i < landmarks.size(); i++) {
                mX = landmarks.get(i).x;
                mY = landmarks.get(i).y;

                mLandmarksX[i] = mX/photo_width;
                mLandmarksY[i] = mY/photo_height;
            }

            Landmarks[0] = mLandmarksX;
            Landmarks[1] = mLandmarksY;

        }

        return Landmarks;
    }

    /**
     * 106点关键点纹理坐标
     */
    public static float[] getSFaceTextureCoord(float[][] vertex) {
        // Each row must hold at least 94 entries, because index 93 is the highest one read; a
        // shorter row throws ArrayIndexOutOfBoundsException.
        if (vertex == null || vertex.length == 0) {
            return null;
        }
        // The result holds 50 floats, an x then a y for each of 25 output points, and the trailing
        // number on each line is that point's output index.
        float[] data = new float[]{
                vertex[0][77], vertex[1][77],//0
                vertex[0][74], vertex[1][74],//1
                vertex[0][41], vertex[1][41],//2
                vertex[0][34], vertex[1][34],//3

                vertex[0][46], vertex[1][46],//4
                vertex[0][45], vertex[1][45],//5
                vertex[0][90], vertex[1][90],//6
                vertex[0][84], vertex[1][84],//7

                vertex[0][87], vertex[1][87],//8
                vertex[0][93], vertex[1][93],//9
                vertex[0][16], vertex[1][16],//10
                vertex[0][30], vertex[1][30],//11

                vertex[0][2], vertex[1][2],//12
                vertex[0][28], vertex[1][28],//13

                vertex[0][4], vertex[1][4], //14
                vertex[0][26], vertex[1][26], //15

                vertex[0][6], vertex[1][6],//16
                vertex[0][22], vertex[1][22],//17

                vertex[0][10], vertex[1][10],//18
                vertex[0][21], vertex[1][21],//19

                vertex[0][11], vertex[1][11],//20
                vertex[0][20], vertex[1][20],//21

                vertex[0][12], vertex[1][12],//22
                vertex[0][18], vertex[1][18],//23

                vertex[0][14], vertex[1][14],//24

        };
        return data;
    }


    /**
     * 获取图片的宽高信息
     */
    public static void getBitmapSize(int mBitmapId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        // decodeResource returns no bitmap in bounds-only mode but fills outWidth and outHeight.
        // It reads the static context, so it fails with a NullPointerException if context has
        // never been set.
        BitmapFactory.decodeResource(context.getResources(), mBitmapId, options);
        bitmapWidth = options.outWidth;
        bitmapHeight = options.outHeight;
        android.util.Log.i("msg", "photo_height:" + bitmapHeight + " --- photo_width:" + bitmapWidth);
    }
}
