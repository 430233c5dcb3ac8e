// Stand-in for the relocated Glide image loader: with(activity) gives a RequestManager for that
// activity; a destroyed activity is refused.
package com.aw.bumptech.glide;

import android.app.Activity;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        return new RequestManager(activity);
    }
}
