package com.elriren.makeup.filters.util;

import com.elriren.gpuimage.TextureUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/** Direct, native-order buffers of floats for GL vertex attributes. */
public class DataBuffer {

    /**
     * Thin wrappers over TextureUtils, so both packages build vertex buffers the same way.
     */
    public static FloatBuffer createFloatBuffer(float[] values) {
        return TextureUtils.floats(values);
    }

    public static ByteBuffer createByteBuffer(float[] values) {
        return TextureUtils.bytes(values);
    }
}
