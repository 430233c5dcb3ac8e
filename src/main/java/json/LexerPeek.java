package json;

/**
 * Utility for reading a character of a lexer at a combined offset.
 */
public final class LexerPeek {

	/**
	 * Reads the character at the sum of the three offsets.
	 * Delegates to {@link AbstractLexer#charAt} for buffer access.
	 */
	public static char peekAt(int pos, int index, int end, AbstractLexer lexer) {
		// Example: pos 5, index 2, end 1 reads charAt(8). The sum is not range-checked here.
		return lexer.charAt(pos + index + end);
	}
}
