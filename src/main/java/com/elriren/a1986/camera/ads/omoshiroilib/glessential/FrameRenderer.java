package com.elriren.a1986.camera.ads.omoshiroilib.glessential;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.elriren.a1986.binary.mvvm.ui.helpers.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the camera's NV21 preview frames: hands each to the FrameListener, runs what waits for the
 * next frame, and keeps the last one, which PhotoCapture turns into the photo.
 */
public class FrameRenderer implements Camera.PreviewCallback {

    public interface FrameListener {
        void onFrameData(byte[] data, int width, int height);
    }

    /**
     * Static, so there is one last frame across all renderers. Volatile because PhotoCapture reads
     * it from another thread.
     */
    private static volatile Frame lastFrame;

    private final List<Runnable> nextFrameTasks = new ArrayList<>();
    private FrameListener frameListener;
    private int width, height, rotation;
    private boolean mirror;

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    /** The frames' size, and how they are turned (degrees clockwise) and mirrored to stand upright as seen. */
    public void setFrameFormat(int width, int height, int rotation, boolean mirror) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirror = mirror;
    }

    public void runOnNextFrame(Runnable task) {
        nextFrameTasks.add(task);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // NV21 takes 12 bits per pixel; for example, 640x480 needs 460800 bytes. Shorter buffers,
        // and frames before setFrameFormat, are dropped.
        if (data == null || width <= 0 || data.length < width * height * 3 / 2) {
            return;
        }
        // Keeps a reference to data as passed in, not a copy.
        lastFrame = new Frame(data, width, height, rotation, mirror);
        if (frameListener != null) {
            frameListener.onFrameData(data, width, height);
        }
        // Copied and cleared before running, so a task that queues another gets it on the
        // following frame.
        List<Runnable> tasks = new ArrayList<>(nextFrameTasks);
        nextFrameTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /** The last preview frame as a bitmap standing upright as the user saw it, or null when none came yet. */
    public static Bitmap lastFrameBitmap() {
        Frame frame = lastFrame;
        if (frame == null) {
            return null;
        }
        Bitmap bitmap = BitmapUtils.frameToBitmap(frame.data, frame.width, frame.height);
        // A rotation that is a multiple of 360 and no mirroring need no transform.
        if (bitmap == null || (frame.rotation % 360 == 0 && !frame.mirror)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Rotates first, then mirrors across the rotated picture. For example, 90 degrees turns
        // 640x480 into 480x640.
        matrix.postRotate(frame.rotation);
        if (frame.mirror) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Forgets the last frame (the camera was closed). */
    public static void clearLastFrame() {
        // After this, a capture finds no frame and saves nothing.
        lastFrame = null;
    }

    private static final class Frame {
        final byte[] data;
        final int width, height, rotation;
        final boolean mirror;

        Frame(byte[] data, int width, int height, int rotation, boolean mirror) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.mirror = mirror;
        }
    }
}
