// Stand-in for the emulator check library's EmulatorDetectUtil: a() tells from the build properties
// whether the device looks like an emulator.
package com.snail.antifake.jni;

import android.os.Build;

public final class EmulatorDetectUtil {
    private EmulatorDetectUtil() {
    }

    public static boolean a() {
        String fp = String.valueOf(Build.FINGERPRINT), model = String.valueOf(Build.MODEL), hw = String.valueOf(Build.HARDWARE);
        return fp.startsWith("generic") || fp.contains("emulator") || model.contains("Emulator")
                || model.contains("Android SDK built for") || hw.equals("goldfish") || hw.equals("ranchu");
    }
}
