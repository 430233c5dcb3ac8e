// Stand-in for the Unity engine's video-request callback, named as U spells it (a nested class could
// not be named this way from source): told, once the video view is gone, that the request has ended.
package com.unity3d.player;

final class UnityPlayer$o implements U.a_2 {
    final UnityPlayer player;
    volatile boolean ended;

    UnityPlayer$o(UnityPlayer player) {
        this.player = player;
    }

    void a() {
        ended = true;
        u_2.Log(3, "Video request ended");
    }
}
