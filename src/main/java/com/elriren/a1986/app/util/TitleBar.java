/*
 * Wires up a title bar layout for an Activity. init finds the status bar strip, background image,
 * head, title, corner container and back button, sets up the status bar through StatusBarUtil and
 * makes the back button go back through ActivityNavigator. Corner items become small inflated
 * views, text or image according to their subclass, and are appended to the corner container in
 * call order. Methods that touch the bar's views need init to have run first, because they read
 * the views it stores.
 */
package com.elriren.a1986.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.helper.StatusBarUtil;

public class TitleBar {
    private LinearLayout cornerContainer;
    private TextView titleView;
    private LinearLayout backView;
    private RelativeLayout headLayout;
    private LinearLayout statusBar;
    private ImageView backgroundImage;

    private Activity activity;


    public TitleBar(Activity activity) {
        this.activity = activity;
    }

    public void init(LinearLayout titleBarLayout, String title) {
        statusBar = (LinearLayout) titleBarLayout.findViewById(R.id.statusBar);
        backgroundImage = (ImageView) titleBarLayout.findViewById(R.id.bg);
        headLayout = (RelativeLayout) titleBarLayout.findViewById(R.id.head);
        StatusBarUtil.setupStatusBar(activity, statusBar);
        titleView = (TextView) titleBarLayout.findViewById(R.id.title);
        titleView.setText(title);

        cornerContainer = (LinearLayout) titleBarLayout.findViewById(R.id.title_bar_corner);

        backView = (LinearLayout) titleBarLayout.findViewById(R.id.back_off);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.goBack();
            }
        });


    }

    /**
     * 添加顶部角item
     *
     * @param item item
     * @return LinearLayout
     */
    public LinearLayout addCorner(CornerItem item) {
        // A CornerItem that is neither a TextCornerItem nor an ImageCornerItem yields null, which
        // is returned without being added.
        LinearLayout rootView = createCornerView(item);
        if (rootView != null) {
            cornerContainer.addView(rootView);
        }
        return rootView;
    }


    /**
     * 添加顶部角item 并设置监听器
     *
     * @param item     item
     * @param listener 监听
     * @return
     */
    public LinearLayout addCornerWithListener(CornerItem item, View.OnClickListener listener) {
        LinearLayout rootView = createCornerView(item);
        if (rootView != null) {
            cornerContainer.addView(rootView);
            // This listener is set after createCornerView, so it replaces any listener the item
            // itself carried.
            rootView.setOnClickListener(listener);
        }
        return rootView;
    }

    /**
     * 创建角item
     *
     * @param item
     * @return
     */
    private LinearLayout createCornerView(CornerItem item) {
        LinearLayout layout = null;
        if (item instanceof TextCornerItem) {
              // Inflating with a null parent discards the root's layout attributes from the XML;
              // addView later gives the view the container's default params.
              layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.title_bar_corner_text, null);
            TextView textView = (TextView) layout.findViewById(R.id.corner_text);
            textView.setText(((TextCornerItem) item).getValue());
            if (item.getClickListener() != null) {
                layout.setOnClickListener(item.getClickListener());
            }
        } else if (item instanceof ImageCornerItem) {
             layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.title_bar_corner, null);
            ImageView imageView = (ImageView) layout.findViewById(R.id.corner_img);
            // The item's value is used directly as a drawable resource id.
            imageView.setImageResource(((ImageCornerItem) item).getValue());
            if (item.getClickListener() != null) {
                layout.setOnClickListener(item.getClickListener());
            }
        }
        return layout;
    }

    /**
     * 获取头部布局
     *
     * @return
     */
    public RelativeLayout getHeadLayout() {
        return headLayout;
    }


    /**
     * 隐藏返回按钮
     */
    public void hideBackButton() {
        // GONE also takes the back button out of the layout, so the neighbouring views can use its
        // space.
        backView.setVisibility(View.GONE);
    }

    public LinearLayout getBackView() {
        return backView;
    }


    /**
     * 设置背景颜色
     */
    public void setBackgroundRes(int color) {
        statusBar.setBackgroundResource(color);
    }


    /**
     * 设置背景图片
     */
    public void setBackgroundImage(int resid) {
        // The status bar strip is made transparent before the image is set, whereas
        // setBackgroundRes colours only that strip and leaves the image alone.
        statusBar.setBackgroundResource(R.color.transparent);
        backgroundImage.setImageResource(resid);
    }

    /**
     * 设置背景位图
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        statusBar.setBackgroundResource(R.color.transparent);
        backgroundImage.setImageBitmap(bitmap);
    }

    /**
     * 移除所有角
     */
    public void clearCorners() {
        // Removes every corner view, so later addCorner calls start from an empty container.
        cornerContainer.removeAllViews();
    }
}
