/*
 * Hosts a photo image, a theme overlay image and a StickerView of movable watermarks, all inflated
 * from one layout. Each WaterBean is routed by its isTheme flag: a value of "0" goes to the
 * overlay, which is loaded with Glide, and any other value goes to the sticker view. onResume
 * clears both and rebuilds them from WaterBeanStore's selection. The other public methods pass
 * single edits through to the sticker view.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.water;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.binary.mvvm.ui.helper.ThemeImageHelper;

import java.util.ArrayList;
import java.util.List;

public class EditWaterView extends RelativeLayout {
    private ImageView ivTheme;
    private StickerView sv;
    private ImageView ivPhoto;
    private List<WaterBean> data;
    private List<WaterBean> theme;
    private RelativeLayout edRoot;

    public EditWaterView(Context context) {
        this(context,null);
    }

    public EditWaterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EditWaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The findViewById lookups below must follow this call, because the child views exist only
        // after the layout is inflated into this view.
        inflate(context, R.layout.edit_water_view, this);
        ivPhoto = findViewById(R.id.iv_photo);
        ivTheme = findViewById(R.id.iv_theme);
        sv = findViewById(R.id.sv);
        edRoot = findViewById(R.id.ed_root);
        setListeners();
    }

    public void setBg(int color) {
        edRoot.setBackgroundColor(color);
    }

    private void setListeners() {
    }

    public void clean(){
        // Hides the theme overlay but leaves the photo and background colour as they are.
        sv.clean();
        if (ivTheme.getVisibility() != View.GONE){
            ivTheme.setVisibility(GONE);
        }
    }

    public void onResume(){
        // clean runs first, so the overlay is already hidden when initData decides whether to show
        // it again.
        clean();
        initData();
    }

    /**
     * 初始化 主题 贴纸
     */
    public void initData() {
        // The placed watermarks are the store's selection: themes go to the overlay, the rest to
        // the sticker view; with no theme entries the overlay is hidden rather than left showing
        // an old image.
        data = new ArrayList<>();
        theme = new ArrayList<>();
        for (WaterBean bean : WaterBeanStore.getSelectedWaters()) {
            (bean.getIsTheme().equals("0") ? theme : data).add(bean);
        }
        sv.addData(data);
        // Only the first theme bean is shown, and any further theme beans in the selection are
        // ignored.
        if(theme.size()>0){
            setTheme(theme.get(0));
        }else{
            cancelTheme();
        }
    }

    public void setData(WaterBean bean){
        // Uses the same routing as initData: a theme bean replaces the overlay image, and any
        // other bean becomes one more sticker.
        if (bean.getIsTheme().equals("0")){
            setTheme(bean);
        }else{
            addSingleData(bean);
        }
    }

    public void cancelTheme(){
        if (ivTheme.getVisibility() != View.GONE){
            ivTheme.setVisibility(GONE);
        }
    }

    public void setTheme(WaterBean bean){
        // The overlay is made visible before loading, because cancelTheme or clean may have set it
        // to GONE.
        if(ivTheme.getVisibility() != View.VISIBLE){
            ivTheme.setVisibility(View.VISIBLE);
        }
        Glide.with(getContext()).load(ThemeImageHelper.getImagePath(bean)).into(ivTheme);
    }

    public void editText(WaterBean bean) {
        // A null bean is ignored here, while deleteData and addSingleData pass their bean straight
        // through.
        if (bean != null){
            sv.editText(bean);
        }
    }

    public void deleteData(WaterBean bean) {
        sv.deleteData(bean);
    }

    public void addSingleData(WaterBean bean){
        sv.addSingleData(bean);
    }

    public void takePictureState() {
        sv.takePictureState();
    }

    public void setPhoto(String photo) {
        // A null or empty path, or a missing photo view, leaves the current photo unchanged.
        if (photo != null && ivPhoto != null && !photo.equals("")) {
            Glide.with(getContext()).load(photo).into(ivPhoto);
        }
    }
}
