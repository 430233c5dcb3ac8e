package json;

import java.math.BigDecimal;

/**
 * Base of the buffer lexers: scan state (position, current char, token and its region, the
 * string buffer used for escaped strings) and the buffer accessors each lexer implements.
 */
public abstract class AbstractLexer {
	protected final int features;
	public int pos;
	public char ch;
	public int token;
	/** Start of the current token's region; -1 means index 0. */
	public int tokenStart;
	public int tokenLength;
	/** True when the current string value was unescaped into sbuf instead of read from the buffer. */
	public boolean useSbuf;
	public char[] sbuf = new char[512];

	protected AbstractLexer(int features) {
		this.features = features;
	}

	public static boolean isWhitespace(char ch) {
		return ch == ' ' || ch == '\n' || ch == '\r' || ch == '\t' || ch == '\f' || ch == '\b';
	}

	public void close() {
		sbuf = null;
	}

	public abstract String addSymbol(int offset, int len, int hash, SymbolTable symbolTable);

	public abstract char[] copyRange(int start, int len);

	public abstract void copyInto(char[] dest, int srcOffset, int len);

	public abstract boolean startsWith(char[] ch);

	public abstract char charAt(int index);

	public abstract boolean isEOF();

	public abstract int indexOfQuote(int startIndex);

	public abstract boolean isBlank();

	public abstract char next();

	public abstract BigDecimal decimalValue();

	public abstract byte[] bytesValue();

	public abstract String numberString();

	public abstract String stringValue();

	public abstract void getChars(int srcBegin, int srcEnd, char[] dst);

	public abstract String substring(int beginIndex, int len);
}
