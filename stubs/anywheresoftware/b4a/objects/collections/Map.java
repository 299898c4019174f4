// Stand-in for the B4A runtime: a map that keeps its keys in the order they were put.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

public class Map {
	private LinkedHashMap<Object, Object> entries;

	public void Initialize() {
		entries = new LinkedHashMap<Object, Object>();
	}

	public void Put(Object key, Object value) {
		entries.put(key, value);
	}

	public Object Get(Object key) {
		return entries.get(key);
	}

	public java.util.Map<Object, Object> getObject() {
		return entries;
	}
}
