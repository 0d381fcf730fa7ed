/*
 * Robolectric tests of the makeup pipeline: the style catalogue read from the unpacked materials,
 * and how MakeupHandler builds, weights and removes its merged filter list. They also cover what
 * the filters compute from face landmarks. In every list these tests expect, NormalFilter and
 * BeautityFiltere come first and NormalFilter comes last, so added filters are addressed by index
 * from 2. handler() runs GetMakeupStyleNames before MakeupHandler.init so that the materials exist
 * on disk. draw then sets the output size, passes the landmarks and runs one onDraw, after which
 * each filter's vertex buffer holds clip-space coordinates.
 */
package com.elriren.makeup.filters.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.elriren.a1986.app.BaseAppliction;
import com.elriren.geometry.AspectOrthoMatrices;
import com.elriren.geometry.LandmarkPointFactory;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.MakeUpFilterBase;
import com.elriren.makeup.filters.single.*;
import com.elriren.vface.VfaceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The style catalogue from the shipped makeup.zip, and the makeup group built from it (GL does nothing here). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupHandlerTest {

    /**
     * Landmark matrix of a reference face. The tests use row 0 and single landmark indices such as
     * 46, 102 and 104.
     */
    private static final PointF[][] FACE = LandmarkPointFactory.toPointMatrix();

    private MakeupHandler handler() {
        // The instance is discarded; only the constructor's side effect of unpacking is needed.
        new GetMakeupStyleNames(RuntimeEnvironment.getApplication()); // unpacks the materials
        MakeupHandler h = new MakeupHandler(RuntimeEnvironment.getApplication());
        h.init();
        return h;
    }

    /** Draws one frame: the group hands the face to each makeup filter. */
    private static void draw(MakeupHandler h, PointF[][] face) {
        // The output size must be set before the landmarks, because pixel positions are converted
        // against 720×1280.
        h.onOutputSizeChanged(720, 1280);
        h.setFaceLandmarkPoints(face, 720, 1280, true);
        // Texture id 1 and empty 8-float buffers are enough, since GL calls do nothing here and
        // only the CPU-side geometry is checked.
        h.onDraw(1, FloatBuffer.allocate(8), FloatBuffer.allocate(8));
    }

    private static List<String> names(List<GPUImageFilter> filters) {
        List<String> res = new ArrayList<>();
        for (GPUImageFilter f : filters) res.add(f.getClass().getSimpleName());
        return res;
    }

    private static float[] floats(FloatBuffer b) {
        // Sizes the array to the limit and rewinds to 0, so the whole buffer is copied whatever
        // its current position; the buffer is left at its limit.
        float[] a = new float[b.limit()];
        b.position(0);
        b.get(a);
        return a;
    }

    @Test
    public void catalogueListsShippedStylesPerCategory() {
        Map<String, List<GetMakeupStyleNames.StyleMapping>> map = BaseAppliction.getStyleMap();
        List<GetMakeupStyleNames.StyleMapping> lips = map.get("lips");
        // Lips has three entries: "无" at index 0, then the shipped styles, the first of which is
        // lips01.
        assertEquals(3, lips.size());
        assertEquals("无", lips.get(0).getStyleName());
        assertEquals("lips01", lips.get(1).getTypeName());
        assertEquals(MakeupHandler._LIPSID, lips.get(1).getStyleId());
        assertNotNull(lips.get(1).getCoverImg());
        assertEquals(MakeupHandler._PUPILID, map.get("pupil").get(1).getStyleId());
        assertEquals(MakeupHandler._MAPID, map.get("map").get(0).getStyleId());
        assertEquals(6, map.get("soot").size());
        for (String key : new String[]{"fundation", "blush", "brow", "lash", "line", "deye", "shadow"})
            assertEquals(key, "无", map.get(key).get(0).getStyleName());
    }

    @Test
    public void factoryBuildsRemovesAndWeightsMaterials() {
        MakeupHandler h = handler();
        h.makeFactory(MakeupHandler._LIPSID, "lips01");
        h.makeFactory(MakeupHandler._BLUSHID, "blush01");
        // lips01 expands to three filters (upper, lower, closed) and blush01 to two. They are
        // inserted in call order before the trailing NormalFilter.
        assertEquals("[NormalFilter, BeautityFiltere, LipsFilterUpper, LipsFilterLower, LipsFilterClose,"
                + " BlusherFilterLeft, BlusherFilterRight, NormalFilter]", names(h.getMergedFilters()).toString());
        MakeUpFilterBase upper = (MakeUpFilterBase) h.getMergedFilters().get(2);
        // 0.3 is the intensity a freshly built lips filter starts with.
        assertEquals(0.3f, upper.getIntensity(), 1e-6);
        // 0.5 × 0.8 = 0.4 is set on all three lip filters at indices 2..4.
        h.setIntensityById(MakeupHandler._LIPSID, 0.5f); // factor 0.8
        for (int i = 2; i <= 4; i++)
            assertEquals(0.4f, ((MakeUpFilterBase) h.getMergedFilters().get(i)).getIntensity(), 1e-6);
        // 3 × 0.8 = 2.4 is clamped to 1.
        h.setIntensityById(MakeupHandler._LIPSID, 3f);
        assertEquals(1f, upper.getIntensity(), 1e-6);
        h.rmMakeupFilter(MakeupHandler._LIPSID);
        // 8 − 3 lip filters leaves 5: the two fixed head filters, the blush pair and the trailing
        // NormalFilter.
        assertEquals(5, h.getMergedFilters().size());
        h.makeFactory(MakeupHandler._FUNDATIONID, "fundation01");
        h.setIntensityById(MakeupHandler._FUNDATIONID, 1f);
        // The fundation filter lands at index 4, after the blush pair. A weight of 1 gives 0.4, so
        // its factor is 0.4, unlike the 0.8 of lips.
        assertEquals(0.4f, ((MakeUpFilterBase) h.getMergedFilters().get(4)).getIntensity(), 1e-6);
        h.rmMakeupFilters();
        assertEquals("[NormalFilter, BeautityFiltere, NormalFilter]", names(h.getMergedFilters()).toString());
    }

    @Test
    public void missingMaterialsAddNothing() {
        // noStorage returns null from getExternalFilesDir, so no material is found. Every make
        // call must then add nothing, and not throw.
        assertTrue(new GetMakeupStyleNames(VfaceTest.noStorage()).getStyleMappings().get("lips").isEmpty());
        MakeupHandler h = new MakeupHandler(VfaceTest.noStorage());
        h.makeFactory(MakeupHandler._LIPSID, "lips01");
        h.makeFactory(MakeupHandler._BLUSHID, "blush01");
        h.makeFactory(MakeupHandler._BEARDID, "beard01");
        h.makeNose("nose01");
        assertEquals("[NormalFilter, BeautityFiltere, NormalFilter]", names(h.getMergedFilters()).toString());
    }

    @Test
    public void liveFiltersFollowTheReferenceFace() {
        MakeupHandler h = handler();
        h.makeFactory(MakeupHandler._LINEID, "line01");
        h.makeFactory(MakeupHandler._PUPILID, "pupil01");
        h.makeFactory(MakeupHandler._BROWID, "brow01");
        draw(h, FACE);
        // Pixel x to clip space on a 720-wide output is 2x/720 − 1; for example, x = 360 gives 0.
        float noseX = 2f * FACE[0][46].x / 720 - 1;
        // y is flipped, 1 − 2y/1280, so y = 0 maps to +1 at the top.
        float pupilY = 1 - 2f * FACE[0][104].y / 1280;
        // Filters come in left/right pairs at (2,3), (4,5) and (6,7): line, pupil and brow, in the
        // order they were made.
        for (int i = 2; i < 8; i += 2) {
            MakeUpFilterBase left = (MakeUpFilterBase) h.getMergedFilters().get(i);
            MakeUpFilterBase right = (MakeUpFilterBase) h.getMergedFilters().get(i + 1);
            float[] l = floats(left.getmGLCubeBuffer()), r = floats(right.getmGLCubeBuffer());
            // Each vertex holds two floats, x then y.
            assertEquals(2 * left.getVnums(), l.length);
            assertEquals(2 * right.getVnums(), r.length);
            // The left mesh's mean x must lie left of landmark 46 and the right mesh's right of
            // it. Both must also sit at about the same height, within 0.05.
            assertTrue(mean(l, 0) < noseX && noseX < mean(r, 0));
            assertEquals(mean(l, 1), mean(r, 1), 0.05);
        }
        float[] pupil = floats(((MakeUpFilterBase) h.getMergedFilters().get(4)).getmGLCubeBuffer());
        // 84 floats are 42 vertices. The first vertex's x equals landmark 104's x in clip space.
        assertEquals(84, pupil.length);
        assertEquals(2f * FACE[0][104].x / 720 - 1, pupil[0], 1e-4);
        // y up: brows above the pupils
        assertTrue(mean(floats(((MakeUpFilterBase) h.getMergedFilters().get(6)).getmGLCubeBuffer()), 1) > pupilY);
    }

    @Test
    public void openMouthDrawsUpperAndLowerLips() {
        MakeupHandler h = handler();
        h.makeFactory(MakeupHandler._LIPSID, "lips01");
        PointF[][] open = {FACE[0].clone()};
        // Only row 0 is cloned, and index 102 gets a new PointF, so the shared FACE stays
        // unchanged for the other tests.
        open[0][102] = new PointF(FACE[0][102].x, FACE[0][102].y + 40); // inner lower lip drops
        draw(h, open);
        List<GPUImageFilter> f = h.getMergedFilters(); // upper, lower, closed at 2..4
        assertNotNull(((MakeUpFilterBase) f.get(2)).getmGLCubeBuffer());
        assertNotNull(((MakeUpFilterBase) f.get(3)).getmGLCubeBuffer());
        // With the mouth open, the closed-lips filter gets no vertex buffer, while both the upper
        // and lower ones do.
        assertNull(((MakeUpFilterBase) f.get(4)).getmGLCubeBuffer());
    }

    @Test
    public void removeFilterRemovesEachByName() {
        MakeupHandler h = handler();
        h.makeSface(0.5f);
        h.makeSface(0.7f);
        // One call with the simple class name removes both SFaceFilter instances, not just the
        // first.
        h.removeFilter("SFaceFilter", false);
        assertEquals("[NormalFilter, BeautityFiltere, NormalFilter]", names(h.getMergedFilters()).toString());
    }

    @Test
    public void lookupTextureIsUploadedAgainAfterReinit() {
        MakeUpFilterBase f = new MakeUpFilterBase();
        // A bare filter outside any group: init, attach a lookup bitmap, then draw once so the
        // texture is uploaded.
        f.init();
        f.setLutBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        f.onDraw(1, FloatBuffer.allocate(8), FloatBuffer.allocate(8));
        int first = ReflectionHelpers.getField(f, "lutTexture");
        f.destroy();
        f.init();
        f.onDraw(1, FloatBuffer.allocate(8), FloatBuffer.allocate(8));
        // After destroy and init, the id must differ. Destroy has to drop the uploaded texture so
        // that the next draw uploads the bitmap again.
        assertNotEquals(first, (int) ReflectionHelpers.getField(f, "lutTexture"));
    }

    @Test
    public void fillCropsAPortraitImageOnALandscapeViewport() {
        float[] m = new float[16];
        AspectOrthoMatrices.fillAspectOrtho(1920, 1080, 1080, 1920, m);
        // 1920/1080 ≈ 1.778 and 1080/1920 = 0.5625, so m[0] ≈ 3.16. With m[5] = 1, only x is
        // scaled.
        assertEquals((1920f / 1080) / (1080f / 1920), m[0], 1e-4); // x range ±iAR/vAR
        assertEquals(1f, m[5], 1e-6);
    }

    private static float mean(float[] a, int axis) {
        float s = 0;
        // Starting at axis and stepping by 2 picks every x (axis 0) or every y (axis 1).
        for (int i = axis; i < a.length; i += 2) s += a[i];
        // Divides by the vertex count. An empty array gives 0/0, which is NaN in float.
        return s / (a.length / 2);
    }

    @Test
    public void dynamicSlotsUseTheirOwnRule() throws Exception {
        MakeupHandler h = handler();
        Context c = RuntimeEnvironment.getApplication();
        // Writes a material where makeCommonDynamic("slots") looks for it. FileWriter creates no
        // folders, so commondynamic must already exist.
        File f = new File(c.getExternalFilesDir(null), "makeup/material/commondynamic/slots.data");
        try (FileWriter w = new FileWriter(f)) {
            w.write("{\"mpath\":\"x.png\",\"method\":1,\"facecoordl\":[43,33,42],"
                    + "\"facecoordr\":[43,33,42],\"verrule2\":[0,0.5,0.5,0.3],\"rulemethod2\":1}");
        }
        // The JSON gives method 1, left and right landmark lists, and a second vertex rule, which
        // the handler turns into one BaseDynamicFilter.
        h.makeCommonDynamic("slots");
        assertEquals("[NormalFilter, BeautityFiltere, BaseDynamicFilter, NormalFilter]", names(h.getMergedFilters()).toString());
    }

    @Test
    public void watermarkSitsInItsCorner() {
        MakeupHandler h = handler();
        h.makeMark(Bitmap.createBitmap(52, 52, Bitmap.Config.ARGB_8888));
        h.setShowWaterMark(true);
        h.onOutputSizeChanged(720, 1280);
        float[] quad = floats(h.getWaterMarkFilter().getmGLCubeBuffer());
        // The quad's first x is 2·30/720 − 1 ≈ −0.9167, a left edge 30 px from the left.
        assertEquals(2f * 30 / 720 - 1, quad[0], 1e-5);
        // quad[7] is 2·72/1280 − 1 = −0.8875 on the vertical axis.
        assertEquals(2f * 72 / 1280 - 1, quad[7], 1e-5);
    }
}
