/*
 * Runnable that U posts to the UI thread to create its single M and add it to U's UnityPlayer
 * view, or to report failure when f is already set.
 */
package com.unity3d.player;

class P implements Runnable {
  final U h;
  final int b;
  final int d;
  final int c;
  final String a;
  final long g;
  final long f;
  final boolean e;

  P(U controller, String videoUrl,
    int offsetLeft, int offsetTop, int offsetRight, boolean skipEnabled,
    long startTime, long duration) {
    this.h = controller;
    this.a = videoUrl;
    this.b = offsetLeft;
    this.c = offsetTop;
    this.d = offsetRight;
    this.e = skipEnabled;
    this.f = startTime;
    this.g = duration;
  }

  @Override
  public void run() {
    if (h.f != null) {
      u_2.Log(5, "Video already playing");
      // Releasing d wakes the caller waiting in U.a(...) with g left at 2, which it reads as
      // failure.
      h.g = 2;
      h.d.release();
      return;
    }

    h.f = new M(h.b, a, b, c,
                d, e, f, g,
                new O(this));
    if (h.f != null) {
      h.a.addView(h.f);
    }
  }
}
