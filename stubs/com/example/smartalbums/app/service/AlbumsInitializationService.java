// Stand-in for the album module com.example.smartalbums (not served): finds the pictures on the
// device (Pictures, where the app saves, and DCIM), newest first, for the album screen.
package com.example.smartalbums.app.service;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumsInitializationService {
    private static volatile List<File> pictures = Collections.emptyList();

    /** Loads the pictures in the background. */
    public static void start(Context context) {
        new Thread(AlbumsInitializationService::load).start();
    }

    public static List<File> load() {
        List<File> found = new ArrayList<>();
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 3, found);
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 3, found);
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        pictures = found;
        return found;
    }

    public static List<File> pictures() {
        return pictures;
    }

    private static void find(File dir, int depth, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory() && depth > 1) find(f, depth - 1, found);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) found.add(f);
        }
    }
}
