/*
 * Image listener that holds the static semaphore s_2.D while it takes the next frame. It passes
 * the frame's three YUV_420_888 planes and strides to the Camera2Wrapper in s_2's field a. It
 * keeps the frame in s_2.p and closes the previously kept one.
 */
package com.unity3d.player;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

class p_2 implements ImageReader.OnImageAvailableListener {

    final s_2 a;

    p_2(s_2 cameraHandler) {
        this.a = cameraHandler;
    }

    @Override // android.media.ImageReader.OnImageAvailableListener
    public void onImageAvailable(ImageReader reader) {
    // If the permit is taken, this call returns at once and the frame stays in the reader.
    if (!s_2.D.tryAcquire()) {
        return;
    }

        Image image = reader.acquireNextImage();
        if (image != null) {
        Image.Plane[] planes = image.getPlanes();
        if (image.getFormat() == ImageFormat.YUV_420_888 && planes != null && planes.length == 3) {
        Camera2Wrapper wrapper = (Camera2Wrapper) a.a;
        ByteBuffer bufferY = planes[0].getBuffer();
        ByteBuffer bufferU = planes[1].getBuffer();
        ByteBuffer bufferV = planes[2].getBuffer();
        int stride = planes[0].getRowStride();
        int strideUV = planes[1].getRowStride();
        int pixelStride = planes[1].getPixelStride();
        // Hand the Y, U and V planes and their strides to the camera wrapper
        wrapper.a(bufferY, bufferU, bufferV, stride, strideUV, pixelStride);
        } else {
            u_2.Log(6, "Camera2: Wrong image format.");
        }
            // The previous frame is closed only after the new one is handled, so one image stays
            // open between callbacks.
            Image image2 = a.p;
            if (image2 != null) {
                image2.close();
            }
            // A frame in the wrong format is kept too, and is closed on the next callback.
            a.p = image;
        }
        // Reached whether or not an image was available, so the permit taken above is returned in
        // both cases.
        s_2.D.release();
    }
}
