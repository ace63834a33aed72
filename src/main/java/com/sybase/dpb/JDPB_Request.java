package com.sybase.dpb;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public class JDPB_Request implements SessionConstants {

    private static int seqNumber = 0;
    private byte connectionPrivilege;
    private int sessionId;
    // Blob header variables
    short blobHeaderSize;
    String blobCookie;			// Literal, no null.
    byte version;
    byte blobFlags;
    // Smi message header variables
    short smiMsgHeaderSize;
    String smiMsgCookie;		// Literal, no null.
    byte smiMsgFlags;
    byte serviceID;
    int sequenceNumber;
    int messageTimerValue;
    // DPB header variables
    short dpbSessionHeaderSize;
    String dpbSessionCookie;		// Literal, no null.
    byte streamVersion;
    int requestID;
    // Message output stream and corresponding data output stream,
    // for converting java-defined data types into C++ types.
    ByteArrayOutputStream baos;
    DataOutputStream dos;

    // Change default thread token here
    private String defaultThreadToken = "{CEDB0916-1FEE-11D1-A688-00C04FC24CB1}";

    public JDPB_Request () {
        init();
    }

    public JDPB_Request (int sessionId) {
        init();
        this.sessionId = sessionId;
    }

    private void init () {
        //Each request takes its own number when it is made
        synchronized (JDPB_Request.class) {
            sequenceNumber = ++seqNumber;
        }
        baos = new ByteArrayOutputStream(); 
        dos = new DataOutputStream(baos);
    }

    public synchronized int getSeqNumber () {
        return sequenceNumber;
    }

    public void setBlobHeader (byte ver, byte flags) {
        blobHeaderSize = 10;
        blobCookie = "MIBLOB";
        version = ver;
        blobFlags = flags;
    }

    public void setSmiMsgHeader (byte flags, byte serviceType, int timerValue) {
        smiMsgHeaderSize = 18;
        smiMsgCookie = "SMIMSG";
        smiMsgFlags = flags;
        serviceID = serviceType;
        messageTimerValue = timerValue;
    }

    public void setDpbSessionHeader (int requestType) {
        dpbSessionHeaderSize = 12;
        dpbSessionCookie = "SESNSRVC";
        streamVersion = 0;
        requestID = requestType;
    }

    public void writeHeaders () {
        writeBlobHeader();
        writeSmiMsgHeader();
        writeDpbSessionHeader();
    }

    private void writeBlobHeader () {
        try {
            dos.writeShort(blobHeaderSize);
            dos.writeBytes(blobCookie);
            dos.writeByte(version);
            dos.writeByte(blobFlags);
        } catch (IOException ex) {
            System.out.println("IOException: " + ex);
            ex.printStackTrace();
        }
    }

    private void writeSmiMsgHeader () {
        try {
            dos.writeShort(smiMsgHeaderSize);
            dos.writeBytes(smiMsgCookie);
            dos.writeByte(smiMsgFlags);
            dos.writeByte(serviceID);
            dos.writeInt(sequenceNumber);
            dos.writeInt(messageTimerValue);
        } catch (IOException ex) {
            System.out.println("IOException: " + ex);
            ex.printStackTrace();
        }
    }

    private void writeDpbSessionHeader () {
        try {
            dos.writeShort(dpbSessionHeaderSize);
            dos.writeBytes(dpbSessionCookie);
            dos.writeByte(streamVersion);
            dos.write(requestID);
        } catch (IOException ex) {
            System.out.println("IOException: " + ex);
            ex.printStackTrace();
        }
    }

    public void writeThreadToken () {
        addString(defaultThreadToken);
    }

    //Write an integer normally
    //(This is for Instance ID.)
    public void writeInstanceID (int id) {
        addInt(id);
    }

    public void writeMethodInfo (String name, String signature, short numOfArgs) {
        addString(name);
        addString(signature);
        addShort(numOfArgs);
    }

    public void writePropertyInfo (String name, String type) {
        addString(name);
        addString(type);
    }

    public void writeRefArg(Object value, byte elementType, short data_flags, String asClassName)
    {
        addByte(REFARG_TYPE);
        if (asClassName != null) {
            addString(asClassName);
        } else
            addString("");
        addShort(data_flags);
        if (elementType >= NO_TYPE && elementType <= HANDLE_TYPE) {
            writeSimpleValue(value, elementType);
        } else if (elementType == OBJECT_TYPE) {
            writeObject (value, asClassName);
        }
    }

    public void writeStructRefArg(byte elementType, short data_flags, String asClassName)
    {
        addByte(REFARG_TYPE);
        if (asClassName != null) {
            addString(asClassName);
        } else
            addString("");
        addShort(data_flags);
    }

    public void writeSimpleValue (Object objSimpleType, byte typeCode) {
        if (objSimpleType == null) {
            typeCode |= TYPE_FLAG;
            addByte(typeCode);
        } else {
            addByte(typeCode);
            switch (typeCode) {
                case NO_TYPE :
                    break;
                case INT_TYPE :
                    addShort(((Short) objSimpleType).shortValue());
                    break;
                case LONG_TYPE :
                    addInt(((Integer) objSimpleType).intValue());
                    break;
                case FLOAT_TYPE :
                    addFloat(((Float) objSimpleType).floatValue());
                    break;
                case DOUBLE_TYPE :
                    addDouble(((Double) objSimpleType).doubleValue());
                    break;
                case DEC_TYPE :
                    addDecimal(((BigDecimal) objSimpleType));
                    break;
                case STRING_TYPE :
                    addString((String) objSimpleType);
                    break;
                case BOOL_TYPE :
                    addBoolean(((Boolean) objSimpleType).booleanValue());
                    break;
                case UINT_TYPE :
                    addShort(((Integer) objSimpleType).shortValue());
                    break;
                case ULONG_TYPE :
                    addInt(((Long) objSimpleType).intValue());
                    break;
                case BINARY_TYPE :
                    addBlob(((Blob) objSimpleType));
                    break;
                case DATE_TYPE :
                    addDate(((Date) objSimpleType));
                    break;
                case TIME_TYPE :
                    addTime(((Time) objSimpleType));
                    break;
                case DATETIME_TYPE :
                    addDateTime(((DateTime) objSimpleType));
                    break;
                case CHAR_TYPE :
                    addChar(((Character) objSimpleType));
                    break;
                default:
                    //A type code with no value written after it would corrupt the rest of the stream
                    throw new IllegalArgumentException("Invalid type " + typeCode + " for marshaling in writeSimpleValue()");
            }
        }
    }

    public void writeArray(Object array,short numDims, byte elementType,
            boolean bIsBounded, int[] bounds, String className, String asClassName, short infoFlags)
    {
        byte typeCode = elementType;

        addByte(ARRAY_TYPE);
        if (bIsBounded)
            typeCode |= TYPE_FLAG;
        addByte(typeCode);
        if (className != null) {
            addString(className);
            if (asClassName == null)
                asClassName = "";
            addString(asClassName);
        }
        addShort(infoFlags);
        if (bIsBounded) {
            addShort(numDims);
            for (int index = 0; index < (numDims * 2); index++)
                addInt(bounds[index]);
        }

        if (array == null) return;

        if (numDims >= 3 && numDims <= 5) {
            //The elements of 3 to 5 dimensions follow their total count as one
            //sequence, the last index running fastest, as a 1 dimension array's do.
            ArrayList<Object> elems = new ArrayList<Object>();
            addArrayElems((Object[]) array, numDims, elems);
            array = elems.toArray();
            numDims = 1;
        }

        if (numDims == 1) {
            Object[] objArray = (Object[]) array;
            addInt(objArray.length);					// Specifies total # elements following
            for (int index = 0; index < objArray.length; index++) {
                if (elementType >= NO_TYPE && elementType <= HANDLE_TYPE) {
                    writeSimpleValue(objArray[index], elementType);
                } else if (elementType == STRUCTURE_TYPE) {
                    ((Marshaling)objArray[index]).marshallSelf (true, this);
                } else if (elementType == OBJECT_TYPE) {
                    writeObject(objArray[index], className);
                }
            }
        } else if (numDims == 2) {
            Object[][] objArray = (Object[][]) array;
            int intLength = 0;
            if (objArray.length > 0) {
                intLength = objArray.length * objArray[0].length;
            }
            addInt(intLength);		// Specifies total # elements following
            for (int index = 0; index < objArray.length; index++) {
                for (int i = 0; i < objArray[index].length; i++) {
                    if (elementType >= NO_TYPE && elementType <= HANDLE_TYPE) {
                        writeSimpleValue(objArray[index][i], elementType);
                    } else if (elementType == STRUCTURE_TYPE) {
                        ((Marshaling)objArray[index][i]).marshallSelf (true, this);
                    } else if (elementType == OBJECT_TYPE) {
                        writeObject(objArray[index][i], className);
                    }
                }
            }
        }
    }

    /**Adds the elements of an array of numDims dimensions to elems,
     * the last index running fastest.
     */
    private void addArrayElems(Object[] array, int numDims, ArrayList<Object> elems)
    {
        for (int index = 0; index < array.length; index++) {
            if (numDims > 1)
                addArrayElems((Object[]) array[index], numDims - 1, elems);
            else
                elems.add(array[index]);
        }
    }

    public void writeObject (Object argObject, String className)
    {
        if (argObject == null) {
            addByte((byte)-3);
        } else {
            addByte(OBJECT_TYPE);
            addBoolean(false);
            addInt(sessionId);
            addInt(argObject.hashCode());
            addString(className);
            addString("");
        }
    }

    public void writeCreateSession (
            String  clientMachineName,
            String  userName,
            String  userId,
            String  password,
            String  connectString,
            int clientSideSessionID) {

        writeThreadToken();
        addString(clientMachineName);
        addString(userName);
        addString(userId);
        addString(password);
        addString(connectString);
        addInt(clientSideSessionID);
    }

    public void writeCreateInstance(String className) {

        //Write headers
        setBlobHeader((byte) 0, (byte) 0);
        setSmiMsgHeader((byte) 0,(byte) 0,0);
        setDpbSessionHeader(DPB_CREATE_INSTANCE);
        writeHeaders();

        //Write body
        writeThreadToken();
        addString(className);
    }

    public void writeDestroy (int instanceId) {

        //Write headers
        setBlobHeader((byte)0, (byte)0);
        setSmiMsgHeader((byte)0, (byte)0, 0);
        setDpbSessionHeader (DPB_DELETE_INSTANCE);
        writeHeaders();

        //Write body
        writeThreadToken();
        addInt(instanceId);
    }

    public void writeDisconnect () {
        setBlobHeader((byte) 0, (byte) 0);
        setSmiMsgHeader((byte) 0, (byte) 0, 0);
        setDpbSessionHeader(DPB_DISCONNECT);
        writeHeaders();
        writeThreadToken();
    }

    public void writeGetProperty (int instanceId, String propName, byte typeCode) {
        writeThreadToken();
        addInt(instanceId);
        addString(propName);
        addString (convertTypeCode(typeCode));
    }

    public void writeGetProperty (int instanceId, String propName, String typeName) {
        writeThreadToken();
        addInt(instanceId);
        addString(propName);
        addString(typeName);
    }

    public void writeSetPropertyInfo (int instanceId, String propertyName, byte typeCode) {
        writeThreadToken();
        addInt(instanceId);
        addString(propertyName);
        addString (convertTypeCode(typeCode));
    }

    public void writeSetPropertyInfo (int instanceId, String propertyName, String typeName) {
        writeThreadToken();
        addInt(instanceId);
        addString(propertyName);
        addString(typeName);
    }

    private String convertTypeCode (byte typeCode) {
        String ot_type_array[] = { "\u0001void", //0
            "integer",  //1
            "long",	    //2
            "real",	    //3
            "double",   //4
            "decimal",  //5
            "string",   //6
            "boolean",  //7
            "any",	    //8
            "unsignedinteger",  //9
            "unsignedlong",	    //10
            "blob",		    //11
            "date",		    //12
            "time",		    //13
            "datetime",	    //14
            "\u0001cursor",	    //15
            "\u0001dbproc",	    //16
            "\u0001basictype",    //17
            "character",	    //18
            "objhandle" //19
        };

        if (typeCode >= NO_TYPE && typeCode <= HANDLE_TYPE) {
            return ot_type_array[typeCode];
        } else {
            return null;
        }
    }

    public byte[] toByteArray() {
        return baos.toByteArray();
    }

    public void addString (String stringToAdd) {
        //Add null to the string
        String strTemp = stringToAdd + '\0';

        //Add strings to data stream
        try {
            //Add the length of the string
            dos.writeInt(strTemp.length());

            //Write the body of the string
            dos.writeBytes(strTemp);
        } catch (IOException ex) {
            System.out.println("IOException in addString(): " + ex);
            ex.printStackTrace();
        }
    }

    public void addInt (int integerToAdd) {
        //Add ints to data stream
        try {
            dos.writeInt(integerToAdd);
        } catch (IOException ex) {
            System.out.println("IOException in addInt(): " + ex);
            ex.printStackTrace();
        }
    }

    public void addShort (short shortToAdd) {
        //Add shorts to data stream
        try {
            dos.writeShort(shortToAdd);
        } catch (IOException ex) {
            System.out.println("IOException in addShort(): " + ex);
            ex.printStackTrace();
        }
    }

    public void addByte (byte byteToAdd) {
        //Add bytes to data stream
        try {
            dos.writeByte(byteToAdd);
        } catch (IOException ex) {
            System.out.println("IOException in addByte(): " + ex);
            ex.printStackTrace();
        }
    }

    private void addBoolean (boolean theBoolean) {
        //Add booleans to the data stream
        try {
            dos.writeBoolean(theBoolean);
        } catch (IOException ex) {
            System.out.println("IOException in addBoolean(): " + ex);
            ex.printStackTrace();
        }
    }

    private void addFloat (float theFloat) {
        //Add floats to the data stream
        try {
            dos.writeFloat(theFloat);
        } catch (IOException ex) {
            System.out.println("IOException in addFloat(): " + ex);
            ex.printStackTrace();
        }
    }

    private void addDouble (double theDouble) {
        //Add doubles to the data stream
        try {
            dos.writeDouble(theDouble);
        } catch (IOException ex) {
            System.out.println("IOException in addDouble(): " + ex);
            ex.printStackTrace();
        }
    }

    private void addChar (Character theChar) {
        //Add a char as a single byte to the data stream
        try {
            dos.writeByte(theChar.charValue());
        } catch (IOException ex) {
            System.out.println("IOException in addChar(): " + ex);
            ex.printStackTrace();
        }
    }

    private void addDecimal (BigDecimal theDecimal) {
        boolean bIsOdd;
        int scale = theDecimal.scale();
        //Move the decimal to eliminate the fractional part.
        //Then get the unscaled value.
        BigDecimal newDec = theDecimal.movePointRight(scale);
        BigInteger bigint = newDec.toBigInteger();
        //The sign goes in its own short, the magnitude in the 8 bytes.
        BigInteger magnitude = bigint.abs();
        if (magnitude.bitLength() > 64)
            throw new IllegalArgumentException("Decimal " + theDecimal + " does not fit in 8 bytes");
        byte [] barray = magnitude.toByteArray();

        int len = barray.length;
        //"bIsOdd" is used for determining if the length is odd.
        bIsOdd = true;
        if (len % 2 == 0)
            bIsOdd = false;

        //Add the decimal to the data stream
        try {
            //Sign (two bytes), 1 for a negative value
            dos.writeShort(bigint.signum() < 0 ? 1 : 0);

            //Scale (two bytes, MSB first)
            dos.writeShort(scale);

            //BigInteger.toByteArray() returns the shortest possible
            //byte array, so the digits are padded to a fixed 8 bytes.
            int i = 0;
            int idx = 0;

            //Copy BigInteger bytes into the decimal fixed byte space,
            //least significant byte pair first
            for (i = 0; i < 4; i++) {
                if (i < len / 2) {
                    idx = len - (i * 2) - 2;
                    dos.writeByte(barray[idx]);
                    dos.writeByte(barray[idx + 1]);
                } else {
                    //If length is odd, pad an extra high-order byte.
                    if (bIsOdd && i == (len / 2)) {
                        dos.writeByte(0);
                        dos.writeByte(barray[0]);
                    } else {
                        dos.writeByte(0);
                        dos.writeByte(0);
                    }
                }
            }
            //Trailing two-byte pad
            dos.writeShort(0);
        } catch (IOException ex) {
            System.out.println("IOException in addDouble(): " + ex);
            ex.printStackTrace();
        }
    }

    private void addDate (Date theDate) {
        //Add the date to the data stream

        int nullMilliseconds = 0;
        addInt (nullMilliseconds);
        addShort (theDate.getYear());
        addByte (theDate.getMonth());
        addByte (theDate.getMday());
        byte nullHours = 0;
        byte nullMinutes = 0;
        byte nullSeconds = 0;
        addByte (nullHours);
        addByte (nullMinutes);
        addByte (nullSeconds);
    }

    private void addTime (Time theTime) {
        //Add the time to the data stream

        short nullYear = 0;
        byte nullMonth = 0;
        byte nullMday = 0;
        addInt (theTime.getMilliseconds());
        addShort (nullYear);
        addByte (nullMonth);
        addByte (nullMday);
        addByte (theTime.getHours());
        addByte (theTime.getMinutes());
        addByte (theTime.getSeconds());
    }

    private void addDateTime (DateTime theDateTime) {
        //Add the datetime to the data stream
        addInt (theDateTime.getMilliseconds());
        addShort (theDateTime.getYear());
        addByte (theDateTime.getMonth());
        addByte (theDateTime.getMday());
        addByte (theDateTime.getHours());
        addByte (theDateTime.getMinutes());
        addByte (theDateTime.getSeconds());
    }

    private void addBlob (Blob theBlob) {
        //Add the blob to the data stream
        int blobLength = theBlob.getSize();
        addInt (blobLength);
        try {
            dos.write(theBlob.toByteArray(), 0, blobLength);
        } catch (IOException ex) {
            System.out.println("IOException in addBlob(): " + ex);
            ex.printStackTrace();
        }
    }

    /**Output the size of an array
     */
    public void writeArrayStatistics(Object array,short numDims, byte elementType,
            boolean bIsBounded, int[] bounds, String className, String asClassName, short infoFlags)
    {
        byte typeCode = elementType;

        addByte(ARRAY_TYPE);
        if (bIsBounded)
            typeCode |= TYPE_FLAG;
        addByte(typeCode);
        if (className != null) {
            addString(className);
            if (asClassName == null)
                asClassName = "";
            addString(asClassName);
        }
        addShort(infoFlags);
        if (bIsBounded) {
            addShort(numDims);
            for (int index = 0; index < (numDims * 2); index++)
                addInt(bounds[index]);
        }

        if (array == null) return;

        int nElems = 1;
        for (int idx = 0; idx < numDims; idx++)
            nElems *= bounds[idx*2+1];
        addInt (nElems);
    }

}
