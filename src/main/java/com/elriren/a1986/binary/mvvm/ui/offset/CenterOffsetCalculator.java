/*
 * Centres caption and template by calling the shared offset math with align 0.5.
 */
package com.elriren.a1986.binary.mvvm.ui.offset;

import android.graphics.Bitmap;

import com.elriren.a1986.binary.mvvm.ui.helper.watermark.calculator.OffsetCalculator;

/** Caption and template centred over the watermark. */
public class CenterOffsetCalculator implements OffsetCalculator {
    @Override
    public int[] getOffsets(int txtWidthMinusImgW, int space, int margin, Bitmap newBmp, int textHeight, String line2) {
        // With a 1000 px bitmap and a 600 px caption, the caption starts at x 200.
        return OffsetCalculator.aligned(0.5f, txtWidthMinusImgW, space, margin, newBmp, textHeight, line2);
    }
}
