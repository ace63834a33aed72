package com.sybase.dpb;

/** This class is a holder for a single dimensional/two dimensional/
 *  three dimensional array of Date objects.
 */

public class DateArrayHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param otype The single/two/three dimensional array of Date objects.
 */

	public DateArrayHolder(Object otype) {
		objValue = otype;
	}

/**
 *	Class constructor
 *
 *	@param dates       Array of Dates
 */

	public DateArrayHolder(Date[] dates){
		objValue = dates;
	}

/**
 *	Method setting the array of date objects
 *
 *  @param dates  Sets the dates given as parameter.
 */

	public void setValue(Date[] dates){
			objValue = dates;
	}

/**
 *	Class constructor
 *
 *	@param dates       Two dimensional  array of Dates
 */

	public DateArrayHolder(Date[][] dates){
		objValue = dates;
	}

/**
 *	Method setting the 2D array of dates.
 *
 *  @param dates The 2D array to set the value from.
 */

	public void setValue(Date[][] dates){
		objValue = dates;
	}

/**
 *	Class constructor
 *
 *	@param dates      Three dimensional  array of Date objects
 */

	public DateArrayHolder(Date[][][] dates){
		objValue = dates;
	}

/**
 *	Method setting the 3D array of Date objects.
 *
 *  @param dates 3D array to set the value from.
 */

	public void setValue(Date[][][] dates){
		objValue = dates;
	}

}
// end of class DateArrayHolder
