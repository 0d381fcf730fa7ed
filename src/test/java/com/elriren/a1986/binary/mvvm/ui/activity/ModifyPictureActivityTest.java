/*
 * These tests start the watermark editor through its static starters, take the queued intent and
 * build the screen from it, then wait for the photo to load. Sticker watermarks are added through
 * EventBus and the input popup, and the screen's confirm button saves the picture. The tests then
 * check the saved JPEG's pixels, the intent for the comparison screen, the temporary original kept
 * for a shot and what happens when a save fails. Each screen built is destroyed after its test,
 * and the watermark store is cleared.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import static com.elriren.a1986.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.elriren.a1986.R;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterCopyBean;
import com.elriren.a1986.binary.mvvm.ui.widget.water.StickerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The watermark editor started as its callers start it, clicked as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyPictureActivityTest {
    /**
     * Collects every screen built, so tearDown can destroy them all, including a screen from a
     * test that failed.
     */
    private final ArrayList<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.destroy();
        WaterBeanStore.clear();
    }

    /**
     * Writes a 300x400 solid blue JPEG at quality 95, to be the picture under edit.
     */
    static File photo(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** the screen the static starter asked for, brought up */
    private ModifyPictureActivity started() throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModifyPictureActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ModifyPictureActivity> c = Robolectric.buildActivity(ModifyPictureActivity.class, intent).setup();
        screens.add(c);
        ModifyPictureActivity screen = c.get();
        await(() -> ((ImageView) screen.findViewById(R.id.iv_photo)).getDrawable() != null);
        return screen;
    }

    /**
     * Fails unless the latest popup window is showing, then returns its content view.
     */
    private static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /**
     * Returns null when the click started nothing, as happens when the save fails.
     */
    private static Intent sure(ModifyPictureActivity screen) {
        screen.findViewById(R.id.sure).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aTextWatermarkAddedAndSavedIsInTheJpeg() throws Exception {
        File picture = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg"));
        ModifyPictureActivity.start(picture.getPath(), 2);
        ModifyPictureActivity screen = started();
        // Confirming before any watermark is added gives a plain baseline picture to compare
        // pixels against.
        Bitmap plain = BitmapFactory.decodeFile(sure(screen).getStringExtra("makeup_picture"));

        EventBus.getDefault().post(new WaterMarkEvent("用户编辑水印", WaterBeanStore.getWatersByTab("文字").get(0)));
        View popup = popup();
        await(() -> ((ImageView) popup.findViewById(R.id.preview_image)).getDrawable() != null);
        // Clears earlier toasts, so the check below sees only the one from the empty confirm.
        ShadowToast.reset();
        popup.findViewById(R.id.confirm_button).performClick();
        // Confirming with empty input is refused with a toast, and no sticker is added.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) popup.findViewById(R.id.input_text)).setText("你 好");
        shadowOf(Looper.getMainLooper()).idle(); // a frame passes between typing and the tap
        popup.findViewById(R.id.confirm_button).performClick();
        StickerView stickers = screen.findViewById(R.id.sv);
        assertEquals(1, stickers.getItems().size());
        // The space typed into the input is dropped from the sticker's text.
        assertEquals("你好", stickers.getItems().get(0).getBean().getText());

        Intent compare = sure(screen);
        assertEquals(CameraImageContrastActivity.class.getName(), compare.getComponent().getClassName());
        assertEquals(picture.getPath(), compare.getStringExtra("original_picture"));
        File saved = new File(compare.getStringExtra("makeup_picture"));
        assertTrue(saved.getPath().contains("meCamWater"));
        Bitmap marked = BitmapFactory.decodeFile(saved.getPath());
        // Counts pixels whose red channel differs by more than 60 from the baseline. On the blue
        // picture, red starts near 0, so only drawn watermark pixels pass. More than 2000 of the
        // 120000 pixels (300x400) must change.
        int changed = 0;
        for (int y = 0; y < marked.getHeight(); y++)
            for (int x = 0; x < marked.getWidth(); x++)
                if (Math.abs(Color.red(marked.getPixel(x, y)) - Color.red(plain.getPixel(x, y))) > 60) changed++;
        assertTrue("watermark pixels: " + changed, changed > 2000);

        // The clean button asks for confirmation first, and confirming it removes every sticker.
        screen.findViewById(R.id.clean).performClick();
        popup().findViewById(R.id.confirm_button).performClick();
        assertTrue(stickers.getItems().isEmpty());
    }

    @Test
    public void aShotKeepsItsOriginalAsATempFileAndAFailedSaveOpensNothing() throws Exception {
        File shot = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg"));
        // A 30x40 frame stands for the original, to tell it apart from the 300x400 shot file.
        Bitmap frame = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        ArrayList<WaterCopyBean> copies = new ArrayList<>();
        copies.add(new WaterCopyBean().cotyData(WaterBeanStore.getWatersByTab("贴纸").get(0)));
        ModifyPictureActivity.startWithOriginal(shot.getPath(), frame, 1, copies);
        ModifyPictureActivity screen = started();
        // For a shot (type 1) the add-watermark button is hidden, and the copy passed in is
        // already placed as one sticker.
        assertEquals(View.GONE, screen.findViewById(R.id.addwater).getVisibility());
        assertEquals(1, ((StickerView) screen.findViewById(R.id.sv)).getItems().size());

        // A plain file at the folder's path blocks the folder from being made, so the save fails.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "meCamWater");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // no folder can be made there: the save fails
        assertNull(sure(screen));
        assertTrue(folder.delete());
        File original = new File(sure(screen).getStringExtra("original_picture"));
        // The original saved for comparison is the 30x40 frame: its height is 40, not the shot's
        // 400.
        assertEquals(40, BitmapFactory.decodeFile(original.getPath()).getHeight());

        // Backing out finishes the screen and deletes the temporary original, but keeps the shot
        // file.
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(original.exists());
        assertTrue(shot.exists());
    }
}
