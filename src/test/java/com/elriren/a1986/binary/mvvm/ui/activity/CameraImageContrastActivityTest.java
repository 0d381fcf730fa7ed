/*
 * Opens CameraImageContrastActivity with an original and an edited picture path and checks where
 * each button leads. Each test starts its own BackendServer and publishes its URL through the
 * a1986.server property. AppConfig.token is cleared before and after each test, so the screen's
 * own token request can be awaited. Each controller built by open is kept and destroyed after the
 * test. Pictures are small JPEGs written either to the app cache folder or to a JUnit
 * TemporaryFolder outside it.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import static com.elriren.a1986.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.elriren.a1986.R;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.binary.mvvm.ui.widget.photoview.PhotoActivity;
import com.elriren.a1986.camera.activity.FilterActivity;
import com.elriren.a1986.server.BackendServer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CameraImageContrastActivityTest {
    /**
     * Files made here lie outside the app cache folder; the tests use them for pictures the screen
     * must leave on disk.
     */
    @Rule
    public TemporaryFolder album = new TemporaryFolder();
    private BackendServer server;
    /**
     * Each screen that is opened is recorded, so stopServer can destroy them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        System.setProperty("a1986.server", server.url());
        // The token is cleared, so the await on a non-empty token passes only once this screen has
        // fetched its own.
        AppConfig.token = "";
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : screens) screen.destroy();
        AppConfig.token = "";
        server.stop();
        UMShareAPI.uninstallAll();
    }

    static File picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 40 by 30 JPEG, so both paths given to the screen point at decodable
            // pictures.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private ActivityController<CameraImageContrastActivity> open(File original, File edited) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraImageContrastActivity.class)
                .putExtra("original_picture", original.getPath()).putExtra("makeup_picture", edited.getPath());
        ActivityController<CameraImageContrastActivity> screen = Robolectric.buildActivity(CameraImageContrastActivity.class, intent).setup();
        screens.add(screen);
        return screen;
    }

    @Test
    public void aShareOfTheEditedPictureIsRecordedOnTheServer() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        CameraImageContrastActivity screen = open(picture(new File(cache, "o.jpg")), picture(new File(cache, "e.jpg"))).get();
        // The share record must carry the token as userKey, so the token has to be present before
        // the click.
        await(() -> !AppConfig.token.isEmpty());
        List<Map<String, String>> shares = ReflectionHelpers.getField(server, "shares");

        UMShareAPI.installClient(SHARE_MEDIA.QQ, "qq1", "Ann", "");
        screen.findViewById(R.id.iv_qq).performClick();
        await(() -> !shares.isEmpty());
        // The await only waits for the first record; this size check then rules out a duplicate.
        assertEquals(1, shares.size());
        assertEquals("2", shares.get(0).get("userType"));
        assertEquals(AppConfig.token, shares.get(0).get("userKey"));

        screen.findViewById(R.id.iv_makeup_share).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The edited-picture button must open the photo viewer on page 1.
        assertEquals(1, viewer.getIntExtra("page", -1));
    }

    @Test
    public void leavingRemovesTheTemporaryOriginalAndKeepsAnAlbumPicture() throws Exception {
        File temp = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "o.jpg"));
        File own = picture(album.newFile("mine.jpg"));
        File edited = picture(album.newFile("edited.jpg"));
        // go_take must delete an original kept in the cache folder.
        open(temp, edited).get().findViewById(R.id.go_take).performClick();
        assertFalse(temp.exists());
        CameraImageContrastActivity screen = open(own, edited).get();
        // Back must finish the screen and leave a picture outside the cache folder in place.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(own.exists());
    }

    @Test
    public void anotherPictureGoesToThePhotoFilterScreen() throws Exception {
        File edited = picture(album.newFile("edited.jpg"));
        CameraImageContrastActivity screen = open(edited, edited).get();
        screen.findViewById(R.id.go_picture).performClick();
        // The picture selector is started for a result. Replying with one path in select_result
        // must start FilterActivity with that path as photourl.
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(edited.getPath()))));
        Intent filter = shadowOf(screen).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(edited.getPath(), filter.getStringExtra("photourl"));
    }
}
