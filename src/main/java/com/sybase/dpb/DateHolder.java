package com.sybase.dpb;

/** This class is a holder for a single Date object.
 */

public class DateHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param odate       The date object
 */

	public DateHolder(Date odate){
		objValue = odate;
	}

/**
 *	Method setting the date object
 *
 *  @param odate The new date.
 */

	public void setValue(Date odate){
		objValue = odate;
	}

}
//end of class DateHolder
