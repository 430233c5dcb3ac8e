package app.ads.core;

import events.AdEventSink;

import json.serializer.AdConfig;

/**
 * 广告基础组件
 */
public interface AdComponents {

    /**
     * 获取配置信息
     */
    AdConfig getConfig();

    /**
     * 获取事件回调
     */
    AdEventSink getEventSink();
}
