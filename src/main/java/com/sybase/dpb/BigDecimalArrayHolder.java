package com.sybase.dpb;

import java.math.BigDecimal;

/** This class is a holder for a single dimensional/two dimensional/
 *  three dimensional array of BigDecimal objects.
 */

public class BigDecimalArrayHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param otype Object the single/two/three dimensional array of BigDecimal
 *	objects.
 */

	public BigDecimalArrayHolder(Object otype) {
		// Accepts any Object, so nothing checks that the value really is a BigDecimal array of
		// one, two or three dimensions.
		objValue = otype;
	}

/**
 *	Class constructor
 *
 *	@param bigDecimals The array of BigDecimal objects.
 */

	public BigDecimalArrayHolder(BigDecimal[] bigDecimals){
		// The array is stored by reference, so changes the caller later makes to it show through
		// this holder.
		objValue = bigDecimals;
	}

/**
 *	Method setting the array of BigDecimal objects to the parameter array.
 *
 *  @param bigDecimals  Array to set the value from.
 */

	public void setValue(BigDecimal[] bigDecimals){
		// Replaces the held value, which may have been an array of a different dimension before.
		objValue = bigDecimals;
	}

/**
 *	Class constructor
 *
 *	@param bigDecimals 2D array of BigDecimal objects.
 */

	public BigDecimalArrayHolder(BigDecimal[][] bigDecimals){
		// The 2D array is stored by reference.
		objValue = bigDecimals;
	}

/**
 *	Method setting the 2D array of BigDecimal objects to the parameter array.
 *
 *  @param bigDecimals  2D array to set the value from.
 */

	public void setValue(BigDecimal[][] bigDecimals){
		objValue = bigDecimals;
	}

/**
 *	Class constructor
 *
 *	@param bigDecimals 3D array of BigDecimal objects.
 */

	public BigDecimalArrayHolder(BigDecimal[][][] bigDecimals){
		// The 3D array is stored by reference.
		objValue = bigDecimals;
	}

/**
 *	Method setting the 3D array of BigDecimal objects to the parameter array.
 *
 *  @param bigDecimals   3D array Object to set the value from.
 */

	public void setValue(BigDecimal[][][] bigDecimals){
		objValue = bigDecimals;
	}

}
//end of class BigDecimalArrayHolder
