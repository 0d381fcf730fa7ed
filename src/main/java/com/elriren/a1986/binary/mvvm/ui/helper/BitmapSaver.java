/*
 * Writes a bitmap as a JPEG under the DCIM/Camera folder of external storage, then asks the media
 * scanner to index the file. The optional SaveListener is read only when the scan finishes, and
 * then receives the scanned path and content Uri. A failed write prints the stack trace and never
 * reaches the listener.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.elriren.a1986.app.BaseAppliction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    private SaveListener listener;

    public interface SaveListener {
        void onSaved(String path, Uri uri);
    }

    public void saveBitmap(String path, String name, Bitmap bitmap) {
        File rootDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
        File file;
        // A null or empty path puts the file straight into Camera; otherwise path names a
        // subfolder, so "trip" and "a.jpg" give Camera/trip/a.jpg.
        if (path == null || path.equals("")) {
            file = new File(rootDir, name);
        }else {
            file = new File(rootDir, path + "/" + name);
        }
        try {
            // Creates any missing folders so the stream can open; folders that already exist are
            // left as they are.
            file.getParentFile().mkdirs();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Always JPEG at quality 80, whatever extension name carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
            fileOutputStream.close();
            MediaScannerConnection.scanFile(BaseAppliction.getAppContext(),
                    new String[] { file.toString() },
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (listener != null) {
                                listener.onSaved(path, uri);
                            }
                        }
                    });
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }
}
