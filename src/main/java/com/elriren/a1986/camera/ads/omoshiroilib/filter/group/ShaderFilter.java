/*
 * Draws a texture with a GLShaderFilterProgram built from a fixed vertex shader path and a
 * fragment shader supplied by the caller. init creates the program. Each draw activates it, points
 * renderState at its vertex and texture buffers, binds the texture to unit 0 and sets the viewport
 * to the filter's width and height.
 */
package com.elriren.a1986.camera.ads.omoshiroilib.filter.group;

import android.content.Context;
import android.opengl.GLES20;

import com.elriren.a1986.camera.ads.omoshiroilib.glessential.program.GLShaderFilterProgram;
import com.elriren.a1986.camera.ads.omoshiroilib.util.TextureUtils;

public class ShaderFilter extends BaseFilter {

    protected GLShaderFilterProgram shaderProgram;

    public ShaderFilter(Context context, String frag) {
        shaderProgram = new GLShaderFilterProgram(context,
                "filter/vsh/base/simple.glsl", frag);
    }

    @Override
    public void init() {
        shaderProgram.initialize();
    }

    @Override
    public void prepareDraw() {
        // The base preparation runs before this program is made current and before its buffers are
        // set on renderState.
        super.prepareDraw();
        shaderProgram.useProgram();
        renderState.setVertexBuffer(shaderProgram.getVertexBuffer());
        renderState.setTextureCoordBuffer(shaderProgram.getTextureCoordBuffer());
    }

    @Override
    public void destroy() {
        shaderProgram.release();
    }

    @Override
    public void draw(int texture) {
        prepareDraw();
        /*
         * bind texture
         */
        TextureUtils.bindTexture(texture, GLES20.GL_TEXTURE0, shaderProgram.getTextureLocation(), 0);
        // The viewport uses the filter's own width and height fields rather than the surface size.
        GLES20.glViewport(0, 0, width, height);
        renderState.restore();
    }
}
