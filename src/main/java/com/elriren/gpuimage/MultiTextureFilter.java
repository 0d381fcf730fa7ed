/*
 * Adds a second input image to the base pass. The bitmap is kept in a field and its upload is
 * queued with runOnDraw, so it happens on the GL thread at the next draw. onInit queues it again,
 * so a bitmap set before init, or kept across destroy, is uploaded once a program exists. Before
 * each draw, applyUniforms binds that texture on unit 3 with its own coordinates, or turns the
 * coordinate attribute off while no texture exists.
 */
package com.elriren.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * A filter with a second input: a bitmap bound on texture unit 3 as inputImageTexture2 and sampled
 * at inputTextureCoordinate2 (texture2CoordinatesBuffer, by default the whole bitmap, upright).
 */
public class MultiTextureFilter extends GPUImageFilter {

    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    protected ByteBuffer texture2CoordinatesBuffer;
    private int attribTextureCoordinate2;
    private int uniformTexture2;
    /**
     * This is set only by the queued upload and reset by onDestroy.
     */
    private int texture2Id = TextureUtils.NO_TEXTURE;
    private Bitmap bitmap;

    public MultiTextureFilter(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader, 1);
    }

    /** textures: the extra inputs the shaders take; one (inputImageTexture2) is bound here. */
    public MultiTextureFilter(String vertexShader, String fragmentShader, int textures) {
        super(vertexShader, fragmentShader);
        texture2CoordinatesBuffer = TextureUtils.bytes(TextureUtils.TEXTURE_UPRIGHT);
    }

    @Override
    public void onInit() {
        super.onInit();
        attribTextureCoordinate2 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        uniformTexture2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate2);
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    public void setBitmap(final Bitmap bitmap) {
        // A recycled bitmap is ignored and the old one stays. Null clears the field but does not
        // delete a texture already uploaded.
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The upload happens only while no texture is held, so an upload already done is
                // not repeated.
                if (texture2Id == TextureUtils.NO_TEXTURE && !bitmap.isRecycled()) {
                    // Unit 3 is made active before loadTexture binds, so the main input's binding
                    // on unit 0 is left alone. recycle is false so the bitmap can be uploaded
                    // again after a re-init.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    texture2Id = TextureUtils.loadTexture(bitmap, TextureUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (texture2Id != TextureUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{texture2Id}, 0);
            // Resetting the id lets the next init upload the bitmap again.
            texture2Id = TextureUtils.NO_TEXTURE;
        }
    }

    @Override
    protected void onDrawArraysPre() {
        applyUniforms();
    }

    /** Binds the second texture and its coordinates (none until a bitmap is uploaded). */
    protected void applyUniforms() {
        if (texture2Id == TextureUtils.NO_TEXTURE) {
            // Without a texture the attribute is off, so the draw reads no coordinate pointer for
            // it.
            GLES20.glDisableVertexAttribArray(attribTextureCoordinate2);
            return;
        }
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
        // The value 3 is the unit index matching GL_TEXTURE3 above.
        GLES20.glUniform1i(uniformTexture2, 3);
        texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate2, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer);
    }
}
