/*
 * Response type extending BaseResponse whose data is a single string.
 */
package com.zalnovio.sdk.bean;

import app.ui.BaseResponse;

public class SocketToHttpBackBean extends BaseResponse {

    public String data;


}
