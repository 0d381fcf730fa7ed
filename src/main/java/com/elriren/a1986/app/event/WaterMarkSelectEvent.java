package com.elriren.a1986.app.event;

/** EventBus event: a camera watermark (system, nickname or custom) was chosen; the action names which. */
public class WaterMarkSelectEvent {
    private final String action;

    /**
     * The action is stored as given; null is not rejected.
     */
    public WaterMarkSelectEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
