// Stand-in for the JGL container library (com.objectspace.jgl), which no registry serves.
// Only the members that com.sybase.dpb calls, kept on the JDK's collections.
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A growable sequence of objects, kept in the order they were added.
 */
public class Array implements Iterable<Object> {
	private final ArrayList<Object> elements = new ArrayList<Object>();

/**
 * Adds an element at the end.
 *
 * @param element  The element to add.
 */
	public void add(Object element) {
		elements.add(element);
	}

/**
 * Removes the first element that equals the one given.
 *
 * @param element  The element to remove.
 */
	public void remove(Object element) {
		elements.remove(element);
	}

/**
 * @return  True if the array holds no element.
 */
	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public Iterator<Object> iterator() {
		return elements.iterator();
	}
}
// end of Array class
