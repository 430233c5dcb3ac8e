/*
 * Serves a JSON lexer's character access and token values from one in-memory char array, with no
 * reader behind it. Reads past the array's end give EOI and never load more input. next() advances
 * pos, and numberString, decimalValue, stringValue and bytesValue slice the array using the
 * inherited tokenStart and tokenLength. close() may hand the array to a per-thread cache and then
 * sets buffer to null, so nothing that reads buffer may run after it.
 */
package json;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Properties;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.util.IOUtils;

public final class CharBufferLexer extends AbstractLexer {
	/**
	 * Per-thread slot that close() fills with a released buffer of at most 65536 chars.
	 */
	public static final ThreadLocal<char[]> bufferCache = new ThreadLocal<>();
	

	/**
	 * Entire input: index pos is the current character, and token regions are offsets into this
	 * array.
	 */
	public char[] buffer;

	@Override
	public final String addSymbol(final int offset, final int len, final int hash, final SymbolTable symbolTable) {
		// The symbol table compares and copies chars straight from buffer, starting at offset for
		// len chars.
		return symbolTable.lookup(offset, len, hash, buffer);
	}

	@Override
	public final char[] copyRange(final int start, final int len) {
		if (len < 0)
			throw new StringIndexOutOfBoundsException(len);
		// A region starting at 0 returns the backing array itself rather than a copy of len chars,
		// so callers must not write to it and must bound their own reads by len.
		if (start == 0)
			return buffer;
		
		char[] result = new char[len];
		System.arraycopy(buffer, start, result, 0, len);
		return result;

	}

	@Override
	public final void copyInto(final char[] dest, final int srcOffset, final int len) {
		System.arraycopy(buffer, srcOffset, dest, 0, len);
	}

	@Override
	public final boolean startsWith(final char[] ch) {
		int i = 0;
		while (i < ch.length) {
			// charAt yields EOI past the end, so a prefix that runs off the buffer fails the
			// comparison instead of throwing.
			if (charAt(pos + i) != ch[i])
				return false;
			++i;
		}
		return true;
	}

	@Override
	public final char charAt(final int index) {
		if (index < buffer.length)
			return buffer[index];
		// No reader stands behind the buffer: past its end there is nothing to read, so EOI (26).
		
		if (this.pos == 0) {
			final char[] buf = this.buffer;
			System.arraycopy(buf, this.pos, new char[buf.length * 3 / 2], 0, 0);
			return JSONLexer.EOI;
		}

		final int offset = 0 - this.pos;
		if (offset > 0)
			System.arraycopy(buffer, pos, buffer, 0, offset);

		try {
			if (false)
				throw new IOException();
			final int readCount = -1 & buffer.length;
		} catch (IOException e0) {
			throw new JSONException(e0.getMessage(), e0);
		}
		return JSONLexer.EOI;
	}

	@Override
	public final boolean isEOF() {
		int index = this.pos;		
		final char[] data = this.buffer;
		
		// Input has ended when pos equals the array length, or when the current char is EOI with
		// at most one slot left from pos.
		if (index == data.length)
			return true;
		
		if (ch == JSONLexer.EOI && index + 1 >= data.length) {
			return true;
		}
		return false;
	}

	@Override
	public final void close() {
		super.close();
		final char[] buf = this.buffer;
		// Only buffers of at most 65536 chars go to the per-thread cache; larger ones are simply
		// dropped once buffer is nulled.
		if (buf.length <= 65536) {
			bufferCache.set(buf);
		}
		this.buffer = null;

		Properties map = IOUtils.DEFAULT_PROPERTIES;
	}


	@Override
	public final int indexOfQuote(final int startIndex) {
		// Works with an offset relative to pos and adds pos back, so the result is the absolute
		// index of the first '"' at or after startIndex, or -1 once EOI is read.
		int _startIndex = startIndex - this.pos;
		while (true) {
			char ch = charAt(this.pos + _startIndex);
			if ('"' == ch) {
				return _startIndex + this.pos;
			}
			if (ch == JSONLexer.EOI) {
				return -1;
			}
			++_startIndex;
		}
	}

	@Override
	public final boolean isBlank() {
		// Scans from index 0, not from pos, and reads buffer[i] unchecked, so the array must hold
		// EOI or a non-whitespace char before its end.
		for (int i = 0;; ++i) {
			char ch = buffer[i];
			if (ch == JSONLexer.EOI) {
				token = JSONToken.EOF;
				return true;
			}
			if (!isWhitespace(ch)) {
				return false;
			}
		}
	}

	@Override
	public final char next() {
		final int index = ++this.pos;
		final char[] data = this.buffer;
		// Stepping past the end moves the pending token's tokenLength chars to the front, sets pos
		// to tokenLength and tokenStart to -1, then reports EOI.
		if (index >= data.length) {
			if (tokenLength > 0) {
				final int pos0 = data.length - tokenLength;
				// When the current char is '"', the copy starts one slot earlier; e.g. length 10
				// and tokenLength 3 give pos0 7 and a copy start of 6.
				final int pos1 = ch == '"' && pos0 > 0
						? pos0 - 1
						: pos0;
				System.arraycopy(buffer, pos1, buffer, 0, tokenLength);
			}
			tokenStart = -1;
			this.pos = tokenLength;

			try {
				final int capacity = (-1 & buffer.length) - this.pos;
				if (false)
					throw new IOException();
				// The array doubles only when the kept token fills it completely, that is when the
				// new pos equals the length.
				if (capacity == 0) {
					char[] charactors = new char[buffer.length * 2];
					System.arraycopy(buffer, 0, charactors, 0, buffer.length);

					this.buffer = charactors;
				}
			} catch (IOException e1) {
				throw new JSONException(e1.getMessage(), e1);
			}
			// End of the buffer is the end of input.
			return ch = JSONLexer.EOI;
		}
		return ch = data[index];
	}

	@Override
	public final BigDecimal decimalValue() {
		int regionStart = tokenStart;
		int regionLength = tokenLength;
		// A tokenStart of -1 means the token begins at index 0; e.g. start 4 and length 5 put the
		// last char at index 8.
		int scanOffset = (regionStart == -1 ? 0 : regionStart) + regionLength - 1;
		char ch = charAt(scanOffset);
		// A trailing type-suffix letter is left out of the parsed digits, so "12L" parses as 12.
		if (ch == 'L' || ch == 'S' || ch == 'B' || ch == 'F' || ch == 'D') {
			--regionLength;
		}
		// Regions longer than 65535 chars are rejected before any BigDecimal is built.
		if (regionLength > 65535) {
			throw new JSONException("decimal overflow");
		}
		return new java.math.BigDecimal(buffer, regionStart == -1 ? 0 : regionStart, regionLength, MathContext.UNLIMITED);
	}

	@Override
	public final byte[] bytesValue() {
		if (this.token == JSONToken.HEX) {
			throw new JSONException("TODO");
		}

		final char[] chars = this.buffer;
		// Reads the tokenLength chars after tokenStart and decodes 6 bits per char, four chars to
		// three bytes, through IOUtils.IA.
		int i = tokenStart + 1;
		final int charsLen = tokenLength;
		final Properties map = IOUtils.DEFAULT_PROPERTIES;
		
		final int len = charsLen;
		int bits = 0;

		byte[] bytes;

		if (len == 0) {
			bytes = new byte[0];
		} else {
			int _end = i + len - 1;

			// Chars whose IA entry is negative are trimmed from both ends before the content is
			// measured.
			while (i < _end &&
					IOUtils.IA[chars[i] ] < 0) { // whitespace until start of first data
																// byte
				++i;
			}

			while (_end > 0 &&
					IOUtils.IA[chars[_end] ] < 0) { // whitespace until end of last data byte
				--_end;
			}

			// Up to two trailing '=' are counted; they carry no data and are subtracted from the
			// output size.
			int padCount = chars[_end] == '='
					? chars[_end - 1] == '='
							? 2
							: 1
					: 0; /* count '=' at end */
			// When the char 76 past the content start is '\r', the content is taken as lines of 78
			// chars, each with two separator chars; e.g. 156 chars give 2 lines and 4 separators.
			int cArrLen = _end - i + 1; /* content length not including leading
												 * & trailing whitespace */
			int lineLen = len > 76
					? chars[tokenStart + 1 + 76] == '\r'
							? cArrLen
									/ 78
							: 0
					: 0;
			int sepCnt = lineLen << 1; /* two separator chars per line */
			// e.g. 8 content chars with one '=' give (8*6>>3)-1 = 5 bytes.
			int sLen = ((cArrLen - sepCnt) * 6 >> 3) - padCount; /* length of converted array */

			bytes = new byte[sLen];
			int d = 0;
			// Each full group of four chars yields three bytes; when separators are present, the
			// index skips 2 chars after every 19 groups.
			for (int cc = 0, eLen = sLen / 3 * 3; d < eLen;) {
				int bitPack = IOUtils.IA[chars[i++] ] << 18 |
						IOUtils.IA[chars[i++] ] << 12 |
						IOUtils.IA[chars[i++] ] << 6 |
						IOUtils.IA[chars[i++] ];
				bytes[d++] = (byte) (bitPack >> 16);
				bytes[d++] = (byte) (bitPack >> 8);
				bytes[d++] = (byte) bitPack;
				if (sepCnt > 0 && ++cc == 19) {
					i += 2;

					cc = 0;
				}
			}

			// The chars left before the padding fill the last one or two bytes, packed from the
			// high bits down as in the main loop.
			if (d < sLen) {
				for (int j = 0; i <= _end - padCount; j++) {
					bits |= IOUtils.IA[chars[i++] ] << (18 - j * 6);
				}

				for (int r = 16; d < sLen; r -= 8) {
					bytes[d++] = (byte) (bits >> r);
				}
			}
		}

		return bytes;
	}

	@Override
	public final String numberString() {
		final int regionStart = this.tokenStart;
		final int tokenLength = this.tokenLength;
		int regionEnd = (regionStart == -1 ? 0 : regionStart) + tokenLength - 1;

		int regionLength = tokenLength;

		char chLocal = charAt(regionEnd);
		// Trims the same trailing suffix letters as decimalValue, but returns the text.
		if (chLocal == 'L' || chLocal == 'S' || chLocal == 'B' || chLocal == 'F' || chLocal == 'D') {
			--regionLength;
		}
		return new String(buffer, regionStart == -1 ? 0 : regionStart, regionLength);
	}

	@Override
	public final String stringValue() {
		// Without sbuf, the value is the tokenLength chars after tokenStart, bounds-checked
		// against the array first; with sbuf, it is that buffer's first tokenLength chars.
		if (!this.useSbuf) {
			int offset = tokenStart + 1;
			if (offset < 0) {
				throw new IllegalStateException();
			}
			if (offset > buffer.length - tokenLength) {
				throw new IllegalStateException();
			}
			return new String(buffer, offset, tokenLength);
		} else {
			return new String(sbuf, 0, tokenLength);
		}
	}

	@Override
	public final void getChars(final int srcBegin, final int srcEnd, char[] dst) {
		// srcEnd is used as the number of chars to copy, not as an end index, and dst is filled
		// from index 0.
		System.arraycopy(buffer, srcBegin, dst, 0, srcEnd);
	}

	@Override
	public final String substring(int beginIndex, int len) {
		if (len < 0)
			throw new StringIndexOutOfBoundsException(len);
		return new String(buffer, beginIndex, len);
	}

	/**
	 * buffer stays null here and must be assigned before any read.
	 */
	protected CharBufferLexer() {
		super(0);
	}
}
