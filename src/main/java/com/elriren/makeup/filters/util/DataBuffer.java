package com.elriren.makeup.filters.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Direct, native-order buffers of floats for GL vertex attributes. */
public class DataBuffer {

    public static FloatBuffer createFloatBuffer(float[] values) {
        FloatBuffer buffer = createByteBuffer(values).asFloatBuffer();
        buffer.position(0);
        return buffer;
    }

    public static ByteBuffer createByteBuffer(float[] values) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder());
        buffer.asFloatBuffer().put(values);
        buffer.position(0);
        return buffer;
    }
}
