/*
 * Puts caption and template at the left edge through the shared offset math with align 0.
 */
package com.elriren.a1986.binary.mvvm.ui.offset;

import android.graphics.Bitmap;

import com.elriren.a1986.binary.mvvm.ui.helper.watermark.calculator.OffsetCalculator;

/** Caption and template at the left of the watermark. */
public class PaddedAbsOffsetCalculator implements OffsetCalculator {
    @Override
    public int[] getOffsets(int txtWidthMinusImgW, int space, int margin, Bitmap newBmp, int textHeight, String line2) {
        // With align 0, both x offsets come out 0 whatever the widths.
        return OffsetCalculator.aligned(0, txtWidthMinusImgW, space, margin, newBmp, textHeight, line2);
    }
}
