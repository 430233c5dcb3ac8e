// Stand-in for the Unity engine's camera wrapper: keeps the last YUV frame handed to it (the three
// planes, the row strides of Y and of U/V, and the U/V pixel stride) and counts the frames.
package com.unity3d.player;

import java.nio.ByteBuffer;

public class Camera2Wrapper {
    ByteBuffer y, u, v;
    int yRowStride, uvRowStride, uvPixelStride;
    int frames;

    synchronized void a(ByteBuffer bufferY, ByteBuffer bufferU, ByteBuffer bufferV, int stride, int strideUV, int pixelStride) {
        y = bufferY;
        u = bufferU;
        v = bufferV;
        yRowStride = stride;
        uvRowStride = strideUV;
        uvPixelStride = pixelStride;
        frames++;
    }
}
