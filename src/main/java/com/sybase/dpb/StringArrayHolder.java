/*
 * Keeps a one-, two- or three-dimensional String array in Holder's inherited objValue field, so it
 * can be passed by reference and replaced through the typed setValue overloads.
 */
package com.sybase.dpb;

/**
 * Holder class for array of String objects. 
 */

public class StringArrayHolder extends Holder
{
    /**
     * Takes any object without a type check. A bare null argument will not compile, because no
     * array overload is more specific than another, so cast it.
     */
    public StringArrayHolder(Object dimA)
    {
        objValue = dimA;
    }

    public StringArrayHolder(String[] dimA)
    {
        objValue = (Object)dimA; 
    }

    public void setValue(String[] dimA)
    {
        objValue = (Object)dimA; 
    }

    public StringArrayHolder(String[][] dimA)
    {
        objValue = (Object)dimA; 
    }

    public void setValue(String[][] dimA)
    {
        objValue = (Object)dimA; 
    }

    public StringArrayHolder(String[][][] dimA)
    {
        objValue = (Object)dimA; 
    }

    public void setValue(String[][][] dimA)
    {
        objValue = (Object)dimA; 
    }
}
