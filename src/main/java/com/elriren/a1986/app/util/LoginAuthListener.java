/*
 * Receives third-party login results, maps the platform to a number (WEIXIN 1, QQ 2, SINA 3) and
 * passes the uid, screen name and profile image URL to a LoginCallback. Errors and cancels only
 * show a long toast through ToastUtil, and the callback is not called for them.
 */
package com.elriren.a1986.app.util;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginAuthListener implements UMAuthListener {
    private String screenName = "";
    private String uid;
    private String profileImageUrl = "";
    private int platform;
    private LoginCallback callback;

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> info) {
        // Any other platform leaves platform at its previous value, which is 0 if no earlier
        // result set it.
        if (share_media.name().equals("QQ")) {
            platform = 2;
        } else if (share_media.name().equals("WEIXIN")) {
            platform = 1;
        } else if (share_media.name().equals("SINA")) {
            platform = 3;
        }
        // The values come straight from the info map, so a missing key yields null and replaces
        // the empty-string defaults.
        uid = info.get("uid");
        screenName = info.get("screen_name");
        profileImageUrl = info.get("profile_image_url");
        if (callback != null) {
            callback.onLoginInfo(platform, uid, screenName, profileImageUrl);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        ToastUtil.showLong("失败：" + throwable.getMessage());

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {
        ToastUtil.showLong("取消登录");
    }

    public int getPlatform() {
        return platform;
    }

    public String getUid() {
        return uid;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public interface LoginCallback {
        void onLoginInfo(int platform, String uid, String screenName, String profileImageUrl);
    }
}
