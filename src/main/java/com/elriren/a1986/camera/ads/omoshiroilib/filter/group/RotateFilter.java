/*
 * Draws a texture through a GLShaderProgram with a 4×4 transform matrix that starts as the
 * identity. getTransformMatrix hands out that same array, so callers change the rotation in place
 * and each draw uploads the current values. init and destroy create and release the program.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.filter.group;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elriren.a1986.camera.ads.omoshiroilib.glessential.program.GLShaderProgram;
import com.elriren.a1986.camera.ads.omoshiroilib.util.BufferUtils;
import com.elriren.a1986.camera.ads.omoshiroilib.util.TextureUtils;

public class RotateFilter extends BaseFilter {
    private static final String TAG = "RotateFilter";

    /**
     * The four corners of the full clip-space square, with x, y and z for each.
     */
    public static final float QUAD_VERTICES[] = {
            -1f, 1f, 0f, -1f, -1f, 0f,
            1f, 1f, 0f, 1f, -1f, 0f
    };

    private GLShaderProgram program;

    private float[] transformMatrix = new float[16];

    public RotateFilter(Context context) {

        // Set at construction, but draw replaces it with the program's own vertex buffer.
        this.renderState.setVertexBuffer(BufferUtils.toFloatBuffer(QUAD_VERTICES, 0));

        this.program = new GLShaderProgram(context);

        Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    public void init() {
        program.initialize();
    }

    @Override
    public void destroy() {
        program.release();
    }

    @Override
    public void draw(int textureId) {

        program.useProgram();

        renderState.setVertexBuffer(program.getVertexBuffer());
        renderState.setTextureCoordBuffer(program.getTextureCoordBuffer());

        // Uploaded on every draw, so in-place changes made through getTransformMatrix take effect
        // on the next frame.
        GLES20.glUniformMatrix4fv(program.getMatrixLocation(), 1, false, transformMatrix, 0);

        TextureUtils.bindTexture(textureId, GLES20.GL_TEXTURE0, program.getTextureLocation(), 0);

        GLES20.glViewport(0, 0, width, height);

        renderState.restore();
    }

    /**
     * Returns the array itself, not a copy.
     */
    public float[] getTransformMatrix() {
        return transformMatrix;
    }
}
