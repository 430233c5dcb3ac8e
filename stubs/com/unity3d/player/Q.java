// Stand-in for the Unity engine's task run after a video request: takes the video view off the
// player and ends it.
package com.unity3d.player;

final class Q implements Runnable {
    final U a;

    Q(U controller) {
        this.a = controller;
    }

    @Override
    public void run() {
        a.a();
    }
}
