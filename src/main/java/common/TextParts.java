package common;

/**
 * Joins string parts in order, e.g. join("(", "k", "=[^&]*)") gives "(k=[^&]*)".
 */
public final class TextParts {

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb.toString();
    }
}
