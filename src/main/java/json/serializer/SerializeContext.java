package json.serializer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSON;

/**
 * What the serializers write through: the output writer and the config that finds a value's
 * serializer.
 */
public class SerializeContext {
    public final SerializeWriter writer;
    public final SerializeConfig config;

    public SerializeContext(SerializeWriter writer, SerializeConfig config) {
        this.writer = writer;
        this.config = config;
    }

    /**
     * A Date becomes a string in the given pattern (fastjson's default locale and time zone);
     * other values are written by their serializer.
     */
    public void writeWithFormat(Object object, String format) throws IOException {
        if (object instanceof Date) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, JSON.defaultLocale);
            dateFormat.setTimeZone(JSON.defaultTimeZone);
            writer.writeString(dateFormat.format((Date) object));
            return;
        }
        config.getObjectWriter(object.getClass()).write(this, object, null, null, 0);
    }
}
