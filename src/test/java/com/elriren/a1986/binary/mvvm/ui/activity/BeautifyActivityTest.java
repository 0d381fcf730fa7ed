/*
 * Starts BeautifyActivity through its static launch method, reads the intent the application
 * recorded, and builds the activity from that intent. Clicks that lead to another screen are
 * followed by Waits.nextStarted, because that screen starts only after work on other threads
 * returns to the main looper. The makeup test reads the private makeupHandler by reflection. It
 * then lists the merged filters, leaving out NormalFilter and BeautityFiltere, to see which makeup
 * items are applied.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.elriren.a1986.R;
import com.elriren.a1986.Waits;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.bottom.BottomView;
import com.elriren.a1986.binary.mvvm.ui.widget.preview.bottom.BottomViewTest;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;
import com.elriren.makeup.filters.api.MakeupHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The beautify screen started as the camera screen starts it, clicked as a user does (GL does nothing on the host). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautifyActivityTest {
    /**
     * Kept so that tearDown can destroy the activity that each test built through started().
     */
    private ActivityController<BeautifyActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    private BeautifyActivity started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // launch must have recorded a start of BeautifyActivity itself; that intent is then used
        // to build the screen.
        assertEquals(BeautifyActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(BeautifyActivity.class, intent).setup();
        // Idling after setup lets start-up work posted to the main looper run before the first
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Intent clickAndWait(BeautifyActivity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        return Waits.nextStarted(screen);
    }

    @Test
    public void theRenderedPictureGoesToTheComparisonAndTheWatermarkEditor() throws Exception {
        File album = ModifyPictureActivityTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg"));
        BeautifyActivity.launch(album.getPath());
        BeautifyActivity screen = started();

        Intent compare = clickAndWait(screen, R.id.sure);
        assertEquals(CameraImageContrastActivity.class.getName(), compare.getComponent().getClassName());
        assertEquals(album.getPath(), compare.getStringExtra("original_picture"));
        Bitmap rendered = BitmapFactory.decodeFile(compare.getStringExtra("makeup_picture"));
        // The rendered picture is expected at 300 wide and 400 high once decoded from the
        // makeup_picture path.
        assertEquals(300, rendered.getWidth());
        assertEquals(400, rendered.getHeight());

        Intent edit = clickAndWait(screen, R.id.addwater);
        assertEquals(ModifyPictureActivity.class.getName(), edit.getComponent().getClassName());
        // The editor must get type 2 and isDelete true. The album picture itself must still exist
        // after the click.
        assertEquals(2, edit.getIntExtra("type", 0));
        assertTrue(edit.getBooleanExtra("isDelete", false));
        assertTrue(album.exists());

        View panel = screen.findViewById(R.id.animation_layout);
        screen.findViewById(R.id.show).performClick();
        // One second of looper time lets the panel animation finish. The first click must move the
        // panel down by its full height, and the second must bring it back to zero, within half a
        // pixel.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(panel.getHeight(), panel.getTranslationY(), 0.5f);
        screen.findViewById(R.id.show).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, panel.getTranslationY(), 0.5f);
    }

    @Test
    public void clearingAMakeupItemKeepsTheFoundationUnlessItIsTheFoundation() throws Exception {
        BeautifyActivity.launch(ModifyPictureActivityTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg")).getPath());
        BeautifyActivity screen = started();
        BottomView bar = screen.findViewById(R.id.bottom_view);
        new GetMakeupStyleNames(screen); // the materials of this test's fresh storage (the style map is kept across tests)
        // Entry 1 of the fundation styles is applied directly through the bottom bar as the
        // foundation.
        GetMakeupStyleNames.StyleMapping fundation = BaseAppliction.getStyleMap().get("fundation").get(1);
        bar.clickMakeUpFilter(MakeupHandler._FUNDATIONID, fundation);
        screen.findViewById(R.id.cb_beauty).performClick();
        // Item 1 on tab 4 is expected to add the three lips filters after the foundation, and item
        // 0 to remove only those.
        View lips = BottomViewTest.tab(screen, "bottom_beauty", 4);
        BottomViewTest.clickItem(lips, 1); // the first real style
        assertEquals("[Fundations, LipsFilterUpper, LipsFilterLower, LipsFilterClose]", filters(screen));
        BottomViewTest.clickItem(lips, 0); // 无
        assertEquals("[Fundations]", filters(screen));
        // Clearing the foundation item itself empties the list. This is the one case where
        // Fundations goes.
        bar.cleanMakeUpFilter(MakeupHandler._FUNDATIONID);
        assertEquals("[]", filters(screen));
    }

    /** the makeup items on the picture */
    private static String filters(BeautifyActivity screen) throws Exception {
        StringBuilder names = new StringBuilder();
        // The filters are read in merged order, so the expected strings also fix their order.
        for (GPUImageFilter filter : ((MakeupHandler) ReflectionHelpers.getField(screen, "makeupHandler")).getMergedFilters()) {
            String name = filter.getClass().getSimpleName();
            // A separator is added only before the second and later names. For example, one name
            // gives [Fundations], and two give [Fundations, LipsFilterUpper].
            if (!name.equals("NormalFilter") && !name.equals("BeautityFiltere")) names.append(names.length() > 0 ? ", " : "").append(name);
        }
        return "[" + names + "]";
    }
}
