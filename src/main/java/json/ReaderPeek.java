package json;

/**
 * Utility for reading a character of a reader lexer at a combined offset.
 */
public final class ReaderPeek {

	/**
	 * Reads the character at the sum of the three offsets.
	 * Delegates to {@link CharBufferLexer#charAt} for buffer access.
	 */
	public static char peekAt(int pos, int index, int end, CharBufferLexer lexer) {
		return lexer.charAt(pos + index + end);
	}
}
