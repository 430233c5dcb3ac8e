package r0;

import android.os.Handler;
import android.os.Looper;

/** The Android main-thread scheduler, where callbacks get their results. */
public final class MainThreadScheduler {
    public static final HandlerScheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()));
}
