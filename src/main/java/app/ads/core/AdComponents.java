package app.ads.core;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import com.alibaba.fastjson.serializer.ObjectSerializer;

/**
 * 广告基础组件
 */
public interface AdComponents {

    /**
     * 获取配置信息
     */
    ObjectSerializer getConfig();

    /**
     * 获取事件回调
     */
    ObjectDeserializer getEventSink();
}
