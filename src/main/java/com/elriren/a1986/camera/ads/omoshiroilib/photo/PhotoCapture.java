package com.elriren.a1986.camera.ads.omoshiroilib.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FrameRenderer;

import java.io.File;

/** Takes the photo from the last camera preview frame, framed as the preview showed it. */
public class PhotoCapture {

    /**
     * Crops the last preview frame to the width x height shape of the preview, scales it down to
     * at most that size and saves it; the listener gets the file's path. Without a frame nothing is saved.
     */
    public static void capture(int width, int height, Activity activity, PhotoSaver.OnPhotoSavedListener listener) {
        Bitmap frame = FrameRenderer.lastFrameBitmap();
        if (frame == null) {
            Log.w("PhotoCapture", "no preview frame yet");
            return;
        }
        int cropWidth = frame.getWidth();
        int cropHeight = frame.getHeight();
        // Compares the shapes by cross-multiplying in long, with no division. For example, a
        // 1280x720 frame for a 1080x1080 preview trims the width to 720. width and height must be
        // positive.
        if ((long) cropWidth * height > (long) cropHeight * width) {
            cropWidth = Math.round((float) cropHeight * width / height);
        } else {
            cropHeight = Math.round((float) cropWidth * height / width);
        }
        // The crop is centred, trimming equally on both sides.
        Bitmap photo = Bitmap.createBitmap(frame, (frame.getWidth() - cropWidth) / 2,
                (frame.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        // Only scales down; a crop already smaller than the preview keeps its size. The shapes
        // match, so testing the width is enough.
        if (cropWidth > width) {
            photo = Bitmap.createScaledBitmap(photo, width, height, true);
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        PhotoSaver.save(activity, photo, new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"), listener);
    }
}
