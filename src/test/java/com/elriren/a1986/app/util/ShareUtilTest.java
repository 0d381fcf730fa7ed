/*
 * Exercises sharing and third-party sign-in through UMShareAPI. Each test sets the installed
 * clients with installClient, and tearDown removes them with uninstallAll. Share results arrive as
 * String events on the default EventBus, which Posted records in order. Sign-in results reach a
 * LoginAuthListener callback or show a toast. The main looper is idled before the dialog and the
 * posted texts are checked.
 */
package com.elriren.a1986.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elriren.a1986.app.BaseAppliction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {
    /**
     * Collects every String posted on the default EventBus. It is registered in setUp and
     * unregistered in tearDown, so no instance outlives its test.
     */
    public static class Posted {
        public final List<String> texts = new ArrayList<>();

        @Subscribe
        public void on(String text) {
            texts.add(text);
        }
    }

    private final Posted posted = new Posted();
    private Activity activity;

    @Before
    public void setUp() {
        EventBus.getDefault().register(posted);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(posted);
        // Removes installed clients, so a client installed in one test is not seen by the next.
        UMShareAPI.uninstallAll();
    }

    @Test
    public void shareWithoutClientOffersTheMarketAndWithClientSucceeds() throws Exception {
        File picture = new File(activity.getCacheDir(), "p.jpg");
        try (FileOutputStream os = new FileOutputStream(picture)) {
            // Writes a real 400 by 300 JPEG, so the shared file exists and decodes.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // No QQ client is installed yet, so this share is expected to open a dialog offering the
        // app market.
        ShareUtil.shareImage(activity, SHARE_MEDIA.QQ, picture);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("检测到您未安装QQ客户端，是否去应用市场下载?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

        UMShareAPI.installClient(SHARE_MEDIA.WEIXIN, "wx1", "Ann", "http://icon");
        ShareUtil.shareWebLink(activity, SHARE_MEDIA.WEIXIN, "http://127.0.0.1/app", null, "");
        shadowOf(Looper.getMainLooper()).idle();
        // Events pile up across both shares, so the list holds the result of the QQ attempt and
        // then the result of the WeChat link share, in that order.
        assertEquals(Arrays.asList("分享失败", "分享成功"), posted.texts);
    }

    @Test
    public void signInForwardsThePlatformCodeAndIdentityOrReportsTheFailure() {
        List<Object> got = new ArrayList<>();
        LoginAuthListener listener = new LoginAuthListener();
        // The callback flattens its four arguments into got, so one equality check covers the
        // platform code, uid, name and icon.
        listener.setCallback((platform, uid, name, icon) -> got.addAll(Arrays.asList(platform, uid, name, icon)));

        // No WeChat client is installed, so the callback must not fire and the toast must carry
        // error code 2008.
        BaseAppliction.getShareApi().getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
        assertTrue(got.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败：错误码：2008"));

        UMShareAPI.installClient(SHARE_MEDIA.QQ, "qq7", "Bo", "http://qq/icon");
        BaseAppliction.getShareApi().doOauthVerify(activity, SHARE_MEDIA.QQ, listener);
        // QQ reaches the callback as platform code 2, followed by the installed client's uid, name
        // and icon.
        assertEquals(Arrays.asList(2, "qq7", "Bo", "http://qq/icon"), got);
    }
}
