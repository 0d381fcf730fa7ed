/*
 * Full-screen image gallery. initData reads the image list and the start page from the launching
 * intent, hands them to an ImageViewPagerAdapter on the pager, and binds the dot indicator. It
 * also resolves the theme's close animations into two protected fields. onEvent closes the gallery
 * when an ImageFragment page posts "Photo_off".
 */
package com.elriren.a1986.binary.mvvm.ui.widget.photoview;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.common.BaseActivity;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class PhotoActivity extends BaseActivity<Object> {
    private ImageViewPagerAdapter adapter;
    private HackyViewPager pager;
    private CircleIndicator circleIndicator;
    /**
     * Resource ids of the theme's activity close animations, set in initData; 0 when the theme
     * defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    @Override
    protected int getLayoutId() {
        return R.layout.photo;
    }

    @Override
    protected void initView() {
        pager = findViewById(R.id.pager);
        circleIndicator = findViewById(R.id.photo_circleIndicator);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        //获取被启动过的Activity的退出动画id
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
        // The lookup takes two steps: first windowAnimationStyle gives a style resource id, then
        // the two animation attributes are read from that style; getResourceId returns the default
        // 0 when an attribute is absent.
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        // The TypedArray is recycled before the variable is reused for the second lookup.
        activityStyle.recycle();
        //获取被启动过的Activity的退出动画id
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[] {
                android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        // Index 1 matches the second attribute in the array passed above,
        // activityCloseExitAnimation.
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();

        // The intent must carry extras holding a parcelable list under "imgs" and an int under
        // "page".
        Bundle bundle=getIntent().getExtras();
        ArrayList img=bundle.getParcelableArrayList("imgs");
        // A missing "page" gives 0, so the gallery opens on the first image.
        int index=bundle.getInt("page");
        adapter=new ImageViewPagerAdapter(getSupportFragmentManager(), img);
        pager.setAdapter(adapter);
        // The current item is set after the adapter so the index refers to pages that already
        // exist.
        pager.setCurrentItem(index);
        // The indicator is bound last so it sees the pager with its adapter and current page
        // already set.
        circleIndicator.setViewPager(pager);
    }

    @Override
    protected void initBeforeContent() {
        Window window= getWindow();
        // FLAG_FULLSCREEN hides the status bar so the photo uses the whole screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onTokenReady() {

    }

    @Override
    protected Object getViewModel() {
        return null;
    }

    @Override
    public void onEvent(String str) {
        super.onEvent(str);
        // super.onEvent sees every string first; only the exact text "Photo_off" closes the
        // gallery.
        if (str.equals("Photo_off")){
            finish();
        }
    }
}
