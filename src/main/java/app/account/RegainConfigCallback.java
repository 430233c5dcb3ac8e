/*
 * Closes the owning RegainConfigDialog's current dialog when the config request ends, whether it
 * reports data, a response or an API error. Each callback checks the owner's dialog for null
 * before dismissing.
 */
package app.account;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class RegainConfigCallback extends ApiCallback {
    public final RegainConfigDialog owner;

    public RegainConfigCallback(RegainConfigDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }

    }

    @Override
    public void handleSuccess(BaseResponse response) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }

    @Override
    public void onApiError(ApiException2 error) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
