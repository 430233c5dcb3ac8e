/*
 * Shows the logged-in user's account-binding list in a dialog and keeps it in step with the
 * server. show checks the saved user info and the list it is given, replaces any earlier dialog,
 * and fills a RecyclerView with the given list. Once the dialog is visible, it requests the
 * current list and refreshes the adapter with the server data. Item clicks go to BindItemClick,
 * and a static user-info listener triggers the same reload until dismissDialog clears it. The
 * dialog, list and adapter fields are shared by show, the reload callback and the dismissal path.
 */
package app.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.ui.view.recycler.SyLinearLayoutManager;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import app.awin.net.ApiServiceHolder;
import app.login.AccountBinder;
import app.login.AccountManager;
import app.login.EventTracker;
import app.net.ApiException2;
import app.net.ServiceManager;
import app.ui.ApiCallback;
import app.ui.CustomDialog;
import login.adapter.BindListAdapter;

public final class AccountBindDialog {

    /**
     * Non-null only while a dialog built by show is open; dismissDialog and a repeat show reset
     * it.
     */
    public CustomDialog dialog;
    /**
     * Starts as the list passed to show and is replaced by each non-null list the server returns.
     */
    public List<BindListBean.DataBean> bindList;
    public LoginResultBean.DataBean userInfo;
    public BindListAdapter adapter;
    public RecyclerView recyclerView;

    public void show(Activity activity, List<BindListBean.DataBean> list) {
        userInfo = SPUtils.getUserInfo();
        // Without stored user info nothing can be listed, so the user is told, logged out and sent
        // back to log in, and no dialog is built.
        if (userInfo == null) {

            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            AccountManager.logOutAndRelogin();
            return;
        }
        bindList = list;
        // An empty or missing list opens the no-way-to-bind notice instead of an empty dialog.
        if (Kits.Empty.check(bindList)) {
            BindNoWayDialog.show(ResourceUtil.getString("aw_changebind_title"));
            return;
        }
        // The old show listener is removed before dismissing, so it cannot fire a reload for the
        // dialog being thrown away.
        if (dialog != null) {
            dialog.setOnShowListener(null);
            dialog.dismiss();
            dialog = null;
        }
        EventTracker.saveLocaleEvent("app_bind_account_show");

        int animStyle = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, "aw_dialog_binding_account", AccountBindDialog.class.getName()).setWidth(340);
        builder.mAnimStyle = animStyle;
        dialog = builder
                .setClickListener(ResourceUtil.getId(activity, "iv_back"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog(v);
                    }
                }).create();
        // BACK closes it the same way as its back button.
        dialog.setOnCancelListener(d -> dismissDialog(null));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Checks the field rather than the callback argument, so a dialog already
                // dismissed through dismissDialog does not send the request.
                if (AccountBindDialog.this.dialog != null) {
                    //dialog展示了再请求接口
                    loadBindList(userInfo);
                }
            }
        });
        dialog.show();
        recyclerView = dialog.findViewById(ResourceUtil.getId(activity, "recyclerView"));
        Activity sdkActivity = AwInSDK.mActivity;
        SyLinearLayoutManager manager = new SyLinearLayoutManager(sdkActivity, SyLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Shows the passed list at once; loadBindList later swaps in the server's list.
        BindListAdapter adapter = new BindListAdapter(sdkActivity);
        adapter.setRecItemClick(new BindItemClick(this, sdkActivity));
        adapter.setData(bindList);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // This is a static listener, so any later user-info update reloads the list through this
        // instance until the dialog is closed or the next show replaces it.
        AccountBinder.userInfoListener = new AccountBinder.UserInfoListener() {
            @Override
            public void onUserInfoChanged(LoginResultBean.DataBean userInfo) {
                loadBindList(userInfo);
            }
        };
    }

    public void loadBindList(LoginResultBean.DataBean userInfo) {

        // Closes any progress dialog left open before the request; the success path closes it
        // again.
        ProgressDialogUtil.getInstance().close();
        ApiCallback<BindListBean> callback = new ApiCallback<BindListBean>() {
            @Override
            public void handleSuccess(BindListBean data) {
                ProgressDialogUtil.getInstance().close();

                // If show has not set an adapter yet there is nothing to update, so the result is
                // dropped.
                if (adapter == null) {
                    return;
                }
                // A response with no data leaves the list on screen as it is.
                if (data.data != null) {
                    bindList = data.data;
                    adapter.setData(data.data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onApiError(ApiException2 exception) {
                ApiCallback.showError(exception, false);
            }
        };

        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        params.put("token", SPUtils.getToken());
        // The sign is an MD5 of all parameters, sorted by key and joined, followed by the app key.
        // It must therefore be computed after token is added, and any parameter put in afterwards
        // would not be covered.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        ApiServiceHolder.getUserApi().accountBindInfo(params).compose(ServiceManager.resultTransformer()).compose(ServiceManager.schedulerTransformer()).subscribe(callback);
    }

    /**
     * The show listener is cleared first so a pending show cannot reload the list. Setting the
     * field to null lets show build a new dialog. The user-info listener is dropped, so a closed
     * dialog is neither kept nor reloaded.
     */
    private void dismissDialog(View v) {
        AccountBinder.userInfoListener = null;
        if (dialog != null) {
            dialog.setOnShowListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
