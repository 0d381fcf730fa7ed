/*
 * Adjusts an activity's system bars. setupStatusBar sizes a placeholder view to the status bar's
 * height. applySystemBarStyle makes the status bar translucent on KitKat and later and sets a
 * white navigation bar on Lollipop and later, after reading the system build.prop file.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 修改状态栏
 */
public class StatusBarUtil {
    public static final String emuiTag = "sys_emui";
    public static final String miuiTag = "sys_miui";
    public static final String flymeTag = "sys_flyme";
    private static final String miuiVersionCodeProp = "ro.miui.ui.version.code";
    private static final String miuiVersionNameProp = "ro.miui.ui.version.name";
    private static final String miuiStorageProp = "ro.miui.internal.storage";
    private static final String emuiApiLevelProp = "ro.build.hw_emui_api_level";
    private static final String emuiVersionProp = "ro.build.version.emui";
    private static final String hwSystemVersionProp = "ro.confg.hw_systemversion";

    /**
     * Gives the title bar's status-bar strip the status bar's height, so the title sits below it.
     */
    public static void setupStatusBar(Activity activity, LinearLayout statusBar) {
        // Looks up the framework's status_bar_height dimension by name. An id of 0 means it was
        // not found, and the height then becomes 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, for example from being inflated in a layout,
        // or params is null.
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        // For example, a status bar dimension of 24dp on a density-3 screen gives a height of 72
        // pixels.
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        statusBar.setLayoutParams(params);
    }

    /**
     * 设置透明statusbar，navbar为指定颜色
     *
     */
    public static void applySystemBarStyle(Activity activity) {
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent status bar lets content draw beneath it, which is why a placeholder
            // sized by setupStatusBar is needed above the title.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        Properties buildProperties = new Properties();
        // try-with-resources closes the file stream even when loading or the property checks
        // throw.
        try (FileInputStream buildProp = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            // Reading build.prop can throw IOException on devices where it is unreadable; the
            // navigation bar colour below is set either way.
            buildProperties.load(buildProp);
            if (buildProperties.getProperty(emuiApiLevelProp, null) != null ||
                    buildProperties.getProperty(emuiVersionProp, null) != null ||
                    buildProperties.getProperty(hwSystemVersionProp, null) != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop added setNavigationBarColor, so the version check keeps older devices from
            // calling it. "#ffffff" parses to opaque white.
            window.setNavigationBarColor(Color.parseColor("#ffffff"));
        }
    }
}
