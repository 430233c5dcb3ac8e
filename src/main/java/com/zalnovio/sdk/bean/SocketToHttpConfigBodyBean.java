package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * Body of a game config request: JSON text with "key" (and "value" when saving).
 */
public class SocketToHttpConfigBodyBean implements Serializable {
    public String data;
}
