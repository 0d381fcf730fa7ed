package com.elriren.a1986.binary.mvvm.model.entity.personal;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A watermark: a theme overlay, a sticker or a text watermark, with its picture, its text style and
 * line limits, and where the user placed it. Flags are strings: "0" means yes.
 */
public class WaterBean implements Serializable {
    /**
     * These defaults keep a new bean's strings non-null, and callers call equals and
     * Color.parseColor on them directly.
     */
    private String id = "";
    /** the catalogue tab, or "自定义" (made by the user, picture in the custom folder) or "扫码" */
    private String type = "";
    /**
     * "1" means no: a new bean is not a theme, has no text, has horizontal text and has no stroke.
     */
    private String isTheme = "1";
    private String isText = "1";
    private String isVerticalText = "1";
    private String isTextStroke = "1";
    /** picture file name: a catalogue asset, or a file in the custom folder for "自定义" */
    private String textBgPic = "";
    /** the image the user picked for a "扫码" watermark */
    private String scanPath = "";
    private String text = "";
    /**
     * Both colours go through Color.parseColor, so they must stay in a form it accepts, such as
     * #rrggbb; other strings throw.
     */
    private String textColor = "#ffffff";
    private String textStrokeColor = "#f874cc";
    /** "-1" or "" for the default face, else 1..13 */
    private String textTypeface = "-1";
    private float textSize = 16;
    /** characters per line */
    private int limitline = 4;
    private float limitlineinterval = 4;
    /** from this many lines on, the text shrinks by textSizeLimitInterval and the spacing by reduceInterval per line */
    private int textSizeLimit = 3;
    private float textSizeLimitInterval = 2;
    private float reduceInterval = 1;
    /**
     * Placement and gesture state, zero on a new bean; copyFrom carries it, so a copy keeps where
     * the user left it.
     */
    private float locationX, locationY, rotateOldX, rotateOldY, rotateX, rotateY, lastMoveX, lastMoveY;

    public WaterBean() {
    }

    /**
     * Style, size and placement keep their defaults; only identity, picture, flags and text come
     * from the caller.
     */
    public WaterBean(String id, String type, String textBgPic, String isTheme, String isText, String isVerticalText, String text) {
        this.id = id;
        this.type = type;
        this.textBgPic = textBgPic;
        this.isTheme = isTheme;
        this.isText = isText;
        this.isVerticalText = isVerticalText;
        this.text = text;
    }

    /** Copies every field of src into this bean. */
    public WaterBean copyFrom(WaterBean src) {
        // Reflection picks up every declared field, so a field added to this class is copied with
        // no change here.
        for (Field f : WaterBean.class.getDeclaredFields()) {
            // Static fields belong to the class, not to one bean.
            if (Modifier.isStatic(f.getModifiers())) continue;
            // The fields are private; without this, get and set throw IllegalAccessException.
            f.setAccessible(true);
            try {
                // A null src throws NullPointerException here. Every field is a String or a
                // primitive, so the two beans share nothing that can change.
                f.set(this, f.get(src));
            } catch (IllegalAccessException e) {
                // Turned unchecked so callers of copyFrom need not handle it.
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /** Takes back the watermark a placed copy holds. */
    public WaterBean cotyData(WaterCopyBean copy) {
        // Overwrites this bean with the copy's values; the copy keeps its own WaterBean object.
        return copyFrom(copy.getWater());
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getIsTheme() { return isTheme; }
    public String getIsText() { return isText; }
    public String getIsVerticalText() { return isVerticalText; }
    public String getIsTextStroke() { return isTextStroke; }
    public void setIsTextStroke(String isTextStroke) { this.isTextStroke = isTextStroke; }
    public String getTextBgPic() { return textBgPic; }
    public void setTextBgPic(String textBgPic) { this.textBgPic = textBgPic; }
    public String getScanPath() { return scanPath; }
    public void setScanPath(String scanPath) { this.scanPath = scanPath; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public String getTextStrokeColor() { return textStrokeColor; }
    public String getTextTypeface() { return textTypeface; }
    public void setTextTypeface(String textTypeface) { this.textTypeface = textTypeface; }
    public float getTextSize() { return textSize; }
    public int getLimitline() { return limitline; }
    public float getLimitlineinterval() { return limitlineinterval; }
    public int getTextSizeLimit() { return textSizeLimit; }
    public float getTextSizeLimitInterval() { return textSizeLimitInterval; }
    public float getReduceInterval() { return reduceInterval; }
    public float getLocationX() { return locationX; }
    public void setLocationX(float locationX) { this.locationX = locationX; }
    public float getLocationY() { return locationY; }
    public void setLocationY(float locationY) { this.locationY = locationY; }
    public float getRotateOldX() { return rotateOldX; }
    public void setRotateOldX(float rotateOldX) { this.rotateOldX = rotateOldX; }
    public float getRotateOldY() { return rotateOldY; }
    public void setRotateOldY(float rotateOldY) { this.rotateOldY = rotateOldY; }
    public float getRotateX() { return rotateX; }
    public void setRotateX(float rotateX) { this.rotateX = rotateX; }
    public float getRotateY() { return rotateY; }
    public void setRotateY(float rotateY) { this.rotateY = rotateY; }
    public float getLastMoveX() { return lastMoveX; }
    public void setLastMoveX(float lastMoveX) { this.lastMoveX = lastMoveX; }
    public float getLastMoveY() { return lastMoveY; }
    public void setLastMoveY(float lastMoveY) { this.lastMoveY = lastMoveY; }
}
