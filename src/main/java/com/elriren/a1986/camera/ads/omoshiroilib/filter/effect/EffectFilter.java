/*
 * Recolours the picture on the GPU: the fragment shader multiplies each pixel's rgb, with 1
 * appended, by a 4x4 matrix, clamps the result to 0..1 and keeps the original alpha. The effect
 * and intensity may be set from any thread, and each draw rebuilds the matrix from
 * FilterEffect.matrix in onDrawArraysPre. onInit has to run before the first draw so the uniform
 * location is known.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.filter.effect;

import android.opengl.GLES20;

import com.elriren.gpuimage.GPUImageFilter;

/** Draws a FilterEffect: the picture's colours through the effect's matrix at the chosen intensity. */
public class EffectFilter extends GPUImageFilter {

    private static final String FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform mediump mat4 colorMatrix;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(clamp((colorMatrix * vec4(c.rgb, 1.0)).rgb, 0.0, 1.0), c.a);\n" +
            "}";

    /**
     * A null effect is stored as NONE, so a draw always has an effect to read.
     */
    private volatile FilterEffect effect = FilterEffect.NONE;
    private volatile float intensity = 1f;
    private int uniformMatrix;

    public EffectFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public void setEffect(FilterEffect effect) {
        this.effect = effect == null ? FilterEffect.NONE : effect;
    }

    public FilterEffect getEffect() {
        return effect;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit has built the program.
        uniformMatrix = GLES20.glGetUniformLocation(programId, "colorMatrix");
    }

    @Override
    protected void onDrawArraysPre() {
        float[] m = effect.matrix(intensity);
        // GLSL matrices are column-major: column j holds the coefficients of input j, column 3 the offsets.
        float[] columns = new float[16];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // For example, m[3], the red offset, lands in columns[12], the red slot of the
                // fourth column, which the shader multiplies by the appended 1.0.
                columns[col * 4 + row] = m[row * 4 + col];
            }
        }
        // The fourth row stays 0, 0, 0, 1, so w stays 1; only rgb from the product is used.
        columns[15] = 1;
        GLES20.glUniformMatrix4fv(uniformMatrix, 1, false, columns, 0);
    }
}
