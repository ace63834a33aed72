package com.sybase.dpb;

/** This class is a holder for a single Boolean object.
 */

public class BooleanHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param oboolean    The Boolean object that this holds.
 */

	public BooleanHolder(Boolean oboolean){
		// A null Boolean is allowed. It marks the holder as null in setDataFlags.
		objValue = oboolean;
	}

/**
 *	Method setting the Boolean object that this holds.
 *
 *  @param oboolean The Boolean object.
 */

	public void setValue(Boolean oboolean){
		// Replaces the value held. The flags are not recomputed.
		objValue = oboolean;
	}

}
//end of class BooleanHolder
