/*
 * Builds watermark bitmaps, either stock mipmap images or a template image combined with up to ten
 * characters of text and then scaled to a fixed output size. drawWatermarkText enlarges the canvas
 * to fit both image and text, asks an OffsetCalculator where to put each text line and the image,
 * draws them, and recycles the input template. The builders return six variants (three templates,
 * each with two typefaces). getCurrentWatermark and getWatermark pick one of them by type name and
 * index, so every lookup decodes and renders the whole list again.
 */
package com.elriren.a1986.binary.mvvm.ui.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.helper.DensityUtil;
import com.elriren.a1986.binary.mvvm.ui.helpers.BitmapUtils;
import com.elriren.a1986.binary.mvvm.ui.offset.CenterOffsetCalculator;
import com.elriren.a1986.binary.mvvm.ui.offset.PaddedAbsOffsetCalculator;
import com.elriren.a1986.binary.mvvm.ui.offset.PaddedOffsetCalculator;
import com.elriren.a1986.binary.mvvm.ui.helper.watermark.calculator.OffsetCalculator;

import java.util.ArrayList;
import java.util.List;

public class WatermarkHelper {
    /**
     * 根据模板加水印
     * @param modelMap 模板
     * @param text 水印文本
     * @param calculator 偏移量计算器
     * @param typeface 字体，如果为空，则用系统默认的
     * @param width 输出的宽
     * @param height 输出的高
     *
     * @return 输出的水印图
     */
    public static Bitmap drawWatermark(Bitmap modelMap, String text,
                                       OffsetCalculator calculator,
                                       final Typeface typeface,final int width,final int height){
       // Line spacing, margin and text size are given in dp and converted to pixels for the app
       // context's display before the shared drawing path runs.
       int space =  DensityUtil.dp2px(BaseAppliction.getAppContext(),6);
        int margin = DensityUtil.dp2px(BaseAppliction.getAppContext(),2);
        int textSize = DensityUtil.dp2px(BaseAppliction.getAppContext(),13);
        int textColor =Color.parseColor("#f874cc");
        return drawScaledWatermark(modelMap,text,calculator,typeface,space,margin,textSize,textColor,width,height);
    }
    /**
     * 按默认输出尺寸 46x46 加水印
     */
    public static Bitmap drawWatermarkDefault(Bitmap modelMap, String text,
                                       OffsetCalculator calculator,
                                       final Typeface typeface){
       int space =  DensityUtil.dp2px(BaseAppliction.getAppContext(),6);
        int margin = DensityUtil.dp2px(BaseAppliction.getAppContext(),2);
        int textSize = DensityUtil.dp2px(BaseAppliction.getAppContext(),13);
        int textColor =Color.parseColor("#f874cc");
        // The 46x46 output size is passed straight through as pixels, unlike the dp-converted text
        // metrics above.
        return drawScaledWatermark(modelMap,text,calculator,typeface,space,margin,textSize,textColor,46,46);
    }

    public static Bitmap drawScaledWatermark(Bitmap modelMap, String text,
                                             OffsetCalculator calculator,
                                             final Typeface typeface,
                                             int space, int margin, int textSize, int textColor, int width,int height) {
        Bitmap textBitmap = drawWatermarkText(modelMap, text, calculator, typeface, space, margin, textSize, textColor);
        // If drawWatermarkText returns null because the template was null or recycled, that null
        // is passed on to the scaler.
        return BitmapUtils.createScaledBitmap(width, height, "CENTER_INSIDE", textBitmap);
    }

    /**
     * 给模板图加水印
     * @param modelMap 模板图
     * @param text 水印
     * @param calculator 水印位置要绘制的计算器
     * @param typeface 字体
     * @param space 行间距
     * @param margin 边距
     * @param textSize 字体大小
     * @param textColor 字体颜色
     * @return modelMap如果为空，则直接返回空，modelMap不会被处理
     */
    public static Bitmap drawWatermarkText(Bitmap modelMap, String text,
                                           OffsetCalculator calculator,
                                           final Typeface typeface,
                                           int space, int margin, int textSize, int textColor) {
        // No drawing and no recycling happen in this case, so the caller still owns whatever it
        // passed in.
        if (modelMap == null || modelMap.isRecycled()) {
            return null;
        }
        // With no text the template object itself is returned, neither copied nor recycled.
        if (ApiResponseHelper.isEmpty(text)) {
            return modelMap;
        }
        int imgW = modelMap.getWidth();
        int imgH = modelMap.getHeight();

        // Text is cut to ten UTF-16 chars and split five and five: "abcdefghijkl" gives "abcde"
        // and "fghij", while "abc" gives "abc" and "".
        String txt1 = getFirstLine(text);
        String txt2 = getSecondLine(text);

        Paint paint = createPaint(typeface, textSize, textColor);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // txtWidth is the wider line, and textHeight is the full line box from the font's top to
        // its bottom, not only the ascent.
        int txtWidth = maxOf(measureText(paint, txt1), measureText(paint, txt2));
        int textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        // Width fits the wider of the image and the wider text line.
        int newWidth = maxOf(imgW, txtWidth);
        int newHeight = computeHeight(imgH, textHeight, txt2, space, margin);
        Bitmap newBmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBmp);
        // The calculator gets the text's overflow past the image width, which is negative when the
        // image is wider. It must return at least six values: x and baseline y for line one, then
        // line two, then the image's top-left corner.
        int[] arrayOffsets = calculator.getOffsets(txtWidth - imgW, space, margin, newBmp, textHeight, txt2);
        // The first line is always drawn; offsets 2 and 3 are used only when a second line exists.
        if (ApiResponseHelper.isEmpty(txt2)) {
            canvas.drawText(txt1, arrayOffsets[0], arrayOffsets[1], paint);
        } else {
            canvas.drawText(txt1, arrayOffsets[0], arrayOffsets[1], paint);
            canvas.drawText(txt2, arrayOffsets[2], arrayOffsets[3], paint);
        }

        // The image is drawn after the text, so wherever the offsets make them overlap, the image
        // covers the text.
        canvas.drawBitmap(modelMap, arrayOffsets[4], arrayOffsets[5], null);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        // The template is recycled once it has been copied into newBmp, so callers must not use
        // the bitmap they passed in after this returns.
        if (modelMap != null && !modelMap.isRecycled()) {
            modelMap.recycle();
        }

        return newBmp;
    }

    /**
     * With imgH 100, textHeight 30, space 12 and margin 4, one line gives 100+30+12 = 142, and two
     * lines give 100+60+12+4 = 176.
     */
    private static int computeHeight(int imgH, int textHeight, String txt2, int space, int margin) {
        if (ApiResponseHelper.isEmpty(txt2)) {
            return imgH + textHeight + space;
        }
        return imgH + 2 * textHeight + space + margin;
    }

    private static int maxOf(int w1, int w2) {
        return w1 > w2 ? w1 : w2;
    }

    /**
     * For text of five chars or fewer this returns "", which the callers treat as a single-line
     * watermark.
     */
    private static String getSecondLine(String text) {
        if (text.length() > 10) {
            text = text.substring(0, 10);
        }
        if (text.length() > 5) {
            return text.substring(5, text.length());
        }
        return "";
    }

    private static String getFirstLine(String text) {
        if (text.length() > 10) {
            text = text.substring(0, 10);
        }
        if (text.length() > 5) {
            return text.substring(0, 5);
        }

        return text;
    }

    private static Paint createPaint(final Typeface typeface, int textSize, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);// 创建画笔
        paint.setColor(textColor);
        paint.setTextSize(textSize);//字号
        paint.setDither(true);
        paint.setFilterBitmap(true);// 过滤一些
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        return paint;
    }

    /**
     * 计算文字绘制在图片中的宽度
     */
    private static int measureText(final Paint paint, String text) {
        // Each glyph width is rounded up before summing, so widths 7.2 and 7.2 give 16 rather than
        // 14.4; null or empty text gives 0.
        int txtWidth = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                txtWidth += (int) Math.ceil(widths[j]);
            }
        }
        return txtWidth;
    }

    /**
     * 系统的水印 3个
     */
    public static List<Bitmap> loadSystemWatermarks() {
        // All three mipmaps are decoded anew on each call; the valid indices are 0 to 2.
        List<Bitmap> maps = new ArrayList<Bitmap>();
        maps.add(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_1));
        maps.add(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_2));
        maps.add(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_3));
        return maps;
    }

    /**
     * 根据文本生成六种模板（3个样张，每个样张各用两种字体）
     * @param nick 水印文本
     */
    public static List<Bitmap> buildWatermarks(String nick){
        // Output order is by template: indices 0-1 use system_water_1 with
        // PaddedAbsOffsetCalculator, 2-3 use system_water_2 centred, and 4-5 use system_water_3
        // padded. Even indices use the Seto typeface and odd ones the Butter typeface.
        List<Bitmap> maps = new ArrayList<Bitmap>();
        OffsetCalculator calculator1 = new PaddedAbsOffsetCalculator();
        OffsetCalculator calculator2 = new CenterOffsetCalculator();
        OffsetCalculator calculator3 = new PaddedOffsetCalculator();
        Bitmap watermark1 = drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_1), nick, calculator1, BaseAppliction.getSetoTypeface());
        maps.add(watermark1);
        Bitmap watermark2 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_1), nick, calculator1, BaseAppliction.getButterTypeface());
        maps.add(watermark2);
        Bitmap watermark3 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_2), nick, calculator2, BaseAppliction.getSetoTypeface());
        maps.add(watermark3);
        Bitmap watermark4 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_2), nick, calculator2, BaseAppliction.getButterTypeface());
        maps.add(watermark4);
        Bitmap watermark5 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_3), nick, calculator3, BaseAppliction.getSetoTypeface());
        maps.add(watermark5);
        Bitmap watermark6 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_3), nick, calculator3, BaseAppliction.getButterTypeface());
        maps.add(watermark6);
        return maps;
    }


    /**
     * 变化6种模板
     * @param nick 水印文本
     */
    public static List<Bitmap> buildWatermarkVariants(String nick){
        // Built exactly like buildWatermarks; callers differ only in where the text comes from.
        List<Bitmap> maps = new ArrayList<Bitmap>();
        OffsetCalculator calculator1 = new PaddedAbsOffsetCalculator();
        OffsetCalculator calculator2 = new CenterOffsetCalculator();
        OffsetCalculator calculator3 = new PaddedOffsetCalculator();
        Bitmap watermark1 = drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_1), nick, calculator1, BaseAppliction.getSetoTypeface());
        maps.add(watermark1);
        Bitmap watermark2 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_1), nick, calculator1, BaseAppliction.getButterTypeface());
        maps.add(watermark2);
        Bitmap watermark3 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_2), nick, calculator2, BaseAppliction.getSetoTypeface());
        maps.add(watermark3);
        Bitmap watermark4 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_2), nick, calculator2, BaseAppliction.getButterTypeface());
        maps.add(watermark4);
        Bitmap watermark5 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_3), nick, calculator3, BaseAppliction.getSetoTypeface());
        maps.add(watermark5);
        Bitmap watermark6 =drawWatermarkDefault(BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.system_water_3), nick, calculator3, BaseAppliction.getButterTypeface());
        maps.add(watermark6);
        return maps;
    }

    /**
     * The stored type must be non-null, and the index must fit the chosen list (0-2 for system,
     * 0-5 otherwise), or List.get throws. An unknown type falls back to the system list.
     */
    public static Bitmap getCurrentWatermark(){
        String type = AppPreferences.getWaterMarkName(BaseAppliction.getAppContext());
        int index = AppPreferences.getWaterMarkIndex(BaseAppliction.getAppContext());
        if(type.equals("SYSTEMWATERMARK")){
            // 系统水印
            return loadSystemWatermarks().get(index);
        }
        if(type.equals("NICKWATERMARK")){
            // 昵称水印
            return buildWatermarks(AppConfig.nickName).get(index);
        }
        if(type.equals("CUSTOMWATERMARK")){
            // 自定义水印
            return buildWatermarkVariants(AppPreferences.getWaterMarkText(BaseAppliction.getAppContext())).get(index);
        }

        return loadSystemWatermarks().get(index);
    }

    /**
     * Same selection as getCurrentWatermark, but with the type and index passed in instead of read
     * from preferences.
     */
    public static Bitmap getWatermark(String type, int index){
        if(type.equals("SYSTEMWATERMARK")){
            // 系统水印
            return loadSystemWatermarks().get(index);
        }
        if(type.equals("NICKWATERMARK")){
            // 昵称水印
            return buildWatermarks(AppConfig.nickName).get(index);
        }
        if(type.equals("CUSTOMWATERMARK")){
            // 自定义水印
            return buildWatermarkVariants(AppPreferences.getWaterMarkText(BaseAppliction.getAppContext())).get(index);
        }

        return loadSystemWatermarks().get(index);
    }
}
