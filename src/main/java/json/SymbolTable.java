/*
 * Caches interned strings in a fixed 4096-slot table indexed by hash & mask, so a repeated name
 * read from a char array or string comes back as the same instance. Each slot holds one string. A
 * name that collides with a different occupant gets a fresh, uninterned copy, and the occupant
 * stays.
 */
package json;

import com.alibaba.fastjson.JSON;

public final class SymbolTable {

	public final int mask;
	public final String[] symbols = new String[4096];
	
	public SymbolTable() {
		super();

		// The array length is a power of two, so mask 4095 keeps every hash within bounds.
		mask = this.symbols.length - 1;
		// The table is seeded with the reference key and the library's default type key at
		// construction.
		lookupFrom("$ref", 0, 4, 1185263);
		final String ref2 = JSON.DEFAULT_TYPE_KEY;
		lookupFrom(ref2, 0, ref2.length(), ref2.hashCode());
	}

	public final String lookup(final int offset, final int count, final int hash, final char[] chars) {
		int index = this.mask & hash;
		final String sym = this.symbols[index];
		if (sym != null) {
			// A hit needs an equal hash, length and every char; a different name landing in the
			// same slot gets a new String and the slot is not replaced.
			boolean eq = hash == sym.hashCode() && count == sym.length();
			if (eq) {
				for (int i = 0; i < count; ++i) {
					char ch = chars[offset + i];
					if (ch != sym.charAt(i)) {
						eq = false;
						break;
					}
				}
			}
			if (eq) {
				return sym;
			}
			else {
				return new String(chars, offset, count);
			}
		}

		final String str = new String(chars, offset, count).intern();
		this.symbols[index] = str;
		return str;
	}
	
	public final String lookupFrom(final String link, final int offset, final int count, final int hash) {
		final int index = this.mask & hash;
		final String sym = this.symbols[index];
		if (sym != null) {
			boolean matches;
			if (hash == sym.hashCode() && count == sym.length()) {
				matches = link.startsWith(sym, offset);
			} else {
				matches = false;
			}

			if (matches) {
				return sym;
			} else {
				char[] output = new char[count];
				link.getChars(offset, offset + count, output, 0);
				return new String(output);
			}
		} else {
			String result = link;
			// A copy is made only for a partial range; when the whole string is requested, link
			// itself is interned.
			if (count != link.length()) {
				char[] output = new char[count];
				link.getChars(offset, offset + count, output, 0);
				result = new String(output);
			}

			final String interned = result.intern();
			this.symbols[index] = interned;
			return interned;
		}
	}
}
