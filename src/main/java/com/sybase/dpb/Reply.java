package com.sybase.dpb;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Parses one reply: three fixed headers, then a body whose layout depends on the reply code.
 */
public class Reply implements SessionConstants {
    // Blob header variables
    short blobHeaderSize;
    String blobCookie;
    byte version;
    byte blobFlags;
    //Smi message header variables
    short smiMsgHeaderSize;
    String smiMsgCookie;
    byte smiMsgFlags;
    byte serviceID;
    int seqNumber;
    int messageTimerValue;
    // DPB header variables
    short dpbSessionHeaderSize;
    String dpbSessionCookie;
    byte streamVersion;
    int requestID;

    Property myProperty = new Property();

    // Used for reading the DPB reply for GET_PROPERTY
    int typeCode;
    int  intTemp = -1;
    int numRefArgs;
    byte stringBytes[];
    String strTemp;

    /**
     * Must match the token the request side sends.
     */
    String defaultThreadToken = "{CEDB0916-1FEE-11D1-A688-00C04FC24CB1}";

    private int sessionID;
    private byte connectionPrivilege;
    private int instanceID;

    public synchronized int getSeqNumber () {
        return seqNumber;
    }

    public int getSessionID () {
        return sessionID;
    }

    public int getInstanceID () {
        return instanceID;
    }

    /**
     * msgLength is the whole message size; bytes not consumed are skipped so the stream stays
     * aligned with the next message. A stream that ends before the message does throws.
     */
    public synchronized void read (DataInputStream dis, int msgLength) throws IOException {
        int leftoverBytes = 0;
        int readBytes = 0;
        try {
            blobHeaderSize = dis.readShort();
            byte [] cookieBytes = new byte[6];			// create byte array for string
            // Each cookie is read whole, even where the stream gives it in pieces.
            dis.readFully(cookieBytes);			// create java string from byte array
            blobCookie = new String(cookieBytes);
            version = dis.readByte();
            blobFlags = dis.readByte();

            smiMsgHeaderSize = dis.readShort();
            cookieBytes = new byte[6];
            dis.readFully(cookieBytes);
            smiMsgCookie = new String(cookieBytes);
            smiMsgFlags = dis.readByte();
            serviceID = dis.readByte();
            seqNumber = dis.readInt();
            messageTimerValue = dis.readInt();

            dpbSessionHeaderSize = dis.readShort();
            cookieBytes = new byte[8];
            dis.readFully(cookieBytes);
            dpbSessionCookie = new String(cookieBytes);
            streamVersion = dis.readByte();
            // Read unsigned so that reply codes of 128 and above compare as positive values.
            requestID = dis.readUnsignedByte();

            switch (requestID) {
                // A connection reply carries a session id and a privilege byte (5 bytes); an
                // instance reply carries an instance id (4 bytes).
                case DPB_CONNECTION_REPLY :
                    sessionID = dis.readInt();
                    connectionPrivilege = dis.readByte();
                    readBytes = 5;
                    break;
                // A runtime error reply has no parsed body; the whole body is skipped below.
                case DPB_RUNTIME_ERROR_REPLY :
                    System.out.println("Runtime reply error in JDPB_Request.read()");
                    break;
                case DPB_INSTANCE_REPLY :
                    instanceID = dis.readInt();
                    readBytes = 4;
                    break;
                case DPB_INVOKE_REPLY :
                    // A long is followed by a ref-arg count (8 bytes); a string is length-prefixed.
                    // Other types read nothing more and are skipped.
                    typeCode = dis.readByte();
                    readBytes = 1;
                    switch (typeCode) {
                        case LONG_TYPE :
                            //read the long
                            intTemp = dis.readInt();
                            //read the numRefArgs
                            numRefArgs = dis.readInt();
                            readBytes += 8;
                            myProperty.setType(typeCode);
                            myProperty.setInteger(intTemp);
                            break;
                        case STRING_TYPE :
                            //read the string which is built as follows:
                            //1.  int = length of string
                            //2.  string bytes themselves
                            intTemp = dis.readInt();
                            // The extra 4 counts the length field itself. For example, with
                            // headers 10, 18 and 12 and msgLength 60, available = 60 - (1+4+40) =
                            // 15.
                            int available = msgLength - (readBytes + 4 +
                                    blobHeaderSize +
                                    smiMsgHeaderSize +
                                    dpbSessionHeaderSize);
                            // Rejecting a negative or oversized length prevents a huge allocation
                            // and reading past the message end.
                            if (intTemp < 0 || intTemp > available)
                                throw new IOException("Invalid string length in reply: " + intTemp);
                            stringBytes = new byte[intTemp];
                            dis.readFully(stringBytes);
                            strTemp = new String(stringBytes, StandardCharsets.ISO_8859_1);
                            readBytes += (4 + intTemp);
                            myProperty.setType(typeCode);
                            myProperty.setString(strTemp);
                            break;
                    }
                    break;
            }
            // Skip whatever part of the message was not consumed above
            leftoverBytes =
                    msgLength - (readBytes +
                    blobHeaderSize +
                    smiMsgHeaderSize +
                    dpbSessionHeaderSize);
            // A negative value, where more bytes were read than declared, is ignored.
            if (leftoverBytes > 0) {
                if (dis.skipBytes(leftoverBytes) < leftoverBytes)
                    throw new EOFException("Reply ends before its " + leftoverBytes + " unread bytes");
                leftoverBytes = 0;
            }
        } catch (IOException ex) {
            System.out.println("IOException in sendMessage(): " + ex);
            ex.printStackTrace();
            // a partly read reply must not pass for a whole one
            throw ex;
        }
    }
}
