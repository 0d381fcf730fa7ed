/*
 * Composes filters into one. The caller's list is kept as given, and a flat list, rebuilt on each
 * change, unfolds nested groups into one sequence of passes. Lifecycle calls reach the direct
 * children. onOutputSizeChanged makes one fewer framebuffer than there are passes and reuses them
 * while neither the size nor that count changes. A filter added after sizing changes the count
 * only at the next size call. On destroy the framebuffers are freed before the children.
 */
package com.elriren.gpuimage;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A filter made of filters drawn one after another through framebuffers. mergedFilters is the flat
 * list of the passes (nested groups unfolded); subclasses draw it in onDraw.
 */
public class FilterGroup extends GPUImageFilter {

    /**
     * The direct children, held by reference: the list passed in is stored, not copied.
     */
    protected List<GPUImageFilter> filters;
    /**
     * The same list instance is cleared and refilled on each rebuild, so a reference from
     * getMergedFilters stays current.
     */
    protected List<GPUImageFilter> mergedFilters;
    /**
     * Parallel to frameBufferTextures. Index i pairs a framebuffer with the texture it renders
     * into; both are null when there are no framebuffers.
     */
    protected int[] frameBuffers;
    protected int[] frameBufferTextures;
    /**
     * Built once per instance from TextureUtils arrays, for subclasses to hand to their passes.
     */
    protected final FloatBuffer glCubeBuffer = TextureUtils.floats(TextureUtils.CUBE);
    protected final FloatBuffer glTextureBuffer = TextureUtils.floats(TextureUtils.TEXTURE_UPRIGHT);
    protected final FloatBuffer glTextureFlipBuffer = TextureUtils.floats(TextureUtils.TEXTURE_SAME);

    /**
     * Accepts null, which becomes an empty list.
     */
    public FilterGroup(List<GPUImageFilter> filters) {
        setFilterList(filters);
    }

    protected void setFilterList(List<GPUImageFilter> filters) {
        // An empty list is created when null is given, so later add calls and loops never see
        // null.
        this.filters = filters != null ? filters : new ArrayList<GPUImageFilter>();
        updateMergedFilters();
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        // Appended to the caller's list itself, then the flat list is rebuilt. Framebuffers are
        // remade only at the next onOutputSizeChanged.
        filters.add(filter);
        updateMergedFilters();
    }

    public void updateMergedFilters() {
        // Created lazily on first call, then reused.
        if (mergedFilters == null) {
            mergedFilters = new ArrayList<>();
        } else {
            mergedFilters.clear();
        }
        for (GPUImageFilter filter : filters) {
            // Each nested group refreshes its own flat list before it is copied. For example,
            // children [A, G(B, C), D] give [A, B, C, D].
            if (filter instanceof FilterGroup) {
                ((FilterGroup) filter).updateMergedFilters();
                mergedFilters.addAll(((FilterGroup) filter).mergedFilters);
            } else {
                mergedFilters.add(filter);
            }
        }
    }

    /**
     * Returns the live list, which later updateMergedFilters calls refill in place.
     */
    public List<GPUImageFilter> getMergedFilters() {
        return mergedFilters;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Inits the direct children, not the flat list, so a nested group's members are reached
        // through that group.
        for (GPUImageFilter filter : filters) {
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        // Freed first, while the group still exists, before the children and super are destroyed.
        destroyFramebuffers();
        for (GPUImageFilter filter : filters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    /** Gives every pass the size and makes one framebuffer per pass but the last (kept while they still fit). */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Checked before the super call, against the size the fields held before this call.
        boolean sameSize = width == outputWidth && height == outputHeight;
        super.onOutputSizeChanged(width, height);
        for (GPUImageFilter filter : filters) {
            // Direct children only; each nested group passes the size on to its own children.
            filter.onOutputSizeChanged(width, height);
        }
        // One framebuffer per pass except the last, so 4 flat filters give 3. One filter gives 0
        // and an empty list gives -1.
        int passes = mergedFilters.size() - 1;
        // Reuse needs both the same size and the same count. Growing the list from 3 to 4 filters
        // leaves 2 buffers against 3 needed, so they are rebuilt.
        if (sameSize && frameBuffers != null && frameBuffers.length == passes) {
            return;
        }
        destroyFramebuffers();
        // With 0 or fewer passes, the old buffers are already freed and both arrays stay null.
        if (passes <= 0) {
            return;
        }
        frameBuffers = new int[passes];
        frameBufferTextures = new int[passes];
        for (int i = 0; i < passes; i++) {
            // Reads element 0 as the framebuffer and element 1 as its texture, both at the full
            // output size.
            int[] target = TextureUtils.createFrameBuffer(width, height);
            frameBuffers[i] = target[0];
            frameBufferTextures[i] = target[1];
        }
    }

    private void destroyFramebuffers() {
        if (frameBufferTextures != null) {
            // Textures go first, then framebuffers. These GLES20 calls need the GL context current
            // on the calling thread.
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            // Nulling both arrays makes a second call do nothing and forces onOutputSizeChanged to
            // rebuild.
            frameBuffers = null;
        }
    }
}
