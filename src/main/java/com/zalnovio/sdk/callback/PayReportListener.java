package com.zalnovio.sdk.callback;

import com.zalnovio.sdk.bean.PayReportBean;

/**
 * Pay report reply: the events to forward to analytics, or the error message.
 */
public interface PayReportListener {
    void onSuccess(PayReportBean.DataBean data);

    void onFail(String msg);
}
