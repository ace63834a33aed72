/*
 * Keeps a one-, two- or three-dimensional Time array in Holder's inherited objValue field, so it
 * can be passed by reference and replaced through the typed setValue overloads.
 */
package com.sybase.dpb;

/**
 * Holder class for array of Time objects. 
 */

public class TimeArrayHolder extends Holder
{
    /**
     * Takes any object without a type check. A bare null argument will not compile, because no
     * array overload is more specific than another, so cast it.
     */
    public TimeArrayHolder(Object dimA)
    {
        objValue = dimA;
    }

    public TimeArrayHolder(Time[] dimA)
    {
        objValue = (Object)dimA; 
    }

    public void setValue(Time[] dimA)
    {
        objValue = (Object)dimA; 
    }

    public TimeArrayHolder(Time[][] dimA)
    {
        objValue = (Object)dimA; 
    }

    public void setValue(Time[][] dimA)
    {
        objValue = (Object)dimA; 
    }

    public TimeArrayHolder(Time[][][] dimA)
    {
        objValue = (Object)dimA; 
    }

    public void setValue(Time[][][] dimA)
    {
        objValue = (Object)dimA; 
    }
}
