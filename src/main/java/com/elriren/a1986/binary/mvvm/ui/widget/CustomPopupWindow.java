/*
 * Wraps an Android PopupWindow in a fluent builder: setters record the content view, size, dimming
 * and outside-dismiss choices, and builder() applies them and must run before the popup is shown.
 * Each show method dims the host activity window to 0.4 alpha when dimming is on, sets an
 * animation and shows the popup at the center or the bottom. The dismiss listener sets the alpha
 * back to 1. The last instance built is kept in a static field, so stopLoad can dismiss it from
 * anywhere.
 */
package com.elriren.a1986.binary.mvvm.ui.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elriren.a1986.R;
import com.elriren.a1986.app.util.ViewUtils;

public class CustomPopupWindow {
    private PopupWindow popupWindow;

    private Activity activity;

    // 弹窗视图
    private View view;

    // 是否设置背景变暗
    private boolean shouldSetBngAlpha = true;

    // 点击外部是否可以消失
    private boolean outsideDismiss = true;

    /**
     * Holds whichever instance last called builder(); each later build replaces it, and stopLoad
     * acts only on that one.
     */
    private static CustomPopupWindow pop = null;

    public CustomPopupWindow(Activity activity) {
        this.activity = activity;
        // The PopupWindow is created at once, so the size and input-mode setters can act on it
        // before builder() runs.
        popupWindow = new PopupWindow(this.activity);
    }
    public CustomPopupWindow setContentView(int layoutResID) {
        // Inflates with a null parent, so the root's layout parameters from the XML are not
        // applied; a content view must be set before builder() and getView.
        view = LayoutInflater.from(activity).inflate(layoutResID, null);
        return this;
    }

    public CustomPopupWindow setContentView(View contentView) {
        view = contentView;
        return this;
    }

    public CustomPopupWindow setSoftInputMode(int mode) {
        popupWindow.setSoftInputMode(mode);
        return this;
    }

    /**
     * 是否让背景变成半透明
     */
    public CustomPopupWindow setShouldSetBngAlpha(boolean shouldSetBngAlpha) {
        this.shouldSetBngAlpha = shouldSetBngAlpha;
        return this;
    }

    /**
     * 点击弹窗周围，弹窗是否消失
     */
    public CustomPopupWindow setOutsideDismiss(boolean isDismiss) {
        this.outsideDismiss = isDismiss;
        return this;
    }

    /**
     * 设置宽高自适应还是最大值，true就是最大值，false是自适应
     *
     * @param isMax_width: 宽
     * @param isMax_height:高
     */
    public CustomPopupWindow setIsMax(boolean isMax_width, boolean isMax_height) {

        // true maps to MATCH_PARENT and false to WRAP_CONTENT, for width and height independently.
        if (isMax_width == true) {

            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (isMax_height == true) {

            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        return this;
    }
    public CustomPopupWindow builder() {
        // Registers this instance for stopLoad before the window is configured.
        pop = this;
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);

        // 设置后，返回键和点击外部会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable and outside-touchable both follow outsideDismiss, so with false the popup
        // takes no focus and outside touches do not close it.
        popupWindow.setFocusable(outsideDismiss);
        // true触摸外部取消显示
        popupWindow.setOutsideTouchable(outsideDismiss);

        // 弹窗消失时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on any dismissal, undoing the 0.4 dim from the show
                // methods.
                ViewUtils.setWindowAlpha(activity, 1f);
            }
        });

        return this;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // Replaces the listener set in builder(), so call it after builder(); the wrapper still
        // restores alpha before it calls the given listener.
        popupWindow.setOnDismissListener(() -> {
            ViewUtils.setWindowAlpha(activity, 1f);
            onDismissListener.onDismiss();
        });
    }
    public View getView(int id) {
        // Looks up a child of the content view and returns null for an id that is not in it.
        return view.findViewById(id);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
    private void setBackgroundAlpha() {
        // Dimming is on by default and is skipped only after setShouldSetBngAlpha(false).
        if (shouldSetBngAlpha) {
            ViewUtils.setWindowAlpha(activity, 0.4f);
        }
    }

    public void show_CENTER(View view) {
        setBackgroundAlpha();
        popupWindow.setAnimationStyle(R.style.pupupwindow_center_scale);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void show_CENTER() {
        setBackgroundAlpha();
        popupWindow.setAnimationStyle(R.style.pupupwindow_center_scale);
        // Anchors to the activity's decor view, so no view has to be passed in.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void show_CENTER(View view, int animation) {
        setBackgroundAlpha();
        popupWindow.setAnimationStyle(animation);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void show_BOTTOM(View view) {
        setBackgroundAlpha();
        popupWindow.setAnimationStyle(R.style.pupupwindow_bottom_translate);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void show_BOTTOM() {
        setBackgroundAlpha();
        popupWindow.setAnimationStyle(R.style.pupupwindow_bottom_translate);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /***
     * 取消弹出窗口
     */
    public static void stopLoad() {

        // Does nothing when no popup has been built or the last one built is not showing.
        if (pop != null && pop.isShowing()) {

            pop.dismiss();
        }
    }

}
