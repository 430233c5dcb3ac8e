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
    final VideoView videoView;
    final String videoUrl;
    final int offsetLeft, offsetTop, offsetRight;
    final boolean skipEnabled;
    final long startTime, duration;
    final O callback;
    private boolean ended;

    M(Context context, String videoUrl, int offsetLeft, int offsetTop, int offsetRight, boolean skipEnabled,
      long startTime, long duration, O callback) {
        super(context);
        this.videoUrl = videoUrl;
        this.offsetLeft = offsetLeft;
        this.offsetTop = offsetTop;
        this.offsetRight = offsetRight;
        this.skipEnabled = skipEnabled;
        this.startTime = startTime;
        this.duration = duration;
        this.callback = callback;
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView);
        updateVideoLayout();
        callback.a(0);
        videoView.setOnPreparedListener(mp -> {
            videoView.seekTo((int) this.startTime);
            videoView.start();
            this.callback.a(1);
        });
        videoView.setOnCompletionListener(mp -> end(4));
        videoView.setOnErrorListener((mp, what, extra) -> {
            end(2);
            return true;
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    private void end(int state) {
        if (ended) return;
        ended = true;
        callback.a(state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (skipEnabled && event.getAction() == MotionEvent.ACTION_UP) {
            videoView.stopPlayback();
            end(3);
        }
        return true;
    }

    void destroyPlayer() {
        ended = true;
        videoView.stopPlayback();
    }

    void updateVideoLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(offsetLeft, offsetTop, offsetRight, 0);
        videoView.setLayoutParams(lp);
    }

    void cancelOnPrepare() {
        videoView.stopPlayback();
        end(3);
    }

    /** Whether the video was already not playing. */
    boolean a() {
        return !videoView.isPlaying();
    }

    void pause() {
        videoView.pause();
    }

    void start() {
        videoView.start();
    }
}
