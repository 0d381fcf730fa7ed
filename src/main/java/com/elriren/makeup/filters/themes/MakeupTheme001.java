/*
 * Builds one fixed makeup look by giving the base class a fragment shader, a face-region path from
 * GlyphData and an overlay bitmap for each of ten regions: upper and lower lips, both blusher
 * sides, both brows, both shadows and both lashes. The lips use a blend that fills the face colour
 * in under the overlay. Every other region uses a multiply-style blend. Both shaders scale the
 * change by the intensity uniform. All setup runs in the constructor, and the filters are only
 * registered with the group by the final addAllFilters call.
 */
package com.elriren.makeup.filters.themes;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.elriren.geometry.GlyphData;

import jp.a.a.a.a.b_2;

/**
 * No eyeliner or closed-lips filter is configured, so those slots in ThemeBase stay null and are
 * skipped when filters are added or intensity is set.
 */
public class MakeupTheme001 extends ThemeBase {
    /**
     * Each region decodes its own bitmap from the context's resources. The two lip calls therefore
     * decode the same resource twice into separate Bitmap objects.
     */
    public MakeupTheme001(Context context) {
        super(context);
        // The lip shader samples the face frame as vColor and the overlay as newColor. It adds the
        // face colour into the overlay where the overlay alpha leaves room, then mixes face and
        // result by intensity, taking the output alpha from the overlay. Example for red: overlay
        // 0.6 at alpha 0.6 over face 0.2 gives 0.6 + 0.2 × 0.4 = 0.68. With intensity 0.5 the
        // output is 0.2 + 0.5 × (0.68 − 0.2) = 0.44. The null last argument means no lookup bitmap
        // is attached.
        super.initUpperLips("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {lowp vec4 newColor = texture2D(inputImageTexture2,textureCoordinate2); \n    lowp vec4 vColor = texture2D(inputImageTexture, textureCoordinate); \n    newColor.r = newColor.r + vColor.r * (1.0 - newColor.a);\n    newColor.g = newColor.g + vColor.g * (1.0 - newColor.a);\n    newColor.b = newColor.b + vColor.b * (1.0 - newColor.a);\n    gl_FragColor = vec4(mix(vColor.rgb, newColor.rgb, intensity), newColor.a); \n}", GlyphData.pathCapI
                , BitmapFactory.decodeResource(context.getResources(), b_2.a_2.lipopen), null);
        // Uses the same shader text and the same bitmap resource as the upper lip; only the region
        // path differs, pathCapJ instead of pathCapI.
        super.initLowerLips("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {lowp vec4 newColor = texture2D(inputImageTexture2,textureCoordinate2); \n    lowp vec4 vColor = texture2D(inputImageTexture, textureCoordinate); \n    newColor.r = newColor.r + vColor.r * (1.0 - newColor.a);\n    newColor.g = newColor.g + vColor.g * (1.0 - newColor.a);\n    newColor.b = newColor.b + vColor.b * (1.0 - newColor.a);\n    gl_FragColor = vec4(mix(vColor.rgb, newColor.rgb, intensity), newColor.a); \n}", GlyphData.pathCapJ
                , BitmapFactory.decodeResource(context.getResources(), b_2.a_2.lipopen), null);
        // The blusher shader multiplies overlay and face where both are present and keeps each
        // layer's own colour where the other is transparent. It computes overlayer*base +
        // overlayer*(1 − base.a) + base*(1 − overlayer.a). Example: face red 0.8 at alpha 1 under
        // overlay red 0.3 at alpha 1 gives 0.24 + 0 + 0 = 0.24. With intensity 0.5 the output is
        // 0.8 + 0.5 × (0.24 − 0.8) = 0.52.
        super.initLeftBlusher("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n          \n     lowp vec4 newColor = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n    gl_FragColor = vec4(mix(base.rgb, newColor.rgb, intensity), newColor.a); \n}",
                GlyphData.pathCapK, BitmapFactory.decodeResource(context.getResources(), b_2.a_2.blusher),null);
        // The right blusher repeats the left blusher's shader text and bitmap resource, decoded
        // again into a new Bitmap.
        super.setmBlusherRight("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n          \n     lowp vec4 newColor = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n    gl_FragColor = vec4(mix(base.rgb, newColor.rgb, intensity), newColor.a); \n}",
                GlyphData.pathCapK, BitmapFactory.decodeResource(context.getResources(), b_2.a_2.blusher),null);
        // Brows, shadows and lashes below all repeat the multiply-style shader and differ only in
        // their path array and their left or right bitmap resource.
        super.setmBrowLeft("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n          \n     lowp vec4 newColor = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n    gl_FragColor = vec4(mix(base.rgb, newColor.rgb, intensity), newColor.a); \n}",
                GlyphData.pathCapN, BitmapFactory.decodeResource(context.getResources(), b_2.a_2.brow_left),null);
        super.setmBrowRight("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n          \n     lowp vec4 newColor = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n    gl_FragColor = vec4(mix(base.rgb, newColor.rgb, intensity), newColor.a); \n}",
                GlyphData.pathCapO, BitmapFactory.decodeResource(context.getResources(), b_2.a_2.brow_right),null);
        super.setmShadowLeft("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n          \n     lowp vec4 newColor = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n    gl_FragColor = vec4(mix(base.rgb, newColor.rgb, intensity), newColor.a); \n}",
                GlyphData.pathCapP, BitmapFactory.decodeResource(context.getResources(), b_2.a_2.shadow_left),null);
        super.setmShadowRight("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n          \n     lowp vec4 newColor = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n    gl_FragColor = vec4(mix(base.rgb, newColor.rgb, intensity), newColor.a); \n}",
                GlyphData.pathCapQ, BitmapFactory.decodeResource(context.getResources(), b_2.a_2.shadow_right),null);
        super.setmLashLeft("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n          \n     lowp vec4 newColor = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n    gl_FragColor = vec4(mix(base.rgb, newColor.rgb, intensity), newColor.a); \n}",
                GlyphData.pathCapR, BitmapFactory.decodeResource(context.getResources(), b_2.a_2.lash_left),null);
        super.setmLashRight("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {     lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n     lowp vec4 overlayer = texture2D(inputImageTexture2, textureCoordinate2);\n          \n     lowp vec4 newColor = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n    gl_FragColor = vec4(mix(base.rgb, newColor.rgb, intensity), newColor.a); \n}",
                GlyphData.pathCapS, BitmapFactory.decodeResource(context.getResources(), b_2.a_2.lash_right),null);


        // Must run after every setter above, because it only registers the filters assigned so
        // far; a region set after this call would be built but never added. No intensity is set
        // here, so ThemeBase's 0.5 default is not sent to the filters.
        super.addAllFilters();
    }

}
