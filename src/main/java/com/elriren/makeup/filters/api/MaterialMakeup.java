/*
 * Plain data for one material: there is no constructor or setter, only getters. Each getter hands
 * back the field itself, so a caller writing into a returned array changes it for every later
 * reader. Suffixes are uneven: the series run mpath, mpath2 to mpath5; coordl, coordr, coord3 to
 * coord5; facecoordl, facecoordr, facecoord3 to facecoord5; and rulemethod1 to rulemethod5.
 */
package com.elriren.makeup.filters.api;

/**
 * One material (a .data JSON file): its images (mpath…, relative to the material's folder), the
 * second-texture coordinates of each part (coord…), the blend method (0 debug, 1 alpha, 2 multiply,
 * 3 sprite sheet of screen = {rows, cols}), and for dynamic parts the landmark indices (facecoord…),
 * the rectangle rule (verrule…) and its kind (rulemethod…).
 */
public class MaterialMakeup {

    private String style_name;
    private String cover;
    private int order_id;
    private String mpath;
    private String mpath2;
    private String mpath3;
    private String mpath4;
    private String mpath5;
    private float[] coordl;
    private float[] coordr;
    private float[] coord3;
    private float[] coord4;
    private float[] coord5;
    private float[] coordclose;
    private float[] coordup;
    private float[] coordlower;
    /**
     * An int that nothing writes keeps Java's default 0, which the class's own list calls debug.
     * intensity_factor likewise defaults to 0.
     */
    private int method;
    private float intensity_factor;
    /**
     * For method 3 the class comment reads each of these as {rows, cols}; {4, 4}, for example,
     * describes a sheet of 16 frames.
     */
    private float[] screen;
    private float[] screen2;
    private float[] screen3;
    private float[] screen4;
    private float[] screen5;
    private float[] verrule;
    private float[] verrule2;
    private float[] verrule3;
    private float[] verrule4;
    private float[] verrule5;
    /**
     * These are indices into a face's landmark array. FaceInfo holds 106 landmarks, so valid
     * indices run from 0 to 105.
     */
    private int[] facecoordl;
    private int[] facecoordr;
    private int[] facecoord3;
    private int[] facecoord4;
    private int[] facecoord5;
    private int rulemethod1;
    private int rulemethod2;
    private int rulemethod3;
    private int rulemethod4;
    private int rulemethod5;

    public String getStyleName() { return style_name; }
    public String getCover() { return cover; }
    public int getOrder_id() { return order_id; }
    public String getMpath() { return mpath; }
    public String getMpath2() { return mpath2; }
    public String getMpath3() { return mpath3; }
    public String getMpath4() { return mpath4; }
    public String getMpath5() { return mpath5; }
    public float[] getCoordl() { return coordl; }
    public float[] getCoordr() { return coordr; }
    public float[] getCoord3() { return coord3; }
    public float[] getCoord4() { return coord4; }
    public float[] getCoord5() { return coord5; }
    public float[] getCoordclose() { return coordclose; }
    /**
     * Getter names do not always follow the fields: getCoordUp reads coordup and getStyleName
     * reads style_name.
     */
    public float[] getCoordUp() { return coordup; }
    public float[] getCoordlower() { return coordlower; }
    public int getMethod() { return method; }
    public float getIntensity_factor() { return intensity_factor; }
    public float[] getScreen() { return screen; }
    public float[] getScreen2() { return screen2; }
    public float[] getScreen3() { return screen3; }
    public float[] getScreen4() { return screen4; }
    public float[] getScreen5() { return screen5; }
    public float[] getVerrule() { return verrule; }
    public float[] getVerrule2() { return verrule2; }
    public float[] getVerrule3() { return verrule3; }
    public float[] getVerrule4() { return verrule4; }
    public float[] getVerrule5() { return verrule5; }
    public int[] getFacecoordl() { return facecoordl; }
    public int[] getFacecoordr() { return facecoordr; }
    public int[] getFacecoord3() { return facecoord3; }
    public int[] getFacecoord4() { return facecoord4; }
    public int[] getFacecoord5() { return facecoord5; }
    public int getRulemethod1() { return rulemethod1; }
    public int getRulemethod2() { return rulemethod2; }
    public int getRulemethod3() { return rulemethod3; }
    public int getRulemethod4() { return rulemethod4; }
    public int getRulemethod5() { return rulemethod5; }
}
