/*
 * Turns the order-status reply for queryGameIndent into a number for the game's listener: 1 when
 * the reply has data with a non-zero status, and 2 when the reply or its data is missing or the
 * status is 0. An API error gives 0. Both paths close the shared progress dialog before notifying.
 */
package com.zalnovio.sdk;

import com.zalnovio.sdk.bean.IndentStatusBean;
import com.zalnovio.sdk.callback.GameIndentListener;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class GameIndentCallback extends ApiCallback {
    public final GameIndentListener listener;
    public GameIndentCallback(GameIndentListener callback) {
        super();
        this.listener = callback;
    }
    @Override
    public final void handleSuccess(BaseResponse response) {
        IndentStatusBean resultBean = (IndentStatusBean) response;
        ProgressDialogUtil.getInstance().close();
        if (null != resultBean && null != resultBean.data && resultBean.data.status != 0) {
            listener.onResult(1);
        } else {
            listener.onResult(2);
        }
    }
    @Override
    public final void onApiError(ApiException2 apiException) {
        ProgressDialogUtil.getInstance().close();
        listener.onResult(0);
    }
}
