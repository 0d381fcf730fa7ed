package com.elriren.a1986.app.event;

import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;

/**
 * EventBus event about one watermark; the tag says what happened ("用户编辑水印", "修改文字", a tab name
 * when one was chosen, ...).
 */
public class WaterMarkEvent {
    private final String tag;
    /**
     * The watermark the tag refers to, shared rather than copied.
     */
    private final WaterBean water;

    /**
     * Both values are stored as given; a null tag or bean is not rejected.
     */
    public WaterMarkEvent(String tag, WaterBean water) {
        this.tag = tag;
        this.water = water;
    }

    public String getTag() {
        return tag;
    }

    public WaterBean getWater() {
        return water;
    }
}
