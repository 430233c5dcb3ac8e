/*
 * Shows a "save progress" dialog listing the login providers from Constants.LOGIN_TYPE_LIST1 that
 * this flow supports. Item taps go to LoginTypeClickListener, with this dialog as owner. A tap
 * counter lets quick taps on the log text or logo flip LogTool.isDebug.
 */
package app.account;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.ui.view.recycler.SyLinearLayoutManager;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import login.adapter.LoginListAdapter;
import app.ui.CustomDialog;

public final class LoginDialog {

    /**
     * Tap count and window start time for toggleDebugLog; both reset to 0 after a toggle.
     */
    public int clickCount = 0;
    public long lastClickTime = 0L;

    public RecyclerView recyclerView;
    public ArrayList loginTypes;
    public CustomDialog dialog;

    public final void showDialog(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Keeps only the five types handled by LoginTypeClickListener, in the order of
        // LOGIN_TYPE_LIST1; other types are dropped and duplicates are kept.
        loginTypes = new ArrayList();
        List types = Constants.LOGIN_TYPE_LIST1;
        Iterator i = types.iterator();
        while (i.hasNext()) {
            String next = (String) i.next();
            if(next.equals("LOGIN_GOOGLE") || next.equals("LOGIN_FACEBOOK")
                    || next.equals("LOGIN_GOOGLE_PLAY") || next.equals("LOGIN_EMAIL")
                    || next.equals("LOGIN_VK")){
                loginTypes.add(next);
            }
        }
        String dialogID = "aw_phone_login_new_vertical";
        int dialogAnimationID = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, dialogID, LoginDialog.class.getName())
                .setWidth(330);
        builder.mAnimStyle = dialogAnimationID;
        // tv_log and iv_logo feed the same counter, so taps on either count toward one toggle.
        dialog = builder
                .setClickListener(ResourceUtil.getId(activity, "tv_log"), view -> toggleDebugLog())
                .setClickListener(ResourceUtil.getId(activity, "iv_logo"), view -> toggleDebugLog())
                .setClickListener(ResourceUtil.getId(activity, "iv_close"), this::dismissDialog).create();
        dialog.show();
        TextView tvTitle = dialog.findViewById(ResourceUtil.getId(activity, "tv_login_title"));
        ImageView ivClose = dialog.findViewById(ResourceUtil.getId(activity, "iv_close"));
        TextView tvText = dialog.findViewById(ResourceUtil.getId(activity, "tv_login_text"));
        // The close button and explanatory text are forced visible, and the title is replaced with
        // the save-progress string.
        ivClose.setVisibility(View.VISIBLE);
        tvText.setVisibility(View.VISIBLE);
        tvTitle.setText(ResourceUtil.getString("aw_save_progress"));
        recyclerView = dialog.findViewById(ResourceUtil.getId(activity, "recyclerView"));
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        LoginListAdapter adapter = new LoginListAdapter(activity);
        // The listener holds this instance so the email flow can reach the current dialog.
        adapter.setRecItemClick(new LoginTypeClickListener(this, activity));
        adapter.setData(loginTypes);
        recyclerView.setAdapter(adapter);
    }

    private void dismissDialog(View view) {
        if (dialog != null) dialog.dismiss();
    }

    // Five taps within three seconds toggle debug logging.
    public final void toggleDebugLog() {
        long now = System.currentTimeMillis();
        // The window is measured from the first tap, since lastClickTime only moves on a reset.
        // Taps 0, 900, 1800, 2500 and 2950 ms after the first reach 5 and toggle; a tap 3100 ms
        // after the first starts a new count of 1 from there.
        if (lastClickTime != 0L && now - lastClickTime <= 3000L) {
            ++clickCount;
        } else {
            lastClickTime = now;
            clickCount = 1;
        }

        if (clickCount == 5) {
            // XOR with true flips the flag; clearing both fields afterwards makes the next tap
            // start a fresh window.
            LogTool.isDebug ^= true;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            clickCount = 0;
            lastClickTime = 0L;
        }

    }

}
