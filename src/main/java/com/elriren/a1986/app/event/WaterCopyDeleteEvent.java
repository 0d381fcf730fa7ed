package com.elriren.a1986.app.event;

import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;

/** EventBus event: the user deleted a placed watermark, so its copy goes too. */
public class WaterCopyDeleteEvent {
    /**
     * Carries the bean as passed; the event does not copy it.
     */
    private final WaterBean waterBean;

    public WaterCopyDeleteEvent(WaterBean waterBean) {
        this.waterBean = waterBean;
    }

    public WaterBean getWaterBean() {
        return waterBean;
    }
}
