package com.sybase.dpb;

/** This class is a holder for a single Character object.
 */

public class CharacterHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param ochar        Character object that is held by the Holder.
 */

	public CharacterHolder(Character ochar){
		// A null value is allowed and is flagged as null by setDataFlags.
		objValue = ochar;
	}

/**
 *	Method setting the Character object that is held by the holder.
 *
 * @param ochar   The new Character object held by the Holder.
 */

	public void setValue(Character ochar){
		// Replaces the value held. Call setDataFlags again to refresh the null bit.
		objValue = ochar;
	}

}
//end of class CharacterHolder
