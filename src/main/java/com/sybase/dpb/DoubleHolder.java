package com.sybase.dpb;

/** This class is a holder for a single Double object.
 */

public class DoubleHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param odouble     The Double object
 */

	public DoubleHolder(Double odouble){
		// A null value is allowed and is flagged by setDataFlags.
		objValue = odouble;
	}

/**
 *	Method setting the double object
 *
 *  @param odouble The new double value.
 */

	public void setValue(Double odouble){
		// Replaces the value held. The flags are not recomputed.
		objValue = odouble;
	}

}
//end of class DoubleHolder
