// Stand-in for the album module com.example.smartalbums (not served): asks the camera screen to
// open a picture in another screen ("BeautifyActivity" or "ModifyPictureActivity").
package com.example.smartalbums.albums.bean;

public class NavigationEvent {
    private final String target;
    private final String path;

    public NavigationEvent(String target, String path) {
        this.target = target;
        this.path = path;
    }

    public String getTarget() {
        return target;
    }

    public String getPath() {
        return path;
    }
}
