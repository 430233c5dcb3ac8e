/*
 * Receives the result of the config request made by SdkInitializer.requestConfig and decides what
 * startup does next. A response with data goes to the chained callback and is applied, the game
 * config is requested, and then the privacy dialog, the authorization dialog or permission setup
 * follows. A failure falls back to a saved config, retries once through the shared retryCount, or
 * offers the regain dialog. Error code 405 ends the process instead.
 */
package app.login;

import android.app.Activity;
import android.widget.Toast;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.account.AuthAgreementDialog;
import app.account.PrivacyAgreementDialog;
import app.account.RegainConfigCallback;
import app.account.RegainConfigDialog;
import app.awin.net.SocketSender;
import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

/**
 * Callback for fetching SDK configuration.
 */
public final class ConfigCallback extends ApiCallback {
    public final boolean showError;
    public final Activity activity;
    /**
     * Optional chained callback, told of success and failure before this class acts on them.
     */
    public final ApiCallback next;

    public ConfigCallback(RegainConfigCallback regainConfigCallback, Activity activity,
                          boolean showError) {
        this.next = regainConfigCallback;
        this.activity = activity;
        this.showError = showError;
    }

    public final void handleConfig(SdkConfigBean sdkConfigBean) {
        ProgressDialogUtil.getInstance().close();
        // A response arrived, so onApiError gets its single retry back.
        SdkInitializer.retryCount = 0;
        SdkConfigBean.DataBean dataBean = sdkConfigBean.data;
        if (dataBean == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_game_config_empty_hint"));
            RegainConfigDialog.showRegainDialogOnMain(ResourceUtil.getString("aw_game_config_empty_hint"));
            return;
        }
        if (this.next != null) {
            this.next.handleSuccess(sdkConfigBean);
        }
        SdkInitializer.applyConfig(dataBean);
        try {
            SocketSender.fetchGameConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // applyConfig has just set both Constants flags from this config. The privacy dialog opens
        // only when there is no saved config, privacy has not been shown and the first-start
        // dialog is on. Otherwise the authorization dialog opens if it is required and has not yet
        // been shown. The config is saved only on the path that goes straight to permissions.
        if (SPUtils.getSdkConfig() != null || SPUtils.getHavePrivacyShow() || !Constants.IS_SHOW_FIRST_START_DIALOG) {
            if (!Constants.IS_SHOW_EAST_ASIA_AUTH || SPUtils.getHaveAuthShow()) {
                SPUtils.saveSdkConfig(dataBean);
                PermissionsUtil.initPermission(this.activity);
                return;
            }
            AuthAgreementDialog.open(this.activity, dataBean);
            return;
        }
        PrivacyAgreementDialog.show(this.activity, dataBean);
    }

    /**
     * Both success entry points cast the response to SdkConfigBean and share handleConfig.
     */
    @Override
    public final void onSuccess(Object obj) {
        handleConfig((SdkConfigBean) obj);
    }

    @Override
    public final void handleSuccess(BaseResponse baseResponse) {
        handleConfig((SdkConfigBean) baseResponse);
    }

    @Override
    public final void onApiError(ApiException2 apiException2) {
        if (this.next != null) {
            this.next.onApiError(apiException2);
        }
        if (AwInSDK.awInitListener != null) {
            AwInSDK.awInitListener.initSDKFailed(apiException2.getMessage());
        }
        // Code 405 skips all recovery: the message shows as a long toast and the process exits
        // three seconds later.
        if (apiException2.code != 405) {
            ApiCallback.showError(apiException2, this.showError);
            SdkConfigBean.DataBean sdkConfig = SPUtils.getSdkConfig();
            if (sdkConfig == null) {
                // With no saved config, code 4 with a non-empty message shows that message in the
                // regain dialog. Any other error retries once without a prompt. Example:
                // retryCount goes from 0 to 1 and requestConfig runs again; if that also fails,
                // retryCount is 1, so the event is recorded and the generic failure dialog
                // appears.
                if (apiException2.code != 4 || Kits.Empty.check(apiException2.getMessage())) {
                    if (SdkInitializer.retryCount > 0) {
                        EventTracker.saveDeviceEvent("app_get_setting_fail");
                        RegainConfigDialog.showRegainDialogOnMain(ResourceUtil.getString("aw_game_config_get_fail"));
                        return;
                    }
                    SdkInitializer.retryCount++;
                    SdkInitializer.requestConfig(false, null);
                    return;
                }
                RegainConfigDialog.showRegainDialogOnMain(apiException2.getMessage());
                return;
            }
            // A config saved by an earlier run is applied, so startup continues with it.
            SdkInitializer.applyConfig(sdkConfig);
            PermissionsUtil.initPermission(this.activity);
            return;
        }
        ToastUtil.toast(apiException2.getMessage(), Toast.LENGTH_LONG);
        MainLooper.getInstance().postDelayed(() -> System.exit(0), 3000L);
    }
}
