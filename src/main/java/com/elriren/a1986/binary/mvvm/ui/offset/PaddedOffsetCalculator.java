/*
 * Puts caption and template at the right edge through the shared offset math with align 1.
 */
package com.elriren.a1986.binary.mvvm.ui.offset;

import android.graphics.Bitmap;

import com.elriren.a1986.binary.mvvm.ui.helper.watermark.calculator.OffsetCalculator;

/** Caption and template at the right of the watermark. */
public class PaddedOffsetCalculator implements OffsetCalculator {
    @Override
    public int[] getOffsets(int txtWidthMinusImgW, int space, int margin, Bitmap newBmp, int textHeight, String line2) {
        // A 600 px caption on a 1000 px bitmap starts at x 400, ending at the edge.
        return OffsetCalculator.aligned(1, txtWidthMinusImgW, space, margin, newBmp, textHeight, line2);
    }
}
