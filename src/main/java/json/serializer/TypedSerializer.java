package json.serializer;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A bean serializer: with unwrapped true it writes the value's fields into the enclosing object.
 */
public interface TypedSerializer extends ObjectSerializer {
    void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features, boolean unwrapped) throws IOException;
}
