package com.elriren.a1986.binary.mvvm.ui.adapter;

import android.app.Activity;

import com.elriren.a1986.app.event.SelectedImageEvent;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The museum's "文字" grid. A "扫码" watermark first asks the museum for a QR picture; the picked
 * picture (setImgs) goes into it before it is chosen.
 */
public class WordWaterAdapter extends WaterGridAdapter {
    private WaterBean scanWater;

    public WordWaterAdapter(Activity activity, boolean goChoose) {
        super(activity, goChoose, "文字");
    }

    @Override
    protected void onChoose(WaterBean water) {
        if ("扫码".equals(water.getType())) {
            // A copy, so the picked path goes onto it and not onto the list's own bean.
            scanWater = new WaterBean().copyFrom(water);
            EventBus.getDefault().post("打开相册选择二维码");
        } else {
            choose(water);
        }
    }

    public void setImgs(SelectedImageEvent event) {
        // Does nothing when no "扫码" watermark is waiting; clearing it afterwards makes one picture
        // serve one choice.
        if (scanWater != null) {
            scanWater.setScanPath(event.getPath());
            choose(scanWater);
            scanWater = null;
        }
    }
}
