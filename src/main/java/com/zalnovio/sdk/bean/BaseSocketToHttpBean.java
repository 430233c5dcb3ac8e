package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.UUID;

/**
 * A report sent over HTTP: type picks the endpoint, event_flag tells cached copies apart (new for
 * every instance, kept through JSON).
 */
public class BaseSocketToHttpBean implements Serializable {
    public int type;
    public String event_flag = UUID.randomUUID().toString();
}
