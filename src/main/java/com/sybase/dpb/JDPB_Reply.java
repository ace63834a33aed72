/*
 * Decodes one reply message: read() takes its three fixed headers from a stream and buffers the
 * remaining payload, and every other reader then consumes that payload in order through
 * msgInputStream. The payload is a run of tagged values, each a type code byte whose TYPE_FLAG bit
 * marks a null, followed by the value in big-endian order. Arrays start with a header (array
 * marker, element type, optional bounds, element count), read by read1DimArray, get1DimArrayElems
 * or readDimBounds before their elements. Because all readers share one stream position, callers
 * must call them in the exact order the sender wrote the fields. Most scalar readers log an
 * IOException and return null or 0, while the array readers turn it into a RemoteException.
 */
package com.sybase.dpb;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public class JDPB_Reply implements SessionConstants
{

    /**
     * Header fields in the order read() fills them; the three size fields are subtracted from the
     * message length to find how many payload bytes follow.
     */
    short	blobHeaderSize;
	String	blobCookie;
	byte	version;
	byte	blobFlags;
	short	smiMsgHeaderSize;
	String	smiMsgCookie;
	byte	smiMsgFlags;
	byte	serviceID;
	int		seqNumber;
	int		messageTimerValue;
	short	dpbSessionHeaderSize;		
	String	dpbSessionCookie;
	byte	streamVersion;				// Stream Version
	/**
	 * Read unsigned, so it holds 0 to 255; getMsgType returns it as the message type.
	 */
	int		requestId;
	
	/**
	 * Payload bytes after the three headers, filled by read() and then read through
	 * msgInputStream.
	 */
	byte	msgBytes[];
	/**
	 * Shared cursor over msgBytes; every reader advances it, so the order of reader calls must
	 * match the wire order.
	 */
	DataInputStream msgInputStream;

	String defaultThreadToken  = "{CEDB0916-1FEE-11D1-A688-00C04FC24CB1}";
	

	/**
	 * Synchronized on the same monitor as read(), so a caller waits for a read in progress and
	 * sees the value it stored.
	 */
	public synchronized int getSeqNumber()
	{
		return seqNumber;
	}


	/**
	 * All fields keep their defaults, msgInputStream included, until read() is called.
	 */
	public JDPB_Reply()
	{
	}
	

	/**
	 * Reads a 4-byte big-endian int; a failed read is logged and yields 0, which looks the same as
	 * a real id of 0.
	 */
	public int readSessionID()
	{
		int sessId = 0;
		try {
			sessId = msgInputStream.readInt();
		} catch (IOException ex) {
			System.out.println("IOException in readSessionID(): " + ex);
			ex.printStackTrace();
		}
		return sessId;
	}


	/**
	 * getInt returns null when its read fails, and unboxing that null here throws a
	 * NullPointerException.
	 */
	public int readNumberOfRefArgs()
	{
		return getInt();
	}


	/**
	 * A failed read is logged and yields 0.
	 */
	public byte readConPrivilege()
	{
		byte conPrivilege = 0;
		try {
			conPrivilege = msgInputStream.readByte();
		} catch (IOException ex) {
			System.out.println("IOException in readConnectionPrivilege(): " + ex);
			ex.printStackTrace();
		}
		return conPrivilege;
	}


	/**
	 * Same pattern as readSessionID: one big-endian int, or 0 after a logged failure.
	 */
	public int readInstanceID()
	{
		int instanceId = 0;

		try {
			instanceId = msgInputStream.readInt();
		} catch (IOException ex) {
			System.out.println("IOException in readInstanceID(): " + ex);
			ex.printStackTrace();
		}
		return instanceId;
	}
	

	/**
	 * Parses the fixed reply header from dis in wire order, then buffers the rest of the message
	 * so the typed readers below consume it through msgInputStream. Any field order change here
	 * shifts every field after it. A stream that ends before the message does throws.
	 */
	public synchronized void read(DataInputStream dis, int msgLength) throws IOException
	{
		int nRead = 0;
		int nPos = 0;
		int leftoverBytes = 0;

		try {
			blobHeaderSize = dis.readShort();
			byte cookieBytes[] = new byte[6];
			// Each cookie is read whole, even where the stream gives it in pieces.
			dis.readFully(cookieBytes);
			// Decoded with the platform's default charset, unlike payload strings, which use
			// ISO-8859-1.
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
			requestId = dis.readUnsignedByte();	 // treat this as an unsigned byte, i.e., never negative
			
			// For example, header sizes of 10, 18 and 12 with msgLength 100 leave 60 payload
			// bytes.
			leftoverBytes = msgLength - (blobHeaderSize + smiMsgHeaderSize + dpbSessionHeaderSize);

			// With no payload, msgInputStream is not replaced: it keeps the buffer of the previous
			// reply, or null on a new object.
			if (leftoverBytes > 0) {
				msgBytes = new byte[leftoverBytes];
				nPos = 0;
				nRead = 0;
				// A single read may return fewer bytes than asked, so reading loops until the
				// payload is full; a stream that ends first throws.
				while (nPos < leftoverBytes) {
					nRead = leftoverBytes - nPos;
					nRead = dis.read(msgBytes, nPos, nRead);
					if (nRead < 0)
						throw new EOFException("Reply ends " + (leftoverBytes - nPos) + " bytes short");
					nPos += nRead;
				}
				// Later readers work on this in-memory copy, so they can check available() against
				// the lengths they read.
				msgInputStream = new DataInputStream(new ByteArrayInputStream(msgBytes));
			}
		} catch (IOException ex) {
			System.out.println("IOException in sendMessage(): " + ex);
			ex.printStackTrace();
			// a partly read reply must not pass for a whole one
			throw ex;
		}
	}


	/**
	 * The request id byte read last in the session header doubles as the message type.
	 */
	public int getMsgType()
	{
		return requestId;
	}
	
	
	// Invoke message; nothing is read yet
	private void readInvoke()
	{
	}


	/**
	 * Builds the exception from the next payload string without throwing it; the caller decides
	 * whether to throw.
	 */
	public RemoteException readRuntimeErrorReply()
	{
		return new RemoteException(getString());
	}
	
	
	// Reads the type code of an InvokeReply message
	private void readInvokeReply()
	{
		// Consumes only the return type code byte; the switch has no cases, so nothing after that
		// byte is read.
		Byte typeCode;
		
		try {
			// Read return parameter
			int intTemp = msgInputStream.readByte();
			typeCode  = new Byte((byte)intTemp);
			switch (typeCode.byteValue())
			{
					default:

					break;
			}		
		} catch (IOException ex) {
			System.out.println("IOException in readInvokeReply(): " + ex);
			ex.printStackTrace();
		}
	}

	
 	/**
 	 * Reads one array return value: the array marker 121, the element type byte whose high bit
 	 * flags bounds, array info, the element count and then each element. Only simple element types
 	 * are accepted; structure, enum and object arrays throw after consuming their two
 	 * class name strings.
 	 */
 	public Object[] read1DimArray() throws RemoteException
 	{
 		Object simple1DimArray[] = null;
		boolean bIsBounded = false;
		String className = null;
		String asClassName = null;
		int lowerBound = 0;
		int upperBound = 0;
		int arrayLength = 0;
		int numDims = 0;
		int numElements = 0;
		int i = 0;

		byte arrayTypeCode = 0;
		byte typeCode = 0;

		try {
			//  Read return parameter
			arrayTypeCode = msgInputStream.readByte();			// typeCodeReturn
			if (arrayTypeCode != ARRAY_TYPE) {
				throw new RemoteException("Error non-array return type encountered!", 1,
					298, "com.sybase.dpb", "JDPB_Reply", "read1DimArray");
			}
			byte dataType = msgInputStream.readByte();					// typeCodeData

			// The low seven bits give the element type; the TYPE_FLAG bit is tested separately to
			// see whether bounds follow.
			typeCode = (byte)(dataType & 0x7f);
			bIsBounded = ((dataType & TYPE_FLAG) == TYPE_FLAG);

			switch (typeCode)
			{
					// structure, enum and object arrays
					case STRUCTURE_TYPE:
					case ENUM_TYPE:
					case OBJECT_TYPE:

						// Both class name strings are consumed before the exception is thrown, so
						// the stream ends up after them.
						className = getString();			// A String
						asClassName = getString();			// A String
						throw new RemoteException("Complex array type encountered!\nJava Proxy Generator only supports arrays of simple data types.",
							1, 312, "com.sybase.dpb", "JDPB_Reply", "read1DimArray");

					default:
			}
	
			// Read DPBArrayInfoMarshaling object
			msgInputStream.readShort();		// low memory bound
			if (bIsBounded) {
				numDims  = msgInputStream.readShort();
				if (numDims != 1) {
					throw new RemoteException("Multidimensional array type encountered!\nJava Proxy Generator only supports 1 dimensional arrays as properties.",
						2, 321, "com.sybase.dpb", "JDPB_Reply", "read1DimArray");
				}
				lowerBound = msgInputStream.readInt();
				upperBound = msgInputStream.readInt();
				arrayLength = upperBound - lowerBound;
			}

			numElements = msgInputStream.readInt(); 	// num elements in array
			// every element carries at least its type code byte
			if (numElements < 0 || numElements > msgInputStream.available()) {
				throw new RemoteException("Invalid array element count " + numElements + " in return message!");
			}

			// The boxed code is passed to readSimpleValue so each element's own tag is checked
			// against the array type; a mismatch becomes a RemoteException.
			Byte bTypeCode = new Byte(typeCode);
			switch (typeCode) {
				// Element slots stay null where an element carries the null flag, or where its
				// value could not be read, because readSimpleValue logs its IOException and
				// returns null.
				case INT_TYPE:			// short
					simple1DimArray = new Short[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Short)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;

				case LONG_TYPE:			// long
					simple1DimArray = new Integer[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Integer)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;
	
				case FLOAT_TYPE:			// float
					simple1DimArray = new Float[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Float)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;
		
				case DOUBLE_TYPE:			// double
					simple1DimArray = new Double[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Double)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;

				case DEC_TYPE:			// decimal
					simple1DimArray = new BigDecimal[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (BigDecimal)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;
			
				case STRING_TYPE:			// string
					simple1DimArray = new String[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (String)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;

				case BOOL_TYPE:			// boolean
					simple1DimArray = new Boolean[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Boolean)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;
	
				// Unsigned shorts come back as Integer and unsigned longs as Long, because the
				// signed type of the same width cannot hold the top of their range.
				case UINT_TYPE:			// unsigned short
					simple1DimArray = new Integer[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Integer)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;

				case ULONG_TYPE:		// unsigned long
					simple1DimArray = new Long[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Long)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;

				case BINARY_TYPE:		// blob
					simple1DimArray = new Blob[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Blob)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;
	
				case DATE_TYPE:		// date
					simple1DimArray = new Date[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Date)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;
		
				case TIME_TYPE:		// time
					simple1DimArray = new Time[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Time)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;
			
				case DATETIME_TYPE:		// datetime
					simple1DimArray = new DateTime[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (DateTime)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;
			
				case CHAR_TYPE:		// char
					simple1DimArray = new Character[numElements];
					for (i = 0; i < numElements; i++) {
						try {
							simple1DimArray[i] = (Character)readSimpleValue(bTypeCode);
						} catch(IncorrectElementTypeException e) {
							throw new RemoteException(e.getMessage());
						}
					}
					break;
		
				default:
					throw new RemoteException("Error, unsupported data type encountered in return message!");
		
				}  // end switch
		} catch (IOException ex) {
			System.out.println("IOException in readInvokeReply(): " + ex);
			ex.printStackTrace();
			// Header read failures become a RemoteException, so a truncated array header is never
			// returned as an empty array.
			throw new RemoteException("Array return value cut short: " + ex);
		}
		return simple1DimArray;

	}


	/**
	 * Reads a bounded 2 dimension array of simple values, its elements sent with the last index
	 * running fastest, into an array sized by its bounds.
	 */
 	public Object[][] read2DimArray() throws  RemoteException
 	{
		// Layout from readDimBounds: bounds[3] and bounds[6] are the lengths of dimensions one and
		// two. With bounds 1..3 and 0..1 this makes a 3 by 2 array filled [0][0], [0][1], [1][0]
		// and so on; a negative length makes the allocation throw.
		int[] bounds = readDimBounds(2);
		Object simple2DimArray[][] = new Object[bounds[3]][bounds[6]];

		for (int i = 0; i < bounds[3]; i++)
			for (int j = 0; j < bounds[6]; j++)
				simple2DimArray[i][j] = readSimpleValue();
		return simple2DimArray;
	}


	/**
	 * Reads a bounded 3 dimension array of simple values, as read2DimArray does.
	 */
 	public Object[][][] read3DimArray() throws  RemoteException
 	{
		// bounds[3], bounds[6] and bounds[9] are the three lengths; elements fill with k running
		// fastest.
		int[] bounds = readDimBounds(3);
		Object simple3DimArray[][][] = new Object[bounds[3]][bounds[6]][bounds[9]];

		for (int i = 0; i < bounds[3]; i++)
			for (int j = 0; j < bounds[6]; j++)
				for (int k = 0; k < bounds[9]; k++)
					simple3DimArray[i][j][k] = readSimpleValue();
		return simple3DimArray;
	}


	/**
	 * Reads an array's header with readDimBounds, and throws when the array does not have
	 * numDims dimensions.
	 */
	private int[] readDimBounds(int numDims) throws RemoteException
	{
		// An unbounded array leaves bounds[0] at 0, so it fails this check for any requested
		// dimension count above 0.
		int[] bounds = readDimBounds();

		if (bounds[0] != numDims) {
			throw new RemoteException("Array of " + bounds[0] + " dimensions encountered where "
				+ numDims + " were expected!");
		}
		return bounds;
	}
	
	/**
	 * With a null expected type, readSimpleValue(Byte) never throws IncorrectElementTypeException,
	 * so this catch cannot run.
	 */
	public Object readSimpleValue()
	{
		Object myObj = null;
		try {
			myObj = readSimpleValue(null);
		} catch (IncorrectElementTypeException e) {
		}
		
		return myObj;
	}


	/**
	 * Reads one tagged value: the tag byte, its null flag, then the value bytes for that type. A
	 * null value has no value bytes after its tag, and an unknown type code returns null without
	 * reading any.
	 */
	public Object readSimpleValue(Byte expectedTypeCode) throws  IncorrectElementTypeException
	{
		Object simpleObj = null;
		byte typeCode;
		boolean bIsNull = false;
		
		try {
			
			typeCode = msgInputStream.readByte();
			// The null flag is stripped before the comparison below, so a null element still
			// matches its array's type.
			bIsNull = ((typeCode & TYPE_FLAG) == TYPE_FLAG);
			typeCode = (byte)(typeCode & 0x7f);
			// Only array readers pass an expected code; a mismatch throws before any value bytes
			// are read.
			if (expectedTypeCode != null) {
				if (expectedTypeCode.byteValue() != typeCode) {
					String errMsg = "Incorrect element type " + typeCode
							+ " encountered!\nReading array of element type" + expectedTypeCode + ".";
					throw new IncorrectElementTypeException(errMsg);
				}
			}
	
			switch (typeCode)
			{
					case INT_TYPE:			// short
						if (bIsNull) simpleObj = null;
						else simpleObj = getShort();

						break;
	
					case UINT_TYPE:			// unsigned short
						if (bIsNull) simpleObj = null;
						else simpleObj = getUShort();
						break;
	
					case LONG_TYPE:			// long
						if (bIsNull) simpleObj = null;
						else simpleObj = getInt();
						break;
						
					case ULONG_TYPE:		// unsigned long
						// Masking the sign-extended int gives its unsigned value: a wire value of
						// -1 becomes 4294967295.
						if (bIsNull) simpleObj = null;
						else simpleObj = new Long(getInt().longValue() & 0xFFFFFFFFL);
						break;
						
					case FLOAT_TYPE:			// float
						if (bIsNull) simpleObj = null;
						else simpleObj = getFloat();
						break;
						
					case DOUBLE_TYPE:			// double
						if (bIsNull) simpleObj = null;
						else simpleObj = getDouble();
						break;
						
					case DEC_TYPE:			// decimal
						if (bIsNull) simpleObj = null;
						else simpleObj = getDecimal();
						break;
						
					case STRING_TYPE:			// string
						if (bIsNull) simpleObj = null;
						else	simpleObj = getString();
						break;

					case BOOL_TYPE:			// boolean
						if (bIsNull) simpleObj = null;
						else simpleObj = getBoolean();
						break;

					case BINARY_TYPE:		// blob
						if (bIsNull) simpleObj = null;
						else	simpleObj = getBlob();
						break;
						
					case DATE_TYPE:		// date
						if (bIsNull) simpleObj = null;
						else simpleObj = getDate();
						break;
						
					case TIME_TYPE:		// time
						if (bIsNull) simpleObj = null;
						else simpleObj = getTime();
						break;
						
					case DATETIME_TYPE:		// datetime
						if (bIsNull) simpleObj = null;
						else simpleObj = getDateTime();
						break;
						
					case CHAR_TYPE:		// char
						if (bIsNull) simpleObj = null;
						else simpleObj = getChar();
						break;

					default:
						break;
	
			}			
		} catch (IOException ex) {
			// A failed read is logged and the method returns null, so callers cannot tell a failed
			// read from a null value.
			System.out.println("IOException in readInvokeReply(): " + ex);
			ex.printStackTrace();
		}
	
		return simpleObj;
	}

	/**
	 * One unsigned byte becomes the char, so byte 0xE9 gives char 233, not a negative value.
	 */
	private Character getChar()
	{
		Character	theChar = null;
		char ch = 0;

		try { 
			int intTemp = msgInputStream.readUnsignedByte();
			ch = (char)intTemp;
			theChar = new Character(ch);

		} catch (IOException ex) {
			System.out.println("IOException in getChar(): " + ex);
			ex.printStackTrace();
		}
		return theChar;
	}

			
	/**
	 * Reads an int length and then that many bytes. A length of zero or below gives "" and reads
	 * nothing more; a length larger than the remaining payload is logged and gives null. For
	 * example, length 4 with bytes 'a', 'b', 'c', NUL yields "abc".
	 */
	public String getString()
	{
		String strTemp = null;
			
		try {
			int intTemp = msgInputStream.readInt();
			// The in-memory stream reports its exact remaining size, so this check means the read
			// below fills the whole buffer.
			if (intTemp > msgInputStream.available())
				throw new IOException("String length " + intTemp + " exceeds remaining message size");
			if (intTemp > 0) {
				byte stringBytes[] = new byte[ intTemp];
				msgInputStream.read( stringBytes);
				// drop a trailing NUL terminator; one byte a character, as addString writes them
				if (stringBytes[intTemp - 1] == '\0')
					strTemp = new String ( stringBytes, 0, intTemp - 1, StandardCharsets.ISO_8859_1);
				else
					strTemp = new String( stringBytes, StandardCharsets.ISO_8859_1);
			} else
				strTemp = "";
		} catch (IOException ex) {
			System.out.println("IOException in getString(): " + ex);
			ex.printStackTrace();
		}
		return strTemp;
	}

	/**
	 * Unlike the other readers, a failure is not logged; callers that unbox the result, such as
	 * getDate, throw a NullPointerException on null.
	 */
	public Integer getInt()
	{
		Integer intObj = null;
		try {
			intObj = new Integer ( msgInputStream.readInt());
		} catch (IOException ex) {
				// a read failure leaves the result null
		} 
		return intObj;
	}

	/**
	 * An int length, then that many bytes; zero gives an empty Blob, and a negative or overlong
	 * length is logged and gives null.
	 */
	private Blob getBlob()
		{
			Blob blobObj = null;
			byte blobBytes[];
			
			try {
				int intTemp = msgInputStream.readInt();
				if (intTemp < 0 || intTemp > msgInputStream.available())
					throw new IOException("Blob length " + intTemp + " exceeds remaining message size");
				blobBytes = new byte[intTemp];
				msgInputStream.read(blobBytes);
				blobObj = new Blob(blobBytes);
			} catch (IOException ex) {
					System.out.println("IOException in getBlob(): " + ex);
					ex.printStackTrace();
			} 
			return blobObj;
		}


	public Byte getByte()
	{
		Byte byteObj = null;
		byte b;

		try {
			b = msgInputStream.readByte();
			byteObj = new Byte(b);
		} catch (IOException ex) {
			System.out.println("IOException in getByte(): " + ex);
			ex.printStackTrace();
		}
		return byteObj;
	}


	/**
	 * Any nonzero byte reads as true.
	 */
	private Boolean getBoolean()
	{
		Boolean boolObj = null;
		boolean bool;

		try {
			bool = msgInputStream.readBoolean();
			boolObj = new Boolean(bool);
		} catch (IOException ex) {
			System.out.println("IOException in getBoolean(): " + ex);
			ex.printStackTrace();
		}
		return boolObj;
	}


	private Short getShort()
	{
		Short shortObj = null;
		short sh;

		try {
			sh = msgInputStream.readShort();
			shortObj = new Short(sh);
		} catch (IOException ex) {
			System.out.println("IOException in getShort(): " + ex);
			ex.printStackTrace();
		}
		return shortObj;
	}


	/**
	 * The 16 bits are read unsigned, so 0xFFFF gives 65535, which is why an Integer is returned.
	 */
	private Integer getUShort()
	{
		Integer intObj = null;
		int ushort;

		try {
			ushort = msgInputStream.readUnsignedShort();
			intObj = new Integer(ushort);
		} catch (IOException ex) {
			System.out.println("IOException in getUShort(): " + ex);
			ex.printStackTrace();
		}
		return intObj;
	}


	private Float getFloat()
	{
		Float floatObj = null;
		float f;

		try {
			f = msgInputStream.readFloat();
			floatObj = new Float(f);
		} catch (IOException ex) {
			System.out.println("IOException in getFloat(): " + ex);
			ex.printStackTrace();
		}
		return floatObj;
	}


	private Double getDouble()
	{
		Double doubleObj = null;
		double d;

		try {
			d = msgInputStream.readDouble();
			// Each decoded value is also printed to standard output.
			System.out.println("In getDouble() d="+d);
			doubleObj = new Double(d);
		} catch (IOException ex) {
			System.out.println("IOException in getDouble(): " + ex);
			ex.printStackTrace();
		}
		return doubleObj;
	}


	/**
	 * Decimal layout: sign short, scale short, four 16-bit words of the unscaled value's magnitude
	 * least significant first, then a most significant digit short. A sign other than 0 makes the
	 * value negative.
	 */
	private BigDecimal getDecimal()
	{
		BigDecimal theDecimal = null;
		short sattr = 0;
		short scale = 0;
		// Filled from the end so the least significant word sent first lands in bytes 6 and 7. For
		// example, words 0x0001, 0, 0, 0 with scale 2 give unscaled 1 and value 0.01.
		byte[] bArray = new byte[8];  // unscaled value, big-endian
		short smsd = 0;

		try {
			sattr = msgInputStream.readShort();		// sign attribute
			scale = msgInputStream.readShort();		// scale attribute FYI: [-32768, +32767]
			
			bArray[6] = msgInputStream.readByte(); bArray[7] = msgInputStream.readByte();				//short sl
			bArray[4] = msgInputStream.readByte(); bArray[5] = msgInputStream.readByte();		// short sm
			bArray[2] = msgInputStream.readByte(); bArray[3] = msgInputStream.readByte();		// short sh
			bArray[0] = msgInputStream.readByte(); bArray[1] = msgInputStream.readByte();		// short sq
			smsd = msgInputStream.readShort();		// mostSignificantDecimalDigit

			// the 16-bit words arrive least significant first; they are
			// stored in reverse order so that bArray is big-endian
		} catch (IOException ex) {
				System.out.println("IOException in getDouble(): " + ex);
				ex.printStackTrace();
		} 
		// The magnitude is unsigned, so a top byte of 0x80 or more does not flip the sign; only
		// sattr decides it, and a zero magnitude gives zero whatever the sign.
		BigInteger bi = new BigInteger(sattr != 0 ? -1 : 1, bArray);
		// A positive scale divides by a power of ten: unscaled 12345 with scale 2 is 123.45; a
		// negative scale multiplies.
		theDecimal = new BigDecimal (bi, scale);
	
		return theDecimal;
	}


	/**
	 * The date, time and date-time readers all consume the same 11-byte record (int millisecond,
	 * short year, five bytes); this one keeps year, month and day and reads the rest only to
	 * advance the stream.
	 */
	private Date getDate()
	{
		Date date = null;
		Short year;
		Byte day;
		Byte month;
		Integer i;
		Byte b1;
		Byte b2;
		Byte b3;

		i = getInt();				// m_millisecond
		year = getShort();			// m_year
		month = getByte();			// m_month
		day = getByte();				// m_day
		b2 = getByte();				// m_hour
		b3 = getByte();				// m_minute
		b1 = getByte();				// m_second		
		date = new Date(year.shortValue(), month.byteValue(), day.byteValue());
		return date;
	}

	/**
	 * Reads the same 11-byte record and keeps hour, minute, second and millisecond.
	 */
	private Time getTime()
	{
		Time time = null;
		Integer i;
		Short sh;
		Byte b1;
		Byte b2;
		Byte hour;
		Byte minute;
		Byte second;

		i = getInt();				// m_millisecond
		sh = getShort();			// m_year
		b1 = getByte();				// m_month
		b2 = getByte();				// m_day
		hour = getByte();			// m_hour
		minute = getByte();			// m_minute
		second = getByte();			// m_second		
		time = new Time(hour.byteValue(), minute.byteValue(), second.byteValue(), i.intValue());
		return time;
	}


	/**
	 * Reads the same 11-byte record and keeps all seven fields.
	 */
	private DateTime getDateTime()
	{
		DateTime dateTime = null;
		Short year;
		Byte day;
		Byte month;
		Byte hour;
		Byte minute;
		Byte second;
		Integer i;

		i = getInt();				// m_millisecond
		year = getShort();			// m_year
		month = getByte();			// m_month
		day = getByte();			// m_day
		hour = getByte();			// m_hour
		minute = getByte();			// m_minute
		second = getByte();			// m_second		
		dateTime = new DateTime(year.shortValue(), month.byteValue(), day.byteValue(), hour.byteValue(), minute.byteValue(), second.byteValue(), i.intValue());
		return dateTime;
	}


	/**
	 * Reads an array header up to its bounds and returns the length of a bounded array: bounds
	 * 1..5 give 5, while an unbounded array gives 0. The element count that readDimBounds reads
	 * after the bounds is left unread here.
	 */
	public int get1DimArrayElems() throws RemoteException
 	{
		String className = null;
		String asClassName = null;

		byte arrayTypeCode = 0;
		byte dataType = 0;
		byte typeCode = 0;

		boolean bIsBounded = false;

		int lowerBound = 0;
		int upperBound = 0;
		int arrayLength = 0;
		int numDims = 0;

		try {
			//  Read return parameter
			arrayTypeCode = msgInputStream.readByte();			// typeCodeReturn
			if (arrayTypeCode != ARRAY_TYPE) {
				throw new RemoteException("Error non-array return type encountered!",
					1, 298, "com.sybase.dpb", "JDPB_Reply", "read1DimArray");
			}
			dataType = msgInputStream.readByte();					// typeCodeData

			typeCode = (byte)(dataType & 0x7f);
			bIsBounded = ((dataType & TYPE_FLAG) == TYPE_FLAG);

			// Unlike read1DimArray, structure, enum and object element types are accepted here
			// once their two class name strings are consumed.
			switch (typeCode)
			{
					// structure, enum and object arrays
					case STRUCTURE_TYPE:
					case ENUM_TYPE:
					case OBJECT_TYPE:
						className = getString();			// A String
						asClassName = getString();			// A String
						break;
					default:
						break;
			}

			msgInputStream.readShort();		// low memory bound
			if (bIsBounded) {
				numDims  = msgInputStream.readShort();
				if (numDims != 1) {
					throw new RemoteException("Multidimensional array type encountered!\nJava Proxy Generator only supports 1 dimensional arrays as properties.",
						2, 321, "com.sybase.dpb", "JDPB_Reply", "read1DimArray");
				}
				lowerBound = msgInputStream.readInt();
				upperBound = msgInputStream.readInt();
				arrayLength = upperBound - lowerBound + 1;
			}

		} catch (IOException ex) {
			System.out.println("IOException in readInvokeReply(): " + ex);
			ex.printStackTrace();
			throw new RemoteException("Array return value cut short: " + ex);
		}

		return arrayLength;
	}


	/**
	 * var must already hold nElems objects implementing Marshaling; each one reads its own fields
	 * from this reply's shared stream, in index order.
	 */
	public void read1DimStructArray(Object var[], int nElems) throws RemoteException
 	{
		for(int idx = 0; idx < nElems; idx++)
		{
			((Marshaling)var[idx]).unmarshallSelf(true, this);
		}
	}	


	/**
	 * Returns bounds[0] = dimension count, then per dimension a lower bound, an upper bound and a
	 * length, then the element count in the last slot. For example, two dimensions 1..3 and 0..1
	 * with 6 elements give {2, 1, 3, 3, 0, 1, 2, 6}; an unbounded array gives {0, count}.
	 */
	public int[] readDimBounds() throws RemoteException
 	{
		String className = null;
		String asClassName = null;

		byte arrayTypeCode = 0;
		byte dataType = 0;
		byte typeCode = 0;

		boolean bIsBounded = false;

		int numDims = 0;

		int[] bounds = null;

		try {
			//  Read return parameter
			arrayTypeCode = msgInputStream.readByte();			// typeCodeReturn
			if (arrayTypeCode != ARRAY_TYPE) {
				throw new RemoteException("Error non-array return type encountered!",
					1, 298, "com.sybase.dpb", "JDPB_Reply", "read1DimArray");
			}
			dataType = msgInputStream.readByte();					// typeCodeData

			typeCode = (byte)(dataType & 0x7f);
			bIsBounded = ((dataType & TYPE_FLAG) == TYPE_FLAG);

			switch (typeCode)
			{
					// structure, enum and object arrays
					case STRUCTURE_TYPE:
					case ENUM_TYPE:
					case OBJECT_TYPE:
						className = getString();			// A String
						asClassName = getString();			// A String
						break;
					default:
						break;
			}

			msgInputStream.readShort();		// low memory bound
			if (bIsBounded) {
				numDims  = msgInputStream.readShort();
				// each dimension carries a lower and an upper bound
				if (numDims < 0 || numDims > msgInputStream.available() / 8) {
					throw new RemoteException("Invalid array dimension count " + numDims + " in return message!");
				}
				bounds = new int[numDims*3+2];

				// per dimension: lower bound, upper bound, length
				bounds[0] = numDims;
				for (int cdim = 1; cdim <= numDims; cdim++) {
					bounds[cdim*3-2] = msgInputStream.readInt();
					bounds[cdim*3-1] = msgInputStream.readInt();
					bounds[cdim*3] = (bounds[cdim*3-1] - bounds[cdim*3-2]) + 1;
				}
			}
			// Without bounds, numDims is still 0, so the array has two slots: the count 0 and the
			// element count.
			if (bounds == null)
				bounds = new int[numDims*3+2];
			bounds[numDims*3+1] = msgInputStream.readInt();

		} catch (IOException ex) {
			System.out.println("IOException in readInvokeReply(): " + ex);
			ex.printStackTrace();
			throw new RemoteException("Array return value cut short: " + ex);
		}

		return bounds;
	}


}

//  end of JDPB_Reply
