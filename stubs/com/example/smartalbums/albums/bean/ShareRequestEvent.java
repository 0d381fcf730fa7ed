// Stand-in for the album module com.example.smartalbums (not served): asks the camera screen to
// share a picture (type 0 WeChat, 1 Weibo, 2 QQ).
package com.example.smartalbums.albums.bean;

import java.io.File;

public class ShareRequestEvent {
    private final int type;
    private final File data;

    public ShareRequestEvent(int type, File data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public File getData() {
        return data;
    }
}
