package com.zalnovio.sdk.bean;

/**
 * Account progress request (type 204 save, 205 fetch); only data is sent.
 */
public class SocketToHttpInfoBean extends BaseSocketToHttpBean {
    public SocketToHttpInfoBodyBean data;
}
