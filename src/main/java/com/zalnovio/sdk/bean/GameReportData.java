package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * A role report: reportType is the event (entersvr, levelup, custom, ...); times are in seconds.
 */
public class GameReportData implements Serializable {
    public String reportType;
    public String serverId;
    public String server_name;
    public String roleId;
    public String nickName;
    public int level;
    public int power;
    public int stage;
    public long time;
    public long regTime;
    public String ext;
}
