/*
 * Asks the system media scanner to index a file or path so that media apps see it. Most methods
 * use MediaScannerConnection on KitKat and later and fall back to a broadcast on older releases.
 * scanPath and scanAbsolutePath use MediaScannerConnection with no version check. None passes MIME
 * types or a completion callback, so callers are not told when scanning ends.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.elriren.a1986.app.BaseAppliction;

import java.io.File;

public class MediaScanner {
    public static void scanFile(File toBeScanned) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(BaseAppliction.getAppContext(),
                    new String[]{
                            toBeScanned.toString()
                    },
                    null,
                    null);
        } else {
            // Before KitKat, the scan-file broadcast carrying a file URI asks the scanner to index
            // this one file.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(toBeScanned));
            BaseAppliction.getAppContext().sendBroadcast(scanIntent);
        }
    }

    public static void scanUri(Uri toBeScanned) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the URI's path part is scanned, so this suits file URIs; the path of a content
            // URI is not a file system path.
            MediaScannerConnection.scanFile(BaseAppliction.getAppContext(),
                    new String[]{
                            toBeScanned.getPath()
                    },
                    null,
                    null);
        } else {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // In this branch the URI is sent as given, so its scheme matters here but not in the
            // branch above.
            scanIntent.setData(toBeScanned);
            BaseAppliction.getAppContext().sendBroadcast(scanIntent);
        }
    }

    /**
     * The string is passed as given, so it should already be an absolute path.
     */
    public static void scanPath(String toBeScanned) {
        MediaScannerConnection.scanFile(BaseAppliction.getAppContext(),
                new String[]{
                        toBeScanned
                },
                null,
                null);
    }

    public static void scanAbsolutePath(File toBeScanned) {
        // Like scanFile, but a relative File is first resolved against the current directory.
        MediaScannerConnection.scanFile(BaseAppliction.getAppContext(),
                new String[]{
                        toBeScanned.getAbsolutePath()
                },
                null,
                null);
    }

    public static void refreshMediaFile(File toBeScanned) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(BaseAppliction.getAppContext(),
                    new String[]{
                            toBeScanned.getAbsolutePath()
                    },
                    null,
                    null);
        } else {
            // On older releases the argument is not used: the media-mounted broadcast for the
            // whole external storage root asks for a full rescan instead.
            BaseAppliction.getAppContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    public static void refreshMediaPath(String toBeScanned) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(BaseAppliction.getAppContext(),
                    new String[]{
                            toBeScanned
                    },
                    null,
                    null);
        } else {
            // Same fallback as refreshMediaFile; the given path is ignored and all of external
            // storage is rescanned.
            BaseAppliction.getAppContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
}
