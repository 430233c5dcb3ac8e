package json.serializer;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes one value to the context's writer.
 */
public interface ObjectSerializer {
    void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException;
}
