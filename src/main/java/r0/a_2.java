package r0;

import android.os.Handler;
import android.os.Looper;

/** The Android main-thread scheduler, where callbacks get their results. */
public final class a_2 {
    public static final b_2 a = new b_2(new Handler(Looper.getMainLooper()));
}
