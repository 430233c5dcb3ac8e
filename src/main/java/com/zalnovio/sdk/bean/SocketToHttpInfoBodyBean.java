package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * Body of an account progress request: the game's progress text, none for a fetch.
 */
public class SocketToHttpInfoBodyBean implements Serializable {
    public String data;
}
