/*
 * A horizontal cover-flow list that accepts only a CoverFlowLayoutManger, draws its centre item on
 * top of the others and, during a long press, draws an animated progress ring around the centre
 * icon. Each configuration setter updates one shared builder and installs a freshly built manager,
 * so settings accumulate across calls. onLayout captures the icon size and margin from the first
 * child, and the animator grows the ring's stroke and sweep. changeCalculation turns these numbers
 * into ring bounds, and onDraw paints them. startAnimator and stopAnimator switch the ring on and
 * off.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.flowview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elriren.a1986.R;

public class RecyclerCoverFlow extends RecyclerView {
    private Context mContext;
    private float mDownX;
    private Paint mFanPaint, mArrowPaint,mBgPaint;
    private RectF rect;
    private CoverFlowLayoutManger.Builder mManagerBuilder;
    private int width;
    private float childWidth;
    private float childHeight;
    private float topMargin;
    private boolean isLongClick;
    //adjust data
    private int mFanColor= Color.parseColor("#ffffff");
    private int mBgColor= Color.parseColor("#dc71e4");
    private int mFanPading = 0;
    private int circlePading = 1;
    private int circlewidth = 5;
    /**
     * Canvas angles are degrees clockwise from 3 o'clock, so -90 starts the arc at 12 o'clock;
     * endAngle is a sweep length, not an absolute angle.
     */
    private float startAngle = -90;
    private float endAngle = 105;
    /**
     * Only endBgAngle gets 360 here; the other fields start at 0 until changeCalculation fills
     * them.
     */
    private float smallRadius,centerX,centerY,centerRadius,startCx,startCy,endBgAngle  = 360;
    private float mFanWidth;
    private ValueAnimator anim;

    public RecyclerCoverFlow(Context context) {
        super(context);
        init(context);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        createManageBuilder();
        setLayoutManager(mManagerBuilder.build());
        setChildrenDrawingOrderEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        initPaint();
        initAnimator();
    }

    private void initAnimator() {
        if (anim == null) {
            // Drives the sweep from 0 to 360 degrees over 10 s, easing in and out.
            anim = ValueAnimator.ofFloat(0, 360);
            anim.setDuration(10000);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // For the first 15 units the value also sets the stroke width, so the ring
                    // thickens from 0 to 15 px as it starts sweeping, and the bounds are
                    // recomputed each frame to stay outside the icon.
                    if (value <= 15) {
                        mFanPaint.setStrokeWidth(value);
                        mBgPaint.setStrokeWidth(value);
                        changeCalculation();
                    }
                    endAngle = value;
                    invalidate();
                }
            });
        }
    }

    private void initPaint() {
        mFanPaint = new Paint();
        mFanPaint.setAntiAlias(true);
        mFanPaint.setStyle(Paint.Style.STROKE);
        mFanPaint.setStrokeWidth(mFanWidth);
        mFanPaint.setColor(mFanColor);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mFanWidth);
        mBgPaint.setColor(mBgColor);
        mArrowPaint = new Paint();
        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mArrowPaint.setStrokeWidth(1f);
        mArrowPaint.setColor(mFanColor);
    }

    private void createManageBuilder() {
        if (mManagerBuilder == null)
            mManagerBuilder = new CoverFlowLayoutManger.Builder();
    }

    /**
     * Each setter replaces the layout manager from the shared builder, so earlier settings such as
     * the max count carry into the new one.
     */
    public void setMaxNum(int maxNum) {
        createManageBuilder();
        mManagerBuilder.setMaxNum(maxNum);
        setLayoutManager(mManagerBuilder.build());
    }

    public void chickScroll(int position){
        getCoverFlowLayout().chickScroll(position);
    }

    public void setFlatFlow(boolean isFlat) {
        createManageBuilder();
        mManagerBuilder.setFlat(isFlat);
        setLayoutManager(mManagerBuilder.build());
    }

    public void setGreyItem(boolean isGrey) {
        createManageBuilder();
        mManagerBuilder.setGreyItem(isGrey);
        setLayoutManager(mManagerBuilder.build());
    }

    public void setAlphaItem(boolean isAlpha) {
        createManageBuilder();
        mManagerBuilder.setAlphaItem(isAlpha);
        setLayoutManager(mManagerBuilder.build());
    }

    public void setIntervalRatio(float ratio) {
        createManageBuilder();
        mManagerBuilder.setIntervalRatio(ratio);
        setLayoutManager(mManagerBuilder.build());
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Rejecting other managers is what lets getCoverFlowLayout cast without a check.
        if (!(layout instanceof CoverFlowLayoutManger))
            throw new IllegalArgumentException("The layout manager must be CoverFlowLayoutManger");
        super.setLayoutManager(layout);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int indexInDrawing) {
        int callbackIndex;//回调的itemView的index
        //计算索引的目标
        callbackIndex = getCoverFlowLayout().getCenterPosition() - getCoverFlowLayout().getFirstVisiblePosition();
        if (callbackIndex < 0) {
            callbackIndex = 0;
        } else if (callbackIndex > childCount) {
            callbackIndex = childCount;
        }
        // The centre child is drawn last so it sits on top, and the children after it are drawn in
        // reverse. Example with 5 children and the centre at index 2: drawing slots 0 to 4 map to
        // children 0, 1, 4, 3, 2, so each side is drawn from the outside in.
        if (indexInDrawing == callbackIndex) {
            indexInDrawing = childCount - 1;
        } else if (indexInDrawing > callbackIndex) {
            indexInDrawing = callbackIndex + childCount - 1 - indexInDrawing;
        }
        return indexInDrawing;
    }

    public CoverFlowLayoutManger getCoverFlowLayout() {
        return (CoverFlowLayoutManger) getLayoutManager();
    }


    public int getFirstVisiblePosition() {
        return getCoverFlowLayout().getFirstVisiblePosition();
    }

    public int getSelectedPos() {
        return getCoverFlowLayout().getSelectedPos();
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected listener) {
        getCoverFlowLayout().setOnSelectedListener(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // Claims the gesture at the start so a scrolling parent does not take the first
                // moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // At the first item dragging right, or at the last item dragging left, the list
                // cannot scroll further, so the parent may intercept; otherwise the list keeps the
                // gesture.
                if ((ev.getX() > mDownX && getCoverFlowLayout().getCenterPosition() == 0) || (ev.getX() < mDownX && getCoverFlowLayout().getCenterPosition() == getCoverFlowLayout().getItemCount() - 1)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The width just measured, known before the first layout.
        width = getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Size and top margin come from the first child's icon and its parent, the same
            // geometry the ring is built around.
            View view = getChildAt(0).findViewById(R.id.iv_icon);
            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) ((View) view.getParent()).getLayoutParams();
            childWidth = view.getWidth();
            childHeight = view.getHeight();
            topMargin = mParams.topMargin;
            // The bounds object is created once here and filled in by changeCalculation.
            if (rect == null)
                rect = new RectF();
        }

    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (isLongClick) {
            c.drawArc(rect, startAngle, endBgAngle, false, mBgPaint);
            c.drawArc(rect, startAngle, endAngle, false, mFanPaint);
            // One dot sits at the arc's start and one at its moving end, at angle startAngle +
            // endAngle on a circle of radius centerRadius. Example: endAngle 90 gives 0 degrees,
            // so the end dot is at centerX + centerRadius, level with the centre.
            c.drawCircle(startCx, startCy, smallRadius, mArrowPaint);
            c.drawCircle((float) (centerX + centerRadius * Math.cos(((endAngle + startAngle) * Math.PI / 180))),
                    (float) (centerY + centerRadius * (Math.sin((endAngle + startAngle) * Math.PI / 180))), smallRadius, mArrowPaint);
        }
    }

    public void startAnimator() {
        isLongClick = true;
        // Restarting cancels any run in progress so the sweep begins again from 0.
        if (anim != null && anim.isRunning())
            anim.cancel();
        anim.start();
    }

    public void stopAnimator() {
        if (anim != null && anim.isRunning())
            anim.cancel();
        isLongClick = false;
        invalidate();
    }

    private void changeCalculation() {
        mFanWidth = mFanPaint.getStrokeWidth();
        smallRadius = mFanWidth / 2;
        // Bounds are the icon box grown on each side by padding, the decoration ring width and the
        // current stroke. Example: width 1080, icon width 200 and stroke 15 give left 540 - 100 -
        // 0 - 5 - 15 = 420 and right 660.
        rect.left = width / 2 - childWidth / 2 - mFanPading - circlewidth - mFanWidth;
        rect.right = width / 2 + childWidth / 2 + mFanPading + circlewidth + mFanWidth;
        rect.top = topMargin - mFanPading - circlewidth - mFanWidth;
        rect.bottom = childHeight + topMargin + mFanPading + circlewidth + mFanWidth;
        startCx = width / 2;
        startCy = topMargin - circlewidth - mFanPading - mFanWidth;
        centerX = width / 2;
        centerY = topMargin + childHeight / 2;
        // The end dot's orbit equals the vertical half of the arc bounds, so it stays on the arc.
        centerRadius = childHeight / 2 + circlewidth + mFanPading + mFanWidth;
    }


}
