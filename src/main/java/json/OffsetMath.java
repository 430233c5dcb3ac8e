/*
 * Returns containerStart plus containerIndex, minus childStart and tokenStart.
 */
package json;

public final class OffsetMath {

	public static int offsetDelta(int containerStart, int containerIndex, int childStart, int tokenStart) {
		return containerStart + containerIndex - childStart - tokenStart;
	}

}
