// Stand-in for the yancy ImageSelector library (com.yancy.imageselector, not served): lists the
// pictures in DCIM, Pictures and the configured folder, newest first; a tap returns that picture
// (cropped to the configured aspect and size when crop is set) in "select_result".
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    private final List<String> pictures = new ArrayList<>();
    private ImageConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ImageSelector.config;
        // Only files ending in .jpg, .jpeg or .png are listed, found by walking folders: three
        // levels deep here and one level for the configured folder. The library instead queries
        // MediaStore for images.
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 3);
        find(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 3);
        find(new File(Environment.getExternalStorageDirectory(), config.filePath), 1);
        pictures.sort((a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(pictures.isEmpty() ? "没有图片" : "选择图片");
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(config.titleBgColor);
        title.setGravity(Gravity.CENTER);
        title.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        root.addView(title);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final int side = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new ArrayAdapter<String>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(side, side));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                config.loader.displayImage(getContext(), getItem(position), view);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> choose(pictures.get(position)));
        root.addView(grid);
        setContentView(root);
    }

    private void find(File dir, int depth) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory() && depth > 1) find(f, depth - 1);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) pictures.add(f.getPath());
        }
    }

    private void choose(String path) {
        if (config.crop) {
            try {
                // Cropping is done in-process by crop below, unlike the library, which hands the
                // picture to the system crop activity. A picture that cannot be decoded or written
                // gives no result, and the screen stays open.
                path = crop(path);
            } catch (IOException e) {
                return;
            }
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    /** The largest centred part of the picture with the configured aspect, scaled to the output size. */
    private String crop(String path) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) throw new IOException("not a picture: " + path);
        int w = source.getWidth(), h = source.getHeight();
        int cw = Math.min(w, h * config.aspectX / config.aspectY);
        int ch = cw * config.aspectY / config.aspectX;
        Bitmap part = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap out = Bitmap.createScaledBitmap(part, config.outputX, config.outputY, true);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file.getPath();
    }
}
