package report;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.ReportBodyBean;
import com.zalnovio.sdk.bean.RoleReportBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.awin.net.SocketSender;

/**
 * The SDK's own role and custom reports (type 202, h5/user).
 */
public final class AwinReporter {

    /**
     * After a login the token is there again, so the reports kept after a failure are sent again.
     */
    public static void onLogin() {
        SPUtils.retryFailEvent();
    }

    /**
     * Sends the report as a RoleReportBean inside the report body; without a token it is dropped.
     * A failed send is kept and retried (EventDeleteCallback).
     */
    public static void report(GameReportData data) {
        if (Kits.Empty.check(SPUtils.getToken())) {
            LogTool.e("aw_event", "未登录，角色上报取消");
            return;
        }
        RoleReportBean role = new RoleReportBean();
        role.eventtype = data.reportType;
        role.serverid = data.serverId;
        role.server_name = data.server_name;
        role.roleid = data.roleId;
        role.nickname = data.nickName;
        role.level = data.level;
        role.power = data.power;
        role.stage = data.stage;
        role.regtime = data.regTime;
        role.posttime = data.time;
        role.ext = data.ext;
        role.appid = Constants.APP_ID;
        role.channelid = Constants.CHANNEL_ID;
        role.imei = Constants.IMEI;
        role.imei2 = Constants.IMEI2;
        role.oaid = Constants.OAID;
        if (SPUtils.getUserInfo() != null) role.openid = SPUtils.getUserInfo().account;
        ReportBodyBean body = new ReportBodyBean(FastJsonUtils.toJson(role));
        body.type = 202;
        SocketSender.sendReport(body.type, FastJsonUtils.toJson(body));
    }

    private AwinReporter() {
    }
}
