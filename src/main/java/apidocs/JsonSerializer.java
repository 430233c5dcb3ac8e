package apidocs;

import json.serializer.AdConfig;
import serializer.Serializer;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

/**
 * Writes the text held by a springfox Json value straight to the output, without quoting or
 * escaping it.
 */
public final class JsonSerializer implements AdConfig {
    public final static JsonSerializer INSTANCE = new JsonSerializer();

    public JsonSerializer() {
    }

    @Override
    public void write(Serializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        serializer.getWriter().write(((Json) object).value());
    }
}
