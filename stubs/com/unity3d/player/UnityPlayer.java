// Stand-in for the Unity engine's player view: the view group the engine's other views (the video
// view among them) are put over and taken off again.
package com.unity3d.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }
}
