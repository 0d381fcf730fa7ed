/*
 * Hosts the camera preview, click area, focus marker, picture-taking view and a GL surface, and
 * turns raw touches into camera requests for a MainListener. A single-finger release asks the
 * listener to focus at that point. A two-finger pinch is measured against a stored finger distance
 * and asks for zoom in or out once that distance changes by more than ten pixels. Through
 * MainMonitor, the listener's side can call back to play the focus-marker animation or the picture
 * animation, or to wire up the click state. onPause and onResume must be forwarded from the host
 * page so the preview pauses and resumes with it.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.preview;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.helper.DensityUtil;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.MainListener;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.MainMonitor;
import com.elriren.a1986.camera.view.NoClickableView;
import com.elriren.a1986.databinding.MainViewBinding;

/**
 * 主界面
 */

public class MainView extends RelativeLayout implements MainMonitor {

    private Context context;
    private float oldDist = 1f;//上一次触屏距离
    private float deff = 10;//触发缩放的最小距离变化

    private MainViewBinding binding;
    private MainListener mainListener;

    public MainView(Context context , AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context is cast to Activity to get its inflater, so this view can only be built with
        // an Activity context; any other context throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        binding = MainViewBinding.inflate(inflater,this,true);
        this.context = context;

    }

    public MainView(Context context) {
        this(context,null);
    }

    public MainView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With one finger, only the release sends a focus request, and the whole event is passed
        // on so the listener has its position.
        if (event.getPointerCount() == 1){
            if (event.getAction() == MotionEvent.ACTION_UP){
                if (mainListener!=null)
                mainListener.launcherCameraFocus(event);
            }
        }else{
            // Masking strips the pointer-index bits, so a second finger going down matches
            // ACTION_POINTER_DOWN whatever index it gets.
            switch (event.getAction() & MotionEvent.ACTION_MASK){
                case MotionEvent.ACTION_POINTER_DOWN:
                    //用户按下第二个手指，记录两个手指之间的距离
                    oldDist = getFingerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newDist = getFingerSpacing(event);
                    // With oldDist 200 and deff 10, spreading to 215 zooms in and moves the
                    // baseline to 215, while 205 does nothing and keeps 200.
                    if (newDist > oldDist + deff) {//放大
                        if (mainListener!=null)
                        mainListener.launcherCameraZoom(true);
                    }else if (newDist < oldDist - deff){//缩小
                        if (mainListener!=null)
                        mainListener.launcherCameraZoom(false);
                    }
                    // The baseline moves only when a zoom fired, so a slow pinch adds up until it zooms.
                    if (Math.abs(newDist - oldDist) > deff) oldDist = newDist;
                    break;
            }
        }
        // Returning true claims every touch sequence, so the later move and up events keep
        // arriving here.
        return true;
    }
    /**
     * 获取两个手指之间的距离
     * @param event
     * @return
     */
    private float getFingerSpacing(MotionEvent event){
        // Only the first two pointers count; a third finger is left out of the distance.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     *  随页面暂停或恢复相机预览
     */
    public void onPause(){
        binding.cameraPreview.onPause();
    }

    public void onResume(){
        binding.cameraPreview.onResume();
    }

    public void setOnMainListener(MainListener mainListener){
        this.mainListener = mainListener;
    }
    /**
     * 窗口聚焦回调动画
     * @param event 位置
     */
    @Override
    public void launcherFocusAnim(MotionEvent event) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.focusView.getLayoutParams();
        // Puts the marker's top-left corner 50dp left of and above the touch point, converted to
        // pixels for the margins.
        params.leftMargin = (int) (event.getX()-DensityUtil.dp2px(context,50));
        params.topMargin = (int) (event.getY()-DensityUtil.dp2px(context,50));

        binding.focusView.setLayoutParams(params);
        // Clearing first cuts off a marker animation still running from an earlier tap before the
        // new one starts.
        binding.focusView.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_camera_focus);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The marker hides itself when the animation ends; it is shown again just before
                // each new start below.
                binding.focusView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.focusView.setVisibility(View.VISIBLE);
        binding.focusView.startAnimation(animation);
    }

    @Override
    public void initClickState(NoClickableView noClickableView) {
        // Hands the given view and this layout's click area on to the camera preview together.
        binding.cameraPreview.initClickState(noClickableView,binding.clickArea);
    }

    @Override
    public void takePicAnim() {
        binding.takePicView.setVisibility(VISIBLE);
        binding.takePicView.startAnimation();
    }

    /**
     * 返回控件展示内容
     * @return
     */
    public GLSurfaceView getGLSurfaceView(){
        return binding.glSurfaceView;
    }

    public void switchCameraAmin(){
        // The switch is skipped when the binding has no preview view.
        if (binding.cameraPreview != null){
            binding.cameraPreview.switchCamera();
        }
    }

}
