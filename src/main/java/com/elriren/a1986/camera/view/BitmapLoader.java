package com.elriren.a1986.camera.view;

import android.graphics.Bitmap;

/**
 * view 层 加载图片
 * 图片加载器
 */
public interface BitmapLoader {
    /**
     * 加载图片
     *  @param filePath 图片路径
     * @return Bitmap
     */
    Bitmap loadBitmap(String filePath);
}
