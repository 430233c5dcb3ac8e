// Stand-in for the emulator check library's service: it binds the check binder and keeps the
// Handler `a` on which that binder posts its follow-up after stopping the service.
package com.snail.antifake.jni;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class EmulatorCheckService extends Service {
    public final Handler a = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return new EmulatorCheckService$a(this);
    }
}
