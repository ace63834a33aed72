/*
 * Holds one property value as either an int or a String, with a type code telling which one is
 * meant. Reply fills it from invoke replies of long or string type.
 */
package com.sybase.dpb;

public class Property implements SessionConstants {

    // These are used depending on the type of the property
    int intValue;
    String strValue;

    int type;

    public Property () {}

    public void setString (String value) {
        strValue = value;
    }

    public String getString () {return strValue;}

    public int getInteger () {return intValue;}

    public void setInteger (int value) {intValue = value;}

    public int getType () {return type;}

    public void setType (int typeValue) {type = typeValue;}

    /**
     * Maps a type name, ignoring case: "string" gives STRING_TYPE, "long" gives LONG_TYPE and any
     * other name gives -1. A null name throws NullPointerException.
     */
    public static int getTypeCode (String propType) {
        int code = -1;
        if (propType.equalsIgnoreCase("string")) {
            code = STRING_TYPE;
        } else if (propType.equalsIgnoreCase("long")) {
            code = LONG_TYPE;
        }
        return code;
    }

}
