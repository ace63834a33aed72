package com.sybase.dpb;

/**
 * Holder for Short object type. Useful for implement pass by reference of
 * Short parameter. 
 */

public class ShortHolder extends Holder
{
    /**
     * A null Short is stored as given.
     */
    public ShortHolder(Short RefV)
    {
        objValue = RefV;
    }

    public void setValue(Short RefV)
    {
        objValue = RefV;
    }
}
