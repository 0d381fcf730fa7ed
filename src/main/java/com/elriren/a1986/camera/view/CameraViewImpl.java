/*
 * Joins a GLRootView, a CameraControllerImpl and a GLCameraRenderer into one preview, built once
 * in setup from the constructor. The controller's callbacks drive the view: render requests become
 * requestRender calls, and size changes resize the renderer's filter chain on the UI thread.
 * Touches on the view are split between a pinch detector, which feeds the controller, and tap and
 * long-press handlers, which focus and notify the TouchListener. The remaining methods forward to
 * the renderer or controller. Those that change what is drawn also request a render, since the
 * view draws only on demand.
 */
package com.elriren.a1986.camera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.ArtFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.BeautyFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.DrawListener;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectType;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.MoodFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.GLCameraRenderer;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.GLRootView;
import com.elriren.a1986.camera.ads.omoshiroilib.camera.CameraControllerImpl;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.group.BaseFilter;
import com.elriren.a1986.camera.preview.CameraController;
import com.elriren.a1986.camera.preview.CameraRenderer;
import com.elriren.gpuimage.ad;

public class CameraViewImpl implements CameraView {

    private static final String TAG = "CameraViewImpl";
    /**
     * Height-to-width ratio wanted for the preview; it is given to the controller and compared
     * with each reported size.
     */
    private final double aspectRatio;
    private CameraController controller;
    private GLRootView glRootView;
    private CameraRenderer renderer;
    /**
     * Must be an Activity, because the size callback casts it to post work to the UI thread.
     */
    private Context context;
    private ScaleGestureDetector scaleDetector;
    private TouchListener touchListener;
    private SizeListener sizeListener;
    private ad filter;
    private Bitmap bitmap;

    public CameraViewImpl(Context context, GLRootView glRootView, double aspectRatio) {
        this.context = context;
        this.glRootView = glRootView;
        this.aspectRatio = aspectRatio;
        setup();
    }

    private void setup() {
        // GLSurfaceView requires the client version to be set before setRenderer, which comes
        // later in this method.
        glRootView.setEGLContextClientVersion(2);     // 初始化GLES 2.0
        controller = new CameraControllerImpl(aspectRatio);
        filter = new ad();
        // With RENDERMODE_WHEN_DIRTY set below, frames are drawn only on request, so this callback
        // is how new camera frames reach the screen.
        controller.setRenderListener(new CameraController.RenderCallback() {
            @Override

            public void onRenderRequested() {
                glRootView.requestRender();
                Log.i("123", "glRootView.requestRender");

            }
        });
        controller.setSizeCallback(new CameraController.SizeCallback() {
            @Override
            public void onSizeChanged(final int width, final int height) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        renderer.getFilterChain().onOutputSizeChanged(width, height);
                        if (sizeListener != null) {
                            sizeListener.onSizeChanged(glRootView.getWidth(), glRootView.getHeight());
                        }
                        // 宽高比与预设不一致时，固定 Surface 尺寸
                        if ((double) height / width != aspectRatio) {
                            glRootView.getHolder().setFixedSize(width, height);
                        }
                    }
                });
            }
        });
        // 双指缩放手势
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scale = scaleGestureDetector.getScaleFactor();
                // The pinch factor is passed as an offset from 1: spreading the fingers by 10%
                // (factor 1.1) passes 0.1, and pinching in gives a negative value.
                controller.setAspectRatio(scale - 1);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        });
        // The renderer is built around the controller and the GPU filter; controller.setRenderer
        // at the end of setup links them in the other direction.
        renderer = new GLCameraRenderer(context, controller, filter);
        glRootView.setRenderer(renderer);
        // setRenderMode is valid only after setRenderer, so this order must stay.
        glRootView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY); // 脏模式，只在数据改变时渲染
        glRootView.setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 暂停时保留 EGL 上下文
            glRootView.setPreserveEGLContextOnPause(true);
        }
        glRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //缩放
                scaleDetector.onTouchEvent(event);
                if (!scaleDetector.isInProgress()) {
                    if (touchListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        // 单点事件
                        touchListener.onRootViewTouched(event);
                    }
                }
                // Multi-finger events are consumed here, so the view's own click and long-click
                // handling sees only single-finger events.
                return event.getPointerCount() != 1;
            }
        });
        // 点击事件
        glRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!scaleDetector.isInProgress()) {
                    // Runs only for single-finger taps, since multi-finger events never reach
                    // click handling.
                    controller.focus();
                    Log.d(TAG, "onClick: "
                            + glRootView.getWidth() + " " + glRootView.getHeight());
                    if (touchListener != null) {
                        touchListener.onTouchStart();
                    }
                }
            }
        });
        //长按事件
        glRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!scaleDetector.isInProgress()) {
                    Log.d(TAG, "onLongClick: ");
                    if (touchListener != null) {
                        touchListener.onTouchEnd();
                    }
                }
                // Returning true consumes the long press, so no click, and therefore no focus,
                // follows when the finger lifts.
                return true;
            }
        });
        controller.setRenderer(renderer);
    }


    @Override
    public void pause() {
        // The view's GL thread is paused before the renderer; resume runs in the same order.
        glRootView.onPause();
        renderer.pause();
    }


    @Override
    public void resume() {
        glRootView.onResume();
        renderer.resume();
    }


    @Override
    public void release() {
        renderer.release();
    }


    @Override
    public CameraRenderer getRenderer() {
        return renderer;
    }


    @Override
    public CameraController getController() {
        return controller;
    }

    @Override
    public void releaseRenderer() {
        // Calls stop rather than release on the renderer; release() is the separate full teardown.
        renderer.stop();
    }


    @Override
    public void setFilter(BaseFilter filter, int id) {
        renderer.setFilter(filter, id);
    }

    @Override
    public void setTextureListener(ArtFilter filter) {
        renderer.setProgressCallback(filter);
    }


    @Override
    public void setPictureListener(DrawListener listener) {
        renderer.setOnDrawListener(listener);
    }


    @Override
    public void setGestureListener(BeautyFilter beautyFilter) {
        renderer.setGestureListener(beautyFilter);
    }


    @Override
    public void setTrackingListener(EffectType type) {
        renderer.setTrackingListener(type);
    }

    @Override
    public void setOverlay(MoodFilter filter) {
        renderer.setOverlay(filter);
    }


    @Override
    public void setFocusArea(Rect rect) {
        controller.setFocusArea(rect);
    }


    @Override
    public void setOpenCallback(CameraControllerImpl.OpenCallback openCallback) {
        controller.setOpenCallback(openCallback);
    }


    @Override
    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public void setSizeListener(SizeListener listener) {
        this.sizeListener = listener;
    }


    @Override
    public void setGpuFilter(ad filter) {
        this.filter = filter;
        renderer.setGpuFilter(this.filter);
        // Needed because the view draws only on request; without it, the new filter would appear
        // only at the next requested frame.
        requestRender();
    }

    /**
     * 设置bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        renderer.setBitmap(bitmap, false);
        requestRender();
    }


    /**
     * 清除背景图片
     */
    public void clearBitmap() {
        renderer.clearImage();
        bitmap = null;
        requestRender();
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
        controller.setLocked(enabled);
    }


    @Override
    public void startPreview() {
        controller.startPreview();
    }

    @Override
    public void requestRender() {
        if (glRootView != null) {
            glRootView.requestRender();
        }
    }


}
