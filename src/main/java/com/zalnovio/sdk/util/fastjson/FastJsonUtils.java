/*
 * Static JSON helpers: toJson writes with a private SerializeConfig that has DateCodec registered,
 * while the parse helpers use fastjson's global parser config. Parse helpers catch every exception
 * and log the input via LogTool instead of throwing. On failure toMap and toObj return null while
 * toListKeyMap and toList return an empty list; toList also returns null for null, blank or "null"
 * input.
 */
package com.zalnovio.sdk.util.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import com.zalnovio.sdk.util.LogTool;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import com.alibaba.fastjson.serializer.DateCodec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class FastJsonUtils {
    /**
     * A separate config instead of SerializeConfig.globalInstance, so the date registrations below
     * stay local to toJson.
     */
    private static final SerializeConfig config = new SerializeConfig();

    static {
        // Both Date types use DateCodec here, so toJson may format dates differently from the Retrofit
        // request converter.
        config.put(Date.class, new DateCodec());
        config.put(java.sql.Date.class, new DateCodec());
    }

    /**将Object转换为json*/
    public static String toJson(Object object) {
        SerializeWriter out = new SerializeWriter(
                null, JSON.DEFAULT_GENERATE_FEATURE, new SerializerFeature[0]);
        try {
            JSONSerializer serializer = new JSONSerializer(out, config);
            for (SerializeFilter filter : new SerializeFilter[]{null}) {
                serializer.addFilter(filter);
            }
            serializer.write(object);
            // The text is read out before the finally block closes the writer.
            return out.toString();
        } finally {
            out.close();
        }
    }
    /**将字符串转换为map*/
    public  static  Map    toMap(String json){
        try {
            // Raw Map.class, so values come back as fastjson's own types; a parse error yields
            // null after logging.
            return JSON.parseObject(json, Map.class, ParserConfig.global, JSON.DEFAULT_PARSER_FEATURE, new Feature[0]);
        }catch (Exception e){
            LogTool.e("json字符串转换失败！" + json, e);
            return null;
        }
    }
    /**将字符串转换为List<map>*/
    public static List<Map<String, Object>> toListKeyMap(String json) {
        // This empty list is only returned when parsing throws; a successful parse of "null" can
        // still return null.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            list = JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {
            LogTool.e("json字符串转map失败", e);
        }
        return list;
    }
    /**将字符串转换为List<T>*/
    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        try {
            TimeZone timeZone = JSON.defaultTimeZone;
            ParserConfig config=ParserConfig.global;
            List<Object> result=null;
            Object obj=null;
            if (json != null) {
                DefaultJSONParser parser = new DefaultJSONParser(json, config);
                JSONLexer lexer = parser.lexer;

                int token=lexer.token();
                // 8: null 字面量
                if (token == JSONToken.NULL) {
                    lexer.nextToken();
                } else {
                    // 20: 输入结束
                    if (token == JSONToken.EOF && lexer.isBlankInput()) {
                        result=null;
                    }else{
                        ArrayList<Object> array = new ArrayList();
                        // Fills array with elements converted to clazz; input that is not a JSON
                        // array throws here and ends in the catch.
                        parser.parseArray(clazz, array, null);
                        // Resolves pending $ref back-references recorded while parsing, so
                        // referenced elements are filled in.
                        parser.handleResovleTask(array);
                        result=array;
                    }
                }
                parser.close();
                obj=result;
            }
            // Unchecked cast of the parsed list; for example "[1,2]" with Integer.class gives [1,
            // 2], "" gives null, and "{}" throws, is logged, and leaves the empty list.
            list = (List<T>) obj;
        } catch (Exception e) {
            LogTool.e("json字符串转List失败！" + json, e);
        }
        return list;
    }
    /**将字符串转换为T*/
    public static <T> T toObj(String json, Class<T> clazz) {
        T t = null;
        try {
            Feature[] features=new Feature[0];
            // Any parse or conversion error is logged with the input and null is returned instead.
            t=JSON.parseObject(json,clazz, ParserConfig.global,JSON.DEFAULT_PARSER_FEATURE,features);
        } catch (Exception e) {
            LogTool.e("json字符串转换失败！" + json, e);
        }
        return t;
    }
}
