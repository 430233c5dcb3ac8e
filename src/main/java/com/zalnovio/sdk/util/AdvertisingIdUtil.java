/*
 * Binds to the identifier service and waits on a one-slot queue until the connection callback
 * hands over the binder. It then makes one raw Binder call: it writes the interface token, checks
 * the reply for a remote exception and reads the id string. The outer finally releases the bind
 * whenever bindService returned true. A failed bind, no binder within 10 seconds or any exception
 * each give "".
 */
package com.zalnovio.sdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from Google Play services' identifier service. Blocks, so it
 * must not run on the main thread. Returns "" when the service is missing or does not answer.
 */
public class AdvertisingIdUtil {

    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static String getGoogleAdId(Context context) {
        // The connection callback is delivered on the main thread, so waiting there would block
        // that delivery; the early return avoids it.
        if (context == null || Looper.myLooper() == Looper.getMainLooper()) return "";
        // Capacity 1: the callback offers the binder and this thread polls it. offer never blocks,
        // so a second connection is simply dropped.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) return "";
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) return "";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(SERVICE_DESCRIPTOR);
                // A synchronous call (flags 0). readException rethrows a failure sent back by the
                // service, and the outer catch turns it into "".
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                String id = reply.readString();
                return id == null ? "" : id;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Exception e) {
            LogTool.e(e);
            return "";
        } finally {
            // Unbinding only after a successful bind. The swallowed exception keeps a failing
            // unbind from replacing the value being returned.
            if (bound) {
                try {
                    context.unbindService(connection);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
