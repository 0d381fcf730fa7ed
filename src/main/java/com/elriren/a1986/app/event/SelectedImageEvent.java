package com.elriren.a1986.app.event;

/**
 * A picture the user picked in the image selector.
 */
public class SelectedImageEvent {
    private final String path;

    /**
     * The path is stored as given; it is not checked here.
     */
    public SelectedImageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
