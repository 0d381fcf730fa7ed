/*
 * Smooths skin in one pass over the input. onInit adds the intensity and texelSize locations, and
 * onDrawArraysPre uploads both right before the draw. texelSize comes from the output size last
 * set. setIntensity only stores a clamped value, which is read at the next draw.
 */
package com.elriren.makeup.filters.single;

import android.content.Context;
import android.opengl.GLES20;

import com.elriren.gpuimage.GPUImageFilter;

/**
 * Skin smoothing: each pixel is averaged with its neighbours, weighting those of a close colour
 * (edges stay sharp), and the result is mixed in by the intensity (0 = off, 1 = full).
 */
public class BeautityFiltere extends GPUImageFilter {

    /**
     * Samples sit two texels apart, from -4 to +4 on each axis. A neighbour whose colour is 0.25
     * or more away gets weight 0, and the x = y = 0 sample equals the centre, so the centre counts
     * twice.
     */
    public static final String BEAUTY_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec2 texelSize;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 sum = centre.rgb;\n" +
            "    float weights = 1.0;\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0).rgb;\n" +
            "            float w = 1.0 - min(distance(c, centre.rgb) * 4.0, 1.0);\n" +
            "            sum += c * w;\n" +
            "            weights += w;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = vec4(mix(centre.rgb, sum / weights, intensity), centre.a);\n" +
            "}";

    private float intensity = 0.5f;
    private int intensityLocation;
    private int texelSizeLocation;

    public BeautityFiltere(Context context) {
        super(NO_FILTER_VERTEX_SHADER, BEAUTY_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        texelSizeLocation = GLES20.glGetUniformLocation(getProgram(), "texelSize");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(intensityLocation, intensity);
        // Math.max keeps a 0 size from dividing by zero; a 720-wide output gives 1/720 per texel.
        GLES20.glUniform2f(texelSizeLocation, 1f / Math.max(outputWidth, 1), 1f / Math.max(outputHeight, 1));
    }

    public float getInputIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        // The value is clamped to 0..1: 1.5 becomes 1 and -0.2 becomes 0.
        this.intensity = Math.max(0f, Math.min(1f, intensity));
    }
}
