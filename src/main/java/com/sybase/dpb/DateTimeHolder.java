package com.sybase.dpb;

/** The Holder class for a single DateTime object.
 */

public class DateTimeHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param odatetime   The DateTime Object
 */

	public DateTimeHolder(DateTime odatetime){
		// A null value is allowed and is flagged by setDataFlags.
		objValue = odatetime;
	}

/**
 *	Method setting the DateTime object.
 *
 *  @param odatetime DateTime Object set the value from.
 */

	public void setValue(DateTime odatetime){
		// Replaces the value held. The flags stay as they were.
		objValue = odatetime;
	}

}
//end of class DateTimeHolder
