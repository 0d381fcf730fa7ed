/*
 * Draws a stroked ring in the tab selection colour over a RecyclerView after its items are drawn,
 * centred horizontally on the list and sized from the icon of the child at index 0.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.flowview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;

public class CoverFlowDecoration extends RecyclerView.ItemDecoration {
    private final Paint mCirclePaint;
    private int pading = 1;
    public CoverFlowDecoration() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(5f);
        mCirclePaint.setColor(BaseAppliction.getAppContext().getResources().getColor(R.color.tab_select_color));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int width = parent.getWidth();

        if (parent.getChildCount() > 0) {

            float cx = width / 2;
            // Geometry comes from the first child only, and the icon's parent supplies the top
            // margin. Example: icon height 100 and top margin 20 give centre y 70 and radius 50 +
            // 5 + 1 = 56, so the 5 px stroke, centred on that radius, leaves 3.5 px between the
            // ring and the icon.
            View view = parent.getChildAt(0).findViewById(R.id.iv_icon);
            int childheight = view.getHeight();
            float cy = ((ViewGroup.MarginLayoutParams) ((View) view.getParent()).getLayoutParams()).topMargin + childheight / 2;
            float radius = childheight / 2 + mCirclePaint.getStrokeWidth() + pading;
            c.drawCircle(cx, cy, radius, mCirclePaint);

        }
    }
}
