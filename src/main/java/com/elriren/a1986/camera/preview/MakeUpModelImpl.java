/*
 * Loads a picture from a file path as a Bitmap, shrinking it to the screen width when it is larger
 * than the screen. It reads only the image bounds first, then the screen size from the activity.
 * It then either decodes the file fully or hands it to BitmapScaler. The result is kept in
 * resultBitmap and returned.
 */
package com.elriren.a1986.camera.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Display;

import com.orhanobut.logger.Logger;
import com.elriren.a1986.camera.utils.rx.LoggingSubscriber;
import com.elriren.a1986.camera.utils.rx.SchedulerTransformers;
import com.elriren.a1986.camera.utils.BitmapScaler;

import d.g_2;
import d.m;
import d.n;

public class MakeUpModelImpl implements ImageLoader {

    private n loadTask;
    public String TAG = "MakeUpModelImpl";
    private Activity activity;
    /**
     * Screen size in pixels, refreshed on each loadBitmap call when an activity is present; both
     * fields start at 0.
     */
    private int screenWidth;
    private int screenHeight;
    private Bitmap resultBitmap;

    public MakeUpModelImpl(Activity context) {
        this.activity = context;
    }


    @Override
    public Bitmap loadBitmap(String filePath) {

        if (filePath != null) {

            // 获取图片的宽和高，并不把图片加载到内存中
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//返回null
            // With inJustDecodeBounds set, this call fills only outWidth and outHeight and
            // allocates no pixels.
            BitmapFactory.decodeFile(filePath, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            Logger.t(TAG).i("源图 Bitmap ====>    imageWidth: " + imageWidth + " ,imageHeight: " + imageHeight);
            // A missing file, or one that is no picture, has no bounds (-1): nothing to load.
            if (imageWidth <= 0 || imageHeight <= 0) {
                resultBitmap = null;
                return null;
            }
            if (activity != null) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;

                Logger.t(TAG).i("屏幕宽度：" + screenWidth + " ,屏幕高度：" + screenHeight);
            }

            // An image wider than the screen, or at least as tall as it, is scaled down; one that
            // fits inside the screen is decoded as is.
            if (imageWidth > screenWidth || imageHeight >= screenHeight) {
                // 按屏幕宽度等比例压缩
                resultBitmap = BitmapScaler.scale(filePath, screenWidth, (int) ((long) imageHeight * screenWidth / imageWidth));
                Logger.t(TAG).i("对图片压缩, Bitmap大小：" + resultBitmap.getByteCount() + " ,width：" + resultBitmap.getWidth() +
                        " ,height:" + resultBitmap.getHeight());
            } else {
                resultBitmap = BitmapFactory.decodeFile(filePath);
                Logger.t(TAG).i("未对图片压缩, 原图Bitmap大小：" + resultBitmap.getByteCount() + " ,width：" + resultBitmap.getWidth() +
                        " ,height:" + resultBitmap.getHeight());
            }

        }
        return resultBitmap;
    }



    // 异步加载尚未实现，始终返回 null
    @Override
    public Bitmap loadBitmapAsync() {
        loadTask = g_2.a(new g_2.a_2<Bitmap>() {
                    @Override
                    public void a(m<? super Bitmap> subscriber) {
                    }
                })
                .a(SchedulerTransformers.ioToMain())
                .b(new LoggingSubscriber<Bitmap>() {
                    @Override
                    public void onValue(Bitmap bitmap) {
                    }

                    @Override
                    public void onDone() {
                    }
                });
        return null;
    }


}
