package com.sybase.dpb;

/** This exception is thrown when a packed object method tries to access
 *  an element with an incorrect method.
 */

class IncorrectElementTypeException extends Exception {

/**
 * Class constructor
 */

	IncorrectElementTypeException() {};

/**
 * Class constructor
 *
 * @param str The string message.
 */

	IncorrectElementTypeException(String str) {
		// The message is passed up unchanged, so getMessage returns it.
		super(str);
	}

}
