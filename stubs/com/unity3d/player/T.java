// Stand-in for the Unity engine's task run after a video request that failed or stopped early: logs
// the state the request ended in.
package com.unity3d.player;

final class T implements Runnable {
    final U a;

    T(U controller) {
        this.a = controller;
    }

    @Override
    public void run() {
        u_2.Log(5, "Video did not play to the end, state " + a.g);
    }
}
