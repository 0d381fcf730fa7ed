package com.elriren.a1986.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void installDeletesAnApkWithoutThisAppsPackageAndSigners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File((String) ReflectionHelpers.getStaticField(UpdateManager.class, "APK_PATH"));
        apk.getParentFile().mkdirs();
        // the app's own resources apk (same package, no signer) and the framework's (other package)
        for (String foreign : new String[]{"target/resources.ap_", "/usr/share/android-framework-res/framework-res.apk"}) {
            Files.copy(new File(foreign).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            new UpdateManager(app).installApk();
            assertFalse(foreign, apk.exists());
            assertNull(foreign, shadowOf(app).getNextStartedActivity());
        }
    }
}
