// Stand-in for the JGL container library (com.objectspace.jgl), which no registry serves.
package com.objectspace.jgl;

/**
 * A test of one object.
 */
public interface UnaryPredicate {
	boolean execute(Object obj);
}
