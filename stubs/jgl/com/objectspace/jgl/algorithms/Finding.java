// Stand-in for the JGL container library (com.objectspace.jgl), which no registry serves.
package com.objectspace.jgl.algorithms;

import com.objectspace.jgl.UnaryPredicate;

/**
 * Searches a container.
 */
public final class Finding {

	private Finding() {
	}

/**
 * Returns the first element that the predicate accepts.
 *
 * @param container  The elements, in order.
 * @param predicate  The test.
 * @return  The first element accepted, or null if none is.
 */
	public static Object detect(Iterable<?> container, UnaryPredicate predicate) {
		for (Object element : container) {
			if (predicate.execute(element))
				return element;
		}
		return null;
	}
}
// end of Finding class
