package common;

/**
 * Appends line and then the line end to sb and returns the whole text.
 */
public final class TextJoiner {

    public static String appendLine(StringBuilder sb, String line, String lineEnd) {
        return sb.append(line).append(lineEnd).toString();
    }
}
