package util.reactive;

/**
 * Open-addressing set with linear probing and no locking. A null slot marks an empty entry, so
 * null values cannot be added; null.hashCode() would throw.
 */
public final class ObjectHashSet<T> {

    /** The array holding the items of this set. */
    public T[] table;

    /** The mask for wrapping an index into this set. */
    public int mask;

    /** The resize threshold (75% of set capacity). */
    public int threshold;

    /** The number of items in this set. */
    public int size;

    public ObjectHashSet() {
        final int initialCapacity = 16;

        // For performance reasons the capacity has to be a power of two
        int c = PowerOfTwo.roundUpToPowerOfTwo(initialCapacity);

        // With 16 slots, mask = 15 and threshold = 12.
        this.mask = c - 1;
        this.threshold = (int) (0.75f * c);
        this.table = (T[]) new Object[c];
    }

    public void add(Object value) {
        T[] tab = this.table;
        int m = this.mask;

        // spread the hash bits before masking
        int h = value.hashCode() * -1640531527;

        // Folding the high half into the low bits matters because the mask keeps only the low
        // bits.
        int offset = (h ^ (h >>> 16)) & m;

        T test = tab[offset];

        // A duplicate under equals() is ignored, and size does not change.
        if (test != null) {
            if (test.equals(value)) {
                return;
            }
            // The probe always ends, because resizing at 75% keeps at least one slot empty.
            do {
                offset = (offset + 1) & m;
                test = tab[offset];
                if (test == null) {
                    break;
                }
                if (test.equals(value)) {
                    return;
                }
            } while (true);
        }
        tab[offset] = (T) value;
        int sz = this.size + 1;
        this.size = sz;

        // For example, the 12th item in a 16-slot table doubles it to 32 slots with threshold 24.
        if (sz >= this.threshold) {
            T[] oldTab = this.table;
            int length = oldTab.length;
            int c = length << 1;
            int cmask = c - 1;
            Object[] newTab = new Object[c];

            // Walks the old table from its end, skipping empty slots, until all sz items are
            // reinserted under the new mask.
            for (int i = sz; i-- != 0; ) {
                Object b;
                do {
                    b = oldTab[--length];
                } while (b == null);
                int s = b.hashCode() * -1640531527;

                int j = (s ^ (s >>> 16)) & cmask;

                if (newTab[j] != null) {
                    do {
                        j = (j + 1) & cmask;
                    } while (newTab[j] != null);
                }

                newTab[j] = b;
            }

            this.mask = cmask;
            this.threshold = (int) (c * 0.75f);
            this.table = (T[]) newTab;
        }
    }
}
