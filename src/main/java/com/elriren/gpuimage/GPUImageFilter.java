/*
 * Runs one shader pass that draws a texture onto the current framebuffer. Construction only stores
 * the shader sources, so it needs no GL. init must run on a thread with a current GL context: it
 * builds the program and looks up the names both default shaders declare. Other threads hand GL
 * work to runOnDraw. onDraw drains that queue once the program is in use, feeds the quad and the
 * input on unit 0, lets a subclass set uniforms in onDrawArraysPre, then draws. destroy deletes
 * the program.
 */
package com.elriren.gpuimage;

import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One GLES20 pass: draws the input texture through a vertex and a fragment shader. GL work happens
 * only in init, onDraw, destroy and the tasks queued with runOnDraw, so a filter can be built and
 * configured on any thread.
 */
public class GPUImageFilter {

    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * This queue is shared by the caller's thread and the GL thread. Every access locks the list
     * itself, and tasks run first in, first out.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    /**
     * This is 0 when loadProgram failed to compile or link. The three locations after it are -1
     * when the program lacks that name.
     */
    protected int programId;
    protected int attribPosition;
    protected int attribTextureCoordinate;
    protected int uniformTexture;
    /**
     * Both stay 0 until onOutputSizeChanged is called.
     */
    protected int outputWidth;
    protected int outputHeight;
    protected boolean initialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Subclasses extend onInit to look up their own uniforms. onInitialized runs after the flag is
     * set, so it sees a usable program.
     */
    public void init() {
        onInit();
        initialized = true;
        onInitialized();
    }

    public void onInit() {
        programId = TextureUtils.loadProgram(vertexShader, fragmentShader);
        attribPosition = GLES20.glGetAttribLocation(programId, "position");
        uniformTexture = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        attribTextureCoordinate = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        initialized = true;
    }

    public void onInitialized() {
    }

    /**
     * The flag is cleared first, so a later onDraw still drains its queue but draws nothing.
     * onDestroy then frees what subclasses own.
     */
    public void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(programId);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program goes in use before the queued tasks run, since a glUniform call only affects
        // the program in use.
        GLES20.glUseProgram(programId);
        runPendingOnDrawTasks();
        if (!initialized) {
            return;
        }
        // Both buffers hold four x,y pairs. They are rewound because glVertexAttribPointer reads
        // from the buffer's current position.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        if (textureId != TextureUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(uniformTexture, 0);
        }
        onDrawArraysPre();
        // Four vertices drawn as a strip make two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Turning the arrays off and unbinding the texture means the next pass starts with neither
        // enabled nor bound.
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Runs with the program in use, just before the draw call: subclasses upload uniforms here. */
    protected void onDrawArraysPre() {
    }

    protected void runPendingOnDrawTasks() {
        // Tasks run while the lock is held. A task that queues another task re-enters the same
        // lock, and the loop runs the new one in the same drain.
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /**
     * The value is captured now and uploaded on the next onDraw, so this can be called before init
     * or from any thread.
     */
    protected void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getProgram() {
        return programId;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /** Reads a stream as text, line by line; a read error ends the text where it happened. */
    public static String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        // readLine drops each line ending and one '\n' follows every line, so "a\r\nb" becomes
        // "a\nb\n". Leaving the block closes the reader and with it the stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
