package com.elriren.a1986.binary.mvvm.ui.helper.watermark.calculator;

import android.graphics.Bitmap;

/**
 * Where WatermarkHelper draws the caption (one or two lines, above) and the template (below) on the
 * new bitmap: {line-1 x, baseline, line-2 x, baseline, template left, template top}.
 */
public interface OffsetCalculator {
    /**
     * txtWidthMinusImgW is the caption width minus the template width; newBmp is as wide as the
     * wider of the two.
     */
    int[] getOffsets(int txtWidthMinusImgW, int space, int margin, Bitmap newBmp, int textHeight, String line2);

    /** The offsets with the caption and the template placed at align (0 left, 0.5 centre, 1 right) of the width. */
    static int[] aligned(float align, int txtWidthMinusImgW, int space, int margin, Bitmap newBmp, int textHeight, String line2) {
        int width = newBmp.getWidth();
        // The wider one fills the width. For width 300 and a difference of -100, the caption is
        // 200 and the template 300.
        int txtWidth = Math.min(width, width + txtWidthMinusImgW);
        int imgW = Math.min(width, width - txtWidthMinusImgW);
        boolean twoLines = line2 != null && line2.length() > 0;
        int textX = (int) ((width - txtWidth) * align);
        // The first baseline sits at 4/5 of the line height, leaving the rest for descenders.
        int baseline1 = textHeight * 4 / 5;
        int baseline2 = baseline1 + textHeight + margin;
        // The template starts below one or two caption lines, plus space.
        int imgTop = (twoLines ? 2 * textHeight + margin : textHeight) + space;
        return new int[]{textX, baseline1, textX, baseline2, (int) ((width - imgW) * align), imgTop};
    }
}
