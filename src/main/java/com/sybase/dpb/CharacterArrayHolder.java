package com.sybase.dpb;

/** This class is a holder for a single dimensional/two dimensional/
 *  three dimensional array of Character objects.
 */

public class CharacterArrayHolder extends Holder {

/**
 *	Class constructor
 *
 *	@param otype The single/two/three dimensional array of Character objects.
 */

	public CharacterArrayHolder(Object otype) {
		// No check is made that the Object holds Character arrays.
		objValue = otype;
	}

/**
 *	Class constructor
 *
 *	@param characters       Array of Characters
 */

	public CharacterArrayHolder(Character[] characters){
		// The array is stored by reference.
		objValue = characters;
	}

/**
 *	Method setting the array of Character objects.
 *
 *  @param characters Array of Characters.
 */

	public void setValue(Character[] characters){
		objValue = characters;
	}

/**
 *	Class constructor
 *
 *	@param characters       Two dimensional array of Characters
 */

	public CharacterArrayHolder(Character[][] characters){
		// The 2D array is stored by reference.
		objValue = characters;
	}

/**
 *	Method setting the 2D array of characters.
 *
 *  @param characters The 2D array to set the value from.
 */

	public void setValue(Character[][] characters){
		objValue = characters;
	}

/**
 *	Class constructor
 *
 *	@param characters       Three dimensional array of Character objects
 */

	public CharacterArrayHolder(Character[][][] characters){
			// The 3D array is stored by reference.
			objValue = characters;
	}

/**
 *	Method setting the 3D array of character objects.
 *
 *  @param characters  3D array to set the value from.
 */

	public void setValue(Character[][][] characters){
		objValue = characters;
	}

}
// end of class CharacterArrayHolder
