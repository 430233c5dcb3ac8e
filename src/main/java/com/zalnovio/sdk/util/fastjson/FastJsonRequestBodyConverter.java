/*
 * Turns any request object into a JSON request body by serializing it with fastjson's global
 * SerializeConfig into UTF-8 bytes.
 */
package com.zalnovio.sdk.util.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.IOUtils;

import retrofit2.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Parsed once and attached to every body, so servers see JSON with an explicit UTF-8 charset.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) {
        // 使用全局序列化配置将对象写为UTF-8编码的json字节
        SerializeFilter[] filters = new SerializeFilter[0];
        SerializeWriter out = new SerializeWriter(null, JSON.DEFAULT_GENERATE_FEATURE, new SerializerFeature[0]);
        byte[] bytes;
        try {
            JSONSerializer serializer = new JSONSerializer(out, SerializeConfig.globalInstance);
            // The filter array is empty, so this loop adds nothing and output depends only on the
            // global config and default features.
            if (filters != null) {
                for (SerializeFilter filter : filters) {
                    serializer.addFilter(filter);
                }
            }
            serializer.write(value);
            bytes = out.toBytes(IOUtils.UTF8);
        } finally {
            // Closing in finally hands the writer's buffer back even when write throws; the bytes
            // are already copied out by then.
            out.close();
        }
        return RequestBody.create(MEDIA_TYPE, bytes);
    }
}
