/*
 * Shows the first-start privacy and agreement prompt, builds tappable links for the privacy
 * policy, user agreement and GDPR texts, and asks the server for their URLs. The URLs arrive later
 * through PrivacyRegCallback, which writes the three url fields and the three link views held
 * here; each link's click handler reads its field only when tapped. Agreeing either opens
 * AuthAgreementDialog or saves the config and requests permissions. Rejecting reports false to the
 * game, uploads an event and ends the process.
 */
package app.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.awin.net.SocketSender;
import app.awin.net.ApiServiceHolder;
import app.login.EventTracker;
import app.net.ServiceManager;
import app.ui.CustomDialog;
import bridge.CallbackNotifier;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

/**
 * 隐私政策和服务协议的弹窗展示类
 */
public final class PrivacyAgreementDialog {

    public CustomDialog dialog;
    public TextView gdprView;
    public TextView privacyView;
    public TextView agreementView;

    /**
     * These start empty and are filled by PrivacyRegCallback; a link tapped before the response
     * arrives opens its agreement with an empty URL.
     */
    public String privacyUrl = "";
    public String agreementUrl = "";
    public String gdprUrl = "";

    public static void show(final Activity activity, final SdkConfigBean.DataBean sdkConfigBean) {
        MainLooper.getInstance().post(() -> new PrivacyAgreementDialog().showDialog(activity, sdkConfigBean));
    }

    public final void showDialog(final Activity activity, SdkConfigBean.DataBean sdkConfigBean) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // The show event is saved, then SocketSender.uploadEvents is called with the config before
        // the dialog is built.
        SPUtils.saveEventData("app_show_agreement_privacy");
        SocketSender.uploadEvents(sdkConfigBean);

        dialog = new CustomDialog.Builder(activity, "aw_dialog_first_start", PrivacyAgreementDialog.class.getName())
                .setWidth(320)
                .setClickListener(ResourceUtil.getId(activity, "tv_reject"), v -> onRejectClicked(sdkConfigBean, v))
                .setClickListener(ResourceUtil.getId(activity, "tv_agree"), v -> onAgreeClicked(activity, sdkConfigBean, v))
                .create();

        dialog.show();
        // Consuming the back key means the prompt can only be left through agree or reject.
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);


        TextView hintTextView = dialog.findViewById(ResourceUtil.getId(activity, "tv_hint"));
        privacyView = dialog.findViewById(ResourceUtil.getId(activity, "tv_privacy_tactics"));
        agreementView = dialog.findViewById(ResourceUtil.getId(activity, "tv_user_agreement"));
        gdprView = dialog.findViewById(ResourceUtil.getId(activity, "aw_eu_gdpr"));

        String hintStr = hintTextView.getText().toString();
        String agreementTitle = activity.getString(ResourceUtil.getStringId(activity, "aw_user_agreement"));
        String privacyTitle = activity.getString(ResourceUtil.getStringId(activity, "aw_privacy_tactics"));
        final String gdprTitle = activity.getString(ResourceUtil.getStringId(activity, "aw_eu_gdpr"));
        String clickAgreeText = activity.getString(ResourceUtil.getStringId(activity, "aw_click_agree"));
        // The hint text must contain the click-agree string. If it sits at index 10 with length 6,
        // the bold span covers 10 to 16; if it is absent, start is -1 and setSpan below throws.
        int start = hintStr.indexOf(clickAgreeText);
        int end = start + clickAgreeText.length();

        final SpannableString hintSpannableString = new SpannableString(hintStr);
        final SpannableString privacyTacticsString = new SpannableString(privacyTitle);
        // Type 1 selects the privacy text in AgreementDialog, while the agreement link passes 0
        // and the GDPR link passes 2. The URL field is read at tap time, not when the span is
        // built.
        privacyTacticsString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementDialog.showAgreement(activity, 1, privacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, privacyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final SpannableString userAgreementString = new SpannableString(agreementTitle);
        userAgreementString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementDialog.showAgreement(activity, 0, agreementUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, agreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final SpannableString gdprAgreementString = new SpannableString(gdprTitle);
        gdprAgreementString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementDialog.showAgreement(activity, 2, gdprUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, gdprTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTacticsString.setSpan(new UnderlineSpan(), 0, privacyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementString.setSpan(new UnderlineSpan(), 0, agreementTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gdprAgreementString.setSpan(new UnderlineSpan(), 0, gdprTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the titles cannot be
        // tapped.
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyView.setText(privacyTacticsString);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(userAgreementString);
        gdprView.setMovementMethod(LinkMovementMethod.getInstance());
        gdprView.setText(gdprAgreementString);

        hintSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#141414")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintSpannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTextView.setMovementMethod(LinkMovementMethod.getInstance());
        hintTextView.setText(hintSpannableString);

        PrivacyRegCallback callback = new PrivacyRegCallback(this);

        HashMap<String, String> paramMap = HttpUtil.getBaseParamsMap();
        // Unlike the other signed requests in this package, the parameters are sorted by key
        // before the string is built; the app key is then appended and the whole string is MD5
        // hashed.
        paramMap.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(paramMap)) + Constants.APP_KEY));
        // 从服务端获取隐私协议、注册协议和 GDPR 的链接
        ProgressDialogUtil.getInstance().show();
        ApiServiceHolder.getUserApi().getPrivacyAndReg(paramMap)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(callback);
    }

    private void onAgreeClicked(Activity activity, SdkConfigBean.DataBean sdkConfigBean, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The privacy-shown flag is stored on both paths, before the branch.
        SPUtils.setPrivacyShow();
        // 需要展示东亚地区的 auth 协议时先弹出该协议
        if (Constants.IS_SHOW_EAST_ASIA_AUTH) {
            // With the auth flag set, the config is passed on to AuthAgreementDialog; only the
            // other branch saves it and initialises permissions here.
            AuthAgreementDialog.open(activity, sdkConfigBean);
        } else {
            SPUtils.saveSdkConfig(sdkConfigBean);
            PermissionsUtil.initPermission(activity);
            EventTracker.saveLocaleEvent("app_notice_agree");
        }
    }

    private void onRejectClicked(SdkConfigBean.DataBean sdkConfigBean, View view) {
        // The game is told the user refused, debug logging is switched on, and the reject event is
        // saved and uploaded.
        CallbackNotifier.notifyPrivacy(false);
        LogTool.isDebug = true;
        SPUtils.saveEventData("app_agreement_privacy_click_reject");
        SocketSender.uploadEvents(sdkConfigBean);
        // The dialog stays up, and the process exits 2000 ms later, after the upload call has been
        // made.
        MainLooper.getInstance().postDelayed(() -> System.exit(0), 2000);
    }
}
