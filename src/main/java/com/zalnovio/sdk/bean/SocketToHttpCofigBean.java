package com.zalnovio.sdk.bean;

/**
 * Game config request (type 206 save, 207 fetch); only data is sent.
 */
public class SocketToHttpCofigBean extends BaseSocketToHttpBean {
    public SocketToHttpConfigBodyBean data;
}
