/*
 * Response type whose data holds a single int status.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

import app.ui.BaseResponse;

public class IndentStatusBean extends BaseResponse{


    public DataBean data;

    public static class DataBean implements Serializable{
        public int status;

    }
}
