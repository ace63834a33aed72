package com.sybase.dpb;

/** The root Holder class.
 *
 */
public class Holder {
	/**
	 * Shared by every typed holder. The typed setters only narrow which types compile, and this
	 * field can still be set to anything through setValue(Object).
	 */
	protected Object objValue;
	/**
	 * Bit 0 means the value was null when the flags were last set.
	 */
	protected short dataFlags;

/**
 * This method sets the dataFlags field of holder.
 * A null value additionally sets the lowest flag bit.
 *
 * @param inFlags The Flags
 */
	public void setDataFlags(short inFlags) {
		// The null check reads the value at call time, so the value must be set before this is
		// called. For example, inFlags 4 with a null value is stored as 5.
		if (objValue == null) {
			dataFlags = (short) (inFlags | 1);
		}
		else {
			// A non-null value stores inFlags unchanged, so a bit 0 passed in by the caller stays
			// set.
			dataFlags = inFlags;
		}
	}

/**
 *	Method returning the holder's data flags.
 */

	public short getDataFlags() {
		return dataFlags;
	}

/**
 *	Method setting the Object value that is held by the holder.
 *
 * @param value  The new holder value
 */

	public void setValue(Object value){
		// Bypasses the typed overloads in the subclasses, so any object can be stored.
		objValue = value;
	}

/**
 *	Method returning the holder's value.
 **/

	public Object getValue() {
		return objValue;
	}
}
// end of class Holder
