/*
 * Keeps at most one progress dialog in a static field; show closes the previous one before
 * building the next.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * One "please wait" dialog at a time while a request runs.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void show(Context context) {
        dismiss();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        // Neither back nor an outside tap closes it, so dismiss must be called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
