/*
 * Tests three entry points under Robolectric: a blocking call on `U` that shows a view, a
 * pack-path lookup, and a handler for `ImageReader` frames. The video test runs the call inside a
 * `FutureTask` on a worker thread. That keeps the test thread free to pump the main looper, fire
 * the shadowed listeners on the `M` child and check what the call returns. The frame test swaps
 * `ImageReader.acquireNextImage` for a shadow that returns a static image. It feeds two hand-built
 * `Frame` objects and checks buffers, strides, the frame count and closing.
 */
package com.unity3d.player;

import static com.zalnovio.example.RunExample.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;

import java.nio.ByteBuffer;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;

/** The engine's calls into the player pieces: a video request, a pack location, a camera frame. */
@RunWith(RobolectricTestRunner.class)
public class EnginePiecesTest {

    @Test
    public void videoRequestBlocksUntilTheViewReportsAndReturnsItsResult() throws Exception {
        // `setup()` takes the activity through create, start and resume, so views added to the
        // player can be laid out on the main looper.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer player = new UnityPlayer(activity);
        // `video` and `request` are reused by the failing run below, so that run also checks the
        // call works a second time with the same objects.
        U video = new U(player);
        UnityPlayer$o request = new UnityPlayer$o(player);
        // the engine asks from its own thread; the view is made and reports on the UI thread
        FutureTask<Boolean> played = new FutureTask<>(() -> video.a(activity, "file:///intro.mp4", 0, 0, 0, true, 0, 0, request));
        // `a` stays pending until the view reports, as the assert below shows, so it cannot run on
        // the test thread; `runUntil` keeps the main looper moving while it waits.
        new Thread(played).start();
        assertTrue(runUntil(() -> player.getChildCount() == 1));
        M view = (M) player.getChildAt(0);
        // Still pending while the view is on screen, which shows the call waits for the view's
        // report rather than returning once the view is added.
        assertFalse(played.isDone());
        // Fires the completion listener the shadow recorded on the child's `videoView`; the
        // listener gets null because the code under test does not need the player here.
        shadowOf(view.videoView).getOnCompletionListener().onCompletion(null);
        // Waits for both the future and `request.ended`, since completion has to finish the
        // request as well as release the worker thread.
        assertTrue(runUntil(() -> played.isDone() && request.ended));
        assertTrue(played.get());
        // The child is gone once the call returns, so the next run again starts from zero
        // children.
        assertEquals(0, player.getChildCount());

        FutureTask<Boolean> failed = new FutureTask<>(() -> video.a(activity, "file:///broken.mp4", 0, 0, 0, true, 0, 0, request));
        new Thread(failed).start();
        assertTrue(runUntil(() -> player.getChildCount() == 1));
        // Fires the error listener instead; the call then returns false, where completion returned
        // true.
        shadowOf(((M) player.getChildAt(0)).videoView).getOnErrorListener().onError(null, 1, 0);
        assertTrue(runUntil(failed::isDone));
        assertFalse(failed.get());
    }

    @Test
    public void packLocationIsTheInstalledPacksAssetsPathOrEmpty() {
        // Only `"level2"` gets a location, so the `"level3"` lookup below shows the no-location
        // case gives an empty string, not null.
        AssetPackManager.locations.put("level2", new AssetPackLocation("/data/packs/level2/assets"));
        t_2 packs = i_2.a(RuntimeEnvironment.getApplication());
        assertEquals("/data/packs/level2/assets", packs.a("level2"));
        assertEquals("", packs.a("level3"));
    }

    /** An ImageReader whose next image is the one the test gives. */
    @Implements(ImageReader.class)
    public static class FrameReader extends ShadowImageReader {
        /**
         * Static, because Robolectric makes the shadow instance itself; the test sets this before
         * each `onImageAvailable`, and the value stays set between calls.
         */
        static Image next;

        @Implementation
        protected Image acquireNextImage() {
            // Returns the test's image whatever the reader holds, so no real frames need to be
            // queued.
            return next;
        }
    }

    @Test
    @Config(shadows = FrameReader.class)
    public void cameraFrameGoesToTheWrapperAndThePreviousImageIsClosed() {
        // 4x4 YUV with at most two images; the reader itself only gives the shadow a hook, since
        // every frame comes from `FrameReader.next`.
        ImageReader reader = ImageReader.newInstance(4, 4, ImageFormat.YUV_420_888, 2);
        Camera2Wrapper wrapper = new Camera2Wrapper();
        s_2 session = new s_2(wrapper);
        p_2 frames = new p_2(session);
        Frame first = new Frame(), second = new Frame();
        FrameReader.next = first;
        frames.onImageAvailable(reader);
        // `assertSame` shows the wrapper is given the planes' own `ByteBuffer` objects, in Y, U, V
        // order.
        assertSame(first.planes[0].getBuffer(), wrapper.y);
        assertSame(first.planes[1].getBuffer(), wrapper.u);
        assertSame(first.planes[2].getBuffer(), wrapper.v);
        // The expected values come from `Frame`: the Y plane's row stride 4, and the U plane's row
        // stride 2 and pixel stride 2.
        assertEquals("4 2 2", wrapper.yRowStride + " " + wrapper.uvRowStride + " " + wrapper.uvPixelStride);
        FrameReader.next = second;
        frames.onImageAvailable(reader);
        // Two `onImageAvailable` calls give a frame count of 2.
        assertEquals(2, wrapper.frames);
        // By the time the second image is handled, the first has been closed and `session.p` holds
        // the second.
        assertTrue(first.closed);
        assertSame(second, session.p);
    }

    /** A 4x4 YUV_420_888 camera frame: a Y plane and two half-size U/V planes. */
    static class Frame extends Image {
        /**
         * Y plane: row stride 4, pixel stride 1, 16 bytes; U and V: row stride 2, pixel stride 2,
         * 8 bytes each. Each plane has its own buffer.
         */
        final Plane[] planes = {plane(4, 1, 16), plane(2, 2, 8), plane(2, 2, 8)};
        /**
         * Set only by `close()`, so the test can see whether the handler released an image.
         */
        boolean closed;

        /**
         * Each call allocates a new buffer, so the three planes' buffers are distinct objects and
         * the `assertSame` checks can tell Y, U and V apart.
         */
        private static Plane plane(int rowStride, int pixelStride, int size) {
            ByteBuffer buffer = ByteBuffer.allocate(size);
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return pixelStride;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return 4;
        }

        @Override
        public int getHeight() {
            return 4;
        }

        /**
         * Timestamp, transform and scaling mode are fixed at zero; format, width and height match
         * the 4x4 `YUV_420_888` reader.
         */
        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
