/*
 * Runs a camera frame through two filter lists: the BaseFilters held by a PhotoFilterGroup and the
 * GPUImageFilters held by a RenderContext. setOutputSize passes the size to both, then takes frame
 * buffers from the FrameBuffer pool. drawFrame renders the first base filter, either straight to
 * the current target or into frameBuffers[0]. In the second case it feeds that texture, with the
 * face landmarks, into the first GPU filter. The vertex and texture coordinate buffers come from
 * the RenderContext once, at construction. drawFrame draws nothing until setOutputSize has created
 * the buffers.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.filter.group;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.elriren.geometry.LandmarkPointFactory;
import com.elriren.gpuimage.GPUImageFilter;
import com.elriren.makeup.filters.api.MakeupHandler;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class FilterPipeline {

    /**
     * Null until setOutputSize runs, and again after destroy. It holds one buffer when there are
     * no GPU filters and two otherwise. drawFrame treats null as "not sized yet" and skips
     * drawing.
     */
    protected FrameBuffer[] frameBuffers;

    private FrameBuffer outputBuffer;

    private RenderContext renderContext;
    private PhotoFilterGroup filterGroup;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureCoordBuffer;

    private FloatBuffer flipTextureBuffer;
    private int outputWidth;

    private int outputHeight;


    /**
     * Sent with outputWidth and outputHeight only to a first GPU filter that is a MakeupHandler.
     */
    private PointF[][] faceLandmarkPoints;

    public FilterPipeline() {
        if (renderContext == null) {
            renderContext = new RenderContext();
        }
        if (filterGroup == null) {
            filterGroup = new PhotoFilterGroup();
        }
        // Cached here and passed to the GPU filter's onDraw on every frame.
        this.vertexBuffer = renderContext.getVertexBuffer();
        this.textureCoordBuffer = renderContext.getTextureCoordBuffer();
        this.flipTextureBuffer = renderContext.getFlipTextureBuffer();

        // Both constructors start with the landmark matrix from LandmarkPointFactory until
        // setFaceLandmarkPoints replaces it.
        setFaceLandmarkPoints(LandmarkPointFactory.toPointMatrix());
    }

    public FilterPipeline(RenderContext renderContext,
                          PhotoFilterGroup filterGroup) {
        this.renderContext = renderContext;
        this.filterGroup = filterGroup;

        this.vertexBuffer = renderContext.getVertexBuffer();
        this.textureCoordBuffer = renderContext.getTextureCoordBuffer();
        this.flipTextureBuffer = renderContext.getFlipTextureBuffer();
        setFaceLandmarkPoints(LandmarkPointFactory.toPointMatrix());
    }

    /**
     * The group is initialised before the render context. The null checks only matter when the
     * second constructor was given nulls.
     */
    public void init() {
        outputBuffer = null;
        if (filterGroup != null) {
            filterGroup.init();
        }
        if (renderContext != null) {
            renderContext.init();
        }
    }

    /**
     * Releases each non-null buffer but keeps the array. Callers set frameBuffers to null
     * afterwards so that drawFrame and setOutputSize treat the pipeline as unsized.
     */
    private void releaseFrameBuffers() {
        outputBuffer = null;
        if (frameBuffers != null) {
            for (FrameBuffer frameBuffer : frameBuffers) {
                if (frameBuffer != null) {
                    frameBuffer.release();
                }
            }
        }
    }

    public void destroy() {
        releaseFrameBuffers();
        frameBuffers = null;
        if (filterGroup != null) {
            filterGroup.destroy();
        }
        if (renderContext != null) {
            renderContext.destroy();
        }
    }

    /**
     * When frameBuffers is null, only beginFrame and reset run, and endFrame is skipped. Otherwise
     * the group must hold at least one filter, because get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public void drawFrame(int textureId) {

        filterGroup.beginFrame();
        renderContext.reset();


        if (frameBuffers != null) {
            int gpuFilterCount = renderContext.getGpuFilters().size();
            // With no GPU filters, the first base filter draws directly into whatever framebuffer
            // is bound at the moment.
            if (gpuFilterCount == 0) {
                BaseFilter firstFilter = filterGroup.getFilters().get(0);
                firstFilter.beginDraw();
                firstFilter.draw(textureId);
            } else {
                BaseFilter firstFilter = filterGroup.getFilters().get(0);
                firstFilter.beginDraw();
                // This local is frameBuffers[0]. It is not the outputBuffer field.
                FrameBuffer outputBuffer = frameBuffers[0];
                outputBuffer.bind();
                GLES20.glClearColor(0, 0, 0, 1);

                firstFilter.draw(textureId);
                // Unbinding before the GPU filter draws sends its output to the previously bound
                // target, while the texture it just rendered becomes that filter's input.
                outputBuffer.unbind();
                int currTextureId = outputBuffer.getTextureId();
                // Only the GPU filter at index 0 is drawn here. Any others in the list are not
                // used by this method.
                GPUImageFilter gpuFilter = renderContext.getGpuFilters().get(0);
                // Only a MakeupHandler takes the face landmarks; every GPU filter draws.
                if (gpuFilter instanceof MakeupHandler) {
                    ((MakeupHandler) gpuFilter)
                            .setFaceLandmarkPoints(faceLandmarkPoints, outputWidth, outputHeight, true);
                }
                gpuFilter.onDraw(currTextureId,
                        vertexBuffer, textureCoordBuffer);
            }
            filterGroup.endFrame();
        }
    }

    /**
     * The size is stored and propagated first, so the buffers obtained below take their sizes from
     * the resized filters rather than from width and height directly.
     */
    public void setOutputSize(int width, int height) {

        outputWidth = width;
        outputHeight = height;

        if (filterGroup != null) {
            filterGroup.onOutputSizeChanged(width, height);
        }
        if (renderContext != null) {
            renderContext.onOutputSizeChanged(width, height);
        }
        if (frameBuffers != null) {
            releaseFrameBuffers();
            frameBuffers = null;
        }
        // frameBuffers is null at this point in every case, so each call rebuilds the buffers. For
        // example, with one GPU filter, index 0 matches the first base filter's size and index 1
        // matches the GPU filter's output size.
        if (frameBuffers == null) {
            int gpuFilterCount = renderContext.getGpuFilters().size();

            if (gpuFilterCount == 0) {
                frameBuffers = new FrameBuffer[1];
                BaseFilter firstFilter = filterGroup.getFilters().get(0);
                frameBuffers[0] = FrameBuffer.getPool().obtain(
                        firstFilter.getWidth(), firstFilter.getHeight()
                );
            } else {
                frameBuffers = new FrameBuffer[2];

                BaseFilter firstFilter = filterGroup.getFilters().get(0);
                frameBuffers[0] = FrameBuffer.getPool().obtain(
                        firstFilter.getWidth(), firstFilter.getHeight()
                );

                GPUImageFilter gpuFilter = renderContext.getGpuFilters().get(0);
                frameBuffers[1] = FrameBuffer.getPool().obtain(
                        gpuFilter.getOutputWidth(), gpuFilter.getOutputHeight()
                );
            }
        }
    }


    public void setOutputBuffer(FrameBuffer outputBuffer) {
        this.outputBuffer = outputBuffer;
    }

    /**
     * Null filters are ignored. The group adds the filter at once before init and defers the add
     * to its next draw afterwards.
     */
    public void addFilter(BaseFilter filter) {
        if (filterGroup != null && filter != null) {
            filterGroup.addFilter(filter);
        }
    }

    public void addFilters(List<BaseFilter> filters) {
        if (filterGroup != null && filters != null && filters.size() != 0) {
            filterGroup.addFilters(filters);
        }
    }

    public void replaceLastFilter(BaseFilter filter) {
        if (filterGroup != null && filter != null) {
            filterGroup.replaceLastFilter(filter);
        }
    }

    /**
     * GPU filters go to the render context. The number of them decides how many frame buffers
     * setOutputSize creates.
     */
    public void addGpuFilter(GPUImageFilter filter) {
        if (renderContext != null && filter != null) {
            renderContext.addGpuFilter(filter);
        }
    }

    public void addGpuFilters(List<GPUImageFilter> filters) {
        if (renderContext != null && filters != null && filters.size() != 0) {
            renderContext.addGpuFilters(filters);
        }
    }


    /**
     * Returns a new empty list when there is no group. Otherwise it returns the group's own list,
     * so changes to it change the pipeline.
     */
    public List<BaseFilter> getFilters() {
        if (filterGroup == null) {
            return new ArrayList<>();
        }
        return filterGroup.getFilters();
    }

    public List<GPUImageFilter> getSecondaryGpuFilters() {
        if (renderContext == null) {
            return new ArrayList<>();
        }
        return renderContext.getSecondaryGpuFilters();
    }

    public List<GPUImageFilter> getGpuFilters() {
        if (renderContext == null) {
            return new ArrayList<>();
        }
        return renderContext.getGpuFilters();
    }

    /**
     * Stores the array reference given. drawFrame reads it on the next frame.
     */
    public void setFaceLandmarkPoints(PointF[][] points) {
        this.faceLandmarkPoints = points;
    }


    public RenderContext getRenderContext() {
        return renderContext;
    }

    public PhotoFilterGroup getFilterGroup() {
        return filterGroup;
    }
}
