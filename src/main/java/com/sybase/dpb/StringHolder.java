package com.sybase.dpb;

/**
 * Holder for String object type. Useful for implement pass by reference of
 * String parameter. 
 */

public class StringHolder extends Holder
{
    /**
     * A null String is stored as given.
     */
    public StringHolder(String RefV)
    {
        objValue = RefV;
    }

    public void setValue(String RefV)
    {
        objValue = RefV;
    }
}
