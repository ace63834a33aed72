package com.sybase.dpb;

/** This class is a holder for a single dimensional/two dimensional/
 *  three dimensional array of Double objects.
 */

public class DoubleArrayHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param doubles        Array of Doubles
 */

	public DoubleArrayHolder(Double[] doubles){
		// This class has no Object constructor, unlike the other array holders. The array is
		// stored by reference.
		objValue = doubles;
	}

/**
 *	Method setting the array of Double objects.
 *
 *  @param doubles Sets the Double array given as parameter.
 */

	public void setValue(Double[] doubles){
		objValue = doubles;
	}

/**
 *	Class constructor
 *
 *	@param doubles         Two dimensional array of Doubles
 */

	public DoubleArrayHolder(Double[][] doubles){
		// The 2D array is stored by reference.
		objValue = doubles;
	}

/**
 *	Method setting the 2D array of Double objects.
 *
 *  @param doubles  The 2D array to set the Doubles from.
 */

	public void setValue(Double[][] doubles){
		objValue = doubles;
	}

/**
 *	Class constructor
 *
 *	@param doubles          Three dimensional array of Double objects
 */

	public DoubleArrayHolder(Double[][][] doubles){
		// The 3D array is stored by reference.
		objValue = doubles;
	}

/**
 *	Method setting the 3D array of Double objects.
 *
 *  @param doubles 3D array to set the Doubles from.
 */

	public void setValue(Double[][][] doubles){
		objValue = doubles;
	}

}
//end of class DoubleArrayHolder
