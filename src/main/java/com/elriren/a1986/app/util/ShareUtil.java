package com.elriren.a1986.app.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.elriren.a1986.R;
import com.elriren.a1986.binary.mvvm.ui.helper.ImageCompressor;

import java.io.File;

/**
 * 友盟分享工具类
 */

public class ShareUtil {
    /**
     * 分享本地图片至第三方应用
     *
     * @param activity 调用分享的activity
     * @param shareMedia 分享的方式
     * @param file 本地图片资源
     */
    public static void shareImage(Activity activity, SHARE_MEDIA shareMedia, File file) {
        UMImage image = new UMImage(activity, file);
        // The thumbnail is the file scaled down to fit 100 x 100.
        UMImage thumb = new UMImage(activity, ImageCompressor.compress(file.getPath(), 100, 100));
        image.setThumb(thumb);

        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(image)
                .setCallback(new ShareResultListener(activity))
                .share();
    }

    /**
     * 分享网络链接到第三方应用
     *
     * @param activity 调用分享的activity
     * @param shareMedia 分享的方式
     * @param url 分享的url
     * @param title  分享的标题
     * @param description 分享的简介
     */
    public static void shareWebLink(Activity activity,SHARE_MEDIA shareMedia,String url,String title,String description){
        // Null or empty title and description are replaced with fixed default texts.
        if (title==null||title.equals("")){
            title="二元美图";
        }
        if (description==null||description.equals("")){
            description="这是一个二元相机美图,一起来秀图吧";
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // Web links always use the app logo as the thumbnail.
        web.setThumb(new UMImage(activity, R.mipmap.app_logo));
        web.setDescription(description);
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(new ShareResultListener(activity))
                .share();
    }
}
