/*
 * GL helpers; all but bytes and floats need a current GLES20 context on the calling thread.
 * Textures and framebuffers get linear filtering and edge clamping. Their ids go back to the
 * caller, who owns them and frees framebuffers with deleteFrameBuffer. loadProgram compiles both
 * shaders through loadShader and links them, turning any failure into a logged error and a 0
 * result. bytes and floats build the arrays the filters pass to glVertexAttribPointer.
 */
package com.elriren.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** GLES20 helpers: texture upload, framebuffers, vertex buffers and shader program building. */
public class TextureUtils {

    /**
     * Marks "no texture yet" for the filters and for loadTexture.
     */
    public static final int NO_TEXTURE = -1;
    /** The whole viewport as two triangles (a strip). */
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** Texture coordinates that draw a bitmap texture upright. */
    public static final float[] TEXTURE_UPRIGHT = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    /** Texture coordinates that keep a framebuffer's picture as it is. */
    public static final float[] TEXTURE_SAME = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * Uploads the bitmap into a new texture (usedTexId == NO_TEXTURE) or into the given one, and
     * returns the texture id.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        int[] textures = new int[1];
        // The default minifying filter expects mipmaps, and none are made here. GL_LINEAR with
        // edge clamping keeps the texture complete, even when its size is not a power of two.
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            // texSubImage2D writes into the existing storage, so the bitmap must fit within the
            // texture's size.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textures[0] = usedTexId;
        }
        // After recycling, the caller must not use the bitmap again.
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // A 0 from either shader ends here, and 0 is never a valid program name.
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The link status is GL_TRUE (1) on success.
        if (status[0] <= 0) {
            Log.e("TextureUtils", "link failed: " + GLES20.glGetProgramInfoLog(program));
            return 0;
        }
        // Deleting the shaders after a link only flags them; the program keeps them until it is
        // deleted itself.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("TextureUtils", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            return 0;
        }
        return shader;
    }

    /** A framebuffer with a width x height texture: {framebuffer, texture}. */
    public static int[] createFrameBuffer(int width, int height) {
        // Index 0 gets the framebuffer name and index 1 the texture name, the order
        // deleteFrameBuffer relies on.
        int[] target = new int[2];
        GLES20.glGenFramebuffers(1, target, 0);
        GLES20.glGenTextures(1, target, 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, target[1]);
        // Null data allocates RGBA storage without pixels; for example, 720x1280 reserves
        // 720*1280*4 = 3,686,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, target[1], 0);
        // Both are unbound afterwards, so drawing still goes to the default framebuffer until the
        // caller binds this one.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return target;
    }

    public static void deleteFrameBuffer(int[] target) {
        if (target != null) {
            GLES20.glDeleteFramebuffers(1, target, 0);
            GLES20.glDeleteTextures(1, target, 1);
        }
    }

    /** The values in a direct, native-order buffer, as GL vertex attributes take them. */
    public static ByteBuffer bytes(float[] values) {
        // Each float takes four bytes, so CUBE's 8 floats take 32. put goes through a view with
        // its own position, so the returned buffer still starts at 0.
        ByteBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder());
        buffer.asFloatBuffer().put(values);
        return buffer;
    }

    public static FloatBuffer floats(float[] values) {
        return bytes(values).asFloatBuffer();
    }
}
