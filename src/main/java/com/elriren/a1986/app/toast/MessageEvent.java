package com.elriren.a1986.app.toast;

/**
 * A message for the screen's in-page toast.
 */
public class MessageEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
