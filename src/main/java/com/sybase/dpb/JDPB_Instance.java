package com.sybase.dpb;

/**
 * Proxy for one object instance on the server, addressed by the id returned when it was created.
 */
public class JDPB_Instance implements SessionConstants {

    protected int id;
    protected String className;
    protected JDPB_Connection con;

    public JDPB_Instance (JDPB_Connection activeConnection) {
        con = activeConnection;
    }

    /**
     * Blocks until the reply to the create request arrives, so the id is set before the
     * constructor returns.
     */
    public JDPB_Instance (JDPB_Connection activeConnection, String strClassname) {
        con = activeConnection;
        className = strClassname;

        //Create a DPB request for instantiating an object, and send it.
        JDPB_Request request = new JDPB_Request();
        request.writeCreateInstance(className);
        con.sendMessage(request);

        //Receive a reply, and get the instance ID from it.
        JDPB_Reply rp = con.getReply(request.getSeqNumber());
        id = rp.readInstanceID();
    }

    public int getId () {return id;}

    /** Must close/destroy the C++ instance in the server; a connection that
     *  is no longer connected can send no request and get no reply.
     */

    protected void finalize() throws Throwable{
        if (con != null && con.isConnected()){
            JDPB_Request request = new JDPB_Request();
            request.writeDestroy(id);
            int seqNum = request.getSeqNumber();
            con.sendMessage(request);
            JDPB_Reply rp = con.getReply(seqNum);

            // No reply, as when the connection is lost, or a reply type other than 128 is only
            // reported on the console; no exception is thrown.
            if (rp == null || rp.getMsgType() != DPB_SUCCESS_REPLY)
                System.out.println("JDPB_Instance.finalize(): DPB_DELETE_INSTANCE request failed!");
        }
    }

}
