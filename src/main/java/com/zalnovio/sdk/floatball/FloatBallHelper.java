/*
 * Manages one floating ball over the SDK activity and the dialog with a WebView that the ball
 * opens. init builds the ball hidden and inflates the dialog layout. showWebDialog either builds
 * the dialog through showDialog(url, activity) or shows the existing one again and may reload it.
 * loadUrl adds the token, gravity, channel, version and language query parameters before loading.
 * Static flags shared with other classes decide whether showFloatBall may show the ball: the
 * server flag, token, login state and close flags. The ball is hidden whenever the dialog shows.
 * finishFloatBall drops every view so the next init starts fresh.
 */
package com.zalnovio.sdk.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.floatball.floatballview.RollMsgView;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SystemBarUtil;
import com.zalnovio.sdk.util.WebViewConfigUtil;

import app.login.WebJsBridge;
import app.login.AccountManager;

import app.ui.CustomDialog;

import app.floatball.RollMsgHolder;

import app.floatview.FloatBallTouchListener;

/**
 * @Description 悬浮球
 */
public class FloatBallHelper {
    /**
     * True when the URL most recently passed to loadUrl equals FLOAT_URL; a repeat load of
     * FLOAT_URL then reloads the current page instead of building a new query.
     */
    public static boolean isLastLoadFloatUrl;

    /**
     * Eager singleton returned by get(); all instance state (ball, dialog, WebView) lives on this
     * one object.
     */
    private final static FloatBallHelper mFloatBallHelper = new FloatBallHelper();

    /**
     * Size in dp that setLayoutFull gives the WebView when full screen is off: its width in
     * landscape and its height in portrait, converted with dip2px.
     */
    public volatile static int fixedValue = 465;       // 布局得固定值
    /**
     * Set by showDialog(url, activity) before the first load: "left" in landscape, "bottom" in
     * portrait. Until then it is null and would be appended as such.
     */
    public volatile static String gravityUrlParam;      //  拼接在url后的参数
    public volatile static boolean isShowFloat;         // 是否显示悬浮球
    public volatile static boolean isFullScreen;        //  是否全屏展示WebView
    public volatile static boolean isClose;             //  是否关闭悬浮球
    public volatile static boolean isGameClose;         //  是否关闭游戏悬浮球
    public volatile static String FLOAT_URL;            //  游戏悬浮球URL
    public volatile static String NAME_AUTH_FLOAT_URL;  //  实名认证 URL

    /**
     * The class name, passed to CustomDialog.Builder as the dialog's tag.
     */
    private static final String WEB_FLOAT_NAME = FloatBallHelper.class.getName();  //WEBDialog's Tag

    private FloatBallTouchListener floatBall;
    private WebView webView;
    private RelativeLayout rlStatusBar;
    private ImageView ivRefresh;
    private ImageView ivFullScreen;
    private CustomDialog webDialog;
    /**
     * Filled by computeScreenSize during init and read by setLayoutFull to size the WebView in
     * full screen.
     */
    private int mScreenWidth, mScreenHeight;
    private View dialogLayout;

    /**
     * The SDK activity, taken again by each init, so an activity set or made again after the class
     * first loads is the one used.
     */
    private Activity activity = AwInSDK.mActivity;
    /**
     * Static, so it stays false after the first loadUrl even across finishFloatBall. After that,
     * ball clicks on an existing dialog show it without reloading.
     */
    private static boolean isFirstLoad = true;
    //refresh loading
    private Animation refreshAnim;

    private FloatBallHelper() {
    }

    public static FloatBallHelper get() {
        return mFloatBallHelper;
    }


    /**
     * 关闭弹框,显示悬浮球
     */
    private void closeDialog() {
        // webDialog is null before the first dialog is built and after finishFloatBall.
        if (webDialog != null)
            webDialog.dismiss();
        showFloatBall();
    }

    /**
     * Set the width or height of the WebView
     */
    private void setLayoutFull(final boolean state) {
        // Example in landscape: state true gives a width of mScreenWidth minus the status bar
        // view's width; state false gives dip2px(465). Portrait does the same with heights.
        if (isFullScreen) {
            ViewGroup.LayoutParams webParams = webView.getLayoutParams();
            if (Constants.IS_LANDSCAPE) {
                webParams.width = state ? mScreenWidth - rlStatusBar.getWidth() : DensityUtil.dip2px(fixedValue);
            } else {
                webParams.height = state ? mScreenHeight - rlStatusBar.getHeight() : DensityUtil.dip2px(fixedValue);
            }
            webView.setLayoutParams(webParams);
        }
    }


    /**
     * Refresh loading animation
     */
    private void loadRefreshAnim() {
        if (ivRefresh != null) {
            // The animation is loaded once on first use and then reused. Starting it is posted to
            // the refresh view's queue.
            ivRefresh.post(() -> {
                if (refreshAnim == null) {
                    refreshAnim = AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity, "aw_anim_refresh"));
                }
                ivRefresh.startAnimation(refreshAnim);
            });
        }
    }


    /**
     * load url
     */
    private void loadUrl(String url) {
        if (webView == null) {
            LogTool.e("webView is null !!!");
            return;
        }
        if (Kits.Empty.check(url)) {
            LogTool.e("url is empty !!!");
            return;
        }
        //标记游戏浮球首次加载
        isFirstLoad = false;
        //  游戏浮球
        final boolean isFloatUrl = url.equals(FLOAT_URL);
        // 上次加载的是悬浮球URL，直接reload
        if (isFloatUrl && isLastLoadFloatUrl) {
            // The shortcut applies only if the WebView already has a URL; otherwise the full query
            // is built below.
            String lastLoadUrl = webView.getUrl();
            if (!Kits.Empty.check(lastLoadUrl)) {
                LogTool.e("上次加载的是悬浮球，reload：" + lastLoadUrl);
                webView.reload();
                return;
            }
        }
        // Records this URL's kind for the next call, before the token and other parameters are
        // appended.
        isLastLoadFloatUrl = isFloatUrl;

        // Example: "p" becomes "p?token=T"; "p?a=1" already has "?" and "=", so it becomes
        // "p?a=1&token=T". Every later parameter starts with "&".
        String param = "token";
        if (!url.contains("?")) {
            url += "?";
        }
        if (url.contains("=")) {
            param = "&token";
        }
        url += param + "=" + SPUtils.getToken();
        //拼接横竖屏幕参数 left or bottom
        url += "&gravity=" + gravityUrlParam;
        //1.拼接不同渠道标识
        url += "&standard=1";
        //2.拼接版本号
        url += "&version_name=2.0.9.1";
        url += "&lang=" + Constants.LANG;

        webView.loadUrl(url);
        LogTool.e("url:" + url);
        // After each load, the system bars are hidden again on both the activity and the dialog.
        SystemBarUtil.hideBottomUIMenu(AwInSDK.mActivity);
        SystemBarUtil.hideBottomUIMenu(webDialog);
    }

    /**
     * Show float view
     *
     * @param url
     */
    private void showDialog(String url, Activity activity) {
        int gravity = Gravity.BOTTOM;
        if (Constants.IS_LANDSCAPE) {
            gravity = Gravity.START; //表示靠那边
        }
        // The animation style and the URL gravity parameter both follow the orientation, matching
        // the gravity chosen above.
        final int style = ResourceUtil.getStyleId(activity, Constants.IS_LANDSCAPE ? "dialog_anim_horizontal" : "dialog_anim_bottom");
        gravityUrlParam = Constants.IS_LANDSCAPE ? "left" : "bottom";
        // Reuses the layout inflated by init when there is one; a new CustomDialog is still built
        // on every call.
        if (dialogLayout == null) {
            initDialogLayout(activity);
        }
        int idFlClose = ResourceUtil.getId(activity, "float_layout");
        final int idRefresh = ResourceUtil.getId(activity, "iv_refresh");
        final int idFullScreen = ResourceUtil.getId(activity, "iv_full_screen");
        final int idStatusBar = ResourceUtil.getId(activity, "rl_status_bar");
        final int idWebView = ResourceUtil.getId(activity, "web_game_view");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, dialogLayout, WEB_FLOAT_NAME);
        builder.mAnimStyle = style;
        builder.height = ViewGroup.LayoutParams.MATCH_PARENT;
        builder.width = ViewGroup.LayoutParams.MATCH_PARENT;
        builder.gravity = gravity;
        builder.cancelable = true;
        // Close dismisses the dialog and shows the ball. Refresh ignores fast repeat clicks. Full
        // screen toggles the button's selected state and resizes the WebView to match it.
        webDialog = builder
                .setClickListener(idFlClose, view -> closeDialog())
                .setClickListener(idRefresh, view -> {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    webViewReLoad();
                })
                .setClickListener(idFullScreen, view -> {
                    ivFullScreen.setSelected(!ivFullScreen.isSelected());
                    setLayoutFull(ivFullScreen.isSelected());
                })
                .create();
        // Shows the dialog and hides the ball before the views are looked up and the page is
        // loaded.
        showDialog();
        ivRefresh = webDialog.findViewById(idRefresh);
        rlStatusBar = webDialog.findViewById(idStatusBar);
        ivFullScreen = webDialog.findViewById(idFullScreen);
        // Full screen always starts unselected; its button is visible only when isFullScreen is
        // set.
        ivFullScreen.setSelected(false);
        ivFullScreen.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        webView = webDialog.findViewById(idWebView);
        WebViewConfigUtil.setWebViewConfig(webView);
        // Page scripts reach WebJsBridge under the name "awsdk".
        webView.addJavascriptInterface(new WebJsBridge(activity), "awsdk");
        // A cancel (back or a touch outside) brings the ball back, subject to showFloatBall's
        // checks; the close button shows it itself, and closeAllFloat's dismiss leaves it hidden.
        webDialog.setOnCancelListener(dialog -> showFloatBall());
        loadUrl(url);
    }

    /**
     * Close all diaLog and float ball
     */
    public void closeAllFloat() {
        // Uses dismiss rather than cancel, so the dialog's cancel listener does not run. The roll
        // message bar is hidden only while parentLayout and its root view exist.
        if (webDialog != null) {
            webDialog.dismiss();
        }
        hideFloatBall();
        //戳泡泡关闭泡泡
        RollMsgView rollMsgView = RollMsgHolder.instance.rollMsgView;
        if (rollMsgView != null) {
            if (AwInSDK.parentLayout != null && rollMsgView.rootView != null) {
                rollMsgView.rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calculate the screen width and height
     *
     * @param activity
     */
    public void computeScreenSize(Activity activity) {
        // Uses the SDK application's window service, or the activity's application if that is
        // unset. Example in portrait: a display of 1080x2200 with a 120 navigation bar and a 60
        // status bar gives a height of 2260.
        WindowManager wm = (WindowManager) (AwInSDK.mApplication == null ? activity.getApplication() : AwInSDK.mApplication).getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        final int navigationBarHeight = DeviceUtil.getNavigationBarHeight(activity);
        final int statusBarHeight = DeviceUtil.getStatusBarHeight(activity);
        if (Constants.IS_LANDSCAPE) {
            point.x += navigationBarHeight - statusBarHeight;
        } else {
            point.y += navigationBarHeight - statusBarHeight;
        }
        mScreenWidth = point.x;
        mScreenHeight = point.y;
    }

    public void finishFloatBall() {
        // Runs on the main thread, where WebView must be used; the WebView is destroyed before the
        // dialogs close. The ball, dialog and WebView of this activity are then dropped, so the
        // next init and showWebDialog build new ones.
        MainLooper.getInstance().post(() -> {
            if (webView != null) {
                webView.destroy();
            }
            closeAllFloat();
            webView = null;
            webDialog = null;
            dialogLayout = null;
            floatBall = null;
        });
    }

    public void hideFloatBall() {

        // Does nothing until init has built a ball with an icon.
        if (floatBall != null && floatBall.icon != null) {
            floatBall.icon.setVisibility(View.GONE);
        }

    }

    /**
     * Returns early when the server flag is off, when the current SDK activity is destroyed, or
     * when a ball already exists.
     */
    public void init() {
        if (!FloatBallHelper.isShowFloat) {
            LogTool.e("服务端控制，不显示悬浮球！");
            return;
        }
        // Read again on each call so that later dialogs use the current SDK activity.
        activity = AwInSDK.mActivity;
        // One ball per activity: a config applied again keeps the ball already added.
        if (ContextUtil.isDestroy(activity) || floatBall != null) {
            return;
        }
        computeScreenSize(activity);
        final FloatBallTouchListener.FloatBallConfig config = new FloatBallTouchListener.FloatBallConfig(activity);


        config.container = AwInSDK.parentLayout;
        // A ball click records an event and opens FLOAT_URL as a ball click, so an existing dialog
        // is not reloaded after the first load.
        config.clickListener = view -> {
            SPUtils.saveEventData("app_click_float_ball");
            showWebDialog(FLOAT_URL, true);
        };

        floatBall = new FloatBallTouchListener(config);
        if (floatBall.icon != null) {
            // Starts hidden; showFloatBall makes it visible.
            floatBall.icon.setVisibility(View.GONE);
        }
        //初始化web容器
        initDialogLayout(activity);
    }

    /**
     * Load dialogLayout
     */
    public void initDialogLayout(Activity activity) {
        final String layoutName = Constants.IS_LANDSCAPE ? "aw_floating_view_horizontal" : "aw_floating_view_vertical_bottom";
        dialogLayout = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, layoutName), null);
    }

    /**
     * Show float ball
     */
    public void showFloatBall() {
        // Each failed check returns quietly and leaves the ball as it is.
        if (!FloatBallHelper.isShowFloat) {
            LogTool.e("服务端控制，不显示悬浮球！");
            return;
        }

        if (Kits.Empty.check(SPUtils.getToken())) {
            return;
        }

        // 校验用户是否登录
        if (!AccountManager.isLoggedIn) {
            return;
        }

        // 校验显示设置
        if (isClose || isGameClose) {
            return;
        }

        // 弹框正在显示时不显示悬浮球
        if (get().webDialog != null) {
            // Checks both isShowing and the dialog's own shown flag.
            if (get().webDialog.isShowing() || get().webDialog.shown) {
                return;
            }

        }
        // Builds the ball lazily; init may still leave it null, for example when the activity is
        // destroyed, so it is checked again.
        if (floatBall == null) {
            init();
        }
        if (floatBall != null) {
            if (floatBall.icon != null) {
                floatBall.icon.setVisibility(View.VISIBLE);
            }
            floatBall.docked = false;
            floatBall.snapToEdge();

        }
    }

    /**
     * Passes false, so an existing dialog always loads the URL again.
     */
    public void showWebDialog(String url) {
        showWebDialog(url, false);
    }

    /**
     * reload webView at ui thread
     */
    public void webViewReLoad() {
        // Posted to the main looper so it can be called from any thread. It does nothing before a
        // dialog has made a WebView.
        MainLooper.getInstance().post(() -> {
            if (webView != null) {
                loadRefreshAnim();
                // Rebuilds the current URL with Kits.changeParamForKey, using key "token" and the
                // stored token, rather than calling reload.
                String reloadUrl = Kits.changeParamForKey(webView.getUrl(), "token", SPUtils.getToken());
                LogTool.e("ReLoad url:" + reloadUrl);
                webView.loadUrl(reloadUrl);
            }
        });
    }


    /**
     * Example: when the ball is clicked, the dialog exists and a load has already happened, the
     * dialog is shown again and nothing reloads. When no dialog or WebView exists, the whole
     * dialog is built and loaded.
     */
    public void showWebDialog(String url, boolean isFromFloatBall) {
        if (ContextUtil.isDestroy(activity)) {
            return;
        }

        if (webDialog != null && webView != null) {
            if (!webDialog.isShowing()) {
                showDialog();
            }
            if (isFromFloatBall && !isFirstLoad) {
                LogTool.w("点击悬浮球 && 非首次加载，不重新加载");
                return;
            }
            loadUrl(url);
        } else {
            // The WebView is cleared before showDialog(url, activity) looks it up again from the
            // new dialog.
            webView = null;
            showDialog(url, activity);
        }
    }

    /**
     * Showing the dialog always hides the ball, even when the dialog is null.
     */
    private void showDialog() {
        if (webDialog != null) {
            webDialog.show();
        }
        hideFloatBall();
    }

}
