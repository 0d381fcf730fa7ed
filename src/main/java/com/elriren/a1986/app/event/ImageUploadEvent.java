package com.elriren.a1986.app.event;

/**
 * An uploaded image: its path on the image host and its size.
 */
public class ImageUploadEvent {
    private final String path;
    /**
     * Width and height are kept as text; callers parse them if they need numbers.
     */
    private final String width;
    private final String height;

    public ImageUploadEvent(String path, String width, String height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
