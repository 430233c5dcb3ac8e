/*
 * Passes a friends list from an API reply to a FacebookFriendsCallback as a JSON string.
 * handleSuccess and onSuccess do the same work for typed and untyped delivery: close the shared
 * progress dialog, then serialize the bean's data field. On an API error the message goes to that
 * same onSuccess method, so the receiver gets either JSON or plain message text.
 */
package app.awin.net;

import com.zalnovio.sdk.bean.FacebookFriendsBean;
import com.zalnovio.sdk.callback.FacebookFriendsCallback;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class FacebookFriendsResultCallback extends ApiCallback<FacebookFriendsBean> {

    public final FacebookFriendsCallback callback;

    public FacebookFriendsResultCallback(FacebookFriendsCallback callback) {

        this.callback = callback;
    }
    @Override
    public void onSuccess(Object data) {
        FacebookFriendsBean friends = (FacebookFriendsBean) data;
        ProgressDialogUtil.getInstance().close();
        if (null != callback) {
            // With a null reply the dialog still closes, but the callback is not called.
            if (friends!=null) {
                callback.onSuccess(FastJsonUtils.toJson(friends.data));
            }

        }
    }
    @Override
    public void handleSuccess(FacebookFriendsBean friends) {
        ProgressDialogUtil.getInstance().close();
        if (null != callback) {
            if (friends!=null) {
                callback.onSuccess(FastJsonUtils.toJson(friends.data));
            }

        }
    }

    @Override
    public void onApiError(ApiException2 e) {
        showError(e, false);
        if (null != callback) {
            callback.onSuccess(e.getMessage());
        }
    }

}
