/*
 * Holds one ad event report: ad_time starts at -1 and action_type and ad_data start as empty
 * strings, while token can be reached only through its getter and setter.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

public class AdReportData implements Serializable {
    public int status;
    public String ad_id;
    public String ad_platform;
    public String ad_type;
    public Double revenue;
    public int ad_time = -1;
    public String ad_place;
    public String action_type = "";
    public String ad_data = "";
    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
