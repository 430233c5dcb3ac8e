/*
 * Object exposed to a WebView's JavaScript through @JavascriptInterface methods. It lets the page
 * open account dialogs, trigger logout or account switching, change stored user fields, launch a
 * browser, dialer, mail client or other app, save analytics events and show or hide the float
 * ball. Android calls these methods on a WebView background thread, so those that open UI post to
 * the main looper. Those that only touch SPUtils, the float ball or a toast run on the calling
 * thread. Every method logs "aw_h5js" first.
 */
package app.login;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.account.AccountInfoDialog;
import app.account.AliasDialog;
import app.account.AlterPasswordDialog;
import app.account.SwitchAccountDialog;
import app.dialogs.AuthDialogManager;
import facebook.FacebookLogin;

public final class WebJsBridge {

    /**
     * Context for the browser, dialer, email and app launches.
     */
    public final Activity activity;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showHintMsg() {
        LogTool.d("aw_h5js");

        MainLooper.getInstance().post(() ->
                new AccountInfoDialog().showDialog()
        );
    }

    @JavascriptInterface
    public void closeAuthDialog() {
        LogTool.d("aw_h5js");

        MainLooper.getInstance().post(AuthDialogManager::close);

        // The flag is saved at once, while the close itself is only posted.
        SPUtils.setAuthShow();
    }

    @JavascriptInterface
    public void changeLogin() {
        LogTool.d("aw_h5js");

        MainLooper.getInstance().post(() -> {
            // checkNotLoggedIn has already shown a toast and started relogin when no token exists,
            // so only the early return is needed here.
            if (AccountManager.checkNotLoggedIn()) {
                // 未登录
                return;
            }

            SwitchAccountDialog.open();
        });
    }

    @JavascriptInterface
    public void loginFailure() {
        LogTool.d("aw_h5js");

        MainLooper.getInstance().post(() -> {
            ToastUtil.toast(ResourceUtil.getString("aw_login_lose"));
            // Logout type 2 with relogin clears the session and then reopens the login page.
            AccountManager.logOutAndRelogin();
        });
    }

    @JavascriptInterface
    public void syncPassWord(String pwd) {
        LogTool.d("aw_h5js");

        // Only the locally stored password changes and no request is sent; nothing is saved when
        // no user is stored.
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();

        if (userInfo != null) {
            userInfo.pwd = pwd;
            SPUtils.saveUserInfo(userInfo);
        }
    }

    @JavascriptInterface
    public void bindPlatform(int type) {
        LogTool.d("aw_h5js", "" + type);
        // type is passed unchanged to AccountBinder.
        AccountBinder.bindAccount(type);
    }

    @JavascriptInterface
    public void unbindPlatform(int type) {
        LogTool.d("aw_h5js", "" + type);
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();

        if (userInfo != null) {
            // 1 clears the local Facebook binding flag and 2 clears the Google one; any other
            // value resaves the user unchanged.
            if (type == 1) {
                userInfo.is_bind_facebook = 0;
            } else if (type == 2) {
                userInfo.is_bind_google = 0;
            }

            SPUtils.saveUserInfo(userInfo);
        }
    }

    @JavascriptInterface
    public void changePassword() {
        LogTool.d("aw_h5js");

        MainLooper.getInstance().post(() -> {
            if (AccountManager.checkNotLoggedIn()) {
                // 未登录
                return;
            }

            // The password dialog opens only after the login check above passes.
            new AlterPasswordDialog().showDialog();
        });

    }

    @JavascriptInterface
    public void openFacebookService() {
        LogTool.d("aw_h5js");

        MainLooper.getInstance().post(FacebookLogin::openFacebookPage);
    }

    @JavascriptInterface
    public void setAccountAlias() {
        LogTool.d("aw_h5js");

        MainLooper.getInstance().post(() ->
                new AliasDialog().showDialog()
        );
    }

    @JavascriptInterface
    public void toast(String msg) {
        LogTool.d("aw_h5js", msg);

        // The text from the page is shown as given, on the calling thread.
        ToastUtil.toast(msg);
    }


    @JavascriptInterface
    public void openBrowser(String url) {
        LogTool.d("aw_h5js", url);

        MainLooper.getInstance().post(() ->
                Kits.App.openBrowser(this.activity, url)
        );
    }

    @JavascriptInterface
    public void startTel(String tel) {
        LogTool.d("aw_h5js", tel);

        MainLooper.getInstance().post(() ->
                Kits.App.startSystemTel(this.activity, tel)
        );
    }

    @JavascriptInterface
    public void sendEmail(String email) {
        LogTool.d("aw_h5js", email);

        MainLooper.getInstance().post(() ->
                Kits.App.startSystemEmail(this.activity, email)
        );
    }

    @JavascriptInterface
    public void reportEvent(String eventString) {
        LogTool.d("aw_h5js", eventString);

        EventData.EventsBean eventsBean = null;

        try {
            // A parse error is logged and leaves eventsBean null, which the check below turns into
            // an early return.
            eventsBean = FastJsonUtils.toObj(eventString, EventData.EventsBean.class);
        } catch (Exception e) {
            LogTool.e(e);
        }

        if (eventsBean == null) {
            LogTool.e("eventsBean is null!");
            return;
        }

        // Only a parsed event is saved, through SPUtils.
        SPUtils.saveEventData(eventsBean);
    }

    @JavascriptInterface
    public void startApplication(String packageName, String redirectURL) {
        LogTool.d("aw_h5js", redirectURL);

        MainLooper.getInstance().post(() ->
                Kits.App.startApplication(this.activity, packageName, redirectURL)
        );
    }

    @JavascriptInterface
    public void showFloatBall() {
        LogTool.d("aw_h5js");
        // isClose tracks whether the page asked for the ball; onLoginSuccess also resets it to
        // false.
        FloatBallHelper.isClose = false;
        FloatBallHelper.get().showFloatBall();
    }

    @JavascriptInterface
    public void closeFloatBall() {
        LogTool.d("aw_h5js");
        // Setting isClose to true records that the page hid the ball, before it is hidden on the
        // calling thread.
        FloatBallHelper.isClose = true;
        FloatBallHelper.get().hideFloatBall();
    }

    @JavascriptInterface
    public void callBackFloatUrl(String url) {
        // The URL is only logged; nothing is stored or opened.
        LogTool.d("aw_h5js", url);
    }
}
