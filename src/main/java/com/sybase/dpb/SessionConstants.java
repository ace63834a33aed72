/*
 * Declares the DPB wire protocol's shared numeric codes as interface fields, which Java makes
 * implicitly public, static and final. It holds a protocol version, a disconnect marker and an
 * invalid-port marker, then inbound command opcodes, outbound reply opcodes and one-byte argument
 * type codes. Command opcodes (0 to 16) and reply opcodes (128 to 134) occupy ranges that do not
 * overlap.
 */
package com.sybase.dpb;

/**
 * This interface specifies wire protocol commands.
 */

public interface SessionConstants
{
    // -------------------- 
    // Protocol version
    // --------------------

    static final int PB_WSD_PROTO_VER = 0x6000; // 24576
    /**
     * 0xFF is 255.
     */
    static final int PB_WSD_DISCONNECT = 0xFF;
    /**
     * -1 lies outside the 0 to 65535 range of TCP and UDP port numbers, so it cannot equal a real
     * port.
     */
    static final int PB_INVALID_PORT = -1; 

    // ------------------------
    // DPB command (IN) opcodes
    // ------------------------

    static final short DPB_CONNECT_SESSION          =  0;
    /**
     * Command codes run from 0 to 16 without gaps. A new command must not reuse an existing value.
     */
    static final short DPB_CREATE_SESSION           =  1;
    static final short DPB_DISCONNECT               =  2;
    static final short DPB_CREATE_INSTANCE          =  3;
    static final short DPB_DELETE_INSTANCE          =  4;
    static final short DPB_RELEASE_INSTANCE         =  5;
    static final short DPB_INVOKE_FUNCTION          =  6;
    static final short DPB_INVOKE_ASYNC             =  7;
    static final short DPB_GET_PROPERTY             =  8;
    static final short DPB_SET_PROPERTY             =  9;
    static final short DPB_LOOKUP_FUNCTION          = 10;
    static final short DPB_CHECK_DOWNCAST           = 11;
    static final short DPB_GET_CONNECTION_INFO      = 12;
    static final short DPB_GET_SESSION_INFO         = 13;
    static final short DPB_STOP_CONNECT             = 14;
    static final short DPB_STOP_SERVER              = 15;
    static final short DPB_WAS_FORCED_DISCONNECT    = 16;

    // -------------------------
    // DPB reply (OUT) opcodes
    // -------------------------

    static final short DPB_SUCCESS_REPLY            = 128;
    /**
     * Reply codes continue without gaps from 128 up to 134.
     */
    static final short DPB_RUNTIME_ERROR_REPLY      = 129;
    static final short DPB_CONNECTION_REPLY         = 130;
    static final short DPB_INSTANCE_REPLY           = 131;
    static final short DPB_INVOKE_REPLY             = 132;
    static final short DPB_CONNECTION_INFO_REPLY    = 133;
    static final short DPB_SESSION_INFO_REPLY       = 134;

    // ---------------
    // OF TYPES
    // -------------

	static final byte NO_TYPE                   =  0;
    /**
     * Scalar type codes run from 0 to 19 without gaps.
     */
    static final byte INT_TYPE                  =  1;
    static final byte LONG_TYPE                 =  2;
    static final byte FLOAT_TYPE                =  3;
    static final byte DOUBLE_TYPE               =  4;
    static final byte DEC_TYPE           		=  5;  
    static final byte STRING_TYPE               =  6;
    static final byte BOOL_TYPE                 =  7;
    static final byte ANY_TYPE                  =  8;
    static final byte UINT_TYPE                 =  9;  
    static final byte ULONG_TYPE                = 10;  
    static final byte BINARY_TYPE               = 11;  
    static final byte DATE_TYPE                 = 12;  
    static final byte TIME_TYPE                 = 13;  
    static final byte DATETIME_TYPE             = 14;  
    static final byte CURSOR_TYPE               = 15;  
    static final byte PROC_TYPE                 = 16;
    static final byte BASIC_TYPE                = 17;
    static final byte CHAR_TYPE                 = 18;
    static final byte HANDLE_TYPE               = 19;
    /**
     * At 20, this is one past HANDLE_TYPE (19), so it equals the number of scalar codes from 0 to
     * 19.
     */
    static final byte NUMBER_OF_ottypes			= 20;
    /**
     * 127 is Byte.MAX_VALUE. The composite codes below count downward from it, 126 to 120, which
     * leaves 20 to 119 unassigned.
     */
    static final byte MAX_TYPE                  = 127;
    static final byte OBJECT_TYPE               = 126;
    static final byte UNDEFINED_OBJECT_TYPE     = 125;
    static final byte STRUCTURE_TYPE            = 124;
    static final byte STRUCTURE_IN_ARRAY_TYPE   = 123;
    static final byte ENUM_TYPE                 = 122;
    static final byte ARRAY_TYPE                = 121;
    static final byte REFARG_TYPE               = 120;
    
    /**
     * Declared short because 128 exceeds the byte range of -128 to 127. It has the same numeric
     * value as DPB_SUCCESS_REPLY.
     */
    static final short TYPE_FLAG				= 128;

}
