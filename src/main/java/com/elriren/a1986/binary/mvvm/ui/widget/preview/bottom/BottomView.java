/*
 * Stacks HomeView over two containers, each hosting one fragment, and routes events: a panel
 * choice from HomeView changes which container is visible, the back key and backHome close them,
 * and every other event reaches the page's listener unchanged. openPanel records the visible panel
 * so the back key knows whether it has something to close.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.preview.bottom;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.fragment.BeautyFragment;
import com.elriren.a1986.binary.mvvm.ui.fragment.FilterFragment;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.BottomListener;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.OtherLayoutMonitor;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.initProgressMonitor;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

/**
 * 底部布局：主页底栏（HomeView）和它上方的滤镜、美颜面板。底栏的滤镜/美颜选框打开对应面板，
 * 面板的返回或返回键把它关上；其余事件原样交给页面的监听者。
 * 面板关上时是 INVISIBLE 而不是 GONE，这样它们的分页仍会量度并建好各自的列表页。
 */
public class BottomView extends LinearLayout implements BottomListener, OtherLayoutMonitor, initProgressMonitor {

    private final HomeView homeView;
    private final FilterFragment filterFragment;
    private final BeautyFragment beautyFragment;
    /**
     * The page's listener; null until setOnBottomListener, and every forward checks for null, so
     * events before that are dropped.
     */
    private BottomListener bottomListener;
    //打开的面板：HomeView.FILTERSTATE、HomeView.BEAUTYSTATE，0 表示都关着
    private int openPanel;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.bottom_view, this, true);
        homeView = findViewById(R.id.bottom_home_view);
        homeView.setOnBottomListener(this);

        // The cast means this view only works inside a FragmentActivity.
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        // Looking the fragments up by tag reuses the ones the manager restored after recreation
        // instead of adding a second pair.
        FilterFragment filter = (FilterFragment) manager.findFragmentByTag("bottom_filter");
        BeautyFragment beauty = (BeautyFragment) manager.findFragmentByTag("bottom_beauty");
        // Both are added in one transaction, so finding the filter fragment is taken to mean the
        // beauty one is there too.
        if (filter == null) {
            filter = new FilterFragment();
            beauty = new BeautyFragment();
            // commitNow attaches the fragments before the constructor goes on, rather than on a
            // later pass of the main thread.
            manager.beginTransaction()
                    .add(R.id.bottom_filter_panel, filter, "bottom_filter")
                    .add(R.id.bottom_beauty_panel, beauty, "bottom_beauty")
                    .commitNow();
        }
        filterFragment = filter;
        beautyFragment = beauty;
        // Set on new and found fragments alike, so either kind reports to this view.
        filterFragment.setBottomListener(this);
        beautyFragment.setBottomListener(this);
    }

    public void setOnBottomListener(BottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    /**
     * 返回键先关上打开的面板
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back only while a panel is open; false lets the caller treat the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && openPanel != 0) {
            backHome();
            return true;
        }
        return false;
    }

    /**
     * state 0 hides both containers; any other value shows only the matching one, if there is one.
     */
    private void showPanel(int state) {
        openPanel = state;
        findViewById(R.id.bottom_filter_panel).setVisibility(state == HomeView.FILTERSTATE ? VISIBLE : INVISIBLE);
        findViewById(R.id.bottom_beauty_panel).setVisibility(state == HomeView.BEAUTYSTATE ? VISIBLE : INVISIBLE);
    }

    //其他页面（美化）：底栏只留滤镜/美颜切换，面板去掉返回，先打开滤镜。
    //面板的视图（和它们的页）要等页面显示后才建好，所以交给面板的调用都放到那之后
    @Override
    public void otherLayout() {
        // Bar and container visibility change at once; only the fragment calls wait for the posted
        // runnable.
        homeView.otherLayout();
        showPanel(HomeView.FILTERSTATE);
        post(new Runnable() {
            @Override
            public void run() {
                filterFragment.otherLayout();
                beautyFragment.otherLayout();
            }
        });
    }

    @Override
    public void setSkinAndFaceAndEyeIntensity(final float skinValue, final float faceValue, final float eyeValue) {
        // Deferred like otherLayout; the values are final so the runnable can capture them.
        post(new Runnable() {
            @Override
            public void run() {
                beautyFragment.setSkinAndFaceAndEyeIntensity(skinValue, faceValue, eyeValue);
            }
        });
    }

    @Override
    public void onCheckedChanged(int state) {
        // The panel is switched first, so openPanel already holds state when the page is told.
        showPanel(state);
        if (bottomListener != null) bottomListener.onCheckedChanged(state);
    }

    @Override
    public void backHome() {
        // Closes the panels, clears the bar's check and then tells the page, in that order; the
        // back key path ends here too.
        showPanel(0);
        homeView.cleanCheck();
        if (bottomListener != null) bottomListener.backHome();
    }

    /**
     * This and every method below pass the event on unchanged, doing nothing while no listener is
     * set.
     */
    @Override
    public void takepicture() {
        if (bottomListener != null) bottomListener.takepicture();
    }

    @Override
    public void artAndSootClick(FilterEffect effect, float intensity) {
        if (bottomListener != null) bottomListener.artAndSootClick(effect, intensity);
    }

    @Override
    public void artAndSootSlide(FilterEffect effect, float intensity) {
        if (bottomListener != null) bottomListener.artAndSootSlide(effect, intensity);
    }

    @Override
    public void mapClick(GetMakeupStyleNames.StyleMapping mapping) {
        if (bottomListener != null) bottomListener.mapClick(mapping);
    }

    @Override
    public void mapSlide(GetMakeupStyleNames.StyleMapping mapping, float intensity) {
        if (bottomListener != null) bottomListener.mapSlide(mapping, intensity);
    }

    @Override
    public void mapClean() {
        if (bottomListener != null) bottomListener.mapClean();
    }

    @Override
    public void skinSlideIntensity(float intensity) {
        if (bottomListener != null) bottomListener.skinSlideIntensity(intensity);
    }

    @Override
    public void faceSlideIntensity(float intensity) {
        if (bottomListener != null) bottomListener.faceSlideIntensity(intensity);
    }

    @Override
    public void eyeSlideIntensity(float intensity) {
        if (bottomListener != null) bottomListener.eyeSlideIntensity(intensity);
    }

    @Override
    public void clickMakeUpFilter(int typeCode, GetMakeupStyleNames.StyleMapping styleMapping) {
        if (bottomListener != null) bottomListener.clickMakeUpFilter(typeCode, styleMapping);
    }

    @Override
    public void slideMakeUpFilter(int typeCode, GetMakeupStyleNames.StyleMapping styleMapping, float intensity) {
        if (bottomListener != null) bottomListener.slideMakeUpFilter(typeCode, styleMapping, intensity);
    }

    @Override
    public void cleanMakeUpFilter(int typeCode) {
        if (bottomListener != null) bottomListener.cleanMakeUpFilter(typeCode);
    }
}
