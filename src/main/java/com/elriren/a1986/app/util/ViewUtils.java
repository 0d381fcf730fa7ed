/*
 * Static helpers for Android window and view behaviour: window transparency, hiding or toggling
 * the soft keyboard, measuring the real screen size and the navigation-bar height, starting a
 * marquee on a TextView, and scrolling a view while the keyboard covers part of the window.
 * getNavBarHeight depends on getRealScreenSize, which reaches Display.getRealMetrics through
 * reflection. No method keeps state between calls.
 */
package com.elriren.a1986.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * 简述: 视图工具类
 */
public class ViewUtils {

    /**
     * 修改activity 窗口透明度
     *
     * @param activity activity
     * @param alpha    透明色值
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        // The window attributes must be written back with setAttributes. Changing the copy alone
        // does not update the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 隐藏键盘
     *
     * @param context
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's window token identifies the whole window, so no focused view is
            // needed to close the keyboard.
            imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    //获取虚拟按键的高度
    public static int getNavBarHeight(Activity activity) {
        // Subtracts the height that getMetrics reports for the app from the full physical height.
        // For example, a real height of 2340 and metrics.heightPixels of 2208 give 132.
        int realHeight = getRealScreenSize(activity)[1];
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        return realHeight - metrics.heightPixels;
    }

    /**
     * 获取屏幕真实尺寸.
     *
     * @param context the context
     * @return 宽高像素 {width, height}
     */
    public static int[] getRealScreenSize(Activity context) {
        // The array starts as {0, 0} and keeps those values if the reflective lookup or the invoke
        // throws.
        int pixelSize[] = new int[2];
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes") Class c;
        try {
            c = Class.forName("android.view.Display");
            // Looks up getRealMetrics(DisplayMetrics) by reflection, then invokes it on the
            // default display to fill dm with the full screen size.
            @SuppressWarnings("unchecked") Method method = c.getMethod("getRealMetrics",
                    DisplayMetrics.class);
            method.invoke(display, dm);
            pixelSize[0] = dm.widthPixels;
            pixelSize[1] = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pixelSize;
    }

    /**
     * 设置Marquee
     *
     * @param tv textview
     */
    public static void enableMarquee(TextView tv) {
        if (tv != null) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee repeat indefinitely.
            tv.setMarqueeRepeatLimit(-1);
            tv.setSingleLine(true);
            // The marquee only scrolls while the view is selected, so setSelected(true) is what
            // starts it.
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
        }
    }

    /**
     * 点击控件 弹伸 控件 离顶部距离
     *
     * @param clickView  点击控件
     * @param scrollView 弹伸布局
     * @param addMargin  是否额外增加距离
     */
    public static void scrollToShowView(final View clickView, final View scrollView, final boolean addMargin) {
        // The listener is added on every call and runs on each global layout pass, so the scroll
        // is recomputed whenever the keyboard opens or closes.
        clickView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                clickView.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = clickView.getRootView().getHeight() - rect.bottom;
                // More than 100 px hidden below the visible frame counts as the keyboard being
                // shown. For example, a root height of 2000 with rect.bottom 1200 gives 800, so
                // the view scrolls.
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域的底部
                    int bottom;
                    if (addMargin) {
                        // With location[1]=1100, a height of 80 and rect.bottom 1200, this gives
                        // 1100 + 90 - 1200 = -10. The extra 10 px applies only when addMargin is
                        // true.
                        bottom = (location[1]) + (scrollView.getHeight() + 10) - rect.bottom;

                    } else {
                        bottom = (location[1]) + scrollView.getHeight() - rect.bottom;

                    }
                    // Scrolls clickView's own content, not the window, by the computed offset.
                    clickView.scrollTo(0, bottom);
                } else {
                    //键盘隐藏
                    clickView.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * 显示 隐藏 键盘
     *
     * @param context activity
     */
    public static void toggleKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows the keyboard if it is hidden and hides it if it is shown. HIDE_NOT_ALWAYS
            // keeps a keyboard that was forced open from being hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

}
