package com.elriren.a1986.camera.ads.omoshiroilib.filter.effect;

/**
 * The colour filters of the filter panel. Each is a colour matrix made from a saturation, a
 * contrast and a gain per channel; EffectFilter draws it on the GPU, mixed with the picture by the
 * chosen intensity.
 */
public enum FilterEffect {
    NONE(1f, 1f, 1f, 1f, 1f),
    BROOKLYN(0.85f, 1.1f, 1.08f, 1.02f, 0.88f),
    CLEAN(0.9f, 0.95f, 1.08f, 1.08f, 1.08f),
    URBAN(0.8f, 1.2f, 0.92f, 1f, 1.1f),
    SUNNY_FILTER(1.2f, 1.05f, 1.12f, 1.05f, 0.9f),
    SUNSET2(1.1f, 1.1f, 1.18f, 0.96f, 0.78f),
    FRESH(1.15f, 1f, 0.95f, 1.08f, 1.05f),
    PAST_TIME_FILTER(0f, 1f, 1.07f, 0.74f, 0.43f),
    BLACK_WHITE_FILTER(0f, 1.1f, 1f, 1f, 1f),
    LOLITA(1.05f, 0.95f, 1.12f, 0.94f, 1.04f),
    FREUD(0.4f, 1.35f, 1f, 0.98f, 0.95f),
    MX_PRO_FILTER(1.4f, 1.2f, 1.02f, 1f, 0.96f),
    MULTIPLY_FILTER(1.1f, 1.15f, 0.85f, 0.85f, 0.85f),
    MOON_LIGHT_FILTER(0.5f, 1.05f, 0.85f, 0.92f, 1.12f);

    /**
     * Rec. 601 luma weights: at saturation 0, every channel becomes this grey.
     */
    private static final float[] LUMA = {0.299f, 0.587f, 0.114f};

    private final float saturation, contrast;
    private final float[] gain;

    FilterEffect(float saturation, float contrast, float r, float g, float b) {
        this.saturation = saturation;
        this.contrast = contrast;
        this.gain = new float[]{r, g, b};
    }

    /**
     * The colour matrix at this intensity (0 = the picture as it is, 1 = the full effect): three
     * rows {r, g, b, offset}, so channel i becomes m[4i]*r + m[4i+1]*g + m[4i+2]*b + m[4i+3].
     */
    public float[] matrix(float intensity) {
        float[] m = new float[12];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Saturation 1 gives the identity row; saturation 0 gives the luma weights in
                // every row.
                float sat = (1 - saturation) * LUMA[col] + (row == col ? saturation : 0);
                float full = gain[row] * contrast * sat;
                float same = row == col ? 1 : 0;
                // Mixes linearly from the identity (intensity 0) to the full effect (intensity 1);
                // values outside 0..1 extrapolate.
                m[row * 4 + col] = same + intensity * (full - same);
            }
            // Keeps mid-grey fixed under contrast before the gain. For example, URBAN red: 0.92 ×
            // 0.5 × (1 − 1.2) = −0.092 at full intensity.
            m[row * 4 + 3] = intensity * gain[row] * 0.5f * (1 - contrast);
        }
        return m;
    }
}
