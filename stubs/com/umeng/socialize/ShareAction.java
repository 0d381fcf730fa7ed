// Stand-in for the UMeng social SDK (com.umeng.socialize), which is not served: a share completes
// when the platform's client is installed (UMShareAPI.installClient), else ends in error 2008; the
// answer comes on a later turn of the main looper, as the platform app hands back.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Without a callback nothing happens here, while the UMeng SDK still shares.
     */
    public void share() {
        if (listener == null) return;
        final UMShareListener answer = listener;
        final SHARE_MEDIA to = platform;
        answer.onStart(to);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (UMShareAPI.get(activity).isInstall(activity, to)) {
                    answer.onResult(to);
                } else {
                    answer.onError(to, new Throwable(UMShareAPI.NOT_INSTALLED));
                }
            }
        });
    }
}
