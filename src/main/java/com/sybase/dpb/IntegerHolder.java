package com.sybase.dpb;

/** This class is a holder for a single Integer object.
 */

public class IntegerHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param oint The Integer object
 */

	public IntegerHolder(Integer oint){
		// A null value is allowed and is flagged by setDataFlags.
		objValue = oint;
	}

/**
 *	Method setting the Integer object held by this holder.
 *
 *  @param oint The Integer object held by this holder
 */

	public void setValue(Integer oint){
		// Replaces the value held. The flags are not recomputed.
		objValue = oint;
	}

}
//end of class IntegerHolder
