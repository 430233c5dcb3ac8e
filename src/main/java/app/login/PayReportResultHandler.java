/*
 * Forwards each event in a pay report to AnalyticsReporter. The JSON round trip turns each event
 * value into a map. A null event list reports nothing, and failures are ignored.
 */
package app.login;

import com.zalnovio.sdk.bean.PayReportBean;
import com.zalnovio.sdk.callback.PayReportListener;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.List;

public final class PayReportResultHandler implements PayReportListener {

    @Override
    public void onSuccess(PayReportBean.DataBean data) {
        List<PayReportBean.DataBean.EventBean> beanList = data.eventdata;
        if (beanList != null) {
            for (PayReportBean.DataBean.EventBean eventBean : beanList) {
                AnalyticsReporter.reportEvent(eventBean.event_name, FastJsonUtils.toMap(FastJsonUtils.toJson(eventBean.event_value)));
            }
        }
    }

    @Override
    public void onFail(String error) {

    }
}
