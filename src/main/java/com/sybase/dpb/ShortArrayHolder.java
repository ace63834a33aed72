/*
 * Keeps a one-, two- or three-dimensional Short array in Holder's inherited objValue field, so it
 * can be passed by reference and replaced through the typed setValue overloads.
 */
package com.sybase.dpb;

/**
 * Holder class for array of Short objects. 
 */

public class ShortArrayHolder extends Holder
{
    /**
     * Takes any object without a type check. A bare null argument will not compile, because no
     * array overload is more specific than another, so cast it.
     */
    public ShortArrayHolder(Object dimA)
    {
        objValue = dimA;
    }

    public ShortArrayHolder(Short[] dimA)
    {
        objValue = (Object)dimA; 
    }

    public void setValue(Short[] dimA)
    {
        objValue = (Object)dimA; 
    }

    public ShortArrayHolder(Short[][] dimA)
    {
        objValue = (Object)dimA; 
    }

    public void setValue(Short[][] dimA)
    {
        objValue = (Object)dimA; 
    }

    public ShortArrayHolder(Short[][][] dimA)
    {
        objValue = (Object)dimA; 
    }

    public void setValue(Short[][][] dimA)
    {
        objValue = (Object)dimA; 
    }
}
