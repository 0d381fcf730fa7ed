/*
 * Offers two image routes. A static downsampling decode returns a reduced Bitmap. An instance
 * pipeline compresses a file with Luban in the background and hands the result to
 * OssImageUploader, and failures of the Luban step are posted as a String event on the default
 * EventBus.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elriren.a1986.app.BaseAppliction;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressor {

    private OssImageUploader uploader = new OssImageUploader();

    /**
     * The picture at path decoded at a size that fits width x height (a thumbnail).
     */
    public static Bitmap compress(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving still keeps both sides at or above the
        // target, so each side ends at least the requested size: 4000x3000 for 1000x750 goes 1, 2,
        // 4 and stops, since 4000/8 is below 1000.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public void compressAndUpload(String path, String folder){
        final File originalImage = new File(path);
        Luban.with(BaseAppliction.getAppContext())
                .load(originalImage)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Decodes the compressed file in full only to read its width and height
                        // for the upload.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        uploader.uploadImage(file.getPath(),width,height,folder);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Subscribers to String events receive this message, which reads "image
                        // upload failed"; no upload is attempted.
                        EventBus.getDefault().post("图片上传失败");
                    }
                })
                .launch();
    }
}
