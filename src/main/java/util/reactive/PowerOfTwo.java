/*
 * Rounds up to a power of two: 16 stays 16, and 17 gives 32.
 */
package util.reactive;

public final class PowerOfTwo {
    public static int roundUpToPowerOfTwo(int capacity) {
        return 1 << (32 - Integer.numberOfLeadingZeros(capacity - 1));
    }
}
