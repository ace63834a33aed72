package com.sybase.dpb;

/** This class is a holder for a single dimensional/two dimensional/
 *  three dimensional array of Boolean objects.
 */

public class BooleanArrayHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param otype The single/two/three dimensional array of Boolean objects.
 */

	public BooleanArrayHolder(Object otype) {
		// The value is not checked to be an array of Boolean.
		objValue = otype;
	}

/**
 *	Class constructor
 *
 *	@param booleans       Array of Boolean objects
 */

	public BooleanArrayHolder(Boolean[] booleans){
		// The array is stored by reference, not copied.
		objValue = booleans;
	}

/**
 *	Method setting the array of Boolean objects.
 *
 *  @param booleans Sets the Boolean array given as parameter.
 */

	public void setValue(Boolean[] booleans){
		objValue = booleans;
	}

/**
 *	Class constructor
 *
 *	@param booleans        Two dimensional array of Boolean objects
 */

	public BooleanArrayHolder(Boolean[][] booleans){
		// The 2D array is stored by reference.
		objValue = booleans;
	}

/**
 *	Method setting the 2D array of booleans.
 *
 *  @param booleans The 2D array to set the booleans from.
 */

	public void setValue(Boolean[][] booleans){
		objValue = booleans;
	}

/**
 *	Class constructor
 *
 *	@param booleans         Three dimensional array of Boolean objects
 */

	public BooleanArrayHolder(Boolean[][][] booleans){
		// The 3D array is stored by reference.
		objValue = booleans;
	}

/**
 *	Method setting the 3D array of boolean objects.
 *
 *  @param booleans 3D array to set the booleans from.
 */

	public void setValue(Boolean[][][] booleans){
		objValue = booleans;
	}

}
// end of class BooleanArrayHolder
