/*
 * Exercises the login, registration, password, personal, share and version view models end to end
 * against a BackendServer that is started once for the class. Its URL is passed on through the
 * a1986.server system property. Owner is a BaseActivity that implements every callback interface
 * and records each result under a key in got. take waits for a key to appear and then removes it,
 * so every request must be matched by one take. open builds the activity and waits for
 * onTokenReady; after that, AppConfig.token holds the device token the later requests send.
 */
package com.elriren.a1986.binary.mvvm.viewmodel;

import static org.junit.Assert.*;

import android.view.View;

import com.elriren.a1986.Waits;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.binary.mvvm.callback.LoginContract;
import com.elriren.a1986.binary.mvvm.callback.PersonalContract;
import com.elriren.a1986.binary.mvvm.contract.VersionContract;
import com.elriren.a1986.binary.mvvm.model.entity.Login.*;
import com.elriren.a1986.binary.mvvm.model.entity.bean.Bean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;
import com.elriren.a1986.binary.mvvm.model.entity.camera.ShareRecordBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.*;
import com.elriren.a1986.binary.mvvm.ui.common.BaseActivity;
import com.elriren.a1986.binary.mvvm.ui.helper.ApiResponseHelper;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.server.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The view models against the backend stand-in, owned by a BaseActivity screen. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Shared by every test and not reset between them, so each test signs up its own phone number.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
        // Set before any test builds an activity.
        System.setProperty("a1986.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static class Owner extends BaseActivity<Object> implements LoginContract.TokenLoginView, LoginContract.LoginResultView,
            LoginContract.ForgetPassView, PersonalContract.PersonalView, PersonalContract.ShareView, VersionContract.VersionView {
        /**
         * Holds both results and view models. vm stores view models under their full class name,
         * while results use short keys, so the two never clash.
         */
        final Map<String, Object> got = new HashMap<>();
        protected int getLayoutId() { return android.R.layout.simple_list_item_1; }
        protected Object getViewModel() { return null; }
        /**
         * Records the token value itself, so take(o, "ready") returns whatever AppConfig.token
         * held at that moment.
         */
        protected void onTokenReady() { got.put("ready", AppConfig.token); }
        public void onClick(View v) { }
        public void onTokenSuccess(TokenBean b) { got.put("token", b.getToken()); }
        /**
         * Both success and onLoginSuccess write "login", so signUp and signIn read the same key
         * whichever interface delivers.
         */
        public void success(Bean<LoginBean> b) { got.put("login", b); }
        public void onLoginSuccess(Bean<LoginBean> b) { got.put("login", b); }
        public void onForgetPassSuccess(Bean<ForgetBean> b) { got.put("forget", b); }
        public void onUserInfo(Bean<UserInfoBean> b) { got.put("info", b); }
        public void onBindingInfo(Bean<BindingInfoBean> b) { got.put("bindings", b); }
        public void onBindingType(Bean<BindingTypeBean> b) { got.put("bound", b); }
        public void onUnbind(Bean<UnbindBean> b) { got.put("unbound", b); }
        public void onShareRecord(ShareRecordBean b) { got.put("share", b); }
        public void onVersionLoaded(BeanList<VersionBean> b) { got.put("versions", b); }
    }

    @SuppressWarnings("unchecked")
    private static <T> T take(Owner o, String key) throws InterruptedException {
        // Blocks until the key is present. Removing the entry afterwards lets the same key be
        // awaited again for the next response.
        Waits.await(() -> o.got.containsKey(key));
        return (T) o.got.remove(key);
    }

    private static Owner open() throws InterruptedException {
        // setup drives the activity through create, start, resume and visible.
        Owner o = Robolectric.buildActivity(Owner.class).setup().get();
        take(o, "ready");
        return o;
    }

    /** a view model observes from init on, so each owner gets each view model once */
    private static <T extends BaseViewModel> T vm(Owner o, Class<T> c) {
        // computeIfAbsent injects the view model on the first request for this owner and returns
        // the stored one after that. c.cast turns the Object value back into T.
        return c.cast(o.got.computeIfAbsent(c.getName(), k -> new InjectViewModel<T>().inject(o, c)));
    }

    private static Bean<LoginBean> signUp(Owner o, String phone, String password) throws InterruptedException {
        // Registration uses RegisterViewModel with AppConfig.clientId. signIn below uses
        // LoginViewModel with AppConfig.appId and -1 as the ninth argument. Both report through
        // the "login" key.
        vm(o, RegisterViewModel.class).login(AppConfig.token, 0, AppConfig.clientId, "", "", "", phone, password, 0, "", 0);
        return take(o, "login");
    }

    private static Bean<LoginBean> signIn(Owner o, String phone, String password) throws InterruptedException {
        vm(o, LoginViewModel.class).login(AppConfig.token, 0, AppConfig.appId, "", "", "", phone, password, -1, "", 0);
        return take(o, "login");
    }

    @Test
    public void deviceTokenIsIssuedThenRefreshed() throws Exception {
        // Starts from no token, so the token seen after open comes from this run.
        AppConfig.token = "";
        open();
        String first = AppConfig.token;
        assertTrue(first, first.startsWith("VF ") && first.length() > 8);
        // A stored token time of 0 makes the saved token look stale, so the second open has to
        // come back with a different token.
        AppPreferences.setTokenTime(RuntimeEnvironment.getApplication(), 0);
        open();
        assertNotEquals(first, AppConfig.token);
        assertTrue(AppConfig.token.startsWith("VF "));
    }

    @Test
    public void registerThenLoginAndWrongPasswordGetsItsError() throws Exception {
        Owner o = open();
        assertEquals(1000, signUp(o, "13800000001", "secret1").getCode());
        // Signing up the same number again, even with another password, returns an error code
        // instead of 1000.
        assertEquals("0X30D41", signUp(o, "13800000001", "other11").getError());

        LoginViewModel login = vm(o, LoginViewModel.class);
        // getTokenid reports through onTokenSuccess: a non-empty token for the right password and
        // an empty one for the wrong password.
        login.getTokenid("13800000001", "secret1", AppConfig.appId, "0");
        assertFalse(((String) take(o, "token")).isEmpty());
        login.getTokenid("13800000001", "wrong11", AppConfig.appId, "0");
        assertTrue(((String) take(o, "token")).isEmpty());

        Bean<LoginBean> ok = signIn(o, "13800000001", "secret1");
        assertEquals("13800000001", ok.getData().getMobile_phone());
        Bean<LoginBean> wrong = signIn(o, "13800000001", "wrong11");
        assertEquals("0X30D42", wrong.getError());
        // showBeanError turns the bean's error code into a toast, and the latest toast text is
        // compared with the app's message for that code.
        ApiResponseHelper.showBeanError(wrong);
        assertEquals("用户名或者密码错误", ShadowToast.getTextOfLatestToast());
        // An unregistered number gets a different code from a wrong password.
        assertEquals("0X30D49", signIn(o, "13899999999", "secret1").getError());
    }

    @Test
    public void forgottenPasswordReplacesTheOldOne() throws Exception {
        Owner o = open();
        signUp(o, "13800000002", "oldpass1");
        ForgetPassViewModel forget = new InjectViewModel<ForgetPassViewModel>().inject(o, ForgetPassViewModel.class);
        // The new password and its confirmation differ here, which comes back as an error code.
        forget.forgetpass(AppConfig.token, "13800000002", "newpass1", "newpass2", "dev");
        assertEquals("0X30D4C", ((Bean<ForgetBean>) take(o, "forget")).getError());
        forget.forgetpass(AppConfig.token, "13800000002", "newpass1", "newpass1", "dev");
        // On success the result code is in data.detail rather than in the bean's own code, so it
        // is checked with isSuccessCode.
        assertTrue(ApiResponseHelper.isSuccessCode(((Bean<ForgetBean>) take(o, "forget")).getData().getDetail()));
        assertEquals("0X30D42", signIn(o, "13800000002", "oldpass1").getError());
        assertEquals(1000, signIn(o, "13800000002", "newpass1").getCode());
        // its token request reaches the screen too
        forget.getTokenid("YOUR_APP_USER", "YOUR_APP_SECRET", AppConfig.appId, "0");
        assertNotNull(take(o, "ready"));
    }

    @Test
    public void userInfoBindingsAndShares() throws Exception {
        Owner o = open();
        // withVfPrefix puts the sign-up token into the same "VF "-prefixed form the device token
        // has.
        String token = ApiResponseHelper.withVfPrefix(signUp(o, "13800000003", "secret1").getData().getToken());
        PersonalBindingViewModel p = new InjectViewModel<PersonalBindingViewModel>().inject(o, PersonalBindingViewModel.class);
        p.updateUserName(token, null, 0, "Nick");
        assertEquals("Nick", ((Bean<UserInfoBean>) take(o, "info")).getData().getUser_name());
        p.getUserInfo(token);
        assertEquals("13800000003", ((Bean<UserInfoBean>) take(o, "info")).getData().getMobile_phone());

        p.bindingQQ(token, null, "qq-1");
        assertEquals("qq-1", ((Bean<BindingTypeBean>) take(o, "bound")).getData().getQqid());
        p.queryBindingInfo(token, null);
        BindingInfoBean info = ((Bean<BindingInfoBean>) take(o, "bindings")).getData();
        // The account was created with a phone number, so mobile shows as bound next to the QQ id
        // just bound, while WeChat stays unbound.
        assertTrue(info.isBind_qq() && info.isBind_mobile() && !info.isBind_wechat());
        // Unbinding type "3" clears the QQ id bound above.
        p.unBind(token, null, "3");
        assertNull(((Bean<UnbindBean>) take(o, "unbound")).getData().getQqid());
        // Binding the number already on the account returns an error.
        p.bindingPhone(token, null, "13800000003");
        assertEquals("0X30D59", ((Bean<BindingTypeBean>) take(o, "bound")).getError());
        // A token the server does not know gets an error instead of user info.
        p.getUserInfo("VF unknown");
        assertEquals("0X30D4A", ((Bean<UserInfoBean>) take(o, "info")).getError());

        new InjectViewModel<PersonalViewModel>().inject(o, PersonalViewModel.class).share(token, 1, 2, 3, "title");
        // share_date starts with a yyyy-MM-dd date followed by a space.
        assertTrue(((ShareRecordBean) take(o, "share")).getShare_date().matches("\\d{4}-\\d\\d-\\d\\d .*"));
    }

    @Test
    public void versionListReachesTheCameraScreen() throws Exception {
        Owner o = open();
        new InjectViewModel<CameraPreviewViewModel>().inject(o, CameraPreviewViewModel.class).checkVersion(AppConfig.token, 0, 1, 1);
        BeanList<VersionBean> list = take(o, "versions");
        assertEquals(1, list.getData().size());
        assertEquals("1.0.7", list.getData().get(0).getVersion_number());
        // The download path is built from this server's own URL.
        assertTrue(list.getData().get(0).getApp_path().startsWith(server.url()));
    }
}
