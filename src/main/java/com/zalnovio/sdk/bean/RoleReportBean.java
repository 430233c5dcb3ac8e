/*
 * Describes one role event. timezone, phonetime and app_ver are filled at construction. Role,
 * server, level and ids are left for the caller: string ids start empty, numbers start at 0, and
 * openid, appid, channelid, imei, oaid, imei2 and server_name start null.
 */
package com.zalnovio.sdk.bean;

import com.zalnovio.sdk.util.Kits;

import java.io.Serializable;
import java.util.TimeZone;

public class RoleReportBean implements Serializable {
    public String eventtype = "";
    // 账号id
    public String openid;
    // 角色名称
    public String nickname = "";
    // 区id
    public String serverid = "";
    public String roleid = "";
    public int level;
    // 角色战力
    public int power;
    public int stage;
    public String appid;
    public String channelid;
    // 时区
    public String timezone = TimeZone.getDefault().getID();
    // 创建角色时间
    public long regtime;
    public long posttime;
    // 客户端时间戳
    public String phonetime = String.valueOf(System.currentTimeMillis() / 1000);
    // 客户端游戏版本号
    public String app_ver = Kits.Package.getVersionName() + "&2.0.9.1";
    public String imei;
    public String oaid;
    public String imei2;
    // 区服名称
    public String server_name;
    public String ext = "";
    public String sign = "";

}
