/*
 * Handles a successful alias change from AliasDialog. It stores the new alias as the account's
 * shown name, confirms with a toast, reloads the float ball's web view and closes the alias
 * dialog.
 */
package app.account;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class AliasCallback extends ApiCallback {

    public final AliasDialog owner;
    public final String alias;

    public AliasCallback(AliasDialog owner, String alias) {
        this.owner = owner;
        this.alias = alias;
    }

    @Override
    public void onSuccess(Object t) {
        // Delegates so both success entry points share one path.
        handleSuccess((BaseResponse) t);
    }

    @Override
    public void handleSuccess(BaseResponse response) {
        ProgressDialogUtil.getInstance().close();
        LoginResultBean.DataBean dataBean = SPUtils.getUserInfo();
        // Without stored user info the alias is not cached locally, but the toast, reload and
        // dismissal still happen.
        if (dataBean != null) {
            dataBean.show_account = alias;
            SPUtils.saveUserInfo(dataBean);
        }
        ToastUtil.toast(ResourceUtil.getString("aw_account_alias_set_success"));
        FloatBallHelper.get().webViewReLoad();
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }

    }
}
