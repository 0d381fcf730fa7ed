/*
 * Declares the camera side of the preview: opening, pausing and releasing the camera, flash, focus
 * and face detection, plus queries for preview size, rotation and camera id. The controller
 * reports back through nested callbacks. SizeCallback carries a new preview size, RenderCallback
 * asks for a redraw, and FrameListener receives raw frame bytes. In CameraViewImpl the render
 * callback is wired to requestRender on the GL view, and setRenderer hands the controller the
 * renderer that was built around it.
 */
package com.elriren.a1986.camera.preview;

import android.graphics.Rect;
import android.hardware.Camera;

import com.elriren.a1986.camera.ads.omoshiroilib.camera.CameraControllerImpl;

public interface CameraController {
    /**
     * 释放相机
     */
    void release();


    /**
     * 设置纵横比
     *
     * @param ratio 纵横比
     */
    void setAspectRatio(double ratio);

    /**
     * 设置预览大小回调
     *
     * @param callback 预览大小回调
     */
    void setSizeCallback(SizeCallback callback);

    /**
     * Receives redraw requests; CameraViewImpl answers each one with a requestRender call, because
     * its view draws only on demand.
     */
    void setRenderListener(RenderCallback callback);


    /**
     * 设置渲染器
     *
     * @param renderer 渲染器
     */
    void setRenderer(CameraRenderer renderer);

    void setFrameListener(FrameListener listener);

    void setOpenCallback(CameraControllerImpl.OpenCallback openCallback);

    /**
     * 设置预览回调。
     */
    void setPreviewCallback(Camera.PreviewCallback previewCallback);

    /**
     * 相机旋转角度
     */
    int getRotation();


    /**
     * 设置闪光灯模式。
     */
    void setFlashMode(int flashMode);


    /**
     * 设置焦点区域。
     */
    void setFocusArea(Rect rect);

    // 前置/后置摄像头
    void setFrontFacing(boolean frontFacing);

    /**
     * 设置预览大小变化时回调的回调
     */
    interface SizeCallback {
        /**
         * 预览大小发生变化时的回调
         *
         * @param width  预览宽度
         * @param height 预览高度
         */
        void onSizeChanged(int width, int height);
    }


    interface RenderCallback {
        void onRenderRequested();
    }

    /**
     * 是否开启人脸检测
     */
     void setFaceDetectionEnabled(boolean enabled);

    /**
     * 相机是否已打开
     */
     boolean isOpened();

    /**
     * 启动预览
     */
     void startPreview();

    /**
     * 暂停相机
     */
     void pause();

    /**
     * 锁定
     */
     void setLocked(boolean value);

     void resume();

    /**
     * 对焦
     */
     void focus();

     int getCurrentCameraId();

     int getPreviewHeight();

    /**
     * 获取预览的实际宽度
     *
     * @return 实际预览宽度
     */
     int getPreviewWidth();

    /**
     * 获取帧时间
     */
     long getFrameTime(float durationRangeNS[]);


     /**
     * 帧监听
     */
     interface FrameListener {
        void onFrame(byte[] bytes);
    }
}
