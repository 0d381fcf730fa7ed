/*
 * BottomView implements BottomListener itself as well as two of the monitors, so events from the
 * filter and beauty panels pass through it before reaching the page's BottomListener.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.preview;

import android.view.MotionEvent;

import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.a1986.camera.view.NoClickableView;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;

/**
 * 预览界面各部分的监听者（页面实现）与控制接口（控件实现）
 */
public class Interfaces {

    /** 顶部：切换摄像头、闪光灯 */
    public interface TopListener {
        void swiCamera();

        void flashLampchange(boolean open);
    }

    /** 预览区：对焦、缩放 */
    public interface MainListener {
        void launcherCameraFocus(MotionEvent event);

        void launcherCameraZoom(boolean isZoomIn);
    }

    public interface MainMonitor {
        void launcherFocusAnim(MotionEvent event);

        void initClickState(NoClickableView noClickableView);

        void takePicAnim();
    }

    /** 底部：拍照、美颜/滤镜切换，以及滤镜和美妆面板的选择与滑动 */
    public interface BottomListener {
        void takepicture();

        /**
         * BottomView calls this after closing both panels and clearing the bar's check.
         */
        void backHome();

        /**
         * BottomView opens the panel for state before passing state on here.
         */
        void onCheckedChanged(int state);

        void artAndSootClick(FilterEffect effect, float intensity);

        void artAndSootSlide(FilterEffect effect, float intensity);

        void mapClick(GetMakeupStyleNames.StyleMapping mapping);

        void mapSlide(GetMakeupStyleNames.StyleMapping mapping, float intensity);

        void mapClean();

        void skinSlideIntensity(float intensity);

        void faceSlideIntensity(float intensity);

        void eyeSlideIntensity(float intensity);

        void clickMakeUpFilter(int typeCode, GetMakeupStyleNames.StyleMapping styleMapping);

        void slideMakeUpFilter(int typeCode, GetMakeupStyleNames.StyleMapping styleMapping, float intensity);

        void cleanMakeUpFilter(int typeCode);
    }

    public interface HomeMonitor {
        void launcherAnim();

        void textViewState(boolean isShow, int state);

        void cleanCheck();
    }

    public interface OtherLayoutMonitor {
        /**
         * BottomView answers with the reduced bar and the filter panel already open.
         */
        void otherLayout();
    }

    public interface initProgressMonitor {
        /**
         * BottomView hands these three values to BeautyFragment from a posted runnable, since the
         * panel's views may not exist yet.
         */
        void setSkinAndFaceAndEyeIntensity(float skinValue, float faceValue, float eyeValue);
    }
}
