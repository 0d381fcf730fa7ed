package com.elriren.a1986.binary.mvvm.ui.helpers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.provider.MediaStore;

import com.elriren.a1986.binary.mvvm.ui.helper.MediaScanner;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** Bitmap work the screens share: scaling, camera frames, rotation, and telling the gallery of files. */
public class BitmapUtils {
    private static final int MAX_SIDE = 1920;

    /** Tells the media scanner a picture was written, so galleries show it. */
    public static void notifyFileAdded(File file) {
        MediaScanner.scanFile(file);
    }

    /** The file path behind a file: or content: Uri, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: Uri carries the path itself.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        // Reads the DATA column. The result is null when there is no cursor or no row; the cursor
        // is closed either way.
        try (Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** "CENTER_INSIDE" fits the bitmap inside width x height keeping its shape; other modes stretch it to that size. */
    public static Bitmap createScaledBitmap(int width, int height, String mode, Bitmap src) {
        if (src == null) {
            return null;
        }
        if ("CENTER_INSIDE".equals(mode)) {
            // The smaller ratio fits both sides: 4000x3000 into 1920x1920 gives scale 0.48, so
            // 1920x1440.
            float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
            // At least 1 px, as Bitmap.createScaledBitmap rejects a zero size.
            width = Math.max(1, Math.round(src.getWidth() * scale));
            height = Math.max(1, Math.round(src.getHeight() * scale));
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** An NV21 camera preview frame as a bitmap; null when no frame came yet. */
    public static Bitmap frameToBitmap(byte[] frame, int width, int height) {
        if (frame == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // BitmapFactory can't read raw NV21, so the frame goes through JPEG at quality 95 first.
        new YuvImage(frame, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 95, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    public static Bitmap rotateBitmap(Context context, Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0 and negative ones, return the same bitmap, not a copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Scales a bitmap down so its longer side is at most 1920 px. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // A bitmap already within 1920 px is returned as is, not copied.
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= MAX_SIDE) {
            return bitmap;
        }
        return createScaledBitmap(MAX_SIDE, MAX_SIDE, "CENTER_INSIDE", bitmap);
    }
}
