package json.serializer;

import com.alibaba.fastjson.JSON;

/**
 * Finds the serializer for a value class: Float and Double have their own here, any other value
 * is written by fastjson with the writer's and the field's features.
 */
public class SerializeConfig {
    public ObjectSerializer getObjectWriter(Class<?> clazz) {
        if (clazz == Float.class || clazz == float.class) {
            return FloatSerializer.instance;
        }
        if (clazz == Double.class || clazz == double.class) {
            return DoubleSerializer.instance;
        }
        return (serializer, object, fieldName, fieldType, features) ->
                serializer.writer.write(JSON.toJSONString(object, serializer.writer.features | features));
    }
}
