package com.elriren.a1986.camera.ads.omoshiroilib.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a photo as a JPEG file off the main thread and tells the listener on the main thread. */
public class PhotoSaver {

    public interface OnPhotoSavedListener {
        void onPhotoSaved(String path);
    }

    public static void save(final Activity activity, final Bitmap photo, final File file,
                            final OnPhotoSavedListener listener) {
        // A new thread for every save.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On failure the listener is never called.
                if (!writeJpeg(photo, file)) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoSaved(file.getAbsolutePath());
                    }
                });
            }
        }, "PhotoSaver").start();
    }

    /** Writes the photo as a JPEG file, making its folder; false when it can't be written. */
    public static boolean writeJpeg(Bitmap photo, File file) {
        // A folder that can't be made shows up as the stream failing below.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream, also when writing throws.
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return true;
        } catch (IOException e) {
            Log.e("PhotoSaver", "photo not saved: " + file, e);
            return false;
        }
    }
}
