package com.elriren.a1986.camera.ads.omoshiroilib.util;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    /** The folder of that path on external storage, made when missing. */
    public static File getDirectory(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        // Makes missing parent folders too; an existing folder is kept as it is.
        dir.mkdirs();
        return dir;
    }
}
