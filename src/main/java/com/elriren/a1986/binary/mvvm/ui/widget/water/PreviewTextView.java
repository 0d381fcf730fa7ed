/*
 * Draws text with an optional outline: with stroke on, onDraw first draws the text layout in the
 * outline colour, using the shared paint set to a thick stroke. It then restores fill style and
 * lets TextView draw the normal text on top, so only the outline's outer half shows.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.water;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can outline its text: with stroke on, the text is drawn in the stroke colour as
 * an outline under the fill colour.
 */
public class PreviewTextView extends TextView {
    private boolean stroke = false;
    private int tvStrokeColor = Color.BLACK;

    public PreviewTextView(Context context) {
        super(context);
    }

    public PreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
        invalidate();
    }

    public void setTvColor(int color) {
        setTextColor(color);
    }

    public void setTvStrokeColor(int color) {
        tvStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stroke && getLayout() != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // The width scales with the text size: 36 px text gets a 6 px stroke, half of it
            // outside each glyph.
            paint.setStrokeWidth(getTextSize() / 6);
            paint.setColor(tvStrokeColor);
            canvas.save();
            // Moves to where TextView places its layout, so the outline lines up with the fill
            // drawn afterwards.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            // This paint is TextView's own; left in stroke style, the later fill pass would draw
            // outlines as well.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
