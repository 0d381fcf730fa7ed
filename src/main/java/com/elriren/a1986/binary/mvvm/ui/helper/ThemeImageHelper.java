package com.elriren.a1986.binary.mvvm.ui.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.widget.water.WaterDisplayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Where a watermark's pictures are (catalogue pictures are assets under water/, pictures the user
 * made are files in the custom folder), and making a watermark's picture from a view.
 */
public class ThemeImageHelper {
    private static final String ASSET_DIR = "water/";
    private static final String ASSET_URI = "file:///android_asset/" + ASSET_DIR;
    private static final String CUSTOM = "自定义";

    /** The watermark's own picture (Glide-loadable): theme overlay, sticker or the made text picture. */
    public static String getImagePath(WaterBean bean) {
        // "自定义" watermarks point at a made file in the custom folder; all others point at a
        // catalogue asset.
        if (CUSTOM.equals(bean.getType())) {
            return getCustomFolderPath(bean) + File.separator + bean.getTextBgPic();
        }
        return getBackgroundImagePath(bean);
    }

    /** The catalogue picture the text of a watermark is written on. */
    public static String getBackgroundImagePath(WaterBean bean) {
        // This is the URI form for image loaders. loadBitmap opens the same asset through
        // AssetManager with ASSET_DIR alone.
        return ASSET_URI + bean.getTextBgPic();
    }

    public static String getScanImagePath(WaterBean bean) {
        // An empty scan path falls back to the catalogue picture; a null one throws.
        return bean.getScanPath().isEmpty() ? getBackgroundImagePath(bean) : bean.getScanPath();
    }

    public static String getCustomFolderPath(WaterBean bean) {
        // There is one folder under the app's files directory, the same for every watermark.
        return new File(BaseAppliction.getAppContext().getFilesDir(), "water/custom").getAbsolutePath();
    }

    /** A new watermark like the given one, with its own id and the given text. */
    public static WaterBean createTextWater(WaterBean water, String text) {
        WaterBean bean = new WaterBean().copyFrom(water);
        // The copy gets a fresh random id, so it and the files made for it are told apart from the
        // source watermark.
        bean.setId(UUID.randomUUID().toString());
        bean.setText(text);
        return bean;
    }

    /**
     * Makes the watermark's picture from what the view shows (a WaterDisplayView is first given the
     * watermark): saved in the custom folder, and the watermark becomes a "自定义" one showing it.
     */
    public static void updateFromPreview(View view, WaterBean bean) {
        if (view == null) {
            return;
        }
        // setData comes first, so the view draws this watermark and not its previous one.
        if (view instanceof WaterDisplayView) {
            ((WaterDisplayView) view).setData(bean);
        }
        // A view not laid out yet has zero size. Measuring with UNSPECIFIED gives it its natural
        // size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // If it is still empty, there is nothing to draw, and the bean is left unchanged.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The id plus the current time makes each save a new file rather than overwriting an
        // earlier one.
        String name = bean.getId() + "_" + System.currentTimeMillis() + ".png";
        File file = new File(getCustomFolderPath(bean), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the write fails, the bean keeps its old type and picture.
            return;
        }
        // Type and picture change only after the file is fully written.
        bean.setType(CUSTOM);
        bean.setTextBgPic(name);
    }

    /** The watermark's picture as placed on a photo; a catalogue text watermark gets its text written on it. */
    public static Bitmap loadBitmap(Context context, WaterBean bean) {
        Bitmap bitmap = null;
        if (CUSTOM.equals(bean.getType())) {
            bitmap = BitmapFactory.decodeFile(getImagePath(bean));
        } else {
            try (InputStream in = context.getAssets().open(ASSET_DIR + bean.getTextBgPic())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        // Text is drawn only on a catalogue picture whose isText is "0" and whose text is not
        // empty. Otherwise the decoded picture is returned as is, which is null when decoding
        // failed.
        if (bitmap == null || CUSTOM.equals(bean.getType()) || !"0".equals(bean.getIsText()) || bean.getText().isEmpty()) {
            return bitmap;
        }
        // Canvas needs a mutable bitmap, so drawing goes onto a mutable ARGB_8888 copy.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        String text = bean.getText();
        boolean vertical = "0".equals(bean.getIsVerticalText());
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        // Horizontal text on 200x100 with 4 characters gets min(100*0.6, 200*0.9/4) = min(60, 45)
        // = 45 px. Vertical text splits the height among the characters instead.
        paint.setTextSize(vertical ? Math.min(w * 0.6f, h * 0.9f / text.length()) : Math.min(h * 0.6f, w * 0.9f / text.length()));
        Canvas canvas = new Canvas(bitmap);
        // Pass 0 draws the outline, then pass 1 fills over it. When isTextStroke isn't "0", only
        // the fill pass runs.
        for (int pass = "0".equals(bean.getIsTextStroke()) ? 0 : 1; pass < 2; pass++) {
            paint.setStyle(pass == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
            // The stroke is an eighth of the text size, e.g. 45 / 8 = 5.625 px.
            paint.setStrokeWidth(paint.getTextSize() / 8);
            // parseColor throws IllegalArgumentException on a colour string it can't read.
            paint.setColor(Color.parseColor(pass == 0 ? bean.getTextStrokeColor() : bean.getTextColor()));
            // This moves the baseline so the middle of the glyphs, not their baseline, sits on the
            // y given.
            float middle = -(paint.ascent() + paint.descent()) / 2;
            if (vertical) {
                float step = paint.getTextSize();
                for (int i = 0; i < text.length(); i++) {
                    // Characters are stacked one text size apart, centred on h/2. With 3
                    // characters the offsets are -1, 0 and +1 steps.
                    canvas.drawText(text.substring(i, i + 1), w / 2f, h / 2f + (i - (text.length() - 1) / 2f) * step + middle, paint);
                }
            } else {
                canvas.drawText(text, w / 2f, h / 2f + middle, paint);
            }
        }
        return bitmap;
    }
}
