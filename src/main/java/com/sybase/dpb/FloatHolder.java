package com.sybase.dpb;

/** This class is a holder for a single Float object.
 */

public class FloatHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param ofloat The float object.
 */

	public FloatHolder(Float ofloat){
		// A null value is allowed and is flagged by setDataFlags.
		objValue = ofloat;
	}

/**
 *	Method setting the floating point object
 *
 * @param ofloat  The float value.
 */

	public void setValue(Float ofloat){
		// Replaces the value held. The flags stay as they were.
		objValue = ofloat;
	}

}
//end of class FloatHolder
