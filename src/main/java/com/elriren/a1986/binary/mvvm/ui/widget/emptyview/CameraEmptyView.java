/*
 * Shows a cover over the camera screen while the camera pauses or switches, hiding a host root
 * view and blocking clicks on a NoClickableView meanwhile. Two runnables do the work: one shows
 * the cover and blocks clicks, the other hides it and restores both. onPause, onResume and
 * switchCamera each cancel both runnables first, then post one, with a delay, on this view's
 * message queue. initClickState must supply the root and click view before either runnable runs.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elriren.a1986.R;
import com.elriren.a1986.camera.view.NoClickableView;

/**
 *  相机暂停或切换时显示的遮盖图层，显示期间隐藏主图层并禁止点击
 *
 *  @see #onPause() 图层未显示时，延迟 800ms 显示图层
 *  @see #onResume() 图层已显示时，延迟 5000ms 隐藏图层
 *  @see #switchCamera() 立即显示图层，延迟 5000ms 隐藏图层
 *  @see #isFinish 置为真后不再显示图层
 */
public class CameraEmptyView extends RelativeLayout {


    private Runnable pauseRunnable;
    private Runnable resumeRunnable;
    private NoClickableView clickableView;
    /**
     * Set only when a runnable actually runs, so during the 800 ms pause delay it is still false.
     */
    private boolean isEmptyViewVisible = false;
    /**
     * Blocks only the show runnable; a queued hide still runs after finish.
     */
    private boolean isFinish = false;
    private ViewGroup mainRoot;

    public CameraEmptyView(Context context) {
        this(context,null);
    }

    public CameraEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CameraEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

        pauseRunnable=new Runnable() {
            @Override
            public void run() {
                if (!isFinish) {
                    Log.e("Test666", "动画开始");
                    isEmptyViewVisible = true;
                    mainRoot.setVisibility(GONE);
                    setVisibility(VISIBLE);
                    clickableView.setAllowClick(false);
                }
            }
        };
        resumeRunnable= new Runnable() {
            @Override
            public void run() {
                Log.e("Test666", "动画隐藏");
                isEmptyViewVisible = false;
                mainRoot.setVisibility(VISIBLE);
                setVisibility(INVISIBLE);
                clickableView.setAllowClick(true);
            }
        };
    }
    private void init(Context context){
        inflate(context, R.layout.camera_empty_view,this);
    }

    /**
     * Also turns clicks back on in case an earlier cover left them off.
     */
    public void initClickState(NoClickableView view, ViewGroup root){
        clickableView = view;
        mainRoot = root;
        if (!clickableView.isAllowClick()) {
            clickableView.setAllowClick(true);
        }
    }

    public void onPause() {

        // Cancelling a pending hide here means a pause within 5 s of a resume keeps the cover up:
        // the flag is still true, so nothing new is posted.
        cleanRunnable();
        if (!isEmptyViewVisible) {
            postDelayed(pauseRunnable, 800);
        }
        
    }

    public void finish(){
        isFinish = true;
    }


    private void cleanRunnable() {
        removeCallbacks(pauseRunnable);
        removeCallbacks(resumeRunnable);
    }

    public void onResume() {

        cleanRunnable();
        if (isEmptyViewVisible) {
            postDelayed(resumeRunnable, 5000);
        }

    }

    public void switchCamera() {

        // If the cover is already up, only the 5 s hide timer restarts; otherwise the cover shows
        // on the next queue pass and hides 5 s later.
        cleanRunnable();
        if (!isEmptyViewVisible) {
            post(pauseRunnable);
        }
        postDelayed(resumeRunnable,5000);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
