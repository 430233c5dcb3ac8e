/*
 * Serves binder calls under one interface descriptor. The constructor registers this object as the
 * local interface, and onTransact dispatches on the transaction code, checking the caller's
 * descriptor before each custom call. Unknown codes go to Binder's default handling.
 */
package app.belravio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.snail.antifake.jni.EmulatorCheckService$a;
import com.snail.antifake.jni.EmulatorDetectUtil;

public abstract class BelraVioStub extends Binder implements IInterface {
    public BelraVioStub() {
        // attachInterface lets queryLocalInterface return this object directly to in-process
        // callers that ask for the same descriptor.
        this.attachInterface(this, "com.snail.antifake.IBelraVio");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.snail.antifake.IBelraVio");
                return true;
            case 1:
                // Reports whether the device looks like an emulator
                data.enforceInterface("com.snail.antifake.IBelraVio");
                boolean result = EmulatorDetectUtil.a();
                reply.writeNoException();
                // The boolean is sent as an int after the no-exception header, so a proxy reads
                // the header first and then 1 for true or 0 for false.
                reply.writeInt(result ? 1 : 0);
                return true;
            case 2:
                // Stops the hosting service
                data.enforceInterface("com.snail.antifake.IBelraVio");
                // Code 2 needs the concrete object to be an EmulatorCheckService$a, because it
                // reaches its enclosing service through this cast.
                EmulatorCheckService$a checker = (EmulatorCheckService$a) this;
                checker.this$0.stopSelf();
                checker.this$0.a.postDelayed(new com.snail.antifake.jni.a_2(), 500L);
                reply.writeNoException();
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
