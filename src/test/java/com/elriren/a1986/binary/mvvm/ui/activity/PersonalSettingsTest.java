/*
 * These tests cover the personal screens: account binding, nickname and avatar, logout, phone
 * binding, feedback, watermark settings and the laboratory page. They run against the backend
 * server and a local object-storage server, and they use account helpers statically imported from
 * Account. Toasts often come from background server calls, so the tests wait for them. Share
 * clients installed by a test are removed after it, and the session is reset before each test.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import static com.elriren.a1986.Waits.await;
import static com.elriren.a1986.binary.mvvm.ui.activity.Account.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.ActivityHelper;
import com.elriren.a1986.binary.mvvm.model.PersonalModel;
import com.elriren.a1986.binary.mvvm.ui.fragment.LoginFragment;
import com.elriren.a1986.binary.mvvm.ui.helper.AppPreferences;
import com.elriren.a1986.binary.mvvm.ui.widget.CustomPopupWindow;
import com.elriren.a1986.server.OssServer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Issue 5: account binding, bind phone, avatar, feedback, watermark settings, laboratory. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsTest {
    /**
     * One storage server for the class. Its endpoint goes into the oss.endpoint property, and the
     * avatar test checks uploaded picture URLs against it.
     */
    private static OssServer oss;

    @BeforeClass
    public static void up() throws Exception {
        startServer();
        // The storage server keeps its files in a new temporary directory.
        oss = new OssServer(Files.createTempDirectory("oss").toFile(), 0);
        System.setProperty("oss.endpoint", oss.endpoint());
    }

    @AfterClass
    public static void down() {
        // Stops the backend server, resets the session and stops the storage server.
        server.stop();
        reset();
        oss.stop();
    }

    @Before
    public void fresh() {
        reset();
    }

    @After
    public void clients() {
        // Removes the share clients a test installed, so later tests start with none.
        UMShareAPI.uninstallAll();
    }

    /**
     * Waits for the latest toast to equal the given text. On timeout it fails with the last toast
     * and the number of toasts shown, to show what appeared instead.
     */
    private static void toasted(String text) throws InterruptedException {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount());
        }
    }

    /**
     * Returns the item view at an adapter position. The row must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.rv)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * The row's state label is its third child view.
     */
    private static String state(Activity a, int i) {
        return ((TextView) ((android.view.ViewGroup) row(a, i)).getChildAt(2)).getText().toString();
    }

    /** taps a binding row and confirms its popup */
    private static void confirm(Activity a, int i) throws Exception {
        row(a, i).performClick();
        ((View) ReflectionHelpers.getField(((RecyclerView) a.findViewById(R.id.rv)).getAdapter(), "confirmButton")).performClick();
    }

    @Test
    public void bindingScreenBindsAndUnbindsThroughTheServer() throws Exception {
        register("13900000001", "secret1");
        PersonalBindingActivity b = open(PersonalBindingActivity.class);
        // Waits until the server's binding state shows in the labels of rows 0 and 1.
        await(() -> state(b, 0).equals("已绑定") && state(b, 1).equals("去绑定"));

        confirm(b, 1);                      // no WeChat client
        // Without the client installed, binding fails with a toast whose text begins with the
        // failure prefix.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("失败："));
        // Installs a share client for SHARE_MEDIA.WEIXIN, so the next bind attempt can succeed.
        UMShareAPI.installClient(SHARE_MEDIA.WEIXIN, "wx-9", "阿九", "");
        confirm(b, 1);
        toasted("微信绑定成功");
        assertEquals("已绑定", state(b, 1));

        String token = AppConfig.token;
        // With a token the server does not know, unbinding fails; the saved token is restored
        // afterwards.
        AppConfig.token = "VF unknown";
        confirm(b, 1);
        toasted("解除绑定失败");
        AppConfig.token = token;
        confirm(b, 1);
        toasted("微信解除绑定成功");

        // Row 0 cannot be unbound while the login type is phone login; the refusal comes right
        // away as a toast.
        AppConfig.loginType = "phonelogin";
        row(b, 0).performClick();
        assertEquals("您当前的登录方式为:手机,无法解除绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameAndPictureReachTheServer() throws Exception {
        register("13900000002", "secret2");
        PersonalBindingActivity b = open(PersonalBindingActivity.class);
        TextView name = b.findViewById(R.id.tv_user_name);
        await(() -> name.getText().toString().equals("匿名用户"));
        b.findViewById(R.id.iv_modify).performClick();
        CustomPopupWindow popup = (CustomPopupWindow) ReflectionHelpers.getField(b, "modifyPopup");
        // An empty nickname changes nothing, and the name shown stays the same.
        type(popup.getView(R.id.et_nickname), R.id.et_nickname, "");
        popup.getView(R.id.bt_confirm).performClick();
        assertEquals("匿名用户", name.getText().toString());
        b.findViewById(R.id.iv_modify).performClick();
        // The popup is read again after reopening, in case the field now holds a new instance.
        popup = (CustomPopupWindow) ReflectionHelpers.getField(b, "modifyPopup");
        type(popup.getView(R.id.et_nickname), R.id.et_nickname, "阿明");
        popup.getView(R.id.bt_confirm).performClick();
        // The new nickname reaches AppConfig only after the server call, so the test waits for it.
        await(() -> "阿明".equals(AppConfig.userName));

        // Granting camera and storage permissions first lets the avatar click start the picture
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        b.findViewById(R.id.user_icon).performClick();
        Intent pick = shadowOf(b).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the 40x40 PNG as the picker's "select_result".
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        PersonalModel model = new PersonalModel();
        // Polls the server until the user's picture URL points into this storage server.
        await(() -> model.getUserInfo(AppConfig.token).blockingFirst().getData().getUser_pic().startsWith(oss.endpoint() + "/a1986/"));

        // A plain String event for the upload failure shows a longer toast.
        ActivityHelper.postEvent("图片上传失败");
        assertEquals("图片上传失败，请检查网络是否通畅", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutTakesANewAnonymousTokenAndCloses() throws Exception {
        register("13900000003", "secret3");
        String token = AppConfig.token;
        PersonalBindingActivity b = open(PersonalBindingActivity.class);
        b.findViewById(R.id.bt_exit_login).performClick();
        ((CustomPopupWindow) ReflectionHelpers.getField(b, "hintPopup")).getView(R.id.button).performClick();
        await(b::isFinishing);
        assertFalse(AppConfig.loggedIn);
        // Logging out ends the login and takes a different token.
        assertNotEquals(token, AppConfig.token);
    }

    @Test
    public void bindPhoneChecksTheCodeAndTheServer() throws Exception {
        register("13900000004", "secret4");
        // Resets the session after registering, so the login below starts signed out.
        reset();
        LoginActivity l = open(LoginActivity.class);
        // Installs a share client for SHARE_MEDIA.QQ, then logs in through it.
        UMShareAPI.installClient(SHARE_MEDIA.QQ, "qq-4", "小四", "");
        page(l, LoginFragment.class).getView().findViewById(R.id.iv_qq).performClick();
        await(() -> AppConfig.loggedIn);

        PersonalBindingPhoneActivity p = open(PersonalBindingPhoneActivity.class);
        View root = p.findViewById(R.id.bt_submit).getRootView();
        String code = code(root, "13900000004");
        // Picks a wrong code that differs from the real one: if the real code is 000000 it types
        // 000001, otherwise 000000.
        type(root, R.id.et_verification_code, code.equals("000000") ? "000001" : "000000");
        p.findViewById(R.id.bt_submit).performClick();
        assertEquals("验证码不正确", toast(p));
        type(root, R.id.et_verification_code, code);
        p.findViewById(R.id.bt_submit).performClick();
        // The right code for the phone already bound to this account is refused by the server.
        toasted("您已经绑定该手机号,无法再绑定");

        // Runs five seconds of posted main-looper work before the phone number is changed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        type(root, R.id.et_phone, "13900000005");
        p.findViewById(R.id.bt_submit).performClick();
        // Changing the number after its code was requested is refused until a new code is fetched
        // for the new number.
        assertEquals("手机号已发生改变", toast(p));
        type(root, R.id.et_verification_code, code(root, "13900000005"));
        p.findViewById(R.id.bt_submit).performClick();
        toasted("手机绑定成功");
        // A successful binding closes the screen and stores the new number in AppConfig.
        assertTrue(p.isFinishing());
        assertEquals("13900000005", AppConfig.mobilePhone);
    }

    @Test
    public void feedbackSubmitsTheCheckedQuestions() throws Exception {
        PersonalQSActivity q = open(PersonalQSActivity.class);
        RecyclerView list = q.findViewById(R.id.rv);
        // The question list has four rows.
        await(() -> list.getChildCount() == 4);
        list.getChildAt(0).findViewById(R.id.root).performClick();
        list.getChildAt(2).findViewById(R.id.root).performClick();
        ((View) q.findViewById(R.id.corner_text).getParent()).performClick();
        assertEquals("闪退---视频无法保存---", ShadowToast.getTextOfLatestToast());
        // Binding the checked row's holder to position 1, which is unchecked, must clear the check
        // box, so a recycled row shows no stale check.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);   // the checked row recycled
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb)).isChecked());
        type(q.findViewById(R.id.et_content), R.id.et_content, "相机打不开");
        // Typing shows the clear icon, and tapping it empties the input.
        assertEquals(View.VISIBLE, q.findViewById(R.id.iv_quxiao).getVisibility());
        q.findViewById(R.id.iv_quxiao).performClick();
        assertEquals("", ((TextView) q.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void watermarkSettingsTakeCustomTextAndOneChoiceAndShowTheNicknamesWatermarks() throws Exception {
        // A nickname in AppConfig makes the nickname watermark section appear.
        AppConfig.nickName = "阿九";
        PersonalWaterMarkSettingActivity w = open(PersonalWaterMarkSettingActivity.class);
        RecyclerView system = w.findViewById(R.id.system_mark), custom = w.findViewById(R.id.custom_mark);
        await(() -> system.getChildCount() > 0);
        w.findViewById(R.id.root_input).performClick();
        CustomPopupWindow popup = (CustomPopupWindow) ReflectionHelpers.getField(w, "watermarkDialog");
        popup.getView(R.id.bt_complete).performClick();
        // Empty custom text is refused with a toast.
        assertEquals("水印文字不能为空", ShadowToast.getTextOfLatestToast());
        type(popup.getView(R.id.et_input), R.id.et_input, "小明的相机");
        popup.getView(R.id.bt_complete).performClick();
        assertEquals("小明的相机", AppPreferences.getWaterMarkText(w));
        // Once the text is saved, the custom list shows and the input row hides.
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.root_input).getVisibility());

        // Choosing a system watermark and then a custom one leaves only the custom one marked, so
        // one choice holds across the lists.
        system.getChildAt(0).performClick();
        await(() -> custom.getChildCount() > 0);
        custom.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("CUSTOMWATERMARK", AppPreferences.getWaterMarkName(w));
        assertEquals(View.GONE, system.getChildAt(0).findViewById(R.id.iv_circle).getVisibility());
        assertEquals(View.VISIBLE, custom.getChildAt(0).findViewById(R.id.iv_circle).getVisibility());

        RecyclerView nickname = w.findViewById(R.id.nickname_mark);
        assertEquals(View.VISIBLE, w.findViewById(R.id.root_nice).getVisibility());
        await(() -> nickname.getChildCount() > 1);
        nickname.getChildAt(1).performClick();
        assertEquals("NICKWATERMARK", AppPreferences.getWaterMarkName(w));
        w.finish();
        // A newly opened screen must show the saved nickname choice (row 1) marked and row 0
        // unmarked.
        RecyclerView again = open(PersonalWaterMarkSettingActivity.class).findViewById(R.id.nickname_mark);
        await(() -> again.getChildCount() > 1);
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.iv_circle).getVisibility());
        assertEquals(View.GONE, again.getChildAt(0).findViewById(R.id.iv_circle).getVisibility());
    }

    @Test
    public void laboratoryLoadsItsPageFromTheServerSetting() throws Exception {
        CameraLaboratoryActivity c = open(CameraLaboratoryActivity.class);
        // The web view loads the server URL followed by "article/3".
        assertEquals(BaseAppliction.getServerUrl() + "article/3", shadowOf((WebView) c.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
