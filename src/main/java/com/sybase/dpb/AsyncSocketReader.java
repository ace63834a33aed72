package com.sybase.dpb;

import java.io.DataInputStream;
import java.io.IOException;

/** This class implements a thread that reads asynchronously from server.
 *  It also keeps the reference to the creating JConnection object.
 *
 */

public class AsyncSocketReader extends Thread implements SessionConstants {
	/**
	 * Set once in the constructor. Replies are queued on this connection, and its lock is the
	 * monitor that waiting threads are woken on.
	 */
	JDPB_Connection con;
	DataInputStream is;
	int protoVer;      // protocol version
	int msgLength;     // length of the embedded DPB message
	int reserved1;     // 255 marks a shutdown request
	int reserved2;     // reserved

/** Class constructor
 *
 *	@param _con The DC Connection object
 *	@param _is  The input stream to read from
 */

	public AsyncSocketReader(JDPB_Connection _con, DataInputStream _is) {
		con = _con;
		is = _is;
	} // end of AsyncSocketReader(JDPB_Connection, DataInputStream) constructor

/**
 *	This method reads asynchronously message replies from the server.
 *	It reads the header of the message reply and sets the corresponding data to
 *	the corresponding data above, then reads the message body and creates
 *	a JDPB_Reply object from it. The reply is placed into the reply queue
 *	of the connection and all threads waiting on the connection are notified.
 *	A shutdown header ends the reading cycle.
 */

	public void run() {
		// Any IOException, including end of stream when the socket is closed, ends the loop and
		// the thread.
		try {
			while (true) {
				// The header fields are reset at the start of each pass, so a read that fails
				// partway never leaves values from the previous message.
				protoVer = 0;
				msgLength = 0;
				reserved1 = 0;
				reserved2 = 0;

				// read the Blob Header
				protoVer = is.readInt();

				// Read message length
				msgLength = is.readInt();

				// blob Reserved 1
				reserved1 = is.readInt();

				// blob Reserved 2
				reserved2 = is.readInt();

				// check for shutdown request
				if (reserved1 == PB_WSD_DISCONNECT && msgLength == 0 ) {
					// The connection is marked disconnected only when the server starts the
					// shutdown. On a client disconnect, disconnect() closes the streams and clears
					// the flag itself; a stream that connect() has replaced since is no longer the
					// connection's.
					synchronized (con) {
						if (!con.isClientDisconnect() && is == con.is) con.markDisconnected();
					}
					break; // exit the reading cycle
				}

				// a message length can never be negative
				if (msgLength < 0) {
					// Rejecting a negative length here stops reply.read from being asked for a
					// negative byte count.
					throw new IOException("Invalid message length: " + msgLength);
				}

				// create a reply from the read data
				JDPB_Reply reply = new JDPB_Reply();
				// The whole body must be consumed here, or the next header read would start in the
				// middle of this message.
				reply.read(is, msgLength);

				// add reply to the correct queue
				synchronized (con) {
					// Both calls run under the connection's lock, so a thread blocked in wait() on
					// the connection sees the new reply when it wakes.
					con.addReply(reply);
					con.notifyAll();
				}
			} // end while
		} catch (IOException e) {
			// Errors that come from closing the socket during a disconnect, or from a stream that
			// connect() has replaced since, are expected and are not printed. Any other error has
			// lost the connection, which is marked disconnected.
			synchronized (con) {
				if ( !con.isDisconnected() && is == con.is ) {
					System.out.println("");
					System.out.println("IOException while running socketReader: "+e);
					e.printStackTrace();
					con.markDisconnected();
				}
			}
		}
	} // end of run() method

} // end AsyncSocketReader class
