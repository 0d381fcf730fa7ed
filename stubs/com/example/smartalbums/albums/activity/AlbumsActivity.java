// Stand-in for the album module com.example.smartalbums (not served): a grid of the device's
// pictures; a chosen picture goes to beautify or the watermark editor (NavigationEvent) or is
// shared (ShareRequestEvent), both handled by the camera screen.
package com.example.smartalbums.albums.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.smartalbums.albums.bean.NavigationEvent;
import com.example.smartalbums.albums.bean.ShareRequestEvent;
import com.example.smartalbums.app.service.AlbumsInitializationService;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class AlbumsActivity extends Activity {
    private static final String[] ACTIONS = {"美颜", "加水印", "分享到微信", "分享到微博", "分享到QQ"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<File> pictures = AlbumsInitializationService.load();
        final int side = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(side, side));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(getItem(position)).into(view);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> choose(pictures.get(position)));
        setContentView(grid);
    }

    private void choose(File picture) {
        new AlertDialog.Builder(this).setItems(ACTIONS, (dialog, which) -> {
            if (which < 2) {
                EventBus.getDefault().post(new NavigationEvent(which == 0 ? "BeautifyActivity" : "ModifyPictureActivity", picture.getPath()));
                finish();
            } else {
                EventBus.getDefault().post(new ShareRequestEvent(which - 2, picture));
            }
        }).show();
    }
}
