/*
 * Response type whose data nests a status, a msg and a list of PropBean entries, each pairing an
 * id string with an Integer num that may be null.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import app.ui.BaseResponse;

public class ExchangeGamePropBean extends BaseResponse{

    public DataBean data;

    public static class DataBean implements Serializable{


        public Integer status;
        public String msg;
        public List<PropBean> data;

        public static class PropBean implements Serializable{
            public Integer num;
            public String id;
        }
    }

}
