package com.elriren.a1986.app.toast;

/**
 * Names the user's choice (e.g. "选择系统水印") for the screen that reacts to it.
 */
public class UserToken {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
