package com.sybase.dpb;

import java.math.BigDecimal;

/** This class is a holder for a single BigDecimal object.
 */

public class BigDecimalHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param obigDecimal The BigDecimal object.
 */

	public BigDecimalHolder(BigDecimal obigDecimal){
		// A null value is allowed. Holder.setDataFlags then sets the null bit.
		objValue = obigDecimal;
	}

/**
 *	Method setting the BigDecimal object.
 *
 *  @param obigDecimal The BigDecimal value
 */

	public void setValue(BigDecimal obigDecimal){
		// Replaces the value held. Flags set earlier are not recomputed.
		objValue = obigDecimal;
	}

}
//end of class BigDecimalHolder
