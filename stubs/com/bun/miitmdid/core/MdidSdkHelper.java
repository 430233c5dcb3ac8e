// Stand-in for the MSA OAID SDK's MdidSdkHelper. No device OAID service is reachable here: the
// listener hears "not supported", unless a test has put an OAID in `oaid`.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IdListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {
    public static volatile String oaid;

    private MdidSdkHelper() {
    }

    public static void InitSdk(Context context, boolean isLogOn, IdListener listener) {
        final String id = oaid;
        final boolean supported = id != null;
        listener.onResult(supported, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public String getOAID() {
                return supported ? id : "";
            }
        });
    }
}
