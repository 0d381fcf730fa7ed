/*
 * Checks and requests runtime permissions for an Activity and calls the activity back when it
 * implements PermissionCallback. requestPermissionsIfNeeded checks first and calls back at once
 * when nothing is missing. Otherwise the activity must forward the system's answer from
 * onRequestPermissionsResult to onPermissionResult. That method calls back only for REQUEST_CODE
 * and only when every permission was granted.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.elriren.a1986.app.util.ToastUtil;

public class PermissionUtil {
    public static final int REQUEST_CODE = 291;
    /**
     * Default set for taking photos with the camera and writing them to external storage.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        // Uses REQUEST_CODE, the only code onPermissionResult acts on.
        return checkPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Requests the missing permissions with the given request code; true when none is missing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        boolean result = true;
        // Below Android M permissions are granted at install, so result stays true and nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                // Every permission is checked even after one fails. The whole array, granted ones
                // included, is then requested.
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
        }

        if (result == false) {
            // requestPermissions needs API 23. It is reached only when result is false, which can
            // only happen on M and later.
            activity.requestPermissions(permissions, requestCode);
        }

        return result;
    }

    /**
     * Shows one toast and stops at the first denied result. The callback fires only when every
     * result is granted. An empty grantResults array, which Android delivers when the request is
     * cancelled, counts as denied.
     */
    public static void onPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, String notGrantedErrorMessage) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Fallback toast text when the caller passes null or an empty message.
                String errorMessageTmp = "设置权限失败!";
                if (notGrantedErrorMessage != null && !notGrantedErrorMessage.equals("")) {
                    errorMessageTmp = notGrantedErrorMessage;
                }
                if (grantResults.length == 0) {
                    ToastUtil.showShort(errorMessageTmp);
                    return;
                }
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShort(errorMessageTmp);
                        return;
                    }
                }

                // An activity that does not implement PermissionCallback gets no notice of the
                // grant.
                if (activity instanceof PermissionCallback) {
                    ((PermissionCallback) activity).onPermissionGranted();
                }
            break;
        }
    }

    /**
     * When something is missing, this returns after starting the request, and the grant arrives
     * later through onPermissionResult.
     */
    public static void requestPermissionsIfNeeded(Activity activity, String[] permissions) {
        boolean result = checkPermissions(activity, permissions);
        if (result == true && activity instanceof PermissionCallback) {
            ((PermissionCallback) activity).onPermissionGranted();
        }
    }
}
