package json.serializer;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * A container serializer: with unwrapped true it writes the value's entries into the enclosing object.
 */
public interface ArraySerializer extends ObjectSerializer {
    void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features, boolean unwrapped) throws IOException;
}
