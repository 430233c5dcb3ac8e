/*
 * Collects JSON text in a char buffer. Every write, including write(char), writeNull and
 * writeString, ends in write(String, int, int), which either grows the buffer or flushes it to the
 * Writer. writeNull chooses the text for a null by feature mask, and writeString quotes and
 * escapes the text.
 */
package json.serializer;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Character buffer the serializers write JSON text into (buf[0, count)). With a Writer, a full
 * buffer is flushed to it; without one, the buffer grows and toString() gives the text.
 */
public final class SerializeWriter {
    public char[] buf = new char[2048];
    public int count;
    public final Writer writer;
    public int features;
    public boolean quoteFieldNames;

    public SerializeWriter(Writer writer, int features) {
        this.writer = writer;
        this.features = features;
        // Computed once from the constructor's mask, so a later change to features does not update
        // it.
        this.quoteFieldNames = (features & SerializerFeature.QuoteFieldNames.mask) != 0;
    }

    public boolean isEnabled(int feature) {
        return (features & feature) != 0;
    }

    public boolean isEnabled(SerializerFeature feature) {
        return isEnabled(feature.mask);
    }

    public void expandCapacity(int minimumCapacity) {
        // Grows to the larger of the needed size and 1.5 times plus one, e.g. a 2048 buffer
        // needing 2100 grows to 3073.
        buf = Arrays.copyOf(buf, Math.max(minimumCapacity, buf.length * 3 / 2 + 1));
    }

    public void write(char c) {
        write(String.valueOf(c));
    }

    public void write(String text) {
        write(text, 0, text.length());
    }

    public void write(String text, int off, int len) {
        int newCount = count + len;
        if (newCount > buf.length) {
            if (writer == null) {
                expandCapacity(newCount);
            } else {
                try {
                    // The buffered text is written out first and count reset, so the new text can
                    // start at index 0.
                    writer.write(buf, 0, count);
                    count = 0;
                    // Text longer than the whole buffer, e.g. 3000 chars against 2048, goes
                    // straight to the Writer.
                    if (len > buf.length) {
                        writer.write(text, off, len);
                        return;
                    }
                } catch (IOException e) {
                    // Wrapped unchecked so that write callers need not declare IOException.
                    throw new JSONException(e.getMessage(), e);
                }
                newCount = len;
            }
        }
        text.getChars(off, off + len, buf, count);
        count = newCount;
    }

    /** Writes null, or the empty stand-in of the given null feature when it is enabled on the field or the writer. */
    public void writeNull(int beanFeatures, int feature) {
        // The feature counts if it is set on either the field's or the writer's features; a mask
        // that is none of the four handled masks still writes null.
        if (((beanFeatures | features) & feature) == 0) {
            write("null");
        } else if (feature == SerializerFeature.WriteNullNumberAsZero.mask) {
            write('0');
        } else if (feature == SerializerFeature.WriteNullStringAsEmpty.mask) {
            writeString("");
        } else if (feature == SerializerFeature.WriteNullBooleanAsFalse.mask) {
            write("false");
        } else if (feature == SerializerFeature.WriteNullListAsEmpty.mask) {
            write("[]");
        } else {
            write("null");
        }
    }

    public void writeNull(SerializerFeature feature) {
        writeNull(0, feature.mask);
    }

    /** Writes text as a quoted JSON string (single quotes under UseSingleQuotes), escaping what JSON requires. */
    public void writeString(String text) {
        char quote = isEnabled(SerializerFeature.UseSingleQuotes) ? '\'' : '"';
        StringBuilder sb = new StringBuilder(text.length() + 2).append(quote);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // k indexes the matching escape letter, e.g. a newline at index 2 maps to n.
            int k = "\b\f\n\r\t".indexOf(c);
            // Only the active quote is escaped, so under single quotes a double quote passes as it
            // is.
            if (c == quote || c == '\\') {
                sb.append('\\').append(c);
            } else if (k >= 0) {
                sb.append('\\').append("bfnrt".charAt(k));
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        write(sb.append(quote).toString());
    }

    @Override
    public String toString() {
        // Holds only what is still buffered, so text already flushed to a Writer is not included.
        return new String(buf, 0, count);
    }
}
