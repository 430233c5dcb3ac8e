/*
 * Runs one M at a time, handing work from a calling thread to the UI thread. a(...) posts a P,
 * then blocks on semaphore d until it gets a permit, and reads status g under lock e. b, c and d
 * take lock e before touching f. The no-argument a() removes and destroys f and then notifies the
 * stored callback.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class U {
  public interface a_2 {
  }

  UnityPlayer a = null;
  Context b = null;
  /**
   * Starts with no permits, so a(...) blocks until some UI-side code, such as P when f is already
   * set, releases one.
   */
  final Semaphore d = new Semaphore(0);
  final Lock e = new ReentrantLock();
  M f = null;
  /**
   * Status of the last request. a(...) resets it to 2, which counts as failure. 3 counts as
   * success but posts T instead of S. c() calls cancelOnPrepare only while it is 0.
   */
  int g = 2;
  /**
   * Set in c() from f.a(). When true, c() skips pause and d() skips start.
   */
  private boolean h = false;
  boolean i = false;
  private a_2 c;

  U(UnityPlayer unityPlayer) {
    this.a = unityPlayer;
  }

  /**
   * Removes f from the view before destroying it. The callback is cast to UnityPlayer$o. Does
   * nothing when f is null.
   */
  final void a() {
    if (f != null) {
      a.removeViewFromPlayer(f);
      i = false;
      f.destroyPlayer();
      f = null;
      if (c != null) {
        ((UnityPlayer$o) c).a();
      }
    }
  }

  public boolean a(Context videoContext, String videoUrl, int offsetLeft, int offsetTop,
                   int offsetRight, boolean skipEnabled, long startTime,
                   long duration, a_2 callback) {
    boolean result = false;
    e.lock();
    c = callback;
    b = videoContext;

    // Dropping stale permits keeps an earlier release from letting this call return before P has
    // run.
    d.drainPermits();
    g = 2;
    runOnUiThread(new P(this, videoUrl, offsetLeft, offsetTop,
                        offsetRight, skipEnabled, startTime, duration));

    try {
      // Release the lock while waiting for the UI thread to report back
      e.unlock();
      d.acquire();
      e.lock();
      if (g != 2) {
        result = true;
      }
    } catch (InterruptedException interrupted) {
      // Interrupted while waiting: the lock is taken back for the final unlock, and the result
      // stays false
      e.lock();
    }

    runOnUiThread(new Q(this));

    // Example: g of 3 gives a result of true but still posts T. g of 2 gives false and posts T.
    if (result && g != 3) {
      runOnUiThread(new S(this));
    } else {
      runOnUiThread(new T(this));
    }

    e.unlock();
    return result;
  }

  public void b() {
    e.lock();
    if (f != null) {
      f.updateVideoLayout();
    }
    e.unlock();
  }

  public void c() {
    e.lock();
    if (f != null) {
      if (g == 0) {
        f.cancelOnPrepare();
      } else if (i) {
        h = f.a();
        if (!h) {
          f.pause();
        }
      }
    }
    e.unlock();
  }

  public void d() {
    e.lock();
    if (f != null && i && !h) {
      f.start();
    }
    e.unlock();
  }

  protected void runOnUiThread(Runnable task) {
    // Only an Activity context can run the task. Otherwise the task is not run at all.
    if (b instanceof Activity) {
      ((Activity) b).runOnUiThread(task);
    } else {
      u_2.Log(5, "Not running from an Activity; Ignoring execution request...");
    }
  }
}
