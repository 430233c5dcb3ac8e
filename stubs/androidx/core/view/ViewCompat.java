// Stand-in for AndroidX ViewCompat (not served as a jar): passes on to the framework View.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
