/*
 * Holds a value in the inherited objValue field. Constructors and setters take Long arrays of one,
 * two or three dimensions, and the Object constructor takes any value.
 */
package com.sybase.dpb;

public class LongArrayHolder extends Holder {

    /**
     * Takes any Object without a check, so the held value need not be a Long array.
     */
    public LongArrayHolder (Object value) {
        objValue = value;
    }

    public LongArrayHolder (Long value[]) {
        objValue = value;
    }

    public void setValue (Long value[]) {
        objValue = value;
    }

    public LongArrayHolder (Long value[][]) {
        objValue = value;
    }

    public void setValue(Long value[][]) {
        objValue = value;
    }

    public LongArrayHolder (Long value[][][]) {
        objValue = value;
    }

    public void setValue(Long value[][][]) {
        objValue = value;
    }

}
