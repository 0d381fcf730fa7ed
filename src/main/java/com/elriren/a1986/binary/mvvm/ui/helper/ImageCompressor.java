package com.elriren.a1986.binary.mvvm.ui.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elriren.a1986.app.BaseAppliction;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressor {

    private OssImageUploader uploader = new OssImageUploader();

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
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        uploader.uploadImage(file.getPath(),width,height,folder);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
                .launch();
    }
}
