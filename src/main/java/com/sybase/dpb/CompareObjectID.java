package com.sybase.dpb;

import com.objectspace.jgl.BinaryPredicate;

/** This class implements the comparison method when two objects ID (integer
 *  wrapped in Integer object) are compared.
 *
 */

public class CompareObjectID implements BinaryPredicate {
	
/**
 * This method is used by the jgl toolkit in order to compare two elements.
 *
 * @param arg1	The first element in the comparison
 * @param arg2	The second element in the comparison
 *
 * @returns	true or false depending on the result of the comparison
 *
 */

	public boolean execute(Object arg1, Object arg2){
		// Both arguments must be Integer. A null throws NullPointerException and any other type
		// throws ClassCastException.
		return ((Integer)arg1).intValue() == ((Integer)arg2).intValue();
	}

} // end CompareObjectID class
