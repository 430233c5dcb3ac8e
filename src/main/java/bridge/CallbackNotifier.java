/*
 * Delivers SDK events to the listener fields held on AwInSDK by posting each delivery as a task to
 * MainLooper, so every notify method returns before any listener runs. Each task reads its
 * listener field when it runs, not when it is posted, so a listener set between the call and the
 * task still receives the event. A listener that is null at that moment means the event is
 * dropped. The only state kept here is oaidNotified, which limits device-id delivery to one
 * listener call.
 */
package bridge;

import android.util.Log;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.callback.PayFinishListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

public final class CallbackNotifier {
    /**
     * Shared between notifyDeviceId and its posted tasks; it becomes true once Constants.OAID has
     * been handed to a listener.
     */
    public static boolean oaidNotified;

    /**
     * Logs the flag, then the posted task calls onAgree for true or onReject for false; nothing
     * happens if no privacy listener is set when the task runs.
     */
    public static void notifyPrivacy(boolean isAgree) {
        LogTool.e(isAgree + "");
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.awPrivacyListener != null) {
                if (isAgree) {
                    AwInSDK.awPrivacyListener.onAgree();
                } else {
                    AwInSDK.awPrivacyListener.onReject();
                }
            }
        });
    }

    /**
     * The flag is set only inside the task and only once a listener has received the value. A call
     * made before any listener exists therefore leaves it false and can deliver on a later call.
     * The task checks it again, so calls posted before the first task runs deliver once.
     */
    public static void notifyDeviceId() {
        if (oaidNotified) {
            return;
        }
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.deviceIdListener != null && !oaidNotified) {
                oaidNotified = true;
                AwInSDK.deviceIdListener.onResult(Constants.OAID);
                Log.d(LogTool.TAG_PUBLIC, "notifyOAId：" + Constants.OAID);
            }
        });
    }

    public static void notifyPayFinish() {
        LogTool.e("notifyPayFinish");
        MainLooper.getInstance().post(() -> {
            // Copying the field to a local means the null check and the call use the same listener
            // even if the field is reassigned in between.
            PayFinishListener payFinishListener = AwInSDK.mPayFinishListener;
            if (payFinishListener != null) {
                payFinishListener.onFinish();
            }
        });
    }

    /**
     * Passes the string through unchanged and logs it only when a callback was present.
     */
    public static void notifyGameConfig(String gameConfigInfo) {
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.gameConfigDataCallback != null) {
                AwInSDK.gameConfigDataCallback.onSuccess(gameConfigInfo);
                Log.d(LogTool.TAG_PUBLIC, "notifyGameConfigInfo：" + gameConfigInfo);
            }
        });
    }

    public static void notifyGameUser(String gameUserInfo) {
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.gameUserDataCallback != null) {
                AwInSDK.gameUserDataCallback.onSuccess(gameUserInfo);
                Log.d(LogTool.TAG_PUBLIC, "notifyGameUseInfo：" + gameUserInfo);
            }
        });
    }


    /**
     * A non-null bean means success: errCode 2 routes it to onBindResult and any other code to
     * onLoginSuccess, while a null bean sends errCode to onLogout. For example, a bean with
     * errCode 0 gives onLoginSuccess, and null with errCode 5 gives onLogout(5).
     */
    public static void notifyLogin(LoginResultBean.DataBean bean, int errCode) {
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.loginListener != null) {
                if (bean != null) {
                    if (errCode == 2) {
                        AwInSDK.loginListener.onBindResult(bean);
                    } else {
                        AwInSDK.loginListener.onLoginSuccess(bean);
                    }
                } else {
                    AwInSDK.loginListener.onLogout(errCode);
                }
            } else {
                // Unlike the other notifiers, a missing login listener is logged rather than
                // dropped silently.
                LogTool.e("LoginCallback is null !!!");
            }
        });
    }

    public static void notifyExchangeGameProp(String resultJsonStr) {
        MainLooper.getInstance().post(() -> {
            if (AwInSDK.exchangeGamePropCallback != null) {
                AwInSDK.exchangeGamePropCallback.onSuccessResult(resultJsonStr);
                Log.d(LogTool.TAG_PUBLIC, "notifyExchangeGameProp：" + resultJsonStr);
            }
        });
    }


    public static void notifyPaySuccess(String payOrder, String transactionId, String awinOrderId) {
        LogTool.e("notifyPaySuccessListener");
        MainLooper.getInstance().post(() -> {
            // Read once into a local, as in notifyPayFinish; both pay notifiers share
            // AwInSDK.payListener.
            PayListener payListener = AwInSDK.payListener;
            if (payListener != null) {
                payListener.onPaySuccess(payOrder, transactionId, awinOrderId);
            }
        });
    }

    public static void notifyPayFail(String payOrder, String transactionId, String awinOrderId, String errMsg) {
        LogTool.e("notifyPayFailListener");
        MainLooper.getInstance().post(() -> {
            PayListener payListener = AwInSDK.payListener;
            if (payListener != null) {
                payListener.onPayFail(payOrder, transactionId, awinOrderId, errMsg);
            }
        });
    }
}
