/*
 * Shows toasts using the application context. showShort and showThrottled make a new toast on each
 * call, and showThrottled shows one only if more than 4000 ms have passed since its last shown
 * toast. showLong and showShortShared reuse one static toast and replace its text. The success
 * methods put a shared inflated success view into that same static toast and start its animation.
 * Both paths compare toast.getView with toastView to decide whether the static toast can be reused
 * or must be rebuilt.
 */
package com.elriren.a1986.app.util;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.ui.widget.tastytoastview.SuccessToastView;

/**
 * 显示toast的工具类
 */

public class ToastUtil {
    /**
     * The success layout, inflated once and then kept; it also marks which kind of content the
     * shared toast currently holds.
     */
    private static View toastView;
    private static long lastShowTime;
    /**
     * Shared by the text methods and the success methods, so whichever ran last decides what view
     * it holds.
     */
    private static Toast toast;

    /**
     * 短时间显示Toast
     *
     * @param s 文本内容
     */
    public static void showShort(String s) {
        Toast.makeText(BaseAppliction.getAppContext(), s, Toast.LENGTH_SHORT).show();
    }

    public static void show(String s) {
        showShort(s);
    }

    /**
     * 距上次显示超过4秒时返回true并记录本次时间
     */
    private synchronized static boolean shouldShow() {
        long now = System.currentTimeMillis();
        // With lastShowTime at 0 the first call always passes; a call made 3000 ms after a shown
        // one is dropped, while one made 4001 ms after it is shown.
        if (now - lastShowTime > 4000) {
            lastShowTime = now;
            return true;
        }
        return false;
    }

    public static void showLong(String s) {//持续时间较长
        // Reuses the shared toast unless it holds the success view, which has no text to set.
        if (toast == null || toast.getView() == toastView) {
            toast = Toast.makeText(BaseAppliction.getAppContext(), s, Toast.LENGTH_LONG);
        } else {
            // The duration is set again because showShortShared may have left the shared toast
            // short.
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(s);
        }
        toast.show();
    }

    public static void showShortShared(String s) {//持续时间较短
        if (toast == null || toast.getView() == toastView) {
            toast = Toast.makeText(BaseAppliction.getAppContext(), s, Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(s);
        }
        toast.show();
    }

    public static void showThrottled(String message, int duration) {
        if (shouldShow()) {
            Toast.makeText(BaseAppliction.getAppContext(), message, duration).show();
        }
    }

    public static void showSuccessLong(String s) {
        if (toastView == null) {
            toastView = LayoutInflater.from(BaseAppliction.getAppContext()).inflate(R.layout.toast_success_layout, null, false);
        }
        // The children are looked up on every call; since the view is shared, the text set by one
        // call is overwritten by the next.
        final TextView toastMessage = (TextView) toastView.findViewById(R.id.toastMessage);
        SuccessToastView successView = (SuccessToastView) toastView.findViewById(R.id.successView);
        toastMessage.setBackgroundResource(R.drawable.success_toast_bg);
        toastMessage.setTextColor(Color.parseColor("#FFFFFF"));
        toastMessage.setText(s);
        successView.startAnim();
        // A toast holding the default text view is replaced by a new one carrying toastView; one
        // already holding toastView is reused, and only its text and animation change.
        if (toast == null || toast.getView() != toastView) {
            toast = new Toast(BaseAppliction.getAppContext());
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }


    public static void showSuccessShort(String s) {
        if (toastView == null) {
            toastView = LayoutInflater.from(BaseAppliction.getAppContext()).inflate(R.layout.toast_success_layout, null, false);
        }
        final TextView toastMessage = (TextView) toastView.findViewById(R.id.toastMessage);
        SuccessToastView successView = (SuccessToastView) toastView.findViewById(R.id.successView);
        toastMessage.setBackgroundResource(R.drawable.success_toast_bg);
        toastMessage.setTextColor(Color.parseColor("#FFFFFF"));
        toastMessage.setText(s);
        successView.startAnim();
        if (toast == null || toast.getView() != toastView) {
            toast = new Toast(BaseAppliction.getAppContext());
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
