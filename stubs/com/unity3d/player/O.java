// Stand-in for the Unity engine's video state callback (made by P for its view M): keeps the state
// the view reports in U.g, marks U.i while the video plays, and on an end state (2 failed, 3 stopped
// early, 4 played to the end) releases U.d so the waiting request returns.
package com.unity3d.player;

final class O {
    final P a;

    O(P request) {
        this.a = request;
    }

    void a(int state) {
        U u = a.h;
        u.e.lock();
        try {
            u.g = state;
            u.i = state == 1;
            if (state >= 2) u.d.release();
        } finally {
            u.e.unlock();
        }
    }
}
