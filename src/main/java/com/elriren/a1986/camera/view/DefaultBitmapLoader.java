/*
 * Adapts the view-side BitmapLoader to MakeUpModelImpl, which does the decoding and screen-size
 * scaling; each loadBitmap call is passed straight through.
 */
package com.elriren.a1986.camera.view;

import android.app.Activity;
import android.graphics.Bitmap;

import com.elriren.a1986.camera.preview.ImageLoader;
import com.elriren.a1986.camera.preview.MakeUpModelImpl;

/**
 * 默认的图片加载器实现
 */
public class DefaultBitmapLoader implements BitmapLoader {
    private ImageLoader bitmapLoader;
    private Activity activity;

    /**
     * 图片 加载器
     */
    public DefaultBitmapLoader(Activity context) {

        this.activity = context;
        this.bitmapLoader = new MakeUpModelImpl(activity);
    }


    @Override
    public Bitmap loadBitmap(String filePath) {
        return bitmapLoader.loadBitmap(filePath);
    }
}
