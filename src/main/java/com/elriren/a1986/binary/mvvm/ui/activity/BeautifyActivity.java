/*
 * Shows the image named by the "path" extra in a GL preview and lets the bottom panel layer filter
 * effects and makeup over it. initData creates the GL helper and makeup handler, loads the image,
 * applies the makeup and seeds the three sliders from the handler's intensities. After that, each
 * bottom-panel callback changes either the handler's makeup state or the helper's filter, then
 * pushes the handler back through applyMakeup or resets effects. When the "isDelete" extra is
 * true, the image at imagePath is deleted on finish and also when the watermark picker returns a
 * picture.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.binary.mvvm.ui.common.BaseCommonActivity;
import com.elriren.a1986.R;
import com.elriren.a1986.databinding.ActivityBeautifyBinding;
import com.elriren.a1986.binary.mvvm.ui.helpers.BitmapUtils;
import com.elriren.a1986.binary.mvvm.ui.widget.animation.AnimationLayout;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.Interfaces.BottomListener;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.GlEssentialHelper;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;
import com.elriren.makeup.filters.api.MakeupHandler;

import java.io.File;

/**
 * -------------------美化--------
 */
public class BeautifyActivity extends BaseCommonActivity<ActivityBeautifyBinding> {

    /**
     * Renders the preview and owns the active filter; created in initData.
     */
    private GlEssentialHelper glHelper;
    /**
     * Holds the makeup layers and their intensities. Slider callbacks change it and then pass the
     * whole handler to glHelper.applyMakeup to re-render.
     */
    private MakeupHandler makeupHandler;
    /**
     * Read from the "path" extra. It stays null when the activity starts without extras.
     */
    private String imagePath;
    /**
     * True only when started through launchAndDelete. It makes finish, and a successful watermark
     * pick, delete the file at imagePath.
     */
    private boolean deleteOriginal;

    /**
     * Passes only the path, so deleteOriginal stays false and the image file is kept.
     */
    public static void launch(String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString("path", imagePath);
        ActivityNavigator.startActivity(BeautifyActivity.class, bundle);
    }

    /**
     * Adds "isDelete" so this screen removes the image file once it is done with it.
     */
    public static void launchAndDelete(String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString("path", imagePath);
        bundle.putBoolean("isDelete", true);
        ActivityNavigator.launchActivity(BeautifyActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beautify;
    }

    @Override
    protected void initData() {
        //隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding.bottomView.otherLayout();
        Bundle bundle = getIntent().getExtras();
        glHelper = new GlEssentialHelper(this);
        glHelper.setPreviewView(binding.preview);
        //美妆
        makeupHandler = new MakeupHandler(this);
        // With no extras, no image is set and the sliders keep their own starting values.
        if (bundle != null) {
            imagePath = bundle.getString("path");
            deleteOriginal = bundle.getBoolean("isDelete", false);
            glHelper.setImagePath(imagePath);

            //应用美妆效果
            glHelper.applyMakeup(makeupHandler);
            // The skin slider shows the beauty filter that skinSlideIntensity edits.
            float skinValue = makeupHandler.getBeautityFiltere().getInputIntensity();
            // Sliders start from the handler's current values after the first applyMakeup, rather
            // than from fixed defaults.
            float faceValue = makeupHandler.getSfaceIntensity();
            float eyeValue = makeupHandler.getBeyeIntensity();
            binding.bottomView.setSkinAndFaceAndEyeIntensity(skinValue, faceValue, eyeValue);
        }
    }

    @Override
    protected void initListener() {
        binding.show.setOnClickListener(this);
        binding.addwater.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.sure.setOnClickListener(this);
        binding.animationLayout.setOnAnimatorStatusManagerListener(new AnimationLayout.AnimatorStatusManagerListener() {
            @Override
            public void inStart() {
                Glide.with(BeautifyActivity.this).load(R.mipmap.down).into(binding.show);

            }

            @Override
            public void inEnd() {

            }

            @Override
            public void outStart() {
                Glide.with(BeautifyActivity.this).load(R.mipmap.up).into(binding.show);
            }

            @Override
            public void outEnd() {

            }
        });
        binding.bottomView.setOnBottomListener(new BottomListener() {
            @Override
            public void onCheckedChanged(int position) {

            }

            @Override
            public void backHome() {

            }

            @Override
            public void takepicture() {

            }

            @Override
            public void artAndSootClick(final FilterEffect filterEffect, float sootFilterIntensity) {
                // Clears every makeup filter in the handler before installing the chosen effect at
                // the given intensity. Makeup is not re-applied here.
                makeupHandler.rmMakeupFilters();
                glHelper.setFilter(filterEffect, sootFilterIntensity);

            }

            @Override
            public void artAndSootSlide(FilterEffect filterEffect, float sootFilterIntensity) {
                // Only the intensity of the current filter changes. The effect passed in is
                // ignored, so dragging never swaps filters.
                glHelper.setFilterIntensity(sootFilterIntensity);
            }

            @Override
            public void mapClean() {
                // Drops both the effect filter and all makeup, then resets the helper's effects.
                resetFilters();
                glHelper.resetEffects();
            }

            @Override
            public void mapClick(GetMakeupStyleNames.StyleMapping map) {
                resetFilters();
                // Rebuilds a base from the style's type name under the map id, after resetFilters
                // has cleared everything, so a style replaces rather than adds to the previous
                // look.
                makeupHandler.makeDynamicBase(map.getTypeName(), "map", MakeupHandler._MAPID);
                glHelper.applyMakeup(makeupHandler);
                glHelper.resetEffects();
            }

            @Override
            public void mapSlide(GetMakeupStyleNames.StyleMapping map, float progress) {

            }

            @Override
            public void skinSlideIntensity(float progress) {
                // The skin slider writes straight into the beauty filter. Each change re-applies
                // the entire handler, not just this layer.
                makeupHandler.getBeautityFiltere().setIntensity(progress);
                glHelper.applyMakeup(makeupHandler);
            }

            @Override
            public void faceSlideIntensity(float progress) {
                makeupHandler.setSfaceIntensity(progress);
                glHelper.applyMakeup(makeupHandler);
            }

            @Override
            public void eyeSlideIntensity(float progress) {
                makeupHandler.setBeyeIntensity(progress);
                glHelper.applyMakeup(makeupHandler);
            }

            @Override
            public void cleanMakeUpFilter(int position) {
                // Choosing or clearing a single makeup item first drops any full style map and the
                // effect filter, so map looks and per-item makeup are not mixed.
                resetMap();
                makeupHandler.rmMakeupFilter(position);
                // Position 9 also carries the foundation, which rmMakeupFilter alone leaves
                // behind. It is removed separately.
                if (position == 9) {
                    makeupHandler.rmFundation();
                }
                glHelper.resetEffects();
            }

            @Override
            public void clickMakeUpFilter(int position, GetMakeupStyleNames.StyleMapping map) {
                resetMap();
                makeupHandler.rmMakeupFilter(position);
                if (position == 9) {
                    makeupHandler.rmFundation();
                }
                // Recreates the item at this position from the style's type name and starts it at
                // the style's stored intensity. For example, position 3 with a style intensity of
                // 0.6 is applied at 0.6.
                makeupHandler.makeFactory(position, map.getTypeName());
                makeupHandler.setIntensityById(position, map.getIntensity());
                glHelper.applyMakeup(makeupHandler);
            }

            @Override
            public void slideMakeUpFilter(int position, GetMakeupStyleNames.StyleMapping map, float progress) {
                // Position 9 is driven by the beauty filter intensity instead of the per-id table,
                // matching the extra foundation handling above.
                if (position == 9) {
                    makeupHandler.setBeautityFiltereIntensity(progress);
                } else {
                    makeupHandler.setIntensityById(position, progress);
                }
                glHelper.applyMakeup(makeupHandler);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addwater:
                // Opens an image picker through the helper. If a picture comes back, the flagged
                // original is deleted before ModifyPictureActivity is started with the picked
                // file's path and the value 2.
                glHelper.pickImage(new GlEssentialHelper.UriCallback() {
                    @Override
                    public void onUriReceived(Uri uri) {
                        // Nothing happens when the callback delivers no URI, so the original file
                        // survives.
                        if (uri == null) return;
                        if (deleteOriginal) {
                            File file = new File(imagePath);
                            if (file.exists()) {
                                file.delete();
                            }

                        }
                        ModifyPictureActivity.startForDelete(BitmapUtils.getPathFromUri(BeautifyActivity.this, uri), 2);
                    }
                });
                break;
            case R.id.show:
                binding.animationLayout.start();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                // Passes the path of the image shown here and the path of the newly picked image
                // to the comparison screen.
                glHelper.pickImage(new GlEssentialHelper.UriCallback() {
                    @Override
                    public void onUriReceived(Uri uri) {
                        if (uri == null) return;
                        String path = BitmapUtils.getPathFromUri(BeautifyActivity.this, uri);
                        CameraImageContrastActivity.start(imagePath, path);
                    }
                });
                break;
        }
    }

    @Override
    public void finish() {
        // Deletion runs after super.finish, so the flagged file is removed on every exit path that
        // goes through finish, including the back button.
        super.finish();
        if (deleteOriginal) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * Clears the effect filter and all makeup layers. The style map path uses this before building
     * a new base.
     */
    private void resetFilters() {
        glHelper.setFilter(FilterEffect.NONE);
        makeupHandler.rmMakeupFilters();
    }

    /**
     * Removes only the style map and the effect filter, keeping the other individual makeup items
     * in place.
     */
    private void resetMap() {
        makeupHandler.rmMap();
        glHelper.setFilter(FilterEffect.NONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
