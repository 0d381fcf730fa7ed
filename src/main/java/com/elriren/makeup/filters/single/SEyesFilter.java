/*
 * Magnifies the image around two landmark points, location0 and location1 (labelled as the eyes),
 * with a radial warp in the fragment shader; a strength value named delevel controls the amount.
 * setFaceLandmarkPoints converts the first face's landmarks into a flattened array of x,y pairs.
 * onInit looks up the uniform handles and onInitialized sends the starting strength. Before each
 * draw, onDrawArraysPre uploads all 25 pairs plus delevel. Landmarks must be set before the first
 * draw, because the per-draw upload reads that array directly.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.util.SFaceData;

import java.util.ArrayList;
import java.util.Arrays;

public class SEyesFilter extends GPUImageFilter {

    /**
     * Positions are scaled to a fixed 720 by 1280 pixel space, and the input passes through
     * unchanged when both location0.x and location1.x are below 0.01. For each point, t is the
     * distance divided by a 100-pixel radius, clamped to 0..1, and the scale is a*t*(t-1)+1. This
     * scale is 1 at the centre and at the rim and lowest at t = 0.5. With a = 0.8, a pixel 50 px
     * away samples from 40 px away, which magnifies the area. The second point then warps the
     * already warped coordinate.
     */
    public static final String SEYE_FRAGMENT_SHADER = " precision highp float;\n" +
            "                varying lowp vec2 textureCoordinate;\n" +
            "\n" +
            "                uniform sampler2D inputImageTexture;\n" +
            "                uniform sampler2D inputImageTexture2;//chaplin\n" +
            "                uniform sampler2D inputImageTexture3;//chaplina\n" +
            "                uniform sampler2D inputImageTexture4;//exchangeface2D\n" +
            "\n" +
            "\n" +
            "                uniform lowp vec2 location0; // p_eyeRight\n" +
            "                uniform lowp vec2 location1; // p_eyeLeft\n" +
            "                uniform lowp vec2 location2; // p_browRight\n" +
            "                uniform lowp vec2 location3; // p_browLeft\n" +
            "                uniform lowp vec2 location4; // p_noseTip\n" +
            "                uniform lowp vec2 location5; // p_noseLeg\n" +
            "                uniform lowp vec2 location6; // p_mouthRight\n" +
            "                uniform lowp vec2 location7; // p_mouthLeft\n" +
            "                uniform lowp vec2 location8; // p_mouthTop\n" +
            "                uniform lowp vec2 location9; // p_mouthBottom\n" +
            "                uniform lowp vec2 location10;// p_chin\n" +
            "                uniform lowp vec2 location11;// p_faceRight1\n" +
            "                uniform lowp vec2 location12;// p_faceLeft1\n" +
            "                uniform lowp vec2 location13;// p_faceRight2\n" +
            "                uniform lowp vec2 location14;// p_faceLeft2\n" +
            "                uniform lowp vec2 location15;// p_faceRight3\n" +
            "                uniform lowp vec2 location16;// p_faceLeft3\n" +
            "                uniform lowp vec2 location17;// p_faceRight4\n" +
            "                uniform lowp vec2 location18;// p_faceLeft4\n" +
            "                uniform lowp vec2 location19;// p_faceRight5\n" +
            "                uniform lowp vec2 location20;// p_faceLeft5\n" +
            "                uniform lowp vec2 location21;// p_faceRight6\n" +
            "                uniform lowp vec2 location22;// p_faceLeft6\n" +
            "                uniform lowp vec2 location23;// p_faceRight7\n" +
            "                uniform lowp vec2 location24;// p_faceLeft7\n" +
            "                uniform float delevel;\n" +
            "\n" +
            "\n" +
            "                uniform lowp vec2 angle0;\n" +
            "\n" +
            "                uniform int m_orientation;\n" +
            "                uniform bool isAndroid;\n" +
            "\n" +
            "\n" +
            "                void main(){\n" +
            "\n" +
            "                    gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n" +
            "\n" +
            "                    if(location0.x < 0.01 && location1.x < 0.01)\n" +
            "                    {\n" +
            "                        gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n" +
            "                        return;\n" +
            "                    }\n" +
            "\n" +
            "\n" +
            "                    float x_axis = 720.0;\n" +
            "                    float y_axis = 1280.0;\n" +
            "\n" +
            "\n" +
            "                    vec2 textureCoord = vec2(textureCoordinate.x * x_axis, textureCoordinate.y * y_axis);\n" +
            "                    float faceWidth = distance(vec2(location0.x * x_axis, location0.y * y_axis), vec2(location1.x * x_axis, location1.y * y_axis));\n" +
            "                    float radius = 100.0;\n" +
            "                    float amp = 1.0;\n" +
            "\n" +
            "\n" +
            "                    float a = delevel;\n" +
            "                    vec2 diffusePosition = vec2(location0.x*x_axis, location0.y*y_axis);\n" +
            "                    float infect3 = distance(textureCoord, diffusePosition)/radius;\n" +
            "                    infect3 = clamp(infect3,0.0,1.0);\n" +
            "                    infect3 = a * infect3 * (infect3 - 1.0) + 1.0;\n" +
            "                    vec2 diffusePosition2 = vec2(location1.x*x_axis, location1.y*y_axis);\n" +
            "                    float infect4 = distance(textureCoord, diffusePosition2)/radius;\n" +
            "                    infect4 = clamp(infect4,0.0,1.0);\n" +
            "                    infect4 = a * infect4 * (infect4 - 1.0) + 1.0;\n" +
            "\n" +
            "                    vec2 textureCoord_new = textureCoord;// - vectorfaceLeft5;\n" +
            "\n" +
            "                    textureCoord_new = diffusePosition + (textureCoord_new - diffusePosition)*infect3;\n" +
            "                    textureCoord_new = diffusePosition2 + (textureCoord_new - diffusePosition2)*infect4;\n" +
            "\n" +
            "                    vec2 coordUse = vec2(textureCoord_new.x / x_axis, textureCoord_new.y / y_axis);\n" +
            "                    gl_FragColor = texture2D(inputImageTexture, coordUse);\n" +
            "\n" +
            "                }";

    /**
     * Flattened x,y pairs, null until setFaceLandmarkPoints runs. onDrawArraysPre reads indices 0
     * through 49, so the array must hold at least 50 floats.
     */
    private float[] faceCoords;
    /**
     * These are the handles for the uniforms location0 through location24, filled in onInit in
     * declaration order. Each field name follows the shader's label for that uniform.
     */
    private int eyeRightLocation;
    private int eyeLeftLocation;
    private int browRightLocation;
    private int browLeftLocation;
    private int noseTipLocation;
    private int noseLegLocation;
    private int mouthRightLocation;
    private int mouthLeftLocation;
    private int mouthTopLocation;
    private int mouthBottomLocation;
    private int chinLocation;

    private int faceRight1Location;
    private int faceLeft1Location;
    private int faceRight2Location;
    private int faceLeft2Location;
    private int faceRight3Location;
    private int faceLeft3Location;
    private int faceRight4Location;
    private int faceLeft4Location;
    private int faceRight5Location;
    private int faceLeft5Location;
    private int faceRight6Location;
    private int faceLeft6Location;
    private int faceRight7Location;
    private int faceLeft7Location;

    /**
     * Strength of the warp, read by the shader as a. A value of 0 gives a scale of 1 everywhere
     * and leaves the image unchanged, while larger values shrink the sampling distance more.
     */
    private float delevel;
    private int delevelLocation;

    public SEyesFilter() {
        // The default strength 0.80 gives a minimum scale of 1 - 0.80/4 = 0.8, reached at half the
        // radius.
        this(0.80f);
    }

    public SEyesFilter(float delevel) {
        // The vertex shader passes positions and texture coordinates through unchanged, so all of
        // the warping happens in the fragment shader.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", SEYE_FRAGMENT_SHADER);
        // The value is only stored here. It reaches the GPU in onInitialized and again on every
        // draw.
        this.delevel = delevel;
    }


    public void setFaceLandmarkPoints(PointF[][] points, int imageWidth, int imageHeight, boolean isRotateLeft) {
        // Only points[0], the first face, is read, so points must hold at least one non-null row.
        ArrayList<PointF> mAllCoordRightArrayList = new ArrayList<>(Arrays.asList(points[0])) ;
             // The landmarks go through two steps. SFaceFilter converts them to texture
             // coordinates for the given frame size and rotation, and SFaceData then turns the
             // result into the flattened array that onDrawArraysPre uploads.
             faceCoords = SFaceData.getSFaceTextureCoord(
                 SFaceFilter.getAllTextureCoordChanged(mAllCoordRightArrayList, imageWidth, imageHeight,
                         isRotateLeft));
    }


    @Override
    public void onInit() {
        super.onInit();
        // glGetUniformLocation returns -1 for any name the linked program does not keep active,
        // and GL ignores glUniform calls on location -1. Because of this, a missing uniform does
        // not fail here or in onDrawArraysPre.
        eyeRightLocation = GLES20.glGetUniformLocation(getProgram(), "location0");
        eyeLeftLocation = GLES20.glGetUniformLocation(getProgram(), "location1");
        browRightLocation = GLES20.glGetUniformLocation(getProgram(), "location2");
        browLeftLocation = GLES20.glGetUniformLocation(getProgram(), "location3");
        noseTipLocation = GLES20.glGetUniformLocation(getProgram(), "location4");
        noseLegLocation = GLES20.glGetUniformLocation(getProgram(), "location5");
        mouthRightLocation = GLES20.glGetUniformLocation(getProgram(), "location6");
        mouthLeftLocation = GLES20.glGetUniformLocation(getProgram(), "location7");
        mouthTopLocation = GLES20.glGetUniformLocation(getProgram(), "location8");
        mouthBottomLocation = GLES20.glGetUniformLocation(getProgram(), "location9");
        chinLocation = GLES20.glGetUniformLocation(getProgram(), "location10");

        faceRight1Location = GLES20.glGetUniformLocation(getProgram(), "location11");
        faceLeft1Location = GLES20.glGetUniformLocation(getProgram(), "location12");
        faceRight2Location = GLES20.glGetUniformLocation(getProgram(), "location13");
        faceLeft2Location = GLES20.glGetUniformLocation(getProgram(), "location14");
        faceRight3Location = GLES20.glGetUniformLocation(getProgram(), "location15");
        faceLeft3Location = GLES20.glGetUniformLocation(getProgram(), "location16");
        faceRight4Location = GLES20.glGetUniformLocation(getProgram(), "location17");
        faceLeft4Location = GLES20.glGetUniformLocation(getProgram(), "location18");
        faceRight5Location = GLES20.glGetUniformLocation(getProgram(), "location19");
        faceLeft5Location = GLES20.glGetUniformLocation(getProgram(), "location20");
        faceRight6Location = GLES20.glGetUniformLocation(getProgram(), "location21");
        faceLeft6Location = GLES20.glGetUniformLocation(getProgram(), "location22");
        faceRight7Location = GLES20.glGetUniformLocation(getProgram(), "location23");
        faceLeft7Location = GLES20.glGetUniformLocation(getProgram(), "location24");
        delevelLocation = GLES20.glGetUniformLocation(getProgram(), "delevel");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The program and delevelLocation exist at this point, so the strength given to the
        // constructor can be sent to the shader. applyDelevel also writes the value back into the
        // field.
        applyDelevel(delevel);
    }

    private void applyDelevel(final float delevel) {
        this.delevel = delevel;
        setFloat(delevelLocation,  delevel);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // faceCoords must already be set, or this line throws a NullPointerException. Pair k,
        // taken from indices 2k and 2k+1, goes to the uniform location k.
        GLES20.glUniform2f(eyeRightLocation, faceCoords[0], faceCoords[1]);
        GLES20.glUniform2f(eyeLeftLocation, faceCoords[2], faceCoords[3]);
        GLES20.glUniform2f(browRightLocation, faceCoords[4], faceCoords[5]);
        GLES20.glUniform2f(browLeftLocation, faceCoords[6], faceCoords[7]);
        GLES20.glUniform2f(noseTipLocation, faceCoords[8], faceCoords[9]);
        GLES20.glUniform2f(noseLegLocation, faceCoords[10], faceCoords[11]);
        GLES20.glUniform2f(mouthRightLocation, faceCoords[12], faceCoords[13]);
        GLES20.glUniform2f(mouthLeftLocation, faceCoords[14], faceCoords[15]);
        GLES20.glUniform2f(mouthTopLocation, faceCoords[16], faceCoords[17]);
        GLES20.glUniform2f(mouthBottomLocation, faceCoords[18], faceCoords[19]);
        GLES20.glUniform2f(chinLocation, faceCoords[20], faceCoords[21]);

        GLES20.glUniform2f(faceRight1Location, faceCoords[22], faceCoords[23]);
        GLES20.glUniform2f(faceLeft1Location, faceCoords[24], faceCoords[25]);
        GLES20.glUniform2f(faceRight2Location, faceCoords[26], faceCoords[27]);
        GLES20.glUniform2f(faceLeft2Location, faceCoords[28], faceCoords[29]);
        GLES20.glUniform2f(faceRight3Location, faceCoords[30], faceCoords[31]);
        GLES20.glUniform2f(faceLeft3Location, faceCoords[32], faceCoords[33]);
        GLES20.glUniform2f(faceRight4Location, faceCoords[34], faceCoords[35]);
        GLES20.glUniform2f(faceLeft4Location, faceCoords[36], faceCoords[37]);
        GLES20.glUniform2f(faceRight5Location, faceCoords[38], faceCoords[39]);
        GLES20.glUniform2f(faceLeft5Location, faceCoords[40], faceCoords[41]);
        GLES20.glUniform2f(faceRight6Location, faceCoords[42], faceCoords[43]);
        GLES20.glUniform2f(faceLeft6Location, faceCoords[44], faceCoords[45]);
        GLES20.glUniform2f(faceRight7Location, faceCoords[46], faceCoords[47]);
        GLES20.glUniform2f(faceLeft7Location, faceCoords[48], faceCoords[49]);
        // Uploading delevel on every draw is what lets setmDelevel take effect on the next frame
        // without making a GL call of its own.
        GLES20.glUniform1f(delevelLocation, delevel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setmDelevel(float fSDelevel) {

        // Only the field changes here. The new value reaches the shader at the next
        // onDrawArraysPre.
        delevel = fSDelevel;
    }


}
