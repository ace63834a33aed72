package com.sybase.dpb;

/** This class is a holder for a single dimensional/two dimensional/
 *  three dimensional array of Blob objects.
 */

public class BlobArrayHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param otype       The single/two/three dimensional array of blob Objects
 */

	public BlobArrayHolder(Object otype) {
		// No type check is made on the Object passed in.
		objValue = otype;
	}

/**
 *	Class constructor
 *
 *	@param blobs       Array of blob Objects
 */

	public BlobArrayHolder(Blob[] blobs){
		// The array is stored by reference.
		objValue = blobs;
	}

/**
 *	Method setting the array of blob objects.
 *
 *  @param blobs  Sets the blob array given as parameter.
 */

	public void setValue(Blob[] blobs){
		objValue = blobs;
	}

/**
 *	Class constructor
 *
 *	@param blobs        Two dimensional array of blob objects
 */

	public BlobArrayHolder(Blob[][] blobs){
		// The 2D array is stored by reference.
		objValue = blobs;
	}

/**
 *	Method setting the 2D array of blobs.
 *
 *  @param blobs The 2D array to set the blobs from.
 */

	public void setValue(Blob[][] blobs){
		objValue = blobs;
	}

/**
 *	Class constructor
 *
 *	@param blobs         Three dimensional array of blob objects
 */

	public BlobArrayHolder(Blob[][][] blobs){
		// The 3D array is stored by reference.
		objValue = blobs;
	}

/**
 *	Method setting the 3D array of blob objects.
 *
 *  @param blobs 3D array to set the blobs from.
 */

	public void setValue(Blob[][][] blobs){
		objValue = blobs;
	}

}
// end of class BlobArrayHolder
