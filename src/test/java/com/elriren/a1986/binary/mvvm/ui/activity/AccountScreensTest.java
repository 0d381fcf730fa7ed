/*
 * Drives the account screens end to end against a BackendServer started once for the class, with
 * its URL published through the a1986.server system property. Account.reset runs before each test
 * and after the class, so each test begins signed out with no screen still subscribed to EventBus.
 * Installed share clients are removed after each test. Tests type into fields, click buttons and
 * wait until the in-page toast, AppConfig or the server's shares list shows the result.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import static com.elriren.a1986.Waits.await;
import static com.elriren.a1986.binary.mvvm.ui.activity.Account.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.binary.mvvm.model.LoginModel;
import com.elriren.a1986.binary.mvvm.ui.fragment.LoginFragment;
import com.elriren.a1986.binary.mvvm.ui.fragment.RegisterFragment;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.widget.CustomPopupWindow;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Issue 4: the personal centre, web pages, login, register and forgotten password, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The server lives for the whole class, so accounts persist between tests. That is why each
     * test uses its own phone number.
     */
    @BeforeClass
    public static void up() throws Exception {
        startServer();
    }

    @AfterClass
    public static void down() {
        server.stop();
        // Resetting after the server stops clears the static session, so later test classes do not
        // inherit it.
        reset();
    }

    @Before
    public void fresh() {
        reset();
    }

    @After
    public void clients() {
        UMShareAPI.uninstallAll();
    }

    /** waits for the in-page toast to say text, then lets it go */
    private static void says(android.app.Activity a, String text) throws InterruptedException {
        await(() -> toast(a).equals(text));
        // idleFor moves the main looper's clock five seconds ahead, so the toast's delayed tasks
        // run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void personalCentreShowsTheUserOpensArticlesAndRecordsEachShare() throws Exception {
        register("13800000001", "secret1");
        PersonalActivity p = open(PersonalActivity.class);
        assertEquals(View.VISIBLE, p.findViewById(R.id.root_login).getVisibility());
        // A phone account with no nickname is expected to show 匿名用户, but only once the user-info
        // reply arrives, hence the wait.
        await(() -> ((TextView) p.findViewById(R.id.tv_user_name)).getText().toString().equals("匿名用户"));

        boolean photo = AppPreferences.isPhotoOpen(p);
        ((com.suke.widget.SwitchButton) p.findViewById(R.id.swi_photo)).toggle();
        // Toggling the switch must flip the stored preference, whatever value it started with.
        assertEquals(!photo, AppPreferences.isPhotoOpen(p));

        p.findViewById(R.id.novice_book).performClick();
        Intent page = shadowOf(p).getNextStartedActivity();
        // The started intent is replayed into a real WebViewActivity. The test then checks the
        // title and that the loaded URL is the server URL plus article/2.
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("新手手册", ((TextView) w.findViewById(R.id.title)).getText().toString());
        assertEquals(BaseAppliction.getServerUrl() + "article/2", shadowOf((WebView) w.findViewById(R.id.wv)).getLastLoadedUrl());

        // shares is the server's live list, read by reflection. The waits compare its size with
        // the count taken before the clicks, so records from earlier tests do not matter.
        List<Map<String, String>> shares = ReflectionHelpers.getField(server, "shares");
        int before = shares.size();
        UMShareAPI.installClient(SHARE_MEDIA.WEIXIN, "wx-share", "a", "");
        UMShareAPI.installClient(SHARE_MEDIA.QQ, "qq-share", "a", "");
        p.findViewById(R.id.iv_weixin).performClick();
        await(() -> shares.size() == before + 1);
        p.findViewById(R.id.iv_qq).performClick();
        await(() -> shares.size() == before + 2);
        await(() -> ShadowLog.getLogsForTag("Text111").stream().anyMatch(l -> l.msg.startsWith("getShare_date=2")));
        for (int i = 0; i < 2; i++) {
            Map<String, String> share = shares.get(before + i);
            // The WeChat share must be recorded with userType 1 and the QQ share with userType 2,
            // both with equipId and bindType 1. For example, the second record must read 2,1,1.
            assertEquals((i + 1) + ",1,1", share.get("userType") + "," + share.get("equipId") + "," + share.get("bindType"));
        }
    }

    @Test
    public void loginByPhoneChecksInputAndPassword() throws Exception {
        register("13800000002", "secret2");
        // register leaves the user signed in. reset signs out, so login starts with no session
        // while the account stays on the server.
        reset();
        LoginActivity a = open(LoginActivity.class);
        View page = page(a, LoginFragment.class).getView();
        // A click with an empty phone field must be refused with the phone-number toast.
        page.findViewById(R.id.bt_login).performClick();
        says(a, "请输入正确的手机号");
        type(page, R.id.et_phone, "13800000002");
        type(page, R.id.et_password, "wrong-pw");
        page.findViewById(R.id.bt_login).performClick();
        says(a, "用户名或者密码错误");
        type(page, R.id.et_password, "secret2");
        page.findViewById(R.id.bt_login).performClick();
        // Success shows as the activity finishing; the session flags are checked after that.
        await(a::isFinishing);
        assertTrue(AppConfig.loggedIn);
        assertEquals("phonelogin", AppConfig.loginType);
    }

    @Test
    public void loginThroughWeChatNeedsTheClientAndTakesItsName() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        View page = page(a, LoginFragment.class).getView();
        page.findViewById(R.id.iv_weixin).performClick();
        // Without an installed WeChat client, the click must stop at this toast instead of
        // finishing the screen.
        says(a, "您未安装微信客户端");
        // After sign-in, the installed client's name is expected to become AppConfig.userName.
        UMShareAPI.installClient(SHARE_MEDIA.WEIXIN, "wx-42", "小明", "http://127.0.0.1/face.png");
        page.findViewById(R.id.iv_weixin).performClick();
        await(a::isFinishing);
        assertEquals("小明", AppConfig.userName);
        assertEquals("weixinlogin", AppConfig.loginType);

        LoginActivity b = open(LoginActivity.class);
        // A second LoginActivity is opened because the first one has finished.
        page(b, LoginFragment.class).getView().findViewById(R.id.tv_forget_pass).performClick();
        assertEquals(ForgetPassActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerChecksTheCodeRefusesATakenPhoneAndOffersBinding() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        View page = page(a, RegisterFragment.class).getView();
        String code = code(page, "13800000003");
        // Picks a code sure to differ from the real one: 000001 if the real code is 000000,
        // otherwise 000000.
        type(page, R.id.et_verification_code, code.equals("000000") ? "000001" : "000000");
        type(page, R.id.et_password, "secret3");
        page.findViewById(R.id.bt_submit).performClick();
        says(a, "验证码不正确");
        type(page, R.id.et_verification_code, code);
        // The URL is switched back right after the failed submit, so the third submit reaches the
        // server with the same, correct code.
        System.setProperty("a1986.server", "http://127.0.0.1:1/");   // the request fails: nothing listens there
        page.findViewById(R.id.bt_submit).performClick();
        says(a, "注册失败");
        System.setProperty("a1986.server", server.url());
        page.findViewById(R.id.bt_submit).performClick();
        await(() -> AppConfig.loggedIn);
        // After a successful registration, the fragment's hintPopup, read by reflection, must be
        // showing. Its cancel button must then finish the activity.
        CustomPopupWindow hint = ReflectionHelpers.getField(page(a, RegisterFragment.class), "hintPopup");
        assertTrue(hint.isShowing());
        hint.getView(R.id.button_quxiao).performClick();
        assertTrue(a.isFinishing());

        reset();
        // A fresh screen registering the same phone must be refused, because the account from the
        // first half is still on the server.
        LoginActivity b = open(LoginActivity.class);
        View again = page(b, RegisterFragment.class).getView();
        type(again, R.id.et_verification_code, code(again, "13800000003"));
        type(again, R.id.et_password, "secret3");
        again.findViewById(R.id.bt_submit).performClick();
        says(b, "用户名已经存在");
    }

    @Test
    public void forgottenPasswordNeedsTwoEqualPasswordsThenResets() throws Exception {
        register("13800000004", "secret4");
        reset();
        ForgetPassActivity f = open(ForgetPassActivity.class);
        View root = f.findViewById(R.id.root);
        type(root, R.id.et_verification_code, code(root, "13800000004"));
        type(root, R.id.et_pass, "newpass4");
        // The confirmation is different on the first try, to get the mismatch toast without
        // leaving the screen.
        type(root, R.id.et_again_pass, "newpass5");
        f.findViewById(R.id.bt_login).performClick();
        says(f, "两次密码不一致");
        type(root, R.id.et_again_pass, "newpass4");
        f.findViewById(R.id.bt_login).performClick();
        says(f, "更改密码成功");
        // The screen must finish, and a direct LoginModel token request with the new password must
        // return a non-empty token.
        assertTrue(f.isFinishing());
        assertFalse(new LoginModel().gettokenid("13800000004", "newpass4", AppConfig.appId, "0").blockingFirst().getToken().isEmpty());
    }
}
