// Stand-in for the emulator check library's follow-up task, posted once its service has stopped;
// it logs that the check service is done.
package com.snail.antifake.jni;

import android.util.Log;

public final class a_2 implements Runnable {
    @Override
    public void run() {
        Log.d("EmulatorCheck", "check service stopped");
    }
}
