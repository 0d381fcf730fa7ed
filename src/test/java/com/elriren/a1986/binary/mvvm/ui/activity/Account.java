package com.elriren.a1986.binary.mvvm.ui.activity;

import static com.elriren.a1986.Waits.await;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.util.ActivityNavigator;
import com.elriren.a1986.binary.mvvm.model.entity.personal.BindingInfoBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.UserInfoBean;
import com.elriren.a1986.binary.mvvm.ui.helper.code.SmsSender;
import com.elriren.a1986.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** What the account screen tests share: the backend stand-in, waiting on replies, signing up through the screens. */
class Account {
    static BackendServer server;

    static void startServer() throws Exception {
        server = BackendServer.start();
        // The screens read the server address from this property.
        System.setProperty("a1986.server", server.url());
    }

    /** a fresh, signed-out session with no screen left listening */
    static void reset() {
        // A screen left registered on the default EventBus would receive the next test's events.
        for (Activity a : new ArrayList<>(ActivityNavigator.activities)) {
            if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
        }
        ActivityNavigator.activities.clear();
        // With the token emptied, open() waits for the next screen's own token reply rather than
        // an old one.
        AppConfig.token = "";
        AppConfig.loggedIn = false;
        AppConfig.loginType = "";
        AppConfig.userName = null;
        AppConfig.nickName = null;
        UserInfoBean.getInstance().getLd().setData(null);   // the shared replies of the last test
        BindingInfoBean.getInstance().getLd().setData(null);
    }

    /**
     * Every screen asks for a token when it starts. The wait holds until that reply has been
     * handled on the main looper.
     */
    static <A extends AppCompatActivity> A open(Class<A> screen) throws InterruptedException {
        A a = Robolectric.buildActivity(screen).setup().get();
        await(() -> !AppConfig.token.isEmpty());
        return a;
    }

    static <F extends Fragment> F page(AppCompatActivity a, Class<F> type) {
        // Fails with the fragment's simple name when the screen has no such page.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** the animated in-page toast's text */
    static String toast(Activity a) {
        return ((TextView) a.findViewById(R.id.toast_bar).findViewById(R.id.message)).getText().toString();
    }

    /** the register page's code: asks for it and reads it from the SMS outbox */
    static String code(View page, String phone) {
        type(page, R.id.et_phone, phone);
        page.findViewById(R.id.tv_get_code).performClick();
        // The code is read back from SmsSender's outbox for that phone, so the page's real request
        // path is used.
        return SmsSender.received(phone);
    }

    /** signs a phone up through the register page; ends signed in */
    static LoginActivity register(String phone, String password) throws InterruptedException {
        LoginActivity a = open(LoginActivity.class);
        View page = page(a, com.elriren.a1986.binary.mvvm.ui.fragment.RegisterFragment.class).getView();
        type(page, R.id.et_verification_code, code(page, phone));
        type(page, R.id.et_password, password);
        page.findViewById(R.id.bt_submit).performClick();
        // The register reply arrives on another thread, so this waits until the session is marked
        // signed in.
        await(() -> AppConfig.loggedIn);
        return a;
    }
}
