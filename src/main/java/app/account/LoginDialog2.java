/*
 * Builds the login chooser dialog. showLoginDialog saves an app_login event with the device MAC
 * and country. It keeps only the six recognised login types from Constants.LOGIN_TYPE_LIST1, in
 * their listed order, and shows them in a vertical RecyclerView through LoginListAdapter, with
 * item taps going to LoginItemClickListener. The close icon is hidden and back is swallowed.
 * Tapping the logo or tv_log five times within a short window toggles LogTool.isDebug.
 */
package app.account;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.ui.view.recycler.RecyclerAdapter;
import com.zalnovio.sdk.ui.view.recycler.SyLinearLayoutManager;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.ArrayList;
import java.util.Locale;

import app.ui.CustomDialog;
import login.adapter.LoginListAdapter;

public final class LoginDialog2 {

    public CustomDialog dialog;
    /**
     * Filtered login types, reassigned on each showLoginDialog and handed to the adapter.
     */
    public ArrayList loginTypes;
    public RecyclerView recyclerView;
    /**
     * Tap run state for onLogoTap. A lastTapTime of 0 means no run is in progress; otherwise it
     * holds the time of the run's first tap.
     */
    public int tapCount = 0;
    public long lastTapTime = 0L;

    public final void onLogoTap() {

        // The 3000 ms window is measured from the first tap of a run, because lastTapTime is only
        // set on reset. Taps at 0, 1000, 2000, 2500 and 2900 ms toggle logging, while a fifth tap
        // at 3100 ms instead starts a new run with count 1.
        long currentTime = System.currentTimeMillis();
        // 如果两次点击间隔超过3秒，重置计数
        if (lastTapTime == 0 || (currentTime - lastTapTime) > 3000) {
            tapCount = 1;
            lastTapTime = currentTime;
        } else {
            tapCount++;
        }

        // 如果连续点击了5次，切换日志开关
        if (tapCount == 5) {
            // Flips the flag and clears both counters, so the next toggle needs another full run
            // of five taps.
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            tapCount = 0;
            lastTapTime = 0;
        }
    }

    public final void showLoginDialog(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }

        {
            // Saved each time the dialog is shown, after any previous dialog is closed, carrying
            // the MAC and the default locale's country code.
            EventData.EventsBean event = new EventData.EventsBean();
            event.event = "app_login";
            event.properties.put("mac", DeviceUtil.getMac());
            event.properties.put("country", Locale.getDefault().getCountry());
            SPUtils.saveEventData(event);
        }

        Iterable<String> deviceLoginTypeList = Constants.LOGIN_TYPE_LIST1;
        ArrayList filteredLoginTypes = new ArrayList();
        for (String loginType : deviceLoginTypeList) {
            // Types outside these six are dropped. Duplicates in the source list pass through,
            // since only membership is checked.
            if (loginType.equals("LOGIN_FACEBOOK") ||
                    loginType.equals("LOGIN_GOOGLE") ||
                    loginType.equals("LOGIN_GOOGLE_PLAY") ||
                    loginType.equals("LOGIN_EMAIL") ||
                    loginType.equals("LOGIN_VISITOR") ||
                    loginType.equals("LOGIN_VK")) {
                filteredLoginTypes.add(loginType);
            }
        }
        loginTypes = filteredLoginTypes;

        int styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_phone_login_new_vertical",
                LoginDialog2.class.getName());
        builder.setWidth(330);
        // The style is resolved by name at run time and set straight on the builder field.
        builder.mAnimStyle = styleId;
        {
            // 设置 tv_log 的点击监听器
            builder.setClickListener(ResourceUtil.getId(activity, "tv_log"), (v) -> { onLogoTap(); });
            // 设置 iv_logo 的点击监听器
            builder.setClickListener(ResourceUtil.getId(activity, "iv_logo"), (v) -> { onLogoTap(); });
        }

        dialog = builder.create();
        dialog.show();

        ImageView ivClose = dialog.findViewById(ResourceUtil.getId(activity, "iv_close"));
        // INVISIBLE hides the close icon but keeps its layout space, so the header layout does not
        // shift.
        ivClose.setVisibility(View.INVISIBLE);

        recyclerView = dialog.findViewById(ResourceUtil.getId(activity, "recyclerView"));
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        RecyclerAdapter adapter = new LoginListAdapter(activity);
        // LoginItemClickListener is handed this instance and the activity.
        adapter.setRecItemClick(new LoginItemClickListener(this, activity));
        // loginTypes is assigned above before this call, so the adapter gets the filtered list.
        adapter.setData(loginTypes);
        recyclerView.setAdapter(adapter);

        // Consumes back, as in the other tip dialogs, so back does not close the chooser.
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

}
