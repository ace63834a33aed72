package com.sybase.dpb;

/** This class is a holder for a single dimensional/two dimensional/
 *  three dimensional array of Float objects.
 */

public class FloatArrayHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param otype The single/two/three dimensional array of Float objects.
 */

	public FloatArrayHolder(Object otype) {
		// The Object is not checked to hold Float arrays.
		objValue = otype;
	}

/**
 *	Class constructor
 *
 *	@param floats         Array of Object Floats
 */

	public FloatArrayHolder(Float[] floats){
		// The array is stored by reference.
		objValue = floats;
	}

/**
 *	Method setting the array of Objectfloats.
 *
 *  @param  floats Sets the Objectfloats array given as parameter.
 */

	public void setValue(Float[] floats){
		objValue = floats;
	}

/**
 *	Class constructor
 *
 *	@param floats        Two dimensional array of ObjectFloats
 */

	public FloatArrayHolder(Float[][] floats){
		// The 2D array is stored by reference.
		objValue = floats;
	}

/**
 *	Method setting the 2D array of Object floats.
 *
 *  @param  floats The 2D array to set the floats from.
 */

	public void setValue(Float[][] floats){
		objValue = floats;
	}

/**
 *	Class constructor
 *
 *	@param floats        Three dimensional array of Objectfloats
 */

	public FloatArrayHolder(Float[][][] floats){
		// The 3D array is stored by reference.
		objValue = floats;
	}

/**
 *	Method setting the 3D array of Object floats.
 *
 *  @param  floats 3D array to set the floats from.
 */

	public void setValue(Float[][][] floats){
		objValue = floats;
	}

}
//end of class FloatArrayHolder
