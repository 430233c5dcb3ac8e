/*
 * Response type whose data carries eventdata, a list of named events. Each event_value holds a
 * transaction id, time, value, user id, currency and ext.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

import app.ui.BaseResponse;

public class PayReportBean extends BaseResponse {


    public DataBean data;

    public static class DataBean implements Serializable {

        public List<EventBean> eventdata;

        public static class EventBean implements Serializable {

            public String event_name;
            public Event_Value_Bean event_value;

            public static class Event_Value_Bean implements Serializable {

                public String transaction_id;
                /**
                 * event_time and value are boxed Long and Float, so they start null rather than 0.
                 */
                public Long event_time;
                public Float value;
                public String user_id;
                public String currency;
                public String ext;
            }
        }
    }
}
