/*
 * Configures a makeup filter that draws a shape given as flat coordinate arrays: vertex positions,
 * texture coordinates, a Y-flipped copy of those, and separate coordinates for sampling a second
 * texture. The constructors pick a fragment shader and, when coordinates are supplied, pass them
 * to setCoordData, which turns them into the buffers inherited from MakeUpFilterBase and sets the
 * vertex count. The sample coordinates live in a field, so they must be set before setCoordData
 * runs.
 */
package com.elriren.makeup.filters.single;

import android.util.Log;

import coords.TextureCoords;

import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.util.DataBuffer;

public class LipsFilter extends MakeUpFilterBase {

    /**
     * Original vertex coordinates
     */
    private float[] vertexCoord;
    /**
     * Original texture coordinates
     */
    private float[] originTextureCoord;
    /**
     * Y axis Flipped texture coordinates
     */
    private float[] originTextureFlipCoord;

    /**
     * sample texture coordinate
     */
    private float[] sampleTextureCoord;


    public LipsFilter() {
        // The shader lays the second texture over the first by its alpha, then blends that with
        // the first texture by intensity: a second-texture red of 0.6 with alpha 0.5 over a base
        // red of 0.4 gives 0.6 + 0.4 × 0.5 = 0.8, and intensity 0.5 gives 0.4 + (0.8 − 0.4) × 0.5
        // = 0.6; output alpha is the second texture's alpha.
        super("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {lowp vec4 newColor = texture2D(inputImageTexture2,textureCoordinate2); \n    lowp vec4 vColor = texture2D(inputImageTexture, textureCoordinate); \n    newColor.r = newColor.r + vColor.r * (1.0 - newColor.a);\n    newColor.g = newColor.g + vColor.g * (1.0 - newColor.a);\n    newColor.b = newColor.b + vColor.b * (1.0 - newColor.a);\n    gl_FragColor = vec4(mix(vColor.rgb, newColor.rgb, intensity), newColor.a); \n}");
        initCoordData(TextureCoords.vertexCoords, TextureCoords.textureCoords, TextureCoords.textureFlipCoords, TextureCoords.sampleTextureCoords);
    }

    /**
     * Builds no buffers; before drawing, set the sample coordinates and then call setCoordData.
     */
    public LipsFilter(String fragmentShader) {
        super(fragmentShader);
    }


    public LipsFilter(String fragmentShader, float[] sampleTextureCoord) {
        super(fragmentShader);
        this.sampleTextureCoord = sampleTextureCoord;
    }

    public LipsFilter(float[] coord, float[] textureCoord, float[] textureFlipCoord, float[] sampleTextureCoord) {
        // This shader outputs the first texture's colour with red forced to 0.5 and reads neither
        // the second texture nor intensity.
        super("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {highp vec4 mycolors = texture2D(inputImageTexture,textureCoordinate); \nmycolors.r = 0.5; \ngl_FragColor = mycolors;\n}");
        // A null or empty sample array skips all buffer setup and only logs an error.
        if (null != sampleTextureCoord && sampleTextureCoord.length > 0) {
            initCoordData(coord, textureCoord, textureFlipCoord, sampleTextureCoord);
        } else {
            Log.e("LipsFilter", "Sample Texture Coord does not set!!!");
        }
    }

    public LipsFilter(float[] coord, float[] textureCoord, float[] textureFlipCoord) {
        super("varying highp vec2 textureCoordinate;\nvarying highp vec2 textureCoordinate2;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nuniform lowp float intensity;\nvoid main() {highp vec4 mycolors = texture2D(inputImageTexture,textureCoordinate); \nmycolors.r = 0.5; \ngl_FragColor = mycolors;\n}");
        // With no sample coordinates given, the second texture is sampled at the texture
        // coordinates.
        initCoordData(coord, textureCoord, textureFlipCoord, textureCoord);
    }

    /**
     * The field is written first because setCoordData reads it instead of taking it as a
     * parameter.
     */
    private void initCoordData(float[] coord, float[] textureCoord, float[] textureFlipCoord, float[] sampleTextureCoord) {
        this.sampleTextureCoord = sampleTextureCoord;
        setCoordData(coord, textureCoord, textureFlipCoord);
    }

    public void setCoordData(float[] coord, float[] textureCoord, float[] textureFlipCoord) {

        cubeBuffer = DataBuffer.createFloatBuffer(coord);
        textureBuffer = DataBuffer.createFloatBuffer(textureCoord);
        textureBufferFlip = DataBuffer.createFloatBuffer(textureFlipCoord);
        setMTexture2CoordinatesBuffer(DataBuffer.createByteBuffer(sampleTextureCoord));
        // Coordinates are x,y pairs, so an 8-float array gives 4 vertices; with an odd length the
        // last value is dropped by the integer division.
        setVnums(coord.length / 2);

    }

    public void setVertexCoord(float[] vertexCoord) {
        this.vertexCoord = vertexCoord;
    }

    public void setOriginTextureCoord(float[] originTextureCoord) {
        this.originTextureCoord = originTextureCoord;
    }

    public void setOriginTextureFlipCoord(float[] originTextureFlipCoord) {
        this.originTextureFlipCoord = originTextureFlipCoord;
    }

    /**
     * Takes effect only at the next setCoordData call, which rebuilds the second-texture buffer
     * from this field.
     */
    public void setSampleTextureCoord(float[] sampleTextureCoord) {
        this.sampleTextureCoord = sampleTextureCoord;
    }

}
