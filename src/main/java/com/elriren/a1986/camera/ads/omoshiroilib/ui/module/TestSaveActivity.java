/*
 * Previews one captured image or video named by intent extras, then lets the user save it, share
 * it or discard it. Video plays through VideoRenderer onto the TextureView surface, and the
 * activity's pause, resume and destroy steps are passed on to that renderer. Saving and sharing
 * both copy the source file into a folder chosen by media type and scan the copy. Sharing then
 * sends that copy through a FileProvider URI. The source file is deleted when the activity is
 * destroyed, so only the copy is kept.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.ui.module;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elriren.a1986.R;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.app.util.ToastUtil;
import com.elriren.a1986.binary.mvvm.ui.helper.MediaScanner;
import com.elriren.a1986.camera.ads.omoshiroilib.util.AnimationUtil;
import com.elriren.a1986.camera.ads.omoshiroilib.util.BitmapUtil;
import com.elriren.a1986.camera.ads.omoshiroilib.util.FileUtil;
import com.elriren.a1986.camera.ads.omoshiroilib.util.StorageUtil;
import com.elriren.a1986.camera.ads.omoshiroilib.ui.anim.RotateLoading;
import com.elriren.a1986.camera.ads.omoshiroilib.ui.VideoRenderer;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Video decorate page
 */
public class TestSaveActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {

    /**
     * Int extra where 1 is an image and 0 is a video. If it is missing, the default of -1 makes
     * the activity finish.
     */
    public static final String EXTRA_MEDIA_TYPE = "saved_media_type";
    /**
     * Path of the file to preview. It is also the file deleted on cancel and on destroy.
     */
    public static final String EXTRA_MEDIA_FILE = "saved_media_file";
    public static final String EXTRA_RAW_MEDIA = "raw_media";
    private static final String TAG = "DecorateActivity";
    private VideoRenderer renderer = new VideoRenderer();
    private RotateLoading loadingView;
    private ImageView previewImage;
    private RelativeLayout decorateToolLayout;
    private File sourceFile;
    private String saveDirectory;
    private int mediaType;
    private String mediaPath;
    private File savedFile;
    /**
     * Same path as savedFile. It is kept as a string for the media scan and the share URI.
     */
    private String sharePath;
    /**
     * Guards only the save button; share copies the file again every time.
     */
    private boolean saved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which may set a data source and start playback.
        renderer.init();
        initViews();
        ActivityNavigator.register(this);
        ActivityHelper.register(this);

    }

    // Copies the source file into the save directory, then runs the given callback
    private void saveMedia(Runnable runnable) {
        loadingView.start();

        // The copy keeps the source name, so saving twice writes to the same target path.
        savedFile = new File(saveDirectory, sourceFile.getName());
        sharePath = new File(saveDirectory, sourceFile.getName()).getAbsolutePath();
        new FileUtil.SaveMediaTask(saveDirectory, sourceFile.getName(), sourceFile.getParent(),
                (path) -> {
                    // The spinner started above is stopped here, after the copy task reports back
                    // and before the caller's follow-up runs.
                    loadingView.stop();
                    // The copy is there now, so the media store can scan it.
                    MediaScanner.scanPath(sharePath);
                    runnable.run();
                }).execute();
    }

    private void initViews() {
        // Window flags and orientation are set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.video_decorate);
        loadingView = (RotateLoading) findViewById(R.id.rotate_loading);
        previewImage = (ImageView) findViewById(R.id.img_preview);
        decorateToolLayout = (RelativeLayout) findViewById(R.id.rl_frag_decorate_tool);
        mediaPath = getIntent().getStringExtra(EXTRA_MEDIA_FILE);
        mediaType = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, -1);
        sourceFile = new File(mediaPath);

        // media type 1 is an image, 0 is a video
        saveDirectory = mediaType == 1 ? StorageUtil.getDirectory("/ErYuan/ErYuanMakeup/").getAbsolutePath()
                : StorageUtil.getDirectory("/ErYuan/MakeupVideos/").getAbsolutePath();

        // A missing type defaults to -1: nothing to show.
        if (mediaType < 0) {
            finish();
            return;
        }

        TextureView videoView = (TextureView) findViewById(R.id.video_view);
        // The listener is set for every type, but the surface is only drawn to when a video data
        // source has been set.
        videoView.setSurfaceTextureListener(this);

        if (mediaType == 1) {
            videoView.setVisibility(View.GONE);
            previewImage.setImageBitmap(BitmapUtil.decodeFile(mediaPath));
        } else if (mediaType == 0) {
            previewImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            renderer.setDataSource(mediaPath);
            renderer.start();
        }

        // Lifts the tool bar above the preview and fades it in.
        decorateToolLayout.bringToFront();
        AnimationUtil.startAnimation(decorateToolLayout, this, R.anim.fadein, View.VISIBLE);

        EffectsButton saveBtn = (EffectsButton) findViewById(R.id.btn_frag_decorate_save);
        EffectsButton backBtn = (EffectsButton) findViewById(R.id.btn_frag_decorate_cancel);
        EffectsButton shareBtn = (EffectsButton) findViewById(R.id.btn_frag_decorate_share);
        saveBtn.setOnClickEffectButtonListener(new EffectsButton.OnClickEffectButtonListener() {

            @Override
            public void onClickEffectButton() {
                // The first tap copies the file and sets the flag in the callback; later taps only
                // show a toast.
                if (!saved) {
                    saveMedia(new Runnable() {

                        @Override
                        public void run() {
                            saved = true;
                            ToastUtil.show("已保存至SD卡");
                        }
                    });

                } else
                    ToastUtil.show("您已下载完成");
            }
        });
        backBtn.setOnClickEffectButtonListener(new EffectsButton.OnClickEffectButtonListener() {

            @Override
            public void onClickEffectButton() {
                // Cancel removes the captured file and asks the media scanner to drop it. A copy
                // saved earlier stays.
                File f = new File(mediaPath);
                if (f.exists()) {
                    f.delete();
                    MediaScanner.refreshMediaFile(f);
                }
                finish();
            }
        });
        shareBtn.setOnClickEffectButtonListener(new EffectsButton.OnClickEffectButtonListener() {

            @Override
            public void onClickEffectButton() {
                saveMedia(new Runnable() {

                    @Override
                    public void run() {
                        Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
                        // For any type other than 0 or 1 the MIME type is left unset.
                        if (mediaType == 1) {
                            targetShareIntent.setType("image/*");
                        } else if (mediaType == 0)
                            targetShareIntent.setType("video/*");
                        // The authority must match a FileProvider declared for this package. The
                        // read-permission flag lets the chosen app open the URI.
                        Uri uri = FileProvider.getUriForFile(TestSaveActivity.this, getPackageName() + ".fileprovider", new File(sharePath));
                        targetShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        targetShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        targetShareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(targetShareIntent, "分享给朋友"));
                    }
                });

            }
        });

        findViewById(R.id.btn_frag_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves without deleting here, but onDestroy still removes the source file.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityNavigator.unregister(this);
        ActivityHelper.unregister(this);
        // Runs however the activity ends, so the original capture never outlives it.
        if (sourceFile != null && sourceFile.exists())
            sourceFile.delete();
        renderer.release();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish call, including the early exit for a missing type, so every exit
        // fades out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The renderer draws into a Surface wrapping the texture once it exists.
        this.renderer.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The renderer drops its surface first. Returning true lets the TextureView release the
        // SurfaceTexture itself.
        renderer.setSurface(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes with the activity.
        renderer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        renderer.resume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }
}
