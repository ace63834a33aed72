package com.sybase.dpb;

/** This class is a holder for a single blob object.
 */

public class BlobHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param oblob    The blob object
 */

	public BlobHolder(Blob oblob){
		// A null blob is allowed and is later flagged by setDataFlags.
		objValue = oblob;
	}

/**
 *	Method setting the blob object.
 *
 *  @param oblob The blob object.
 */

	public void setValue(Blob oblob){
		// Replaces the value held. The flags are left unchanged.
		objValue = oblob;
	}

}
//end of class BlobHolder
