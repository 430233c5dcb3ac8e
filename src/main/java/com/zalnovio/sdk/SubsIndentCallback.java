/*
 * Turns the subscription-order reply for querySubsIndent into listener calls. A non-empty data
 * list is serialized to JSON and passed to onResult, while a null reply, null data or an empty
 * list gives onFail with a fixed message. An API error gives onFail with the exception's message.
 * Both paths close the shared progress dialog first.
 */
package com.zalnovio.sdk;

import com.zalnovio.sdk.bean.SubsIndentStatusBean;
import com.zalnovio.sdk.callback.SubsIndentListener;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.net.ApiException2;
import app.ui.ApiCallback;
import app.ui.BaseResponse;

public final class SubsIndentCallback extends ApiCallback {
    public final SubsIndentListener listener;
    public SubsIndentCallback(SubsIndentListener callback) {
        super();
        this.listener = callback;
    }
    @Override
    public final void handleSuccess(BaseResponse response) {
        SubsIndentStatusBean resultBean = (SubsIndentStatusBean) response;
        ProgressDialogUtil.getInstance().close();
        if (null != resultBean && null != resultBean.data && resultBean.data.size() > 0) {
            listener.onResult(FastJsonUtils.toJson(resultBean.data));
        } else {
            listener.onFail("没有订阅信息");
        }
    }

    @Override
    public final void onApiError(ApiException2 apiException) {
        ProgressDialogUtil.getInstance().close();
        listener.onFail(apiException.getMessage());
    }
}
