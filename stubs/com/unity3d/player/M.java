// Stand-in for the Unity engine's video view: plays the video over the player in a framework
// VideoView, from startTime on, and reports its states to O: 0 preparing, 1 playing, and once one of
// 2 failed, 3 stopped early (skipped by a touch when skipping is on, or cancelled while preparing),
// 4 played to the end.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

final class M extends FrameLayout {
    final VideoView a;
    final String b;
    final int c, d, e;
    final boolean f;
    final long g, h;
    final O i;
    private boolean j;

    M(Context context, String videoUrl, int offsetLeft, int offsetTop, int offsetRight, boolean skipEnabled,
      long startTime, long duration, O callback) {
        super(context);
        b = videoUrl;
        c = offsetLeft;
        d = offsetTop;
        e = offsetRight;
        f = skipEnabled;
        g = startTime;
        h = duration;
        i = callback;
        setBackgroundColor(Color.BLACK);
        a = new VideoView(context);
        addView(a);
        updateVideoLayout();
        callback.a(0);
        a.setOnPreparedListener(mp -> {
            a.seekTo((int) g);
            a.start();
            i.a(1);
        });
        a.setOnCompletionListener(mp -> end(4));
        a.setOnErrorListener((mp, what, extra) -> {
            end(2);
            return true;
        });
        a.setVideoURI(Uri.parse(videoUrl));
    }

    private void end(int state) {
        if (j) return;
        j = true;
        i.a(state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (f && event.getAction() == MotionEvent.ACTION_UP) {
            a.stopPlayback();
            end(3);
        }
        return true;
    }

    void destroyPlayer() {
        j = true;
        a.stopPlayback();
    }

    void updateVideoLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(c, d, e, 0);
        a.setLayoutParams(lp);
    }

    void cancelOnPrepare() {
        a.stopPlayback();
        end(3);
    }

    /** Whether the video was already not playing. */
    boolean a() {
        return !a.isPlaying();
    }

    void pause() {
        a.pause();
    }

    void start() {
        a.start();
    }
}
