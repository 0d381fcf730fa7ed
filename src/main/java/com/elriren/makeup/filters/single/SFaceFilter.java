/*
 * Slims a face in a GPUImage filter chain by warping where the fragment shader samples the input
 * texture. Landmark pixels are scaled to 0..1 texture coordinates with y flipped, and 25 chosen
 * points are packed into one 50-float array. Before each draw, every pair in that array is
 * uploaded as one vec2 uniform, along with delevel. The shader pulls four pairs of contour points
 * toward the location9 point and takes its pixel from the shifted coordinate. A coordinate array
 * must be set, through setFaceLandmarkPoints or setsFaceTextureCoord, before the first draw,
 * because onDrawArraysPre indexes it with no null check.
 */
package com.elriren.makeup.filters.single;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import com.elriren.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each instance owns its GL uniform handles and the coordinate array, and both are read on every
 * draw. onInit must run before any draw so that the handles are valid. The landmark setters only
 * swap the array reference, so a new face takes effect at the next draw.
 */
public class SFaceFilter extends GPUImageFilter {
    //美型
    public static final String SFACE_FRAGMENT_SHADER =   "" +
            "precision highp float;\n" +
            "varying lowp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp vec2 location0; // p_eyeRight\n" +
            "uniform lowp vec2 location1; // p_eyeLeft\n" +
            "uniform lowp vec2 location2; // p_browRight\n" +
            "uniform lowp vec2 location3; // p_browLeft\n" +
            "uniform lowp vec2 location4; // p_noseTip\n" +
            "uniform lowp vec2 location5; // p_noseLeg\n" +
            "uniform lowp vec2 location6; // p_mouthRight\n" +
            "uniform lowp vec2 location7; // p_mouthLeft\n" +
            "uniform lowp vec2 location8; // p_mouthTop\n" +
            "uniform lowp vec2 location9; // p_mouthBottom\n" +
            "uniform lowp vec2 location10;// p_chin\n" +
            "uniform lowp vec2 location11;// p_faceRight1\n" +
            "uniform lowp vec2 location12;// p_faceLeft1\n" +
            "uniform lowp vec2 location13;// p_faceRight2\n" +
            "uniform lowp vec2 location14;// p_faceLeft2\n" +
            "uniform lowp vec2 location15;// p_faceRight3\n" +
            "uniform lowp vec2 location16;// p_faceLeft3\n" +
            "uniform lowp vec2 location17;// p_faceRight4\n" +
            "uniform lowp vec2 location18;// p_faceLeft4\n" +
            "uniform lowp vec2 location19;// p_faceRight5\n" +
            "uniform lowp vec2 location20;// p_faceLeft5\n" +
            "uniform lowp vec2 location21;// p_faceRight6\n" +
            "uniform lowp vec2 location22;// p_faceLeft6\n" +
            "uniform lowp vec2 location23;// p_faceRight7\n" +
            "uniform lowp vec2 location24;// p_faceLeft7\n" +
            "uniform float delevel;\n" +
            "uniform int m_orientation;\n" +
            "uniform bool isAndroid;\n" +
            "vec2 faceStretch(vec2 textureCoord, vec2 originPosition, vec2 targetPosition, float radius, float amp, float curve)\n" +
            "{\n" +
            "    vec2 direction = targetPosition - originPosition;\n" +
            "    float lengthA = length(direction);\n" +
            "    float lengthB = min(lengthA, radius);\n" +
            "    direction *= amp * lengthB / lengthA;\n" +
            "    float infect = distance(textureCoord, originPosition)/radius;\n" +
            "    infect = clamp(1.0-infect,0.0,1.0);\n" +
            "    infect = pow(infect, curve);\n" +
            "    return direction * infect;\n" +
            "}\n" +
            "void main(){\n" +
            "    gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n" +
            "    if(location0.x < 0.01 && location1.x < 0.01)\n" +
            "    {\n" +
            "        gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n" +
            "        return;\n" +
            "    }\n" +
            "    float x_axis = 720.0;\n" +
            "    float y_axis = 1280.0;\n" +
            "    vec2 textureCoord = vec2(textureCoordinate.x * x_axis, textureCoordinate.y * y_axis);\n" +
            "    float faceWidth = distance(vec2(location0.x * x_axis, location0.y * y_axis), vec2(location1.x * x_axis, location1.y * y_axis));\n" +
            "    vec2 centerPoint = vec2(location9.x * x_axis, location9.y * y_axis);\n" +
            "    vec2 centerPoint2 = vec2(location8.x * x_axis, location8.y * y_axis);\n" +
            "    vec2 targetLeft = vec2(location12.x * x_axis, location10.y * y_axis);\n" +
            "    vec2 targetRight = vec2(location11.x * x_axis, location10.y * y_axis);\n" +
            "    vec2 targetLeft0 = vec2(location12.x * x_axis, location10.y * y_axis);\n" +
            "    vec2 targetRight0 = vec2(location11.x * x_axis, location10.y * y_axis);\n" +
            "    float radius = 100.0;\n" +
            "    float amp = 1.0;\n" +
            "    float defloat = delevel;\n" +
            "    radius = faceWidth*1.5;\n" +
            "    vec2 faceLeft5 = vec2(location18.x*x_axis, location18.y*y_axis);\n" +
            "    targetLeft = centerPoint + (faceLeft5 - centerPoint) * (0.8 + 0.02 * defloat);\n" +
            "    vec2 vectorfaceLeft5 = faceStretch(textureCoord, faceLeft5, targetLeft, radius, amp, 2.0);\n" +
            "    vec2 faceRight5 = vec2(location17.x*x_axis, location17.y*y_axis);\n" +
            "    targetRight = centerPoint + (faceRight5 - centerPoint) * (0.8 + 0.02 * defloat);\n" +
            "    vec2 vectorfaceRight5 = faceStretch(textureCoord, faceRight5, targetRight, radius, amp, 2.0);\n" +

            "    vec2 faceLeft54 = vec2(location14.x*x_axis, location14.y*y_axis);\n" +
            "    targetLeft = centerPoint + (faceLeft54 - centerPoint) * (0.93 + 0.007 * defloat);\n"+
            "    vec2 vectorfaceLeft54 = faceStretch(textureCoord, faceLeft54, targetLeft, radius, amp, 2.0);\n" +
            "    vec2 faceRight54 = vec2(location13.x*x_axis, location13.y*y_axis);\n" +
            "    targetRight = centerPoint + (faceRight54 - centerPoint) * (0.93 + 0.007 * defloat);\n" +
            "    vec2 vectorfaceRight54 = faceStretch(textureCoord, faceRight54, targetRight, radius, amp, 2.0);\n" +

            "    radius = faceWidth*2.0;\n"+
            "    vec2 faceLeftplus16 = vec2(location16.x*x_axis, location16.y*y_axis);\n" +
            "    targetLeft = centerPoint + (faceLeftplus16 - centerPoint) * (0.9 + 0.01 * defloat);\n"+
            "    vec2 vectorfaceLeftplus16 = faceStretch(textureCoord, faceLeftplus16, targetLeft, radius, amp, 2.0);\n" +
            "    vec2 faceRightplus15 = vec2(location15.x*x_axis, location15.y*y_axis);\n" +
            "    targetRight = centerPoint + (faceRightplus15 - centerPoint) * (0.9 + 0.01 * defloat);\n" +
            "    vec2 vectorfaceRightplus15 = faceStretch(textureCoord, faceRightplus15, targetRight, radius, amp,2.0);\n" +

            "    radius = faceWidth*1.3;\n"+
            "    vec2 faceLeftplus7 = vec2(location22.x*x_axis, location22.y*y_axis);\n" +
            "    targetLeft = centerPoint + (faceLeftplus7 - centerPoint) * (0.75 + 0.025 * defloat);\n"+
            "    vec2 vectorfaceLeftplus7 = faceStretch(textureCoord, faceLeftplus7, targetLeft, radius, amp, 2.0);\n" +
            "    vec2 faceRightplus7 = vec2(location21.x*x_axis, location21.y*y_axis);\n" +
            "    targetRight = centerPoint + (faceRightplus7 - centerPoint) * (0.75 + 0.025 * defloat);\n" +
            "    vec2 vectorfaceRightplus7 = faceStretch(textureCoord, faceRightplus7, targetRight, radius, amp,2.0);\n" +

            "    vec2 textureCoord_new = textureCoord - vectorfaceLeft5;\n" +
            "    textureCoord_new = textureCoord_new - vectorfaceRight5;\n" +
            "    textureCoord_new = textureCoord_new - vectorfaceLeftplus16;\n"+
            "    textureCoord_new = textureCoord_new - vectorfaceRightplus15;\n" +
            "    textureCoord_new = textureCoord_new - vectorfaceLeft54;\n"+
            "    textureCoord_new = textureCoord_new - vectorfaceRight54;\n" +
            "    textureCoord_new = textureCoord_new - vectorfaceLeftplus7;\n"+
            "    textureCoord_new = textureCoord_new - vectorfaceRightplus7;\n" +
            "    vec2 coordUse = vec2(textureCoord_new.x / x_axis, textureCoord_new.y / y_axis);\n"+
            "    gl_FragColor = texture2D(inputImageTexture,coordUse);}";
    /**
     * Holds 50 floats, where elements 2k and 2k+1 are the x and y of shader uniform location k in
     * texture space. It stays null until one of the setters runs.
     */
    private float [] faceTextureCoord;
    /**
     * Uniform handles for location0 to location24, filled in that order by onInit and used in the
     * same order by onDrawArraysPre.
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
     * delevel sets how far contour points move. Each pull factor grows with delevel: with the
     * default 0.9 the four factors are 0.818, 0.9363, 0.909 and 0.7725. Each factor reaches 1.0 at
     * delevel 10, where the targets equal the origins.
     */
    public SFaceFilter(float delevel) {
        // The vertex shader only passes the position and the texture coordinate through, so all
        // warping happens in the fragment shader.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", SFACE_FRAGMENT_SHADER);
        this.delevel = delevel;
    }
    /**
     * The array is stored by reference and must have at least 50 floats in the layout that
     * getSFaceTextureCoord produces.
     */
    public void setsFaceTextureCoord(final float[] faceTextureCoord){
        this.faceTextureCoord = faceTextureCoord;
    }
    /**
     * Only the first face, landmarks[0], is used. width and height are the size of the space the
     * landmark pixels were measured in. That face needs at least 94 points, because
     * getSFaceTextureCoord reads up to index 93.
     */
    public void setFaceLandmarkPoints(final PointF[][] landmarks, final int width, final int height, final boolean frontCam){
        faceTextureCoord = getSFaceTextureCoord(getAllTextureCoordChanged(
                new ArrayList<PointF>(Arrays.asList(landmarks[0])),
                width, height, frontCam));
    }
    /**
     * Uses a delevel of 0.9.
     */
    public SFaceFilter() {
        this(0.9f);
    }
    /**
     * super.onInit builds the program that getProgram returns, so the lookups must come after it.
     * By the GLES rules, a name that is not an active uniform gives -1, and a glUniform call on -1
     * has no effect.
     */
    @Override
    public void onInit() {
        super.onInit();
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
        delevelLocation = GLES20.glGetUniformLocation(getProgram(),"delevel");

    }
    /**
     * Sends the starting delevel once the filter is ready. onDrawArraysPre also sends it again on
     * every draw.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        updateDelevel(delevel);
    }
    /**
     * The current warp strength, read by onDrawArraysPre on each draw.
     */
    private float delevel;
    private int delevelLocation;

    /**
     * Updates the field and sends the value through GPUImageFilter.setFloat.
     */
    private void updateDelevel(float level) {
        delevel = level;
        setFloat(delevelLocation, delevel);
    }

    /**
     * glUniform writes to the program currently in use, so this must run while this filter's
     * program is current. Every value is re-sent on each frame, so changes to the array or to
     * delevel show up at the next draw.
     */
    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Pair k of faceTextureCoord goes to uniform location k. The shader takes its face-width
        // scale from slots 0 and 1 and its center from slot 9.
        GLES20.glUniform2f(eyeRightLocation, faceTextureCoord[0], faceTextureCoord[1]);
        GLES20.glUniform2f(eyeLeftLocation, faceTextureCoord[2], faceTextureCoord[3]);
        GLES20.glUniform2f(browRightLocation, faceTextureCoord[4], faceTextureCoord[5]);
        GLES20.glUniform2f(browLeftLocation, faceTextureCoord[6], faceTextureCoord[7]);
        GLES20.glUniform2f(noseTipLocation, faceTextureCoord[8], faceTextureCoord[9]);
        GLES20.glUniform2f(noseLegLocation, faceTextureCoord[10], faceTextureCoord[11]);
        GLES20.glUniform2f(mouthRightLocation, faceTextureCoord[12], faceTextureCoord[13]);
        GLES20.glUniform2f(mouthLeftLocation, faceTextureCoord[14], faceTextureCoord[15]);
        GLES20.glUniform2f(mouthTopLocation, faceTextureCoord[16], faceTextureCoord[17]);
        GLES20.glUniform2f(mouthBottomLocation, faceTextureCoord[18], faceTextureCoord[19]);
        GLES20.glUniform2f(chinLocation, faceTextureCoord[20], faceTextureCoord[21]);
        GLES20.glUniform2f(faceRight1Location, faceTextureCoord[22], faceTextureCoord[23]);
        GLES20.glUniform2f(faceLeft1Location, faceTextureCoord[24], faceTextureCoord[25]);
        GLES20.glUniform2f(faceRight2Location, faceTextureCoord[26], faceTextureCoord[27]);
        GLES20.glUniform2f(faceLeft2Location, faceTextureCoord[28], faceTextureCoord[29]);
        GLES20.glUniform2f(faceRight3Location, faceTextureCoord[30], faceTextureCoord[31]);
        GLES20.glUniform2f(faceLeft3Location, faceTextureCoord[32], faceTextureCoord[33]);
        GLES20.glUniform2f(faceRight4Location, faceTextureCoord[34], faceTextureCoord[35]);
        GLES20.glUniform2f(faceLeft4Location, faceTextureCoord[36], faceTextureCoord[37]);
        GLES20.glUniform2f(faceRight5Location, faceTextureCoord[38], faceTextureCoord[39]);
        GLES20.glUniform2f(faceLeft5Location, faceTextureCoord[40], faceTextureCoord[41]);
        GLES20.glUniform2f(faceRight6Location, faceTextureCoord[42], faceTextureCoord[43]);
        GLES20.glUniform2f(faceLeft6Location, faceTextureCoord[44], faceTextureCoord[45]);
        GLES20.glUniform2f(faceRight7Location, faceTextureCoord[46], faceTextureCoord[47]);
        GLES20.glUniform2f(faceLeft7Location, faceTextureCoord[48], faceTextureCoord[49]);

        // Re-sending delevel here is what makes setmDelevel work, since that setter does not touch
        // GL itself.
        GLES20.glUniform1f(delevelLocation, delevel);
        Log.i("rongs", "position is "+ faceTextureCoord[1]);
    }
    /**
     * Adds nothing beyond the parent's cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns pixel landmarks into texture coordinates. Row 0 holds every x and row 1 holds every y,
     * in the list's order.
     */
    public static float[][] getAllTextureCoordChanged(ArrayList<PointF> allPoints, int width, int height, boolean isFrontCam) {
        float[] xCoord = new float[allPoints.size()];
        float[] yCoord = new float[allPoints.size()];
        // This starting 2x2 zero array is what an empty list returns. For a non-empty list, both
        // of its rows are replaced.
        float[][] allTextureCoords = new float[2][2];

        if (allPoints == null || allPoints.size() == 0) {
            return allTextureCoords;
        }

        for (int num = 0; num < allPoints.size(); num++) {
            float xcoordSrc = allPoints.get(num).x;
            float ycoordSrc = allPoints.get(num).y;
            // x is divided by width and y is flipped to 1 - y/height, because texture y runs
            // opposite to image rows. For example, (360, 320) in a 720x1280 frame becomes (0.5,
            // 0.75).
            xCoord[num] = xcoordSrc / width;
            yCoord[num] = 1.0f - ycoordSrc / height;
        }
        allTextureCoords[0] = xCoord;
        allTextureCoords[1] = yCoord;

        return allTextureCoords;
    }
    /**
     * Picks 25 landmarks by fixed index and writes them into the slot order the shader uniforms
     * expect. It returns null for a null or empty outer array.
     */
    public static float[] getSFaceTextureCoord(float[][] allTextureCoord) {
        if (allTextureCoord == null || allTextureCoord.length == 0) {
            return null;
        }

        // 25 uniform slots, each holding an x and a y.
        int length = 25 * 2;
        float[] textureCoord = new float[length];
        float[] xCoord = allTextureCoord[0];
        float[] yCoord = allTextureCoord[1];

        //0 p_eyeRight
        int index = 2 * 0;
        // Slots 0 and 1 (landmarks 77 and 74) set the shader's faceWidth, which scales every warp
        // radius. They also drive the no-face test on their x values.
        textureCoord[index + 0] = xCoord[77];
        textureCoord[index + 1] = yCoord[77];

        //1p_eyeLeft
        index = 2 * 1;
        textureCoord[index + 0] = xCoord[74];
        textureCoord[index + 1] = yCoord[74];

        //2 p_browRight
        index = 2 * 2;
        textureCoord[index + 0] = xCoord[41];
        textureCoord[index + 1] = yCoord[41];

        //3 p_browLeft
        index = 2 * 3;
        textureCoord[index + 0] = xCoord[34];
        textureCoord[index + 1] = yCoord[34];

        //4 p_noseTip
        index = 2 * 4;
        textureCoord[index + 0] = xCoord[46];
        textureCoord[index + 1] = yCoord[46];

        //5 p_noseLeg
        index = 2 * 5;
        textureCoord[index + 0] = xCoord[45];
        textureCoord[index + 1] = yCoord[45];

        //6 p_mouthRight
        index = 2 * 6;
        // Slots 6 to 9 come from landmarks 90, 84, 87 and 93. Of these, the shader reads only
        // slots 8 and 9, and slot 9 is the point that every pulled contour point moves toward.
        textureCoord[index + 0] = xCoord[90];
        textureCoord[index + 1] = yCoord[90];

        //7 p_mouthLeft
        index = 2 * 7;
        textureCoord[index + 0] = xCoord[84];
        textureCoord[index + 1] = yCoord[84];

        //8 p_mouthTop
        index = 2 * 8;
        textureCoord[index + 0] = xCoord[87];
        textureCoord[index + 1] = yCoord[87];

        //9 p_mouthBottom
        index = 2 * 9;
        textureCoord[index + 0] = xCoord[93];
        textureCoord[index + 1] = yCoord[93];

        //10 p_chin
        index = 2 * 10;
        // Slot 10 comes from landmark 16.
        textureCoord[index + 0] = xCoord[16];
        textureCoord[index + 1] = yCoord[16];

        //facecheek-0
        index = 2 * 11;
        // From here on, odd slots take landmarks counting down from 30 and even slots take
        // landmarks counting up from 2. Each odd and even pair forms one left and right pair in
        // the shader.
        textureCoord[index + 0] = xCoord[30];
        textureCoord[index + 1] = yCoord[30];

        //facecheek1
        index = 2 * 12;
        textureCoord[index + 0] = xCoord[2];
        textureCoord[index + 1] = yCoord[2];

        //facecheek-2
        index = 2 * 13;
        // Slots 13 and 14 (landmarks 28 and 4) are pulled with factor 0.93 + 0.007*delevel, within
        // a radius of 1.5 times faceWidth.
        textureCoord[index + 0] = xCoord[28];
        textureCoord[index + 1] = yCoord[28];

        //facecheek3
        index = 2 * 14;
        textureCoord[index + 0] = xCoord[4];
        textureCoord[index + 1] = yCoord[4];

        //facecheek-4
        index = 2 * 15;
        // Slots 15 and 16 (landmarks 26 and 6) use the widest radius, 2.0 times faceWidth, with
        // factor 0.9 + 0.01*delevel.
        textureCoord[index + 0] = xCoord[26];
        textureCoord[index + 1] = yCoord[26];

        //facecheek5
        index = 2 * 16;
        textureCoord[index + 0] = xCoord[6];
        textureCoord[index + 1] = yCoord[6];

        //facecheek-6
        index = 2 * 17;
        // Slots 17 and 18 (landmarks 22 and 10) use factor 0.8 + 0.02*delevel with a radius of 1.5
        // times faceWidth.
        textureCoord[index + 0] = xCoord[22];
        textureCoord[index + 1] = yCoord[22];

        //facecheek7
        index = 2 * 18;
        textureCoord[index + 0] = xCoord[10];
        textureCoord[index + 1] = yCoord[10];

        //facecheek-8
        index = 2 * 19;
        textureCoord[index + 0] = xCoord[21];
        textureCoord[index + 1] = yCoord[21];

        //facecheek9
        index = 2 * 20;
        textureCoord[index + 0] = xCoord[11];
        textureCoord[index + 1] = yCoord[11];

        //facecheek10
        index = 2 * 21;
        // Slots 21 and 22 (landmarks 20 and 12) get the strongest pull, factor 0.75 +
        // 0.025*delevel, within a radius of 1.3 times faceWidth.
        textureCoord[index + 0] = xCoord[20];
        textureCoord[index + 1] = yCoord[20];

        //facecheek11
        index = 2 * 22;
        textureCoord[index + 0] = xCoord[12];
        textureCoord[index + 1] = yCoord[12];

        //facecheek12
        index = 2 * 23;
        textureCoord[index + 0] = xCoord[18];
        textureCoord[index + 1] = yCoord[18];

        //facecheek13
        index = 2 * 24;
        textureCoord[index + 0] = xCoord[14];
        textureCoord[index + 1] = yCoord[14];
        return textureCoord;
    }

    /**
     * Returns the value that the next draw will send.
     */
    public float getmDelevel() {
        return delevel;
    }

    /**
     * Changes only the field. The GPU sees the new value at the next onDrawArraysPre, not through
     * setFloat.
     */
    public void setmDelevel(float delevel) {
        this.delevel = delevel;
    }
}
