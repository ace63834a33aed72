package com.sybase.dpb;

/** This is the interface declaration for the DPB Call Dispatcher object.
 * Implementations receive callback data through invoke().
 *
 */

public interface JDPB_Dispatch {
	
	/**
 	* This is the method invoked by the DPB callback method.
 	*
 	* @param reply incoming reply message
 	*/
	void invoke(JDPB_Reply reply);
} // end of interface JDPB_Dispatch
