package apidocs;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

/**
 * Writes the text held by a springfox Json value straight to the output, without quoting or
 * escaping it.
 */
public final class JsonSerializer implements ObjectSerializer {
    public final static JsonSerializer INSTANCE = new JsonSerializer();

    public JsonSerializer() {
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        serializer.getWriter().write(((Json) object).value());
    }
}
