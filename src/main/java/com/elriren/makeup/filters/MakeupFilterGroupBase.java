/*
 * Runs a chain of filters over one input texture, drawing each filter before the last into its own
 * framebuffer and feeding that texture to the next. The landmarks given to setFaceLandmarkPoints
 * decide whether the mouth is open, which selects either the upper and lower lip filters or the
 * closed-lip filter. Each makeup filter receives those landmarks before it draws. Makeup and
 * watermark filters first copy the frame with the shared normal filter, then draw their own
 * geometry on top. The texture fed to the last filter is kept as the makeup id.
 */
package com.elriren.makeup.filters;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.elriren.geometry.LandmarkIndexGroups;
import com.elriren.geometry.PointUtils;
import com.elriren.gpuimage.FilterGroup;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.single.LipsFilterClose;
import com.elriren.makeup.filters.single.LipsFilterLower;
import com.elriren.makeup.filters.single.LipsFilterUpper;
import com.elriren.makeup.filters.single.NormalFilter;
import com.elriren.makeup.filters.single.WaterMarkFilter;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MakeupFilterGroupBase extends FilterGroup {
    private GPUImageFilter normalFilter;
    protected PointF[][] faceLandmarkPoints = null;
    /**
     * While false, onDraw skips every WaterMarkFilter.
     */
    private boolean showWaterMark = false;
    protected int imageWidth, imageHeight;
    protected boolean mirrored;
    protected boolean mouthOpen = false;
    protected int makeUpId;

    public MakeupFilterGroupBase() {
        this(null);
    }

    public MakeupFilterGroupBase(List<GPUImageFilter> filters) {
        super(filters);
    }

    public void setShowWaterMark(boolean showWaterMark) {
        this.showWaterMark = showWaterMark;
    }

    public PointF[][] getFaceLandmarkPoints() {
        return faceLandmarkPoints;
    }


    /**
     * Keeps the size and mirror flag so drawFilter can pass them, with the points, to each makeup
     * filter.
     */
    public void setFaceLandmarkPoints(PointF[][] markPoints,
                                      int imageWidth, int imageHeight,
                                      boolean mirrored) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.mirrored = mirrored;
        faceLandmarkPoints = markPoints;
        //判断嘴唇是否闭合
        float[][] normalizedPointArray = PointUtils.toNormalized(
                LandmarkIndexGroups.getInnerLipMiddlePoints(getLanmarkPointCoord()),
                imageWidth,
                imageHeight);
        float upperLipY = normalizedPointArray[1][0];
        float lowerLipY = normalizedPointArray[1][1];
        // Row 1 holds the y values: the mouth is open when the inner lips (98 above, 102 below)
        // are more than 0.03 apart.
        mouthOpen = Math.abs(upperLipY - lowerLipY) > 0.03;
    }

    /**
     * Copies the first face's points into a new list; returns null when no faces are stored.
     */
    public ArrayList<PointF> getLanmarkPointCoord() {
        if (faceLandmarkPoints != null && faceLandmarkPoints.length > 0) {
            return new ArrayList<PointF>(Arrays.asList(faceLandmarkPoints[0]));
        }
        return null;
    }


    @Override
    protected void setFilterList(List<GPUImageFilter> filters) {
        // With a null list, the group holds the same NormalFilter twice, so it starts as a
        // pass-through chain and addFilter has a last slot to insert before.
        this.filters = filters;
        if (normalFilter == null) {
            normalFilter = new NormalFilter();
        }
        if (this.filters == null) {
            this.filters = new ArrayList<GPUImageFilter>();
            this.filters.add(normalFilter);
            this.filters.add(normalFilter);
        }
        updateMergedFilters();
    }

    @Override
    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        // Inserting before the last element keeps the final filter in place: [N, N] plus A gives
        // [N, A, N].
        filters.add(filters.size() - 1, filter);
        updateMergedFilters();
    }

    @Override
    public void updateMergedFilters() {
        super.updateMergedFilters();
    }

    private void drawFilter(GPUImageFilter filter, int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, int flagtype) {
        // Only classes whose direct superclass is MakeUpFilterBase match here; MakeUpFilterBase
        // itself or a deeper subclass takes the plain branch.
        boolean makeupBool = filter.getClass().getSuperclass().equals(MakeUpFilterBase.class);
        boolean watermarkBool = filter.getClass().equals(WaterMarkFilter.class);
        // The normal filter first redraws the whole frame with the group's full-screen buffers.
        // The makeup filter then gets the landmarks and draws its own strip over that frame with
        // its landmark position buffer and its flipped texture buffer.
        if (makeupBool) {
            ((MakeUpFilterBase) filter).setNormalFilter(normalFilter);
            ((MakeUpFilterBase) filter).getNormalFilter().onDraw(textureId, glCubeBuffer, glTextureFlipBuffer);
            ((MakeUpFilterBase) filter).setFaceLandmarkPoints(faceLandmarkPoints, imageWidth, imageHeight, mirrored);
            filter.onDraw(textureId,
                    ((MakeUpFilterBase) filter).getmGLCubeBuffer(),
                    ((MakeUpFilterBase) filter).getmGLTextureBufferFlip());
        }
        // Watermarks use the same copy-then-overlay order, with the watermark's own position
        // buffer and its normal texture buffer.
        if (watermarkBool) {
            ((WaterMarkFilter) filter).setNormalFilter(normalFilter);
            ((WaterMarkFilter) filter).getNormalFilter().onDraw(textureId, glCubeBuffer, glTextureFlipBuffer);
            ((WaterMarkFilter) filter).onDraw(textureId, ((WaterMarkFilter) filter).getmGLCubeBuffer(),
                    ((WaterMarkFilter) filter).getNormalBuffer());
        }
        if (!makeupBool && !watermarkBool) {
            // flagtype 2 swaps in the group's flipped texture buffer; flags 0 and 1 use the
            // buffers passed in.
            if (flagtype == 2) {
                filter.onDraw(textureId, glCubeBuffer, glTextureFlipBuffer);
            } else {
                filter.onDraw(textureId, cubeBuffer, textureBuffer);
            }
        }
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer) {
        // Queued tasks run before the readiness checks, so they still run on frames that draw
        // nothing.
        runPendingOnDrawTasks();
        if (!isInitialized() || frameBuffers == null
                || frameBufferTextures == null) {
            return;
        }
        mergedFilters.size();
        if (mergedFilters == null || mergedFilters.isEmpty()) {
            return;
        }

        int previousTexture = textureId;
        for (int i = 0; i < mergedFilters.size(); i++) {
            final GPUImageFilter filter = mergedFilters.get(i);
            // Because && binds tighter than ||, a filter is skipped in three cases. These are a
            // watermark while showWaterMark is false, an upper or lower lip filter while the mouth
            // is closed, and the closed-lip filter while it is open.
            boolean watermarkBool = filter.getClass().equals(WaterMarkFilter.class);
            boolean lipsUpperBool = filter.getClass().equals(LipsFilterUpper.class);
            boolean lipsLowerBool = filter.getClass().equals(LipsFilterLower.class);

            //watermark不显示
            if ((watermarkBool)
                    && (!showWaterMark) ||
                    //嘴未张开
                    (lipsUpperBool || lipsLowerBool) && (!mouthOpen)
                    ||//嘴张开
                    filter.getClass().equals(LipsFilterClose.class) && (mouthOpen)) {
                continue;
            }
            // Each filter before the last draws into frameBuffers[i]. The last draws to whatever
            // framebuffer is bound, which is 0 after the previous unbind.
            boolean isNotLast = i < mergedFilters.size() - 1;
            if (isNotLast) {
                try {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                    GLES20.glClearColor(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The first filter gets the caller's buffers and later ones get the group's own, with
            // the flipped texture set only for the last.
            if (i == 0) {
                drawFilter(filter, textureId, cubeBuffer, textureBuffer, 0);

            } else {

                if (isNotLast) {
                    drawFilter(filter, previousTexture, glCubeBuffer, glTextureBuffer, 2);

                } else {
                    drawFilter(filter, previousTexture, glCubeBuffer, glTextureFlipBuffer, 1);
                }
            }
            if (isNotLast) {
                try {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    // A skipped filter leaves previousTexture as it is, so the next filter reads
                    // the last texture actually produced.
                    previousTexture = frameBufferTextures[i];

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Example with three filters that all run: filter 0 writes frameBufferTextures[0], filter
        // 1 writes frameBufferTextures[1], and filter 2 draws to the bound target, so makeUpId is
        // frameBufferTextures[1]. With a single filter it stays textureId.
        makeUpId = previousTexture;

    }

    public int getMakeUpID() {
        return makeUpId;
    }

    /**
     * Matches by simple class name, then removes every match from both lists and destroys it; i--
     * rechecks the index that the next element shifts into.
     */
    public void removeFilter(String filterName, boolean addUnfull) {
        if (filters == null || filters.isEmpty()) {
            return;
        }
        GPUImageFilter filter;
        for (int i = 0; i < filters.size(); i++) {
            filter = filters.get(i);
            if (filter.getClass().getSimpleName().equals(filterName)) {
                filters.remove(filter);
                mergedFilters.remove(filter);
                filter.destroy();
                i--;
            }
        }

    }

    public boolean getMouthOpen() {
        return mouthOpen;
    }

    /**
     * A value set here holds only until the next setFaceLandmarkPoints recomputes it.
     */
    public void setMouthOpen(boolean mouthOpen) {
        this.mouthOpen = mouthOpen;
    }
}
