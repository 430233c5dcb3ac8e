/*
 * Models one node in a chain of parsed JSON locations, each linked to its parent, and renders the
 * chain as a path string.
 */
package json;

import java.lang.reflect.Type;

public final class JsonPath {

	public Object value;
	public Type   type;
	public transient String cachedPath;

	public final Object key;
	public final JsonPath parent;
	public final int depth;


	public JsonPath(JsonPath parent, Object value, Object key) {
		super();
		this.parent = parent;
		this.value = value;
		this.key = key;
		// The root has depth 0, and each child is one deeper than its parent.
		this.depth= parent==null?0:parent.depth+1;
	}

	@Override
	public String toString() {
		// The path is built once from the parent's string and then cached. An Integer key renders
		// as [n] and any other key as .key, so key 2 under $.items gives $.items[2].
		if (cachedPath != null) {
			return cachedPath;
		}
		if (parent == null) {
			cachedPath = "$";
		}
		else if (key instanceof Integer) {
			cachedPath = parent.toString() + "[" + key + "]";
		}
		else {
			cachedPath = parent.toString() + "." + key;
		}
		return cachedPath;
	}
}
