/*
 * Copies a media file from one folder to another on a background AsyncTask. The result is reported
 * on the main thread through OnMediaSavedListener. doInBackground does the copy and returns the
 * destination's absolute path, or null. onPostExecute then hands that value to the listener.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public interface OnMediaSavedListener {
        void onMediaSaved(String path);
    }

    /** Copies srcDir/name into dir/name off the main thread, then reports the copy's path (null when it failed). */
    public static class SaveMediaTask extends AsyncTask<Void, Void, String> {

        private final String dir;
        private final String name;
        private final String srcDir;
        private final OnMediaSavedListener listener;

        public SaveMediaTask(String dir, String name, String srcDir, OnMediaSavedListener listener) {
            this.dir = dir;
            this.name = name;
            this.srcDir = srcDir;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Void... voids) {
            File src = new File(srcDir, name);
            File dst = new File(dir, name);
            // When source and destination are the same file, there is nothing to copy. Opening a
            // FileOutputStream on it would also empty the file that is about to be read.
            if (src.equals(dst)) {
                return dst.getAbsolutePath();
            }
            // try-with-resources closes both streams, whether the copy succeeds or fails.
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                return dst.getAbsolutePath();
            } catch (IOException e) {
                // Any read or write failure gives the listener null, and that includes a source
                // file that does not exist.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            // Runs on the main thread. A null listener would throw here, so one must be passed to
            // the constructor.
            listener.onMediaSaved(path);
        }
    }
}
