package json.serializer;

import java.io.IOException;

import com.alibaba.fastjson.serializer.BeanContext;

/**
 * A serializer that is told which bean field (with its format) the value comes from.
 */
public interface ValueAwareSerializer extends ObjectSerializer {
    void write(SerializeContext serializer, Object object, BeanContext context) throws IOException;
}
