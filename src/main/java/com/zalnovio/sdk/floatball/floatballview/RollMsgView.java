/*
 * A message bar that is placed near the top of the screen, centred across its width, and added
 * hidden to AwInSDK.parentLayout rather than to this FrameLayout. The constructor first measures
 * the screen, then builds the bar, its TextSwitcher and its click handlers. Clicking the bar opens
 * FloatBallHelper's float URL dialog. The close button counts the close, records an event and
 * hides the bar. FloatBallHelper.closeAllFloat also hides the bar through RollMsgHolder.
 */
package com.zalnovio.sdk.floatball.floatballview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.BigDecimalUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

public class RollMsgView extends FrameLayout {
    public View rootView; //view for layout to show msg

    /**
     * Assigned 0 in the static block below.
     */
    public static final int defaultState;
    public TextSwitcher textSwitcher;

    /**
     * Pixel size of the bar, from 320 and 35 dp. It is used for the bar's layout params, for
     * centring the bar, and as the height of each switcher text view.
     */
    public final int msgWidth = DensityUtil.dip2px(320.0F);
    public final int msgHeight = DensityUtil.dip2px(35.0F);

    public int screenWidth;
    public int screenHeight;

    static {
        defaultState = 0;
    }

    public RollMsgView(Activity activity) {
        super(activity);
        computeScreenSize(activity);
        initView(activity);
    }

    /**
     * Calculate the screen width and height
     *
     * @param activity
     */
    public final void computeScreenSize(Activity activity){
        // Unlike FloatBallHelper's version, this adds the navigation bar height without
        // subtracting the status bar. Example: 1080x2200 in portrait plus 120 gives a height of
        // 2320.
        WindowManager wm = (WindowManager) (AwInSDK.mApplication == null ? activity.getApplication() : AwInSDK.mApplication).getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        final int navigationBarHeight = DeviceUtil.getNavigationBarHeight(activity);
        if (Constants.IS_LANDSCAPE){
            point.x += navigationBarHeight;
        } else {
            point.y += navigationBarHeight;
        }
        screenWidth = point.x;
        screenHeight = point.y;
    }

    /**
     * 初始化滚动消息视图
     *
     * @param activity
     */
    public final void initView(Activity activity) {
        rootView = View.inflate(activity, ResourceUtil.getLayoutId(activity, "aw_view_roll_msg"), null);
        // Centres the bar across the width: with a width of 1080 and a bar width of 960, x = 540 -
        // 480 = 60.
        rootView.setX(screenWidth / 2 - msgWidth / 2);
        if (rootView != null) {
            final double heightBase = Constants.IS_LANDSCAPE ? 720 : 1280;
            // Scales a 30 dp offset by the screen height over 1280, or over 720 in landscape,
            // using BigDecimalUtil.div with scale 2. Example: 2320/1280 gives 1.81, and if
            // dip2px(30) is 90 the offset is int(162.9) = 162.
            final int offsetY = (int) (DensityUtil.dip2px(30) * BigDecimalUtil.div(screenHeight, heightBase,2));
            rootView.setY(offsetY);
        }

        Animation animIn = AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity, "aw_slide_in_bottom"));
        Animation animOut = AnimationUtils.loadAnimation(activity, ResourceUtil.getAnimId(activity, "aw_slide_out_top"));
        textSwitcher = rootView.findViewById(ResourceUtil.getId(activity, "tv_msg"));
        textSwitcher.setInAnimation(animIn);
        textSwitcher.setOutAnimation(animOut);
        // The factory builds each TextView the switcher alternates between. Each is centred, has
        // the bar's height, and has 20 dp of padding on each side.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(activity);
                tv.setHeight(msgHeight);
                tv.setGravity(Gravity.CENTER);
                tv.setTextAppearance(activity, ResourceUtil.getStyleId(activity, "aw_text_switcher_style"));
                int sidePadding = DensityUtil.dp2px(20.0F);
                tv.setPadding(sidePadding, 0, sidePadding, 0);
                return tv;
            }
        });

        ImageView ivClose = rootView.findViewById(ResourceUtil.getId(activity, "iv_close"));
        rootView.setOnClickListener(view -> {
            SPUtils.saveEventData("app_click_roll_msg");
            FloatBallHelper.get().showWebDialog(FloatBallHelper.FLOAT_URL);
        });

        ivClose.setOnClickListener(this::onCloseClick);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(msgWidth, msgHeight);
        // AwInSDK.parentLayout must be set before construction. The bar is added at the fixed size
        // and then hidden until other code shows it.
        AwInSDK.parentLayout.addView(rootView, layoutParams);
        rootView.setVisibility(View.GONE);
    }

    private void onCloseClick(View view) {
        // The close count is saved before the event is recorded and the bar is hidden.
        SPUtils.saveClickRollCloseNum();
        SPUtils.saveEventData("app_close_roll_msg"); //事件埋点
        if (AwInSDK.parentLayout != null && rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }
}
