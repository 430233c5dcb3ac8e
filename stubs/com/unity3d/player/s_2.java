// Stand-in for the Unity engine's Camera2 session helper: the wrapper its frames go to, the image
// now held open, and the permit that lets one frame be handled at a time.
package com.unity3d.player;

import android.media.Image;

import java.util.concurrent.Semaphore;

class s_2 {
    static final Semaphore D = new Semaphore(1);
    final Camera2Wrapper a;
    Image p;

    s_2(Camera2Wrapper wrapper) {
        this.a = wrapper;
    }
}
