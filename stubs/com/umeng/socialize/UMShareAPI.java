// Stand-in for the UMeng social SDK (com.umeng.socialize), which is not served. No platform client
// exists on this machine: a platform counts as installed only after installClient(...) names it
// (with the identity its sign-in answers); otherwise sign-in and share end in the SDK's
// "client not installed" error 2008.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    static final String NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";
    private static final Map<SHARE_MEDIA, Map<String, String>> clients = new EnumMap<>(SHARE_MEDIA.class);
    private static UMShareAPI api;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (api == null) api = new UMShareAPI();
        return api;
    }

    /** Makes the platform's client present; its sign-in answers this identity. */
    public static void installClient(SHARE_MEDIA platform, String uid, String screenName, String iconUrl) {
        Map<String, String> identity = new HashMap<>();
        identity.put("uid", uid);
        identity.put("screen_name", screenName);
        identity.put("profile_image_url", iconUrl);
        clients.put(platform, identity);
    }

    /** Removes every client installClient made present. */
    public static void uninstallAll() {
        clients.clear();
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return clients.containsKey(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        auth(platform, 2, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        auth(platform, 0, listener);
    }

    private void auth(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> identity = clients.get(platform);
        if (identity == null) {
            listener.onError(platform, action, new Throwable(NOT_INSTALLED));
        } else {
            listener.onComplete(platform, action, new HashMap<>(identity));
        }
    }

    /**
     * Empty here, because sign-in has already answered inside getPlatformInfo and doOauthVerify.
     * The SDK delivers the platform's answer through this call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
