/*
 * Receives the privacy, registration and GDPR links for PrivacyAgreementDialog, writes each URL
 * into the field that matches the entry's type and shows the link views that received a URL. A
 * null response hides all three views; errors go to showError.
 */
package app.account;

import android.view.View;

import app.net.ApiException2;
import app.ui.ApiCallback;

import com.zalnovio.sdk.bean.PrivacyAndRegBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import java.util.List;

public final class PrivacyRegCallback extends ApiCallback<PrivacyAndRegBean> {

    public final PrivacyAgreementDialog privacyDialog;

    public PrivacyRegCallback(PrivacyAgreementDialog dialog) {
        this.privacyDialog = dialog;
    }

    @Override
    public final void handleSuccess(PrivacyAndRegBean paraBean) {
        // The progress dialog opened by PrivacyAgreementDialog is closed first, whatever the
        // response holds.
        ProgressDialogUtil.getInstance().close();
        if (paraBean != null) {
            List<PrivacyAndRegBean.DataBean> data = paraBean.data;
            // Entries with other types are ignored, and a later entry of the same type overwrites
            // an earlier one.
            for (int i = 0; i < data.size(); i++) {
                PrivacyAndRegBean.DataBean dataBean = data.get(i);
                String url = dataBean.url;
                switch (dataBean.type) {
                    case "PRIVACY":
                        privacyDialog.privacyUrl = url;
                        break;
                    case "REG":
                        privacyDialog.agreementUrl = url;
                        break;
                    case "GDPR":
                        privacyDialog.gdprUrl = url;
                        break;
                }
            }
            // Views are only made visible here, never hidden, so a link without a URL keeps the
            // visibility its layout gives it.
            if (!Kits.Empty.check(privacyDialog.gdprUrl)) {
                privacyDialog.gdprView.setVisibility(View.VISIBLE);
            }
            if (!Kits.Empty.check(privacyDialog.privacyUrl)) {
                privacyDialog.privacyView.setVisibility(View.VISIBLE);
            }
            if (!Kits.Empty.check(privacyDialog.agreementUrl)) {
                privacyDialog.agreementView.setVisibility(View.VISIBLE);
            }
        } else {
            privacyDialog.gdprView.setVisibility(View.GONE);
            privacyDialog.privacyView.setVisibility(View.GONE);
            privacyDialog.agreementView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onApiError(ApiException2 error) {
        showError(error, true);
    }
}
