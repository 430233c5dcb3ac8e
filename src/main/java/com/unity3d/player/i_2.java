/*
 * Wraps the Play Core AssetPackManager behind t_2 as one shared instance, created lazily by
 * a(Context). Each method forwards a pack location lookup, removal, cancellation, cellular-data
 * confirmation or state query to the manager. Results come back through the Task listeners e_2,
 * f_2 and h_2. A download-status registration returns its c_2 listener, which must be passed back
 * to a(Object) to unregister it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

class i_2 implements t_2 {
    AssetPackManager a;
    HashSet b;
    Object c;
    /**
     * Shared instance. The constructor throws if it is already set, so a(Context) is the only way
     * to obtain one.
     */
    static i_2 d;

    private i_2(Context context) {
        if (d != null) {
            throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
        }
        this.a = AssetPackManagerFactory.getInstance(context);
        this.b = new HashSet();
    }

    /**
     * Walks the cause chain to the first AssetPackException and returns its error code. Returns
     * -100 when the chain runs out. Example: a wrapper whose cause is an AssetPackException yields
     * that inner exception's code.
     */
    private static int a(Throwable throwable) {
        while (!(throwable instanceof AssetPackException)) {
            if ((throwable = throwable.getCause()) == null) {
                return -100;
            }
        }
        return ((AssetPackException) throwable).getErrorCode();
    }

    /**
     * Not synchronized. Only the context from the first call reaches the manager, and later
     * contexts are ignored.
     */
    public static t_2 a(Context context) {
        if (d == null) {
            d = new i_2(context);
        }
        return d;
    }

    public String a(String packName) {
        AssetPackLocation assetPackLocation = this.a.getPackLocation(packName);
        // Returns an empty string instead of null when the pack has no location.
        if (assetPackLocation == null) {
            return "";
        } else {
            return assetPackLocation.assetsPath();
        }
    }

    public void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback) {
        this.a.showCellularDataConfirmation(activity).addOnSuccessListener(new e_2(callback));
    }

    public Object a(IAssetPackManagerDownloadStatusCallback callback) {
        // Looper.myLooper() captures the calling thread's looper. It is null on a thread without
        // one.
        c_2 downloadStatusListener = new c_2(this, callback, Looper.myLooper());
        this.a.registerListener(downloadStatusListener);
        return downloadStatusListener;
    }

    public void a(Object obj) {
        // Any object that is not a c_2 from a(callback) is ignored.
        if (!(obj instanceof c_2)) {
            return;
        }
        this.a.unregisterListener((c_2) obj);
    }

    public void a(String[] packNames) {
        this.a.cancel(Arrays.asList(packNames));
    }

    public void a(String[] packNames, IAssetPackManagerDownloadStatusCallback callback) {
        // Each name gets its own getPackStates request and its own f_2 listener. The overload
        // below sends all names in one request with a single h_2.
        for (String packName : packNames) {
            this.a.getPackStates(Collections.singletonList(packName)).addOnCompleteListener(new f_2(callback, packName));
        }
    }

    public void a(String[] packNames, IAssetPackManagerStatusQueryCallback callback) {
        this.a.getPackStates(Arrays.asList(packNames)).addOnCompleteListener(new h_2(callback, packNames));
    }

    public void b(String packName) {
        this.a.removePack(packName);
    }

}
