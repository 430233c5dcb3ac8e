/*
 * Response type extending BaseResponse whose data is a plain string.
 */
package com.zalnovio.sdk.bean;

import app.ui.BaseResponse;

public class AuditVersionBean extends BaseResponse {

    public String data;
}
