/*
 * Turns one Double into JSON text on the context's writer. A null value goes to writeNull, which
 * writes 0 only when WriteNullNumberAsZero is on in the writer's features. NaN and infinities
 * become null, and other values use RyuDouble's text.
 */
package json.serializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.RyuDouble;

/**
 * Writes Double values as JSON numbers; a supplied DecimalFormat replaces the default encoding.
 */
public final class DoubleSerializer implements ObjectSerializer {

    public static final DoubleSerializer instance = new DoubleSerializer(null);

    public final DecimalFormat format;

    public DoubleSerializer(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.writer;
        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }
        double value = ((Double) object).doubleValue();
        // The format is checked before the NaN test, so NaN and infinities come out however the
        // DecimalFormat renders them.
        if (format != null) {
            out.write(format.format(value));
        } else if (Double.isNaN(value) || Double.isInfinite(value)) {
            out.write("null");
        } else {
            out.write(RyuDouble.toString(value));
            // Under WriteClassName a 'D' follows the number, e.g. 1.5 gives 1.5D.
            if (out.isEnabled(SerializerFeature.WriteClassName)) {
                out.write('D');
            }
        }
    }
}
