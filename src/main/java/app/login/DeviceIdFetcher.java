/*
 * Fills the shared device id in Constants from two sources, the Google advertising id and the
 * OAID, and calls CallbackNotifier.notifyDeviceId() once a usable id is known. The advertising id
 * takes priority. It is stored in both ADID and OAID whenever ADID is still empty, which
 * overwrites an OAID stored earlier. An OAID that arrives after an ADID is dropped. Empty ids, or
 * ids beginning with a run of zeros, are ignored without any notification.
 */
package app.login;

import android.app.Activity;
import android.util.Log;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.AdvertisingIdUtil;
import com.zalnovio.sdk.util.AppExecutors;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

import bridge.CallbackNotifier;

/**
 * 获取adid以及oaid的
 */
public final class DeviceIdFetcher {

    /**
     * 获取Google广告ID，存到Constants.ADID
     */
    public static void fetchAdvertisingId() {
        final AppExecutors appExecutors = AppExecutors.getInstance();
        // The lookup runs on the network IO executor, so Constants is written from that background
        // thread.
        appExecutors.networkIO().execute(() -> {
            String id = AdvertisingIdUtil.getGoogleAdId(AwInSDK.mApplication);
            Log.d(LogTool.TAG_PUBLIC, "获取ADId1:" + id);
            // 优先使用海外广告ID
            if (!Kits.Empty.check(id) && !id.startsWith("00000000") && !id.startsWith("0000-")) {
                // Only the first valid advertising id is kept. A later one still triggers the
                // notification but changes nothing.
                if (Kits.Empty.check(Constants.ADID)) {
                    Log.d(LogTool.TAG_PUBLIC, "获取ADId2:" + id);
                    Constants.ADID = id;
                    // OAID mirrors the advertising id, so code that reads OAID, such as
                    // reportLogin's device_id, gets the advertising id.
                    Constants.OAID = Constants.ADID;
                    Constants.OAID_IS_RANDOM_CREATE = false;
                    CallbackNotifier.notifyDeviceId();
                } else {
                    CallbackNotifier.notifyDeviceId();
                }
            }
        });
    }

    /**
     * 存到Constants.OAID   获得OAId
     */
    public static void fetchOaid(Activity activity) {
        try {
            // A null supplier or an unsupported device stores nothing and sends no notification.
            MdidSdkHelper.InitSdk(activity, true, (boolean support, IdSupplier idSupplier) -> {
                if (null == idSupplier) {
                    LogTool.e("idSupplier is null");
                    return;
                }
                if (idSupplier.isSupported()) {
                    String id = idSupplier.getOAID();
                    if (Kits.Empty.check(id) || id.startsWith("00000000") || id.startsWith("0000-")) {
                        return;
                    }
                    // If no advertising id is known yet, the OAID is stored with an odid- prefix,
                    // e.g. "abc" becomes "odid-abc". It stays there only until fetchAdvertisingId
                    // finds a valid id.
                    if (!Kits.Empty.check(Constants.ADID)) {
                        // OAID获取成功，但已经获取到ADID，则不保存OAID
                        CallbackNotifier.notifyDeviceId();
                        return;
                    }
                    // 未获取到ADID时使用OAID
                    Constants.OAID = "odid-" + id;
                    Constants.OAID_IS_RANDOM_CREATE = false;
                    Log.d(LogTool.TAG_PUBLIC, "获取OAId:" + id);
                    CallbackNotifier.notifyDeviceId();
                }
            });
        } catch (Exception e) {
            // Any exception from SDK setup is logged and swallowed, and the ids stay unchanged.
            LogTool.e(e);
        }
    }
}
