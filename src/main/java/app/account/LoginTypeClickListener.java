/*
 * Starts the login flow for the provider type tapped in LoginDialog's list, first recording a
 * named event for that provider with EventTracker.
 */
package app.account;

import android.app.Activity;

import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;

import app.billing.GameCenterLogin;
import app.billing.GoogleLogin;
import app.login.EventTracker;
import app.vklogin.VkLoginHelper;
import facebook.FacebookLogin;

public final class LoginTypeClickListener extends RecyclerItemCallback {

    public final LoginDialog owner;
    public final Activity activity;

    public LoginTypeClickListener(LoginDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data, int index, Object viewHolder) {
        // Only data is read; position, index and viewHolder are ignored.
        String loginType = (String) data;
        switch (loginType) {
            case "LOGIN_GOOGLE":
                EventTracker.saveLocaleEvent("app_save_progress_account_google");
                // GoogleLogin, FacebookLogin, GameCenterLogin and VkLoginHelper all receive 3; the
                // email case passes the owner's dialog instead.
                GoogleLogin.startLogin(activity, 3);
                break;
            case "LOGIN_FACEBOOK":
                EventTracker.saveLocaleEvent("app_save_progress_account_fb");
                FacebookLogin.loginFacebook(activity, 3);
                break;
            case "LOGIN_GOOGLE_PLAY":
                EventTracker.saveLocaleEvent("app_save_progress_account_google_play");
                GameCenterLogin.startLogin(3);
                break;
            default:
                // Email and VK are matched in a nested switch; any other string falls through both
                // and does nothing.
                switch (loginType) {
                    case "LOGIN_EMAIL":
                        EventTracker.saveLocaleEvent("app_save_progress_account_email");
                        // Passes the dialog currently held by LoginDialog together with true, so
                        // the email flow receives the save-progress dialog.
                        EmailLoginDialog.showSwitchable(activity, owner.dialog, true);
                        break;
                    case "LOGIN_VK":
                        EventTracker.saveLocaleEvent("app_save_progress_account_vk");
                        VkLoginHelper.login(activity, 3);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
