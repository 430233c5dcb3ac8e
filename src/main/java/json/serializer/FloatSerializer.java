/*
 * Converts float values to and from JSON. write uses the optional DecimalFormat when one is set.
 * Otherwise it writes RyuFloat digits straight into the writer's buffer, emits NaN and infinities
 * as null, and appends F under WriteClassName. deserialze reads integer or float tokens and
 * converts any other parsed value through TypeUtils.castToFloat. instance is the shared serializer
 * without a format, while FieldSerializer creates formatted ones per field.
 */
package json.serializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.RyuFloat;
import json.util.TypeUtils;

public final class FloatSerializer implements ObjectSerializer, ObjectDeserializer {

    public static final FloatSerializer instance = new FloatSerializer();

    @Override
    public void write(SerializeContext serializer, Object object, Object fieldName,
                      Type fieldType, int features) throws IOException {
        SerializeWriter out = serializer.writer;

        // A null value is passed to writeNull with WriteNullNumberAsZero, leaving the writer to
        // pick the text.
        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        float floatValue = ((Float) object).floatValue();

        if (format != null) {
            // The format is applied as is, with no NaN check and no F suffix. For example, pattern
            // 0.0 writes 2.25f as 2.2 under DecimalFormat's default half-even rounding.
            String floatText = format.format(floatValue);
            out.write(floatText);
        } else {
            if (!Float.isNaN(floatValue) && !Float.isInfinite(floatValue)) {
                // a float needs at most 15 chars
                int newCount = out.count + 15;
                // If 15 more chars would overflow the buffer and the writer has an underlying
                // Writer, the text is built in a scratch array and written through. A writer
                // without one grows its buffer instead and falls through to the direct write.
                if (newCount > out.buf.length) {
                    if (out.writer != null) {
                        char[] chars = new char[15];
                        int len = RyuFloat.toString(floatValue, chars, 0);
                        String floatText = new String(chars, 0, len);
                        out.write(floatText, 0, floatText.length());
                        if (out.isEnabled(SerializerFeature.WriteClassName)) {
                            out.write('F');
                        }
                        return;
                    }
                    out.expandCapacity(newCount);
                }
                // RyuFloat writes at out.count and returns the length, so count is advanced here
                // by hand.
                int len = RyuFloat.toString(floatValue, out.buf, out.count);
                out.count += len;

                if (out.isEnabled(SerializerFeature.WriteClassName)) {
                    out.write('F');
                }
            } else {
                // NaN and infinities have no JSON number form, so they become null.
                out.write("null");
            }
        }
    }

    public DecimalFormat format;

    public FloatSerializer(){

    }

    public FloatSerializer(DecimalFormat format){
        this.format = format;
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        try {
            final JSONLexer lexer = parser.lexer;
            final Float value;
            // An integer token is parsed from its text, so 3 becomes 3.0f. The lexer then advances
            // with a comma hint.
            if (lexer.token() == JSONToken.LITERAL_INT) {
                String val = lexer.numberString();
                lexer.nextToken(JSONToken.COMMA);
                value = Float.parseFloat(val);
            } else if (lexer.token() == JSONToken.LITERAL_FLOAT) {
                float floatValue = lexer.floatValue();
                lexer.nextToken(JSONToken.COMMA);
                value = floatValue;
            } else {
                // Other tokens are parsed as a general value. A JSON null returns null, and
                // anything else is converted by TypeUtils.castToFloat.
                Object objValue = parser.parse();
                if (objValue == null) {
                    return null;
                }
                value = TypeUtils.castToFloat(objValue);
            }
            return (T) value;
        } catch (Exception ex) {
            throw new JSONException("parseLong error, field : " + fieldName, ex);
        }
    }

    @Override
    public int getFastMatchToken() {
        // LITERAL_INT is reported as the token this deserializer expects first.
        return JSONToken.LITERAL_INT;
    }
}
