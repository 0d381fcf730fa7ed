/*
 * Applies FilterEffect colour matrices to pure red in plain Java and checks how the intensity
 * argument blends between the original colour and the full effect.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.filter.effect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The colour matrices the effect shader draws with. */
public class FilterEffectTest {

    /**
     * Reads m as rows of four: each output channel is three weights times r, g and b, plus an
     * offset in the fourth column. Only entries 0 to 11 are used. For example, a row {0.3, 0.59,
     * 0.11, 0} applied to red gives 0.3.
     */
    private static float[] apply(float[] m, float r, float g, float b) {
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) {
            out[i] = m[i * 4] * r + m[i * 4 + 1] * g + m[i * 4 + 2] * b + m[i * 4 + 3];
        }
        return out;
    }

    @Test
    public void intensityMixesTheEffectIntoThePicture() {
        float[] red = {1f, 0f, 0f};
        // At full intensity, black-and-white maps red to equal r, g and b, which is a grey.
        float[] grey = apply(FilterEffect.BLACK_WHITE_FILTER.matrix(1f), 1f, 0f, 0f);
        assertEquals(grey[0], grey[1], 1e-5f);
        assertEquals(grey[1], grey[2], 1e-5f);
        // Intensity 0 leaves the colour unchanged, as NONE does at intensity 1.
        assertArrayEquals(red, apply(FilterEffect.BLACK_WHITE_FILTER.matrix(0f), 1f, 0f, 0f), 1e-5f);
        assertArrayEquals(red, apply(FilterEffect.NONE.matrix(1f), 1f, 0f, 0f), 1e-5f);
        float[] half = apply(FilterEffect.BLACK_WHITE_FILTER.matrix(0.5f), 1f, 0f, 0f);
        // Half intensity lands midway: red becomes the mean of 1 and the full-effect grey, which
        // shows a linear mix.
        assertEquals((1f + grey[0]) / 2, half[0], 1e-5f);
    }
}
