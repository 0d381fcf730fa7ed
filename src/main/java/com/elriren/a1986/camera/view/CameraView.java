/*
 * Declares what the screen layer can ask of a camera preview: set filters, overlays and listeners,
 * control flash and focus, and start, pause, resume or release. Implementations such as
 * CameraViewImpl pass filter and listener calls to the CameraRenderer and camera calls to the
 * CameraController. Both objects are reachable through getRenderer and getController.
 */
package com.elriren.a1986.camera.view;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.elriren.a1986.camera.ads.omoshiroilib.camera.CameraControllerImpl;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.ArtFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.BeautyFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.DrawListener;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectType;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.MoodFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.group.BaseFilter;
import com.elriren.a1986.camera.preview.CameraRenderer;
import com.elriren.gpuimage.ad;

/**
 * 管理CameraController、CameraRenderer的类
 */
public interface CameraView {

    /**
     * 设置滤镜
     */
    public void setFilter(BaseFilter filter, int type);

    /**
     * 设置纹理动画监听
     */
    public void setTextureListener(ArtFilter listener);

    /**
     * 设置绘制帧图监听
     */
    public void setPictureListener(DrawListener listener);

    /**
     * 设置各种手势监听
     */
    public void setGestureListener(BeautyFilter beautyFilter);

    /**
     * 设置识别类型监听
     */
    public void setTrackingListener(EffectType type);

    /**
     * 设置叠加效果
     */
    public void setOverlay(MoodFilter filter);

    /**
     * 对焦
     */
    void setFocusArea(Rect rect);

    /**
     * 设置相机打开回调
     */
    public void setOpenCallback(CameraControllerImpl.OpenCallback callback);

    /**
     * Receives taps, long presses and lifted touches on the preview; in CameraViewImpl none of
     * these fires while a pinch is in progress.
     */
    void setTouchListener(TouchListener touchListener);

    /**
     * Called with the view's own width and height after the camera reports a new preview size.
     */
    void setSizeListener(SizeListener sizeListener);

    /**
     *  设置GPUImage类型滤镜
     */
    void setGpuFilter(ad filter);

    /**
     * 闪光灯开关
     */
    public void setFlashEnabled(boolean enabled);

    /**
     * 获取渲染器与相机控制器
     */
    public CameraRenderer getRenderer();
    /**
     * In CameraViewImpl this is the same controller the renderer was built around.
     */
    public com.elriren.a1986.camera.preview.CameraController getController();


    /**
     * 如果RenderView失败就会调用，这时候给外部一个释放的方法
     */
    public void releaseRenderer();


    /**
     * 启动预览
     */
    public void startPreview();

    /**
     * 更新帧图的方法
     */
    public void requestRender();

    /**
     * 停止
     */
    public void pause();

    /**
     * 启动，恢复
     */
    public void resume();

    /**
     * 触摸监听器
     */
    public interface TouchListener {
        // 单击开始
        void onTouchStart();

        // 单击结束
        void onTouchEnd();

        // 根触摸动作
        void onRootViewTouched(MotionEvent event);
    }

    interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * 释放所有资源
     */
    void release();
}
