/*
 * Report payload whose token, app, channel, timezone, client time and version fields are captured
 * at construction. Both constructors then call initOpenId, which copies the stored user's account
 * into openid.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import java.io.Serializable;
import java.util.TimeZone;

public class SocketReportData implements Serializable {
    public String token = SPUtils.getToken();
    public String app_id = Constants.APP_ID;
    public String openid = "";
    public String data = "";
    public String channel_id = Constants.CHANNEL_ID;
    public String timezone = TimeZone.getDefault().getID();
    public String phonetime = String.valueOf(System.currentTimeMillis() / 1000);
    public String app_ver = Kits.Package.getVersionName() + "&2.0.9.1";

    /**
     * openid stays empty when SPUtils.getUserInfo() returns null; data also starts empty, and the
     * no-argument constructor leaves it that way.
     */
    public void initOpenId() {
        LoginResultBean.DataBean userinfo = SPUtils.getUserInfo();
        if (userinfo != null) {
            openid = userinfo.account;
        }
    }

    public SocketReportData(String data) {
        this.data = data;
        initOpenId();
    }

    public SocketReportData() {
        initOpenId();
    }

}
