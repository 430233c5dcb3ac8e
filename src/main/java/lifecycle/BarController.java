package lifecycle;

import android.app.Activity;
import android.view.View;

/**
 * Watches the activity's decor view: when the system bars come back (the full-screen flag is
 * cleared), the listener is called so they can be hidden again.
 */
public final class BarController {

    public interface Listener {
        void onBarsShown(int visibility);
    }

    public volatile Listener listener;

    public BarController(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            Listener l = listener;
            if (l != null && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                l.onBarsShown(visibility);
            }
        });
    }
}
