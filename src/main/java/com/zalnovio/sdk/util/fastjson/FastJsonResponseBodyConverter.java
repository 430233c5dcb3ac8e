/*
 * Reads a whole HTTP response body as UTF-8 text and parses it with fastjson into the type
 * supplied by the factory, using the global parser config and default features.
 */
package com.zalnovio.sdk.util.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

//将ResponseBody的数据换成T
public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }
    /**Converts to T from an HTTP response body.*/
    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is fully read into memory before parsing, so large responses are held as one
        // String.
        BufferedSource bodySource = Okio.buffer(value.source());
        String result = bodySource.readUtf8();
        bodySource.close();
        Feature[] features = new Feature[0];
        return JSON.parseObject(result, type, ParserConfig.global, JSON.DEFAULT_PARSER_FEATURE, features);
    }
}
