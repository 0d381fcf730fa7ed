/*
 * Starts the backend server and publishes its URL as a system property. It finds the manifest's
 * launcher activity through the package manager and runs it through start-up with native graphics.
 * It waits until AppConfig.token is non-empty, checks that the content view was laid out, saves a
 * screenshot and prints the visible texts. Then it destroys the activity before stopping the
 * server.
 */
package com.elriren.a1986;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The start example: opens the manifest's LAUNCHER screen as the system would, then writes
 * target/screens/&lt;Activity&gt;.png and prints the texts it shows. The backend stand-in answers the
 * screen's token request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    @Test
    public void launcherScreenShows() throws Exception {
        BackendServer server = BackendServer.start();
        // The property is set before the activity is built, since setup runs onCreate straight
        // away.
        System.setProperty("a1986.server", server.url());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertTrue("the manifest names a launcher", !found.isEmpty());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, main).setup();
        Activity activity = controller.get();
        Waits.await(() -> !TextUtils.isEmpty(AppConfig.token)); // the backend gave the screen a token

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNotNull(content);
        // A height above 0 shows that a layout pass has measured the first child.
        assertTrue("the screen shows its layout", content.getChildCount() > 0 && content.getChildAt(0).getHeight() > 0);
        File png = Screens.shot(activity);
        assertTrue(png.length() > 0);
        System.out.println("screen: " + png + "\ntexts: " + Screens.visibleTexts(activity.getWindow().getDecorView()));
        controller.destroy();
        server.stop();
    }
}
