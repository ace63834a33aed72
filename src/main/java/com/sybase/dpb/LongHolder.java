/*
 * Keeps one Long in the inherited objValue field; setValue replaces it.
 */
package com.sybase.dpb;

public class LongHolder extends Holder {

    public LongHolder(Long value) {
        objValue = value;
    }

    public void setValue (Long value) {
        objValue = value;
    }

}
