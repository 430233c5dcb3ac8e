/*
 * Request body for reports. Token, app, channel, timezone, client time and version fields are
 * captured when the object is built. Both constructors then call initOpenId, so openid takes the
 * stored user's account.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import java.util.TimeZone;

public class ReportBodyBean extends BaseSocketToHttpBean  {
    public String token = SPUtils.getToken();
    public String app_id = Constants.APP_ID;
    public String openid = "";
    public String data;
    public String channel_id = Constants.CHANNEL_ID;
    public String timezone = TimeZone.getDefault().getID();
    public String ext;
    public String phonetime = String.valueOf(System.currentTimeMillis() / 1000);
    public String app_ver = Kits.Package.getVersionName() + "&2.0.9.1";
    public String version_code = Kits.Package.getVersionCode() + "";

    /**
     * Leaves openid as the empty string when SPUtils.getUserInfo() returns null, so no account is
     * sent when no user info is stored.
     */
    public void initOpenId() {
        LoginResultBean.DataBean userinfo = SPUtils.getUserInfo();
        if (userinfo != null) {
            openid = userinfo.account;
        }
    }

    public ReportBodyBean(String data) {
        this.data = data;
        initOpenId();
    }

    public ReportBodyBean() {
        initOpenId();
    }
}
