package com.elriren.a1986.binary.mvvm.ui.util.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;

public class WaterMarkLogoSource {

    /** The app logo that marks every photo while the watermark switch is on. */
    public static Bitmap getLogo() {
        // A new bitmap is decoded on every call.
        return BitmapFactory.decodeResource(BaseAppliction.getAppContext().getResources(), R.mipmap.app_logo);
    }
}
