package com.sybase.dpb;

/** This class is a holder for a single dimensional/two dimensional/
 *  three dimensional array of DateTime objects.
 */

public class DateTimeArrayHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param otype  The single/two/three dimensional DateTime array Object.
 */

	public DateTimeArrayHolder(Object otype) {
		// The Object is not checked to be a DateTime array.
		objValue = otype;
	}

/**
 *	Class constructor
 *
 *	@param datetimes       Array of DateTime objects
 */

	public DateTimeArrayHolder(DateTime[] datetimes){
		// The array is stored by reference.
		objValue = datetimes;
	}

/**
 *	Method setting the array of DateTime objects.
 *
 *  @param datetimes The DateTime array Object to set the value from.
 */

	public void setValue(DateTime[] datetimes){
		objValue = datetimes;
	}

/**
 *	Class constructor
 *
 *	@param datetimes       Two dimensional  array of DateTimes
 */

	public DateTimeArrayHolder(DateTime[][] datetimes){
		// The 2D array is stored by reference.
		objValue = datetimes;
	}

/**
 *	Method setting the 2D array of datetimes
 *
 *  @param datetimes The 2D array to set the value from.
 */

	public void setValue(DateTime[][] datetimes){
		objValue = datetimes;
	}

/**
 *	Class constructor
 *
 *	@param datetimes      Three dimensional  array of DateTime objects
 */

	public DateTimeArrayHolder(DateTime[][][] datetimes){
		// The 3D array is stored by reference.
		objValue = datetimes;
	}

/**
 *	Method setting the 3D array of datetimes.
 *
 *  @param datetimes 3D array to set the value from.
 */

	public void setValue(DateTime[][][] datetimes){
		objValue = datetimes;
	}

} 
// end of DateTimeArrayHolder class
