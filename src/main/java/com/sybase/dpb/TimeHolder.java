package com.sybase.dpb;

/**
 * Holder for Time object type. Useful for implement pass by reference of
 * Time parameter. 
 */

public class TimeHolder extends Holder
{
    /**
     * The reference is stored, not a copy, so the caller and the holder share one Time.
     */
    public TimeHolder(Time RefV)
    {
        objValue = RefV;
    }

    public void setValue(Time RefV)
    {
        objValue = RefV;
    }
}
