// Stand-in for the JGL container library (com.objectspace.jgl), which no registry serves.
// Only the members that com.sybase.dpb calls, kept on the JDK's collections.
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.List;

/**
 * A map from keys to values that may keep several pairs of one key.
 */
public class HashMap {
	private final java.util.HashMap<Object, List<Object>> pairs = new java.util.HashMap<Object, List<Object>>();
	private final boolean allowDuplicates;

/**
 * Class constructor
 *
 * @param allowDups  True if one key may be added with several values.
 */
	public HashMap(boolean allowDups) {
		allowDuplicates = allowDups;
	}

/**
 * Adds a key/value pair. Without duplicates allowed, a key already held keeps its pair.
 *
 * @param key  The key.
 * @param value  The value.
 */
	public void add(Object key, Object value) {
		List<Object> values = pairs.computeIfAbsent(key, k -> new ArrayList<Object>());
		if (allowDuplicates || values.isEmpty())
			values.add(value);
	}

/**
 * Removes at most count pairs of the given key, the earliest added first.
 *
 * @param key  The key.
 * @param count  The most pairs to remove.
 * @return  The number of pairs removed.
 */
	public int remove(Object key, int count) {
		List<Object> values = pairs.get(key);
		if (values == null)
			return 0;
		int removed = Math.min(count, values.size());
		values.subList(0, removed).clear();
		if (values.isEmpty())
			pairs.remove(key);
		return removed;
	}
}
// end of HashMap class
