/*
 * Implementing types write themselves into a JDPB_Request and read themselves back from a
 * JDPB_Reply.
 */
package com.sybase.dpb;

public interface Marshaling {

    public void marshallSelf (boolean bCreateLiteral, JDPB_Request request);

    public void unmarshallSelf (boolean bCreateLiteral, JDPB_Reply reply) throws RemoteException;
}
