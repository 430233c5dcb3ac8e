// Stand-in for the Unity engine's task run after a video played: gives the focus back to the player.
package com.unity3d.player;

final class S implements Runnable {
    final U a;

    S(U controller) {
        this.a = controller;
    }

    @Override
    public void run() {
        a.a.requestFocus();
    }
}
