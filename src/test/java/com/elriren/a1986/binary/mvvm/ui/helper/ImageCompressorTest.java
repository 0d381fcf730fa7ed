/*
 * Runs ImageCompressor against a local OssServer that is started once for the class in a temporary
 * directory, with its endpoint published as the oss.endpoint system property. Compression and
 * upload finish asynchronously and report on the default EventBus, either as an ImageUploadEvent
 * on success or as a String on failure. Posted records whichever arrives, and awaitEvent polls for
 * it while draining the main looper. One test uploads a large generated JPEG and checks the stored
 * object's size; the other feeds it text and expects the failure string.
 */
package com.elriren.a1986.binary.mvvm.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.event.ImageUploadEvent;
import com.elriren.a1986.server.OssServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {
    private static OssServer oss;

    /**
     * A separate subscriber holding the latest event of either kind; the field is volatile so a
     * write from another thread is seen by the polling loop in awaitEvent.
     */
    public static class Posted {
        public volatile Object event;

        @Subscribe
        public void on(ImageUploadEvent e) {
            event = e;
        }

        @Subscribe
        public void on(String failure) {
            event = failure;
        }
    }

    private final Posted posted = new Posted();

    @BeforeClass
    public static void startOss() throws Exception {
        // The endpoint is published before any test runs and stays set for the whole class.
        oss = new OssServer(Files.createTempDirectory("oss").toFile(), 0);
        System.setProperty("oss.endpoint", oss.endpoint());
    }

    @AfterClass
    public static void stopOss() {
        oss.stop();
    }

    @Before
    public void register() {
        EventBus.getDefault().register(posted);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(posted);
    }

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 seconds in all,
     * and stops as soon as an event arrives. On timeout it returns null, so the caller's cast or
     * assertEquals fails.
     */
    private Object awaitEvent() throws InterruptedException {
        for (int i = 0; i < 200 && posted.event == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return posted.event;
    }

    @Test
    public void aPictureIsShrunkAndUploadedToTheImageStore() throws Exception {
        // A 2560x1920 picture whose pixels vary in every channel, written as a quality-95 JPEG so
        // the original file has real size to shrink from.
        int[] pixels = new int[2560 * 1920];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.rgb(i % 251, (i / 2560) % 241, (i * 7) % 239);
        }
        File original = new File(BaseAppliction.getAppContext().getCacheDir(), "big.jpg");
        try (FileOutputStream os = new FileOutputStream(original)) {
            Bitmap.createBitmap(pixels, 2560, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        // The expected result is 1280x960, half of each side (2560/2 and 1920/2), which keeps the
        // 4:3 ratio.
        new ImageCompressor().compressAndUpload(original.getPath(), "userIcon");

        ImageUploadEvent event = (ImageUploadEvent) awaitEvent();
        // The tag passed to the call, userIcon, must appear as a path segment in the returned
        // path.
        assertTrue(event.getPath(), event.getPath().startsWith("/a1986/image/userIcon/"));
        assertEquals("1280", event.getWidth());
        assertEquals("960", event.getHeight());
        // The returned path begins with "/", which substring(1) strips to form the object key in
        // the a1986 bucket; the stored object must be non-empty and smaller than the original.
        File stored = oss.file("a1986", event.getPath().substring(1));
        assertTrue(stored.length() > 0 && stored.length() < original.length());
    }

    @Test
    public void aFileThatIsNoPictureEndsInTheUploadFailure() throws Exception {
        File notPicture = new File(BaseAppliction.getAppContext().getCacheDir(), "note.jpg");
        // The file has a .jpg name but holds only text bytes, so it cannot be decoded as a
        // picture.
        Files.write(notPicture.toPath(), "text".getBytes());
        new ImageCompressor().compressAndUpload(notPicture.getPath(), "userIcon");
        assertEquals("图片上传失败", awaitEvent());
    }
}
