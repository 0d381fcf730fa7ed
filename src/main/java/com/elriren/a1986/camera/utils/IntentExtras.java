package com.elriren.a1986.camera.utils;

/** Names of the extras the camera screens hand each other. */
public class IntentExtras {
    /** the path of the picture a screen works on (the photo filter screen's "photourl") */
    public static final String IMAGE_PATH = "photourl";
}
