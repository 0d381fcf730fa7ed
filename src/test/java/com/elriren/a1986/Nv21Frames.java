package com.elriren.a1986;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Test-only: under NATIVE graphics the host can't encode a YuvImage as JPEG, so this shadow turns
 * the NV21 data into a Bitmap and compresses that. Also makes test frames.
 */
@Implements(YuvImage.class)
public class Nv21Frames {

    @RealObject
    private YuvImage real;

    /** A width x height NV21 frame, grey, its top half light and its bottom half dark. */
    public static byte[] frame(int width, int height) {
        // NV21 is a full-size Y plane followed by interleaved V,U at half size in each direction.
        // That is 1.5 bytes per pixel, so a 4x2 frame takes 12.
        byte[] data = new byte[width * height * 3 / 2];
        for (int i = 0; i < data.length; i++) {
            // Y is 235 in the top half and 16 in the bottom half. Chroma 128 means no colour.
            data[i] = (byte) (i >= width * height ? 128 : i < width * height / 2 ? 235 : 16);
        }
        return data;
    }

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] d = real.getYuvData();
        int w = real.getWidth();
        int h = real.getHeight();
        int[] argb = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                // One V,U pair serves a 2x2 block: chroma row y/2, and column x rounded down to
                // even. V comes first in NV21.
                int uv = w * h + (y / 2) * w + (x & ~1);
                float luma = d[y * w + x] & 0xff, v = (d[uv] & 0xff) - 128, u = (d[uv + 1] & 0xff) - 128;
                argb[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000 | clamp(luma + 1.402f * v) << 16
                        | clamp(luma - 0.344f * u - 0.714f * v) << 8 | clamp(luma + 1.772f * u);
            }
        }
        return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(float value) {
        // Rounds, then limits to 0..255. For example, 300.4 gives 255 and -3 gives 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
