/*
 * Checks that UpdateManager.installApk inspects the file at its private APK_PATH, read by
 * reflection, before it starts an installer. The first test expects an archive with another
 * package, or with this package but no matching signers, to be deleted with no activity started.
 * The second test sets the archive info and the installed package's signers to the same values
 * through the shadow package manager. It then expects the installer intent to carry a content URI.
 */
package com.elriren.a1986.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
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
        // The parent folder may not exist on a fresh host file system, so it is created before the
        // copy.
        apk.getParentFile().mkdirs();
        // the app's own resources apk (same package, no signer) and the framework's (other package)
        for (String foreign : new String[]{"target/resources.ap_", "/usr/share/android-framework-res/framework-res.apk"}) {
            // REPLACE_EXISTING keeps the copy from failing if a file is still at APK_PATH.
            Files.copy(new File(foreign).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            new UpdateManager(app).installApk();
            assertFalse(foreign, apk.exists());
            // A null next activity shows that no installer was started for the refused archive.
            assertNull(foreign, shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void installHandsTheInstallerAContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File((String) ReflectionHelpers.getStaticField(UpdateManager.class, "APK_PATH"));
        apk.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // a newer build of this app by the same signer
        Signature[] signers = {new Signature(new byte[]{1, 9, 8, 6})};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signers;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.setPackageArchiveInfo(apk.getPath(), archive);
        // The installed package's signers must equal the archive's, so the same array is also set
        // on the mutable installed-package info.
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = signers;
        new UpdateManager(app).installApk();
        // Only the scheme is checked: the installer intent's data must be a content URI.
        assertEquals("content", shadowOf(app).getNextStartedActivity().getData().getScheme());
    }
}
