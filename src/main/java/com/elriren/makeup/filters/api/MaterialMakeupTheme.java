/*
 * Holds one makeup theme as Gson reads it from a .data JSON file: a material name and a float
 * strength for each face part, plus a cover, a style name and an order id. MakeupHandler.makeTheme
 * builds a part only when its name is non-null and non-empty, and setIntensity multiplies the user
 * level by that part's strength. Gson fills the fields directly by name, so a key missing from the
 * JSON leaves its name null and its strength 0.
 */
package com.elriren.makeup.filters.api;

public class MaterialMakeupTheme {
    /**
     * MakeupHandler reads none of these three fields.
     */
    private String cover;
    private String style_name;
    private int order_id;

    /**
     * A strength of 0, which is also the value when the key is absent, makes setIntensity set that
     * part to 0 for any level: 0.8 × 0 = 0.
     */
    private String lips;
    private float lips_intensity;

    private String blush;
    private float blush_intensity;

    private String brow;
    private float brow_intensity;

    private String shadow;
    private float shadow_intensity;

    private String line;
    private float line_intensity;

    private String lash;
    private float lash_intensity;

    private String deye;
    private float deye_intensity;

    private String fundation;
    private float fundation_intensity;

    private String pupil;
    private float pupil_intensity;

    /**
     * makeTheme does not apply beard, er or nose, and setIntensity reads none of their strengths.
     */
    private String beard;
    private float beard_intensity;

    private String er;
    private float er_intensity;

    private String nose;
    private float nose_intensity;

    private String dynamic_there_01;
    private float dynamic_there_01_intensity;

    /**
     * setIntensity ignores this strength and always sets the common dynamic filters to 1.
     */
    private String common_dynamic;
    private float common_dynamic_intensity;

    public float getBlush_intensity() {
        return blush_intensity;
    }

    public float getBrow_intensity() {
        return brow_intensity;
    }

    public float getDeye_intensity() {
        return deye_intensity;
    }

    public float getLash_intensity() {
        return lash_intensity;
    }

    public float getLine_intensity() {
        return line_intensity;
    }

    public float getLips_intensity() {
        return lips_intensity;
    }

    public float getShadow_intensity() {
        return shadow_intensity;
    }

    public float getFundation_intensity() {
        return fundation_intensity;
    }

    public float getPupil_intensity() {
        return pupil_intensity;
    }

    public float getBeard_intensity() {
        return beard_intensity;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getBlush() {

        return blush;
    }

    public String getBrow() {
        return brow;
    }

    public String getDeye() {
        return deye;
    }

    public String getLash() {
        return lash;
    }

    public String getPupil() {
        return pupil;
    }

    public String getBeard() {
        return beard;
    }

    public String getNose() {
        return nose;
    }

    public String getEr() {
        return er;
    }

    public float getNose_intensity() {
        return nose_intensity;
    }

    public float getEr_intensity() {
        return er_intensity;
    }

    public String getLine() {

        return line;
    }

    public String getLips() {

        return lips;
    }

    public String getShadow() {
        return shadow;
    }

    public String getFundation() {
        return fundation;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String getCover() {
        return cover;
    }

    public void setBlush(String blush) {
        this.blush = blush;
    }

    public void setBlush_intensity(float blush_intensity) {
        this.blush_intensity = blush_intensity;
    }

    public void setBrow(String brow) {
        this.brow = brow;
    }

    public void setBrow_intensity(float brow_intensity) {
        this.brow_intensity = brow_intensity;
    }

    public void setDeye(String deye) {
        this.deye = deye;
    }

    public void setDeye_intensity(float deye_intensity) {
        this.deye_intensity = deye_intensity;
    }

    public void setLash(String lash) {
        this.lash = lash;
    }

    public void setLash_intensity(float lash_intensity) {
        this.lash_intensity = lash_intensity;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setLine_intensity(float line_intensity) {
        this.line_intensity = line_intensity;
    }

    public void setLips(String lips) {
        this.lips = lips;
    }

    public void setLips_intensity(float lips_intensity) {
        this.lips_intensity = lips_intensity;
    }

    public void setShadow(String shadow) {
        this.shadow = shadow;
    }

    public void setShadow_intensity(float shadow_intensity) {
        this.shadow_intensity = shadow_intensity;
    }

    public void setFundation(String fundation) {
        this.fundation = fundation;
    }

    /**
     * Private, so code outside this class cannot change the foundation strength after loading.
     * Gson still sets the field directly.
     */
    private void setFundation_intensity(float fundation_intensity) {
        this.fundation_intensity = fundation_intensity;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getDynamic_there_01() {
        return dynamic_there_01;
    }

    public void setDynamic_there_01(String dynamic_there_01) {
        this.dynamic_there_01 = dynamic_there_01;
    }

    public float getDynamic_there_01_intensity() {
        return dynamic_there_01_intensity;
    }

    public void setDynamic_there_01_intensity(float dynamic_there_01_intensity) {
        this.dynamic_there_01_intensity = dynamic_there_01_intensity;
    }

    public String getCommon_dynamic() {
        return common_dynamic;
    }

    public void setCommon_dynamic(String common_dynamic) {
        this.common_dynamic = common_dynamic;
    }

    public float getCommon_dynamic_intensity() {
        return common_dynamic_intensity;
    }

    public void setCommon_dynamic_intensity(float common_dynamic_intensity) {
        this.common_dynamic_intensity = common_dynamic_intensity;
    }


    /**
     * Returns Object's default text, the class name and hash, rather than the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
