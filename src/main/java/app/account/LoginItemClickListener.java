/*
 * Maps a tapped login option, given as a type string, to its login flow for the LoginDialog2 host.
 * Each branch saves a tracking event and then starts that provider's flow; type strings not listed
 * here do nothing.
 */
package app.account;

import android.app.Activity;

import app.billing.GameCenterLogin;
import app.billing.GoogleLogin;
import app.login.EventTracker;
import app.login.LoginUtils;
import app.vklogin.VkLoginHelper;
import facebook.FacebookLogin;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

public final class LoginItemClickListener extends RecyclerItemCallback {

    public final LoginDialog2 host;
    public final Activity activity;

    public LoginItemClickListener(LoginDialog2 host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, Object item, int action, Object viewHolder) {
        // The item must be a String; any other object type fails this cast.
        String loginType = (String) item;
        switch (loginType) {
            case "LOGIN_VISITOR":
                // Only the guest branch is guarded against rapid repeat taps; a fast tap logs a
                // message and starts no login.
                if (ClickUtils.isFastClick()) {
                    LogTool.e("快速登录防爆点击");
                    break;
                }
                EventData.EventsBean visitorEventData = new EventData.EventsBean();
                visitorEventData.event = "app_login_guest";
                // The guest event carries the device MAC as a property and is stored before the
                // login starts.
                visitorEventData.properties.put("mac", DeviceUtil.getMac());
                SPUtils.saveEventData(visitorEventData);
                LoginUtils.startVisitorLogin();
                break;
            case "LOGIN_EMAIL":
                EventTracker.saveDeviceEvent("app_login_email_first");
                // The host's current dialog is handed to the email login dialog.
                EmailLoginDialog.show(activity, host.dialog);
                break;
            case "LOGIN_GOOGLE":
                EventTracker.saveDeviceEvent("app_login_google");
                // Every login branch here passes mode 0; UnbindAccountDialog passes 2 to the same
                // helpers.
                GoogleLogin.startLogin(activity, 0);
                break;
            case "LOGIN_FACEBOOK":
                EventTracker.saveDeviceEvent("app_login_facebook");
                FacebookLogin.loginFacebook(activity, 0);
                break;
            case "LOGIN_GOOGLE_PLAY":
                EventTracker.saveDeviceEvent("app_login_google_play");
                GameCenterLogin.startLogin(0);
                break;
            case "LOGIN_VK":
                EventTracker.saveDeviceEvent("app_login_vk");
                VkLoginHelper.login(activity, 0);
                break;
        }
    }
}
