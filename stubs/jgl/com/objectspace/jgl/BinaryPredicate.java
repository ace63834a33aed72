// Stand-in for the JGL container library (com.objectspace.jgl), which no registry serves.
package com.objectspace.jgl;

/**
 * A test of two objects.
 */
public interface BinaryPredicate {
	boolean execute(Object first, Object second);
}
