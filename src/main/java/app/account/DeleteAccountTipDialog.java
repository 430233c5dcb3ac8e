/*
 * First step of account deletion: a warning dialog with close and next buttons. show replaces any
 * earlier dialog, sizes it by orientation, blocks BACK, feeds the next button to
 * SendVerifyCodeUtil and bolds one phrase of the warning text. Next opens
 * DeleteAccountConfirmDialog and then closes this dialog.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;

import app.login.EventTracker;
import app.ui.CustomDialog;

public final class DeleteAccountTipDialog {
    public CustomDialog dialog;

    public void show() {

        Activity mActivity = AwInSDK.mActivity;

        if (dialog != null) {
            dialog.dismiss();
        }


        // 320 in portrait, 340 in landscape.
        int widthPx = 320;

        if (Constants.IS_LANDSCAPE) {
            widthPx = 340;
        }

        EventTracker.saveLocaleEvent("app_delete_account");
        dialog = new CustomDialog.Builder(mActivity, "aw_delete_account_tip_dialog", DeleteAccountTipDialog.class.getName())
                .setWidth(widthPx)
                .setClickListener(ResourceUtil.getId(mActivity, "tv_close"), view -> dismissDialog(view))
                .setClickListener(ResourceUtil.getId(mActivity, "tv_next"), view -> onNext(view))
                .create();
        dialog.show();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // BACK does not close the dialog; close or next must be used.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        TextView tvTip = dialog.findViewById(ResourceUtil.getId(mActivity, "need_black"));
        TextView tvNext = dialog.findViewById(ResourceUtil.getId(mActivity, "tv_next"));

        SendVerifyCodeUtil sendCodeUtil = new SendVerifyCodeUtil(tvNext);
        // Same helper call as the confirm step: the label with an opening bracket as prefix, the
        // plain label as final text, and 31.
        sendCodeUtil.send(ResourceUtil.getString("aw_delete_next") + "(", ResourceUtil.getString("aw_delete_next"), 31);


        String deleteTip = ResourceUtil.getString("aw_delete_tip2");
        String deleteTipBold = ResourceUtil.getString("aw_delete_tip2_bold");
        // Bolds the first occurrence of the bold string inside the full tip. For a tip of "abc XYZ
        // def" and bold "XYZ", start is 4 and end is 7. If the bold string is not found, start is
        // -1 and setSpan throws on the negative range.
        int start = deleteTip.indexOf(deleteTipBold);
        int end = start + deleteTipBold.length();
        SpannableString spannableString = new SpannableString(deleteTip);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setText(spannableString);


    }


    private void dismissDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onNext(View view) {

        // The next dialog is shown before this one is dismissed, so the user is not left with
        // neither dialog on screen.
        DeleteAccountConfirmDialog dialog = new DeleteAccountConfirmDialog();
        dialog.show();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

}
