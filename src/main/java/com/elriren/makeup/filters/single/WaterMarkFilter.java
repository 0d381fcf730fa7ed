/*
 * Places a watermark bitmap in one corner of the output, offset by a set number of pixels.
 * setPosition stores the corner name and offsets. The first onOutputSizeChanged turns them into a
 * quad: clip-space vertices go into cubeBuffer, and 0..1 fractions of the output go into
 * normalBuffer, both in the same corner order. Later size changes keep that first layout because
 * positioned is only ever set to true. The corner and the bitmap must be set before that first
 * size change; without a bitmap no quad is built, and a null corner makes the String switch throw.
 */
package com.elriren.makeup.filters.single;

import android.graphics.Bitmap;

import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.gpuimage.MultiTextureFilter;
import com.elriren.makeup.filters.util.DataBuffer;

import java.nio.FloatBuffer;

public class WaterMarkFilter extends MultiTextureFilter{
    /**
     * Filled by updateLayout with clip-space corners (-1..1). It stays null until a layout with a
     * bitmap has run, and getmGLCubeBuffer returns it as is.
     */
    protected FloatBuffer cubeBuffer = null;
    /**
     * The same quad as cubeBuffer, expressed as 0..1 fractions of the output size.
     */
    protected FloatBuffer normalBuffer;

    private int offsetX, offsetY;

    private String corner;
    private boolean positioned;

    private GPUImageFilter normalFilter;

    public WaterMarkFilter(String fragmentShaderCode) {
        super(fragmentShaderCode);
    }

    public void setMTexture2CoordinatesBuffer(final float[] targetCoordinate) {
        texture2CoordinatesBuffer = DataBuffer.createByteBuffer(targetCoordinate);
    }



    public void setNormalBuffer(final float[] normalBuffer) {
        this.normalBuffer = DataBuffer.createFloatBuffer(normalBuffer);
    }

    public FloatBuffer getNormalBuffer() {
        return normalBuffer;
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer,
                       FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // onDestroy runs before the base class receives the new bitmap.
        onDestroy();
        super.setBitmap(bitmap);
    }

    /***
     * @return the mGLCubeBuffer
     */
    public FloatBuffer getmGLCubeBuffer() {
        return cubeBuffer;
    }

    public GPUImageFilter getNormalFilter() {
        return normalFilter;
    }

    public void setNormalFilter(GPUImageFilter normalFilter) {
        this.normalFilter = normalFilter;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // Lays out only on the first size change; a later resize, or a later setPosition call,
        // does not move the quad.
        if (!positioned) {
            positioned = true;
            updateLayout(width, height);
        }
    }

    private void updateLayout(int width, int height) {
        if (getBitmap() != null) {
            // The pixel frame has y pointing up from the bottom edge. The corners are ordered
            // lower-left, lower-right, upper-left, upper-right. Worked example: output 1000x800,
            // bitmap 100x50, "RightDown", offsets 20 and 10. This gives x1=880, x2=980, y1=10 and
            // y3=60.
            int x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0, x4 = 0, y4 = 0;
            int w = getBitmap().getWidth();
            int h = getBitmap().getHeight();

            // Only these four exact names are handled; any other string leaves every corner at 0,
            // giving a zero-area quad.
            switch (corner) {
                case "LeftUp":
                    x1 = offsetX;
                    y1 = height - offsetY - h;
                    x2 = offsetX + w;
                    y2 = height - offsetY - h;
                    x3 = offsetX;
                    y3 = height - offsetY;
                    x4 = offsetX + w;
                    y4 = height - offsetY;
                    break;
                case "LeftDown":
                    x1 = offsetX;
                    y1 = offsetY;
                    x2 = offsetX + w;
                    y2 = offsetY;
                    x3 = offsetX;
                    y3 = offsetY + h;
                    x4 = offsetX + w;
                    y4 = offsetY + h;
                    break;
                case "RightDown":
                    x1 = width - offsetX - w;
                    y1 = offsetY;
                    x2 = width - offsetX;
                    y2 = offsetY;
                    x3 = width - offsetX - w;
                    y3 = offsetY + h;
                    x4 = width - offsetX;
                    y4 = offsetY + h;
                    break;
                case "RightUp":
                    x1 = width - offsetX - w;
                    y1 = height - offsetY - h;
                    x2 = width - offsetX;
                    y2 = height - offsetY - h;
                    x3 = width - offsetX - w;
                    y3 = height - offsetY;
                    x4 = width - offsetX;
                    y4 = height - offsetY;
                    break;
            }
            // Using the example: x1=880 maps to 0.76 and x2=980 to 0.96, while y1=10 maps to
            // -0.975 and y3=60 to -0.85.
            cubeBuffer = DataBuffer.createFloatBuffer(new float[]{
                    toClipX(x1, width),
                    toClipY(y1, height),
                    toClipX(x2, width),
                    toClipY(y2, height),
                    toClipX(x3, width),
                    toClipY(y3, height),
                    toClipX(x4, width),
                    toClipY(y4, height)
            });
            // Continuing the example: x1 gives 0.88 and y1 gives 0.0125, unflipped fractions in
            // the same y-up frame.
            setNormalBuffer(new float[]{
                    toNormalX(x1, width),
                    toNormalY(y1, height),
                    toNormalX(x2, width),
                    toNormalY(y2, height),
                    toNormalX(x3, width),
                    toNormalY(y3, height),
                    toNormalX(x4, width),
                    toNormalY(y4, height)
            });
        }
    }

    private float toClipX(int x, int width) {
        return 2.0f * x / width - 1.0f;
    }

    private float toClipY(int y, int height) {
        // Simplifies to 2y/height - 1, so y=0 maps to -1 (bottom) and y=height maps to 1, matching
        // the y-up pixel frame.
        return 1.0f - 2.0f * ((height - y)) / height;
    }

    private float toNormalX(int x, int width) {
        return 1.0f * x / width;
    }

    private float toNormalY(int y, int height) {
        return 1.0f * y / height;
    }

    /**
     * Takes effect only if called before the first onOutputSizeChanged, since layout happens once.
     */
    public void setPosition(String corner, int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        this.corner = corner;
    }
}
