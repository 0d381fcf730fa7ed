/*
 * Declares the GL renderer for the camera preview. It is a GLSurfaceView.Renderer, so the surface
 * and draw callbacks run on the GL thread. It adds setters for filters, overlays, listeners and a
 * still bitmap to draw. CameraViewImpl builds one around the controller and forwards its filter
 * and listener calls here. Work that must touch GL state from another thread goes through
 * runOnGlThread.
 */
package com.elriren.a1986.camera.preview;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.MoodFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.util.StorageUtil;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.group.BaseFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.group.FilterGroup;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.ArtFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.BeautyFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.DrawListener;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectType;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.GLCameraRenderer;
import com.elriren.gpuimage.ad;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface CameraRenderer extends GLSurfaceView.Renderer {
    /**
     * CameraViewImpl passes false for shouldRecord when it shows a still bitmap.
     */
    void setBitmap(Bitmap bitmap, boolean shouldRecord);

    void setFilter(BaseFilter filter, int id);

    void setProgressCallback(ArtFilter filter);

    void setSaveCallback(StorageUtil.SaveCallback callback);

    void setOnDrawListener(DrawListener listener);

    void setGlListener(GLCameraRenderer.DrawCallback cb);

    void setGestureListener(BeautyFilter beautyFilter);

    void setTrackingListener(EffectType type);

    void setOverlay(MoodFilter overlay);

    void flush();

    void clearImage();

    void stop();

    void release();

    void pause();

    boolean isReady();

    void setSurfaceSize(int width, int height);

    void runOnGlThread(Runnable runnable);

    void notifyEvent(int id, Object obj1, Object obj2);

    void resume();

    void setFilterType(int type);

    void setGpuFilter(ad filter);

    /**
     * Read on the UI thread when the controller reports a new preview size, to resize the filter
     * chain's output.
     */
    FilterGroup getFilterChain();

    void setMirrored(Boolean isMirror);

    Boolean isMirrored();

    /**
     * 保存效果图
     */
    void saveFrame();

    @Override
    void onDrawFrame(GL10 gl);

    @Override
    void onSurfaceChanged(GL10 gl, int width, int height);

    @Override
    void onSurfaceCreated(GL10 gl, EGLConfig config);
}
