/*
 * These tests drive the camera screen through a Robolectric activity controller, with camera
 * hardware from ShadowCamera and a backend server started once for the class. Each test calls
 * open(), which registers the cameras, grants permissions and builds the activity before anything
 * is checked. Private fields such as the binding, the camera controller and the watermark copies
 * are read by reflection, so each check sees the screen's own state. The tests cover permissions,
 * camera switching, the flash, focus, zoom, capture from fed NV21 frames, filters, watermark
 * events, album events and the version check. Static session state is reset before each test, and
 * the activity is destroyed after it.
 */
package com.elriren.a1986.binary.mvvm.ui.activity;

import static com.elriren.a1986.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elriren.a1986.Nv21Frames;
import com.elriren.a1986.R;
import com.elriren.a1986.app.BaseAppliction;
import com.elriren.a1986.app.event.WaterCopyDeleteEvent;
import com.elriren.a1986.app.event.WaterMarkEvent;
import com.elriren.a1986.app.session.AppConfig;
import com.elriren.a1986.app.store.WaterBeanStore;
import com.elriren.a1986.binary.mvvm.model.entity.Login.VersionBean;
import com.elriren.a1986.binary.mvvm.model.entity.bean.BeanList;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterBean;
import com.elriren.a1986.binary.mvvm.model.entity.personal.WaterCopyBean;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.EffectFilter;
import com.elriren.a1986.camera.ads.omoshiroilib.filter.effect.FilterEffect;
import com.elriren.a1986.camera.ads.omoshiroilib.glessential.FrameRenderer;
import com.elriren.a1986.camera.controller.CameraController;
import com.elriren.a1986.databinding.FirstActivityBinding;
import com.elriren.a1986.databinding.MainViewBinding;
import com.elriren.a1986.databinding.WaterMarkInputBinding;
import com.elriren.a1986.server.BackendServer;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.api.GetMakeupStyleNames;
import com.elriren.makeup.filters.api.MakeupHandler;
import com.example.smartalbums.albums.activity.AlbumsActivity;
import com.example.smartalbums.albums.bean.NavigationEvent;
import com.example.smartalbums.albums.bean.ShareRequestEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** The camera screen as a user runs it, the camera through Robolectric's shadow and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Nv21Frames.class)
public class FirstActivityTest {
    /**
     * These are the four permissions open() grants. The denial test passes the same array back to
     * onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static BackendServer server;
    private Application app;
    private ActivityController<FirstActivity> controller;
    private FirstActivity activity;
    private FirstActivityBinding binding;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void reset() {
        // Points the app at the running server before each activity is built; a test that needs
        // another address overrides this property before calling open().
        System.setProperty("a1986.server", server.url());
        app = RuntimeEnvironment.getApplication();
        // Clears static session and store state, which would otherwise carry over from an earlier
        // test in the same run.
        AppConfig.token = null;
        AppConfig.loggedIn = false;
        AppConfig.apkVersion = null;
        FrameRenderer.clearLastFrame();
        WaterBeanStore.clear();
    }

    @After
    public void close() {
        // The controller is null when a test fails before open(), so there is nothing to destroy.
        if (controller != null) controller.destroy();
    }

    /**
     * With cameras set, registers a back camera as id 0 (orientation 90) and a front camera as id
     * 1 (orientation 270). With none registered, camera() stays null. Permissions must be granted
     * before setup(), because the activity checks them while it is created.
     */
    private void open(boolean cameras, boolean granted) {
        if (cameras) {
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.orientation = 90;
            ShadowCamera.addCameraInfo(0, back);
            Camera.CameraInfo front = new Camera.CameraInfo();
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            front.orientation = 270;
            ShadowCamera.addCameraInfo(1, front);
        }
        if (granted) shadowOf(app).grantPermissions(PERMISSIONS);
        controller = Robolectric.buildActivity(FirstActivity.class).setup();
        activity = controller.get();
        // The activity holds its binding in a private field, so it is read by reflection.
        binding = ReflectionHelpers.getField(activity, "binding");
        // Runs the work that creation posted to the main looper, so every test starts from a
        // settled screen.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CameraController controller() {
        return ReflectionHelpers.getField(activity, "cameraController");
    }

    private Camera camera() {
        return ReflectionHelpers.getField(controller(), "camera");
    }

    private List<WaterCopyBean> copies() {
        return ReflectionHelpers.getField(activity, "waterCopies");
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static WaterBean water(String tab, int i) {
        return WaterBeanStore.getWatersByTab(tab).get(i);
    }

    private File picture() throws Exception {
        return CameraImageContrastActivityTest.picture(new File(app.getCacheDir(), "p.jpg"));
    }

    @Test
    public void cameraOpensFrontWithPermissionsGrantedAndTheTokenIsFetched() throws Exception {
        open(true, true);
        // With every permission granted, the activity never asks for any.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNotNull(camera());
        // The front camera, id 1, is the one opened first.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The token arrives from the server on a background call, so the test polls for it instead
        // of reading it at once.
        await(() -> !TextUtils.isEmpty(AppConfig.token));
        assertTrue(AppConfig.token.startsWith("VF "));
    }

    @Test
    public void permissionsDeniedAreAskedOnceAndTheScreenStays() {
        open(true, false);
        // 43096 is the request code this activity uses for its permission request.
        assertEquals(43096, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The first permission is denied and the other three are granted (0 is
        // PERMISSION_GRANTED).
        activity.onRequestPermissionsResult(43096, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertFalse(activity.isFinishing());
    }

    @Test
    public void switchCameraAndFlashForTheShot() throws Exception {
        open(true, true);
        // Switching from the front camera (id 1) opens the back camera (id 0).
        binding.topView.findViewById(R.id.iv_switch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera.Parameters parameters = camera().getParameters();
        // Gives the shadow camera a torch mode, so the flash toggle has a supported mode to set.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera().setParameters(parameters);

        binding.topView.findViewById(R.id.cb_light).performClick();
        binding.bottomView.takepicture();
        // the light is on before the frame the photo is made of
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        // Feeding one 640x480 NV21 frame completes the capture; after that the flash is expected
        // to turn off again.
        shadowOf(camera()).invokePreviewCallback(Nv21Frames.frame(640, 480));
        await(() -> Camera.Parameters.FLASH_MODE_OFF.equals(camera().getParameters().getFlashMode()));
    }

    @Test
    public void tapFocusesAndASlowPinchZooms() {
        open(true, true);
        Camera.Parameters parameters = camera().getParameters();
        // Marks zoom as supported, with a range of 0 to 20 starting at 0, so a pinch can raise the
        // zoom.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "20");
        parameters.set("zoom", "0");
        camera().setParameters(parameters);

        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at (300, 400) counts as a tap, which starts focusing and shows the
        // focus view inside the preview.
        binding.previewView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 400, 0));
        assertTrue(controller().isFocusing());
        assertEquals(View.VISIBLE, ((MainViewBinding) ReflectionHelpers.getField(binding.previewView, "binding")).focusView.getVisibility());

        // The second finger goes down as pointer index 1, encoded in the action bits; the fingers
        // start 200 px apart.
        binding.previewView.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        // Four moves widen the spread to 206, 212, 218 and 224, 6 px each, which is the slow pinch
        // the test name refers to.
        for (int spread = 206; spread <= 224; spread += 6) {
            binding.previewView.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, spread));
        }
        assertTrue(camera().getParameters().getZoom() > 0);
    }

    /**
     * Builds a two-pointer event. Pointer 0 (default id 0) stays at (100, 400) and pointer 1 (id
     * 1) sits at x = 100 + spread on the same row. The precisions are 1, and the meta state,
     * buttons, device, edge flags, source and flags are all 0.
     */
    private static MotionEvent pinch(long t, int action, float spread) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 100;
        coords[0].y = 400;
        coords[1].x = 100 + spread;
        coords[1].y = 400;
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aShotFromAFedFrameOpensTheEditorWithTheOriginalAndTheWatermarkCopies() throws Exception {
        open(true, true);
        // Posting one watermark event first leaves one copy to send to the editor.
        EventBus.getDefault().post(new WaterMarkEvent("文字", water("文字", 0)));
        binding.bottomView.takepicture();
        shadowOf(camera()).invokePreviewCallback(Nv21Frames.frame(640, 480));
        Intent[] editor = new Intent[1];
        // The lambda cannot assign a local variable, so a one-element array keeps the first intent
        // taken from the queue while the save runs in the background.
        await(() -> editor[0] != null || (editor[0] = started()) != null);
        assertEquals(ModifyPictureActivity.class.getName(), editor[0].getComponent().getClassName());
        assertTrue(new File(editor[0].getStringExtra("path")).isFile());
        assertTrue(new File(editor[0].getStringExtra("origPath")).isFile());
        // The shot path sends type 1; the album path in a later test sends type 2.
        assertEquals(1, editor[0].getIntExtra("type", 0));
        // The one watermark placed before the shot reaches the editor as the "data" list.
        assertEquals(1, editor[0].getParcelableArrayListExtra("data").size());
    }

    @Test
    public void noFrameYetAtCaptureSavesNothing() throws Exception {
        // With no cameras registered there is no camera, so no frame can ever arrive.
        open(false, true);
        assertNull(camera());
        binding.bottomView.takepicture();
        // The sleep gives any background save a chance to run before the queue is drained.
        Thread.sleep(100);
        idle();
        Intent next;
        // Drains every queued start and checks that none of them is the editor.
        while ((next = started()) != null) {
            assertFalse(next.getComponent().getClassName().equals(ModifyPictureActivity.class.getName()));
        }
    }

    @Test
    public void bottomBarCallsReachTheFilterAndTheMakeup() {
        new GetMakeupStyleNames(app); // unpacks the materials into this test's files
        open(true, true);
        MakeupHandler makeup = ReflectionHelpers.getField(activity, "makeupHandler");
        // Index 1 picks the second style in each category from the application's style map.
        binding.bottomView.clickMakeUpFilter(MakeupHandler._FUNDATIONID, BaseAppliction.getStyleMap().get("fundation").get(1));
        binding.bottomView.clickMakeUpFilter(MakeupHandler._LIPSID, BaseAppliction.getStyleMap().get("lips").get(1));
        binding.bottomView.cleanMakeUpFilter(MakeupHandler._LIPSID);
        // the lips go, the foundation stays
        assertTrue(filterNames(makeup).contains("Fundations"));
        assertFalse(filterNames(makeup).contains("Lips"));

        binding.bottomView.artAndSootClick(FilterEffect.values()[1], 0.4f);
        // The effect filter sits at renderer, then chain, then effectFilter inside the camera
        // controller, all private fields.
        EffectFilter effect = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(controller(), "renderer"), "chain"), "effectFilter");
        assertEquals(FilterEffect.values()[1], effect.getEffect());
        binding.bottomView.mapClean();
        assertEquals(FilterEffect.NONE, effect.getEffect());

        // the face and eye sliders reshape through their filters, made on the first slide
        binding.bottomView.faceSlideIntensity(0.6f);
        binding.bottomView.eyeSlideIntensity(0.3f);
        assertTrue(filterNames(makeup).contains("SFaceFilter") && filterNames(makeup).contains("SEyesFilter"));
        // The face intensity must match 0.6 exactly (delta 0).
        assertEquals(0.6f, makeup.getSfaceIntensity(), 0f);
    }

    /**
     * Joins the simple class names of the merged filters with spaces, so the tests can check which
     * filters are present with contains().
     */
    private static String filterNames(MakeupHandler makeup) {
        StringBuilder names = new StringBuilder();
        for (GPUImageFilter filter : makeup.getMergedFilters()) names.append(filter.getClass().getSimpleName()).append(' ');
        return names.toString();
    }

    @Test
    public void watermarkEventsPlaceEditAndRemoveCopies() {
        open(true, true);
        // Two theme events in a row: the second replaces the first, so together with the text
        // event there are 2 copies, not 3.
        EventBus.getDefault().post(new WaterMarkEvent("主题", water("主题", 0)));
        EventBus.getDefault().post(new WaterMarkEvent("主题", water("主题", 1)));
        WaterBean word = water("文字", 0);
        EventBus.getDefault().post(new WaterMarkEvent("文字", word));
        // a second theme replaces the first
        assertEquals(2, copies().size());

        // An edit event opens the input popup for that watermark.
        EventBus.getDefault().post(new WaterMarkEvent("用户编辑水印", word));
        WaterMarkInputBinding popup = ReflectionHelpers.getField(activity, "popupBinding");
        assertTrue(popup.getRoot().isShown());
        popup.inputText.setText("你 好");
        popup.confirmButton.performClick();
        assertEquals(2, copies().size());
        WaterCopyBean edited = copies().get(1);
        // The typed space is dropped from the saved text.
        assertEquals("你好", edited.getWater().getText());
        // The edited watermark becomes a new copy with its own id, not the id of the bean it came
        // from.
        assertFalse(edited.getId().equals(word.getId()));

        // Deleting by the copy's bean removes only that copy.
        EventBus.getDefault().post(new WaterCopyDeleteEvent(edited.getWater()));
        assertEquals(1, copies().size());
        // A plain String event clears all remaining copies.
        EventBus.getDefault().post("清除所有水印");
        assertTrue(copies().isEmpty());
    }

    @Test
    public void albumEventsOpenTheEditorsShareAndReopenTheAlbum() throws Exception {
        open(true, true);
        String path = picture().getPath();
        while (started() != null) ;
        EventBus.getDefault().post(new NavigationEvent("BeautifyActivity", path));
        assertEquals(BeautifyActivity.class.getName(), started().getComponent().getClassName());
        EventBus.getDefault().post(new NavigationEvent("ModifyPictureActivity", path));
        Intent editor = started();
        assertEquals(ModifyPictureActivity.class.getName(), editor.getComponent().getClassName());
        // Pictures opened from the album reach the editor with type 2.
        assertEquals(2, editor.getIntExtra("type", 0));

        // The prompt for a missing share client is looked up by its message text among all shown
        // dialogs, because an update dialog may also be open.
        EventBus.getDefault().post(new ShareRequestEvent(2, new File(path)));
        shadowOf(Looper.getMainLooper()).idle(); // the update check's dialog may come too
        assertTrue(ShadowDialog.getShownDialogs().stream().map(prompt -> (TextView) prompt.findViewById(android.R.id.message))
                .anyMatch(text -> text != null && text.getText().toString().equals("检测到您未安装QQ客户端，是否去应用市场下载?")));

        // This string event opens the albums screen.
        EventBus.getDefault().post("选图美颜");
        assertEquals(AlbumsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void personalButtonIsRefusedByTheApkCheck() {
        open(true, true);
        while (started() != null) ;
        binding.topView.findViewById(R.id.iv_personal).performClick();
        assertEquals("您获取的APK版本有误", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void newerVersionIsOfferedAndItsDownloadIsNotInstalledWithoutTheSigners() throws Exception {
        open(true, true);
        // The update offer comes from the server's version list on a background call, so the test
        // waits for the dialog to show.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 ：1.0.7", shadowOf(offer).getTitle().toString());
        while (started() != null) ;
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer finishes the activity.
        await(activity::isFinishing);
        // The downloaded file is not left at the updater's APK_PATH, and no install screen is
        // started.
        assertFalse(new File(ReflectionHelpers.<String>getStaticField(com.elriren.a1986.app.util.UpdateManager.class, "APK_PATH")).exists());
        assertNull(started());
    }

    @Test
    public void versionListWithoutANewerVersionOffersNothing() {
        // An address other than the server's, so the only version list the screen receives is the
        // one passed in below.
        System.setProperty("a1986.server", "http://127.0.0.1:9/");
        open(true, true);
        // A list whose only entry is version 1.0.6 is handed straight to onVersionLoaded, and no
        // dialog is expected from it.
        BeanList<VersionBean> list = new Gson().fromJson("{\"code\":1000,\"data\":[{\"version_number\":\"1.0.6\",\"mini_version\":\"5\","
                + "\"current_version\":\"6\",\"app_path\":\"x\"}]}", new com.google.gson.reflect.TypeToken<BeanList<VersionBean>>() { }.getType());
        activity.onVersionLoaded(list);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
