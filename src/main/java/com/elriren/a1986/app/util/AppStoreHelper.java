package com.elriren.a1986.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app market's page for a package.
 */
public class AppStoreHelper {

    public static void openMarket(Activity activity, String packageName) {
        try {
            // When no app handles market links, a toast is shown instead of a crash.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort("未找到应用市场");
        }
    }
}
