/*
 * Requests pay-report events for the logged-in user and passes the result through PayReportHandler
 * to PayReportResultHandler. Without a token it returns before signing or sending anything.
 */
package app.login;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

import app.awin.net.ApiServiceHolder;
import app.awin.net.PayReportHandler;
import app.net.ServiceManager;

public final class PayReportTask implements Runnable {

    @Override
    public void run() {
        LogTool.d("payReportEvent");
        PayReportResultHandler resultHandler = new PayReportResultHandler();
        HashMap<String, String> paramsMap = HttpUtil.getBaseParamsMap();
        paramsMap.put("app_id", Constants.APP_ID);
        paramsMap.put("type", "pay");
        paramsMap.put("os", "android");

        // The token is checked after the base parameters are built but before signing, so a
        // logged-out run makes no request.
        if (Kits.Empty.check(SPUtils.getToken())) {
            return;
        }

        paramsMap.put("token", SPUtils.getToken());
        // Same signature scheme as the account calls: key-sorted parameter string plus APP_KEY,
        // hashed with MD5, with sign added afterwards.
        String appendParams = HttpUtil.getParamStr(Kits.sortMapByKey(paramsMap)) + Constants.APP_KEY;
        String sign = MD5Util.md5Encode(appendParams);

        paramsMap.put("sign", sign);

        ApiServiceHolder.getUserApi()
                .payReport(paramsMap)
                .compose(ServiceManager.resultTransformer())
                .compose(ServiceManager.schedulerTransformer())
                .subscribe(new PayReportHandler(resultHandler));
    }
}
