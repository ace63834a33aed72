package com.sybase.dpb;

/** This class represents a DPB blob.
  */

public class Blob {
	private byte[] blob;

/**
 * Class constructor
 *
 * @param s  The blob data as a string.
 */
	public Blob(String s) {
		// The bytes come from the platform default charset, so the same string can give different
		// blobs on different platforms.
		blob = s.getBytes();
	}	

/**
 * Class constructor
 *
 * @param btarr  The blob data as a byte array.
 */
	public Blob(byte[] btarr) {
		// The array is stored by reference, not copied.
		blob = btarr;
	}	

/**
 * Method to return the blob integer size
 *
 * @return  Thw blob size.
 */
	public int getSize() {
		// Throws NullPointerException when the blob was built from a null array.
		return blob.length;
	}

/** 
 *  Method to write the blob to a byte array
 *
 * @return  Byte array containing the blob
 */
	public byte[] toByteArray(){
		// Returns the internal array itself, so callers that change it change this blob.
		return blob;
	}

/**
 *  Method that creates a string representation of the blob object
 *	
 * @return  String representing this blob.
 */
	public String toString() {
		// Decodes with the default charset, which matches the String constructor on the same
		// platform.
		return new String(blob);
	}

}
//end of class Blob
