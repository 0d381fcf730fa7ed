/*
 * Starts TestSaveActivity with media type 1 and a small red PNG, and checks that it previews the
 * picture with the video view hidden. It then checks that save copies the file into the ErYuan
 * folder on external storage and reports it to the media scanner. Share must start a chooser whose
 * send Intent carries a content Uri that can be opened. The second test covers a missing type,
 * which finishes the screen, and a missing file, which leaves the screen open with no bitmap in
 * the preview.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.ui.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.elriren.a1986.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestSaveActivityTest {

    private File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // 8x6, so the preview bitmap's width can be checked as 8.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private ActivityController<TestSaveActivity> start(Intent intent) {
        // setup drives the activity to resumed with the given Intent.
        return Robolectric.buildActivity(TestSaveActivity.class, intent).setup();
    }

    @Test
    public void showsThePictureThenSavesAndShares() throws Exception {
        File photo = photo();
        Intent intent = new Intent().putExtra(TestSaveActivity.EXTRA_MEDIA_TYPE, 1)
                .putExtra(TestSaveActivity.EXTRA_MEDIA_FILE, photo.getAbsolutePath());
        TestSaveActivity activity = start(intent).get();
        ImageView preview = activity.findViewById(R.id.img_preview);
        assertEquals(8, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.video_view).getVisibility());

        activity.findViewById(R.id.btn_frag_decorate_save).performClick();
        // Nothing is scanned at the moment of the click. The copy and scan run in work posted to
        // the main looper, which idle below carries out.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The copy keeps the source file's name.
        File saved = new File(Environment.getExternalStorageDirectory(), "/ErYuan/ErYuanMakeup/shot.png");
        assertTrue(saved.exists());
        // The copy has the same length as the source file.
        assertEquals(photo.length(), saved.length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));

        activity.findViewById(R.id.btn_frag_decorate_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real send Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri rather than a file path; openInputStream returning a stream shows the
        // resolver can serve it.
        assertEquals("content", stream.getScheme());
        assertNotNull(activity.getContentResolver().openInputStream(stream));
    }

    @Test
    public void closesWhenTheTypeIsMissingAndShowsNoPictureForAMissingFile() throws Exception {
        Intent noType = new Intent().putExtra(TestSaveActivity.EXTRA_MEDIA_FILE, photo().getAbsolutePath());
        // Without EXTRA_MEDIA_TYPE, the screen is already finishing once setup returns.
        assertTrue(start(noType).get().isFinishing());

        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        TestSaveActivity activity = start(new Intent().putExtra(TestSaveActivity.EXTRA_MEDIA_TYPE, 1)
                .putExtra(TestSaveActivity.EXTRA_MEDIA_FILE, missing.getAbsolutePath())).get();
        // A missing file still gives a BitmapDrawable, just with a null bitmap, and the screen
        // does not finish.
        assertNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_preview)).getDrawable()).getBitmap());
        assertFalse(activity.isFinishing());
    }
}
