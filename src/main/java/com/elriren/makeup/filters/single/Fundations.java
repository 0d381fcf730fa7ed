package com.elriren.makeup.filters.single;

import android.graphics.PointF;

import com.elriren.gpuimage.TextureUtils;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

/**
 * Foundation (and colour lookup) over the whole frame: the material's image is a 512x512 lookup
 * table of 8x8 cells of 64x64, each colour is looked up there and mixed in by intensity.
 */
public class Fundations extends MakeUpFilterBase {

    /**
     * blue selects two of the 64 cells (8 per row) and mixes them by its fraction. red and green
     * index within a cell, kept half a texel in from its edges. For example, blue 0.5 gives 31.5:
     * cells 31 (row 3, col 7) and 32 (row 4, col 0), half each.
     */
    public static final String LOOKUP_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float intensity;\n" +
            "void main() {\n" +
            "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float blue = color.b * 63.0;\n" +
            "    highp vec2 q1 = vec2(floor(floor(blue) / 8.0), floor(blue) - floor(floor(blue) / 8.0) * 8.0);\n" +
            "    highp vec2 q2 = vec2(floor(ceil(blue) / 8.0), ceil(blue) - floor(ceil(blue) / 8.0) * 8.0);\n" +
            "    highp vec2 rg = vec2(0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.r, 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.g);\n" +
            "    highp vec4 c1 = texture2D(inputImageTexture2, vec2(q1.y * 0.125, q1.x * 0.125) + rg);\n" +
            "    highp vec4 c2 = texture2D(inputImageTexture2, vec2(q2.y * 0.125, q2.x * 0.125) + rg);\n" +
            "    highp vec4 lookup = mix(c1, c2, fract(blue));\n" +
            "    gl_FragColor = mix(color, vec4(lookup.rgb, color.a), intensity);\n" +
            "}";

    /** Covers the whole frame whatever the face: a quad in clip space and its y-up texture. */
    public Fundations() {
        super(LOOKUP_FRAGMENT_SHADER);
        setVnums(4);
        // A fixed quad of 4 vertices, matching setVnums(4). Face points never move it.
        cubeBuffer = DataBuffer.createFloatBuffer(TextureUtils.CUBE);
        textureBuffer = DataBuffer.createFloatBuffer(TextureUtils.TEXTURE_UPRIGHT);
        textureBufferFlip = DataBuffer.createFloatBuffer(TextureUtils.TEXTURE_SAME);
    }

    @Override
    public void setFaceLandmarkPoints(PointF[][] landmarkPoints, int imageWidth, int imageHeight, boolean mirrored) {
        this.faceLandmarkPoints = landmarkPoints;
    }
}
