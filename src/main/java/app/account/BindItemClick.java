/*
 * Turns a click on a bind-list row into a bind or unbind action. The row's type string selects a
 * channel number: Facebook 1, Google 2, email 3, VK 4, Google Play 5. is_bind then decides the
 * action: 0 starts binding, and any other value opens the unbind dialog for that channel.
 */
package app.account;

import android.app.Activity;

import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;

import app.login.AccountBinder;
import login.adapter.BindListAdapter;

public final class BindItemClick extends RecyclerItemCallback<BindListBean.DataBean, BindListAdapter.BindViewHolder> {


    public final Activity activity;
    public final AccountBindDialog owner;

    public BindItemClick(AccountBindDialog owner, Activity activity) {

        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, BindListBean.DataBean item, int tag, BindListAdapter.BindViewHolder viewHolder) {


        // Types not listed fall to default and do nothing.
        switch (item.type) {
            case "LOGIN_FACEBOOK": {
                if (item.is_bind == 0) {

                    AccountBinder.bindAccount(1);
                } else {

                    UnbindAccountDialog.show(activity, 1);
                }
            }
            break;
            case "LOGIN_GOOGLE": {
                if (item.is_bind == 0) {

                    AccountBinder.bindAccount(2);
                } else {

                    UnbindAccountDialog.show(activity, 2);
                }
            }
            break;
            case "LOGIN_VK": {
                if (item.is_bind == 0) {

                    AccountBinder.bindAccount(4);
                } else {

                    UnbindAccountDialog.show(activity, 4);
                }
            }
            break;
            case "LOGIN_GOOGLE_PLAY": {
                if (item.is_bind == 0) {

                    AccountBinder.bindAccount(5);
                } else {

                    UnbindAccountDialog.show(activity, 5);
                }
            }
            break;
            case "LOGIN_EMAIL": {
                // Email is bound through its own dialog rather than AccountBinder.bindAccount, yet
                // unbinding uses channel 3 the same way as the other channels.
                if (item.is_bind == 0) {


                    EmailBindDialog.show(activity);
                } else {
                    UnbindAccountDialog.show(activity, 3);
                }
            }
            break;
            default:
                break;
        }
    }
}
