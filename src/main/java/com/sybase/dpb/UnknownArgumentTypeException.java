/*
 * A checked exception whose two constructors, one with a message and one without, pass straight
 * through to Exception.
 */
package com.sybase.dpb;

/**
 * DPB UnknownArgumentTypeException class.
 */

public class UnknownArgumentTypeException extends Exception
{
    public UnknownArgumentTypeException()
    {
        super();
    }
    
    public UnknownArgumentTypeException(String msg)
    {
        super(msg);
    }
}
