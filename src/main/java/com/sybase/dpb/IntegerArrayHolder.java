package com.sybase.dpb;

/** This class is a holder for a single dimensional/two dimensional/
 *  three dimensional array of Integer objects.
 */

public class IntegerArrayHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param otype  The single/two/three dimensional Integer array Object.
 */

	public IntegerArrayHolder(Object otype) {
		// The Object is not checked to hold Integer arrays.
		objValue = otype;
	}

/**
 *	Class constructor
 *
 *	@param integers       Array of Integer objects
 */

	public IntegerArrayHolder(Integer[] integers){
		// The array is stored by reference.
		objValue = integers;
	}

/**
 *	Method setting the array of Integer objects.
 *
 *  @param integers The Integer array Object to set the value from.
 */

	public void setValue(Integer[] integers){
		objValue = integers;
	}

/**
 *	Class constructor
 *
 *	@param integers       Two dimensional array of Integer objects
 */

	public IntegerArrayHolder(Integer[][] integers){
		// The 2D array is stored by reference.
		objValue = integers;
	}

/**
 *	Method setting the 2D array of integers.
 *
 *  @param integers 2D Integer array Object to set the value from.
 */
	public void setValue(Integer[][] integers){
		objValue = integers;
	}

/**
 *	Class constructor
 *
 *	@param integers       Three dimensional array of Integer objects
 */

	public IntegerArrayHolder(Integer[][][] integers){
		// The 3D array is stored by reference.
		objValue = integers;
	}

/**
 *	Method setting the 3D array of integers.
 *
 *  @param integers 3D array Object to set the value from
 **/

	public void setValue(Integer[][][] integers){
		objValue = integers;
	}

}
// end of class IntegerArrayHolder
