/*
 * Shows a watermark preview made of a background image, loaded with Glide, and two text overlays,
 * a WaterTextView and a VerticalTextView. Every constructor chains into the three-argument one,
 * which inflates the layout and looks up the views. setData can therefore be called any time after
 * construction; it picks the image from the bean's flags and type and shows or hides the overlays.
 */
package com.elriren.a1986.binary.mvvm.ui.widget.water;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.elriren.a1986.R;
import com.elriren.a1986.app.util.LogUtil;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.ui.helper.ThemeImageHelper;

import java.io.File;

public class WaterDisplayView extends RelativeLayout{

    private WaterTextView tv;
    private VerticalTextView vTv;
    private Context context;
    private ImageView iv_bg;
    private ImageView ivScan;

    public WaterDisplayView(Context context) {
        this(context,null);
    }

    public WaterDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WaterDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as root attaches the layout's views to this RelativeLayout, so the
        // findViewById lookups below search them.
        inflate(context,R.layout.water_display_view,this);
        iv_bg = findViewById(R.id.iv_bg);
        tv = findViewById(R.id.tv);
        vTv = findViewById(R.id.v_tv);
    }

    public void setData(WaterBean bean) {
        if (bean != null) {
            LogUtil.e("Test676","getType="+bean.getType());
            // A theme bean ("0") shows only its theme image, and both text overlays are hidden
            // whatever its text flag says.
            if (bean.getIsTheme().equals("0")) {
                Glide.with(context).load(ThemeImageHelper.getImagePath(bean)).into(iv_bg);
                tv.setVisibility(GONE);
                vTv.setVisibility(GONE);
            } else {
                // custom types load their background from their own folder, scan types use the scan image
                Glide.with(getContext())
                        .load(bean.getType().equals("自定义")?
                                (ThemeImageHelper.getCustomFolderPath(bean) + File.separator + bean.getTextBgPic()):(bean.getType().equals("扫码") ?
                                        ThemeImageHelper.getScanImagePath(bean) : ThemeImageHelper.getBackgroundImagePath(bean))).into(iv_bg);
                // Overlays show only when the text flag is "0" and the type is not 自定义, so a 自定义
                // bean keeps them hidden even with the flag at "0"; each overlay is filled from
                // the same bean.
                if (bean.getIsText().equals("0")&&!bean.getType().equals("自定义")) {
                    tv.setVisibility(VISIBLE);
                    vTv.setVisibility(VISIBLE);
                    tv.setData(bean);
                    vTv.setData(bean);
                } else {
                    tv.setVisibility(GONE);
                    vTv.setVisibility(GONE);
                }
            }

        }
    }




}
