package com.sybase.dpb;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.algorithms.Finding;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * JDPB_Connection provides methods for establishing connections to DPB Servers
 * and request/reply based communications.
 * JDPB_Connection maintains a dedicated thread in order to receive
 * messages from the DPB server. JDPB_Connection supports
 * synchronous communications (by handling Reply responses associated
 * to a specific Request).
 *
 */

public class JDPB_Connection implements SessionConstants, Serializable{
	/**
	 * Written by the reader thread and read by callers waiting for replies. All access goes
	 * through this object's lock.
	 */
	private Array repliesQueue;					// the reply messages queue
	/**
	 * Maps call ids to JDPB_Dispatch entries.
	 */
	private HashMap objRefTable;
	private int sessionID;				// internal session ID
	private byte connectionPrivilege;	// the connection's privilege

	// the following members keep connection information

	private String serverIP;
	/**
	 * -1 means no port has been set, and connect() refuses to run while it holds this value.
	 */
	private int port = PB_INVALID_PORT;
	/**
	 * Created and started again on every successful connect(). It reads from the stream held in
	 * is.
	 */
	private AsyncSocketReader socketReader;		// keeps a ref to the socket reader associated to it.
	private Socket clientSocket;
	DataOutputStream os;
	DataInputStream is;
	private String clientMachineName;
	private String userName;
	private String defaultUserName;
	private String userId;
	private String password;
	private String connectString;
	/**
	 * Set to true in connect() before the create session reply arrives, and cleared by
	 * disconnect() or markDisconnected().
	 */
	private boolean bIsConnected = false;
	/**
	 * Set by disconnect() and cleared by connect(). It tells the reader that a shutdown header is
	 * the answer to our own request.
	 */
	private boolean bClientDisconnect = false;

/**
 * Class constructor
 */

	public JDPB_Connection() {
		// Without initialize(), getReply and addReply would throw NullPointerException on a null
		// queue.
		initialize();
	}

/**
 * Connection - initiating constructor.
 * It establishes the connection to the Server.
 *
 * @param servIP The Server IP
 * @param activePort  The Active Port
 * @param cMachName The client socket's name.
 * @param uName The user name.
 * @param uId  The user id.
 * @param pw	The password
 * @param cStr  The connection string.
 */

	public JDPB_Connection(String servIP,
		int activePort,
		String cMachName,
		String uName,
		String uId,
		String pw,
		String cStr) throws Throwable {
		// The containers must exist before connect() starts the reader, which adds replies to
		// them.
		initialize();

		serverIP = servIP;
		port = activePort;
		clientMachineName = cMachName;
		userName = uName;
		userId = uId;
		password = pw;
		connectString = cStr;

		// Blocks until the server answers the create session request, and passes on any socket
		// failure.
		connect();

	}
//end JDPB_Connection constructor

/**
 * Connection - initiating constructor.
 * It establishes the connection to the Server.
 *
 * @param servIP The Server IP
 * @param activePort  The Active Port
 * @param uId  The user id.
 * @param pw The password for the user
 * @param cStr  The connection string.
 */

	public JDPB_Connection(String servIP,
		int activePort,
		String uId,
		String pw,
		String cStr) throws Throwable {
		initialize();

		serverIP = servIP;
		port = activePort;
		userId = uId;
		password = pw;
		connectString = cStr;

		// The client machine and user names stay empty here, not null, so connect() never looks
		// them up.
		connect();
	}
//end JDPB_Connection constructor

/**
 * Connection - initiating constructor.
 * It establishes the connection to the Server with default networking
 * information.
 *
 * @param servIP The Server IP
 * @param activePort  The Active Port
 */

	public JDPB_Connection(String servIP,int activePort) throws Throwable {
		initialize();
		serverIP = servIP;
		port = activePort;
		// Connects with the empty strings set by initialize().
		connect();
	}
// end JDPB_Connection constructor

/**
 * This private method initializes the JDPB_Connection object by creating new
 * containers and empty connection properties.
 */

	private void initialize(){
		repliesQueue = new Array();
		// Passing true to the jgl HashMap allows duplicate keys, which is why removal elsewhere
		// gives a count.
		objRefTable = new HashMap(true);
		// These start empty rather than null so that connect() passes its null check. As a result
		// the local host and user.name lookups in connect() only run when a setter has put a null
		// in.
		clientMachineName = new String("");
		userName = new String("");
		userId = new  String("");
		password = new  String("");
		connectString = new String("");
	}

/**
 * This method adds a response message from the server to the reply
 * queue. It is called from the reading thread, which holds the
 * connection's lock while adding the reply and notifying waiting threads.
 *
 * @param newReply	The new reply.
 */

	public synchronized void addReply(JDPB_Reply newReply) {
		// Replies are kept in arrival order. getReply takes the first one whose sequence number
		// matches.
		repliesQueue.add(newReply);
	}

/**
 * Method to determine if the reply queue is empty. It is synchronized so that
 * the method is consistent.  For internal use.
 *
 * @return   True if no replies are queued.
 */

	public synchronized boolean isReplyQueueEmpty() {
		// Reentrant, so callers that already hold the lock, such as getReply, can use it freely.
		return repliesQueue.isEmpty();
	}

/**
 *	This method sets the port of the connection.
 *
 * @param activePort  The port number.
 */
	public void setPort  ( int activePort ) {
		port = activePort;
	}

/**
 *	This method returns the port number
 *
 * @return  The Port Number
 */

	public int getPort ( ) {
		return port;
	}

/**
 *	Method to set the server address
 *
 * @param serverIP  The server IP address.
 */

	public void setServerAddress ( String serverIP ) {
		this.serverIP = serverIP;
	}

/**
 *	Method to get the Server Address
 *
 * @return The Server IP address
 */

	public String getServerAddress ( ) {
		return serverIP;
	}

/**
 *	This method sets the name of this connection's client machine.
 * @param machName The machine name.
 */

	public void setClientMachineName ( String machName ) {
		clientMachineName = machName;
	}

/**
 *	This method returns the name of this connection's client machine.
 *
 * @return  The client machine name.
 */

	public String getClientMachineName ( ) {
		return clientMachineName;
	}

/**
 *	This method sets the Default Client User Name for this connection
 *
 * @param uName  The User Name
 */

	public void setDefaultUserName(String uName) {
		// Writes the same field as the user name given to the constructor. It does not write
		// defaultUserName.
		userName = uName;
	}

/**
 *	This method gets the Default Client User Name for this connection
 *
 * @return  The User name
 */

	public String getDefaultUserName( ) {
		// Returns userName, not defaultUserName.
		return userName;
	}

/**
 *	This method sets the user id that will be used to establish the connection
 *
 * @param uId  The user id
 */

	public void setUserId(String uId) {
		userId = uId;
	}

/**
 * This method returns the currently set user id.
 *
 * @return  The user id
 */

	public String getUserId() {
		return userId;
	}

/**
 *	This method sets the password of the user that will initiate the connection.
 *
 * @param pw  Sets the password.
 */

	public void setPassword(String pw) {
		password = pw;
	}

/**
 * This method returns the currently set password.
 *
 * @return The password
 */

	public String getPassword() {
		return password;
	}

/**
 * This method sets the connect string to be used
 * for connecting to the server.
 *
 * @param cStr  The connect string.
 */

	public void setConnectString(String cStr) {
		connectString = cStr;
	}

/**
 * This method returns the currently set connect string.
 *
 * @return  The connect string/
 */

	public String getConnectString() {
		return connectString;
	}

/**
 * This method fetches the Reply with the given sequence number from the
 * Reply queue. It is called from synchronous method sending
 * and any other communication that requires servers replies.
 * If no matching Reply Object exists it waits for it, while the connection lasts.
 *
 * @param seqNum  The Reply's sequence number
 *
 * @return  The Message reply
 */

	public synchronized JDPB_Reply getReply(int seqNum) {
		// Stays null if the wait is interrupted, a runtime error occurs or the connection is lost,
		// so callers can receive null.
		JDPB_Reply myReply = null;

		try {
			for (;;){
				// The queue is checked before waiting, so a reply that arrived earlier is found
				// without needing a notify.
				if (!isReplyQueueEmpty()) {
					// Only the first match is taken, so a duplicate sequence number leaves the
					// later reply queued.
					myReply = (JDPB_Reply) Finding.detect(
						repliesQueue, new CompareSeqNumber(seqNum));
					if (myReply != null) {
						repliesQueue.remove(myReply);
						break;
					}
				}  // end-if reply queue
				// a lost connection brings no more replies
				if ( isDisconnected() )
					break;
				// Releases the lock so that the reader thread can add replies. The loop re-checks
				// after every wakeup, including spurious ones. There is no timeout, so while the
				// connection lasts this waits for a reply that never comes.
				wait();
			} // endfor replies list
		} catch ( InterruptedException e ) {
				System.err.println("getReply(): ");
				e.printStackTrace();
				Thread.currentThread().interrupt();
		} catch ( RuntimeException e ) {
				System.err.println("getReply(): ");
				e.printStackTrace();
		}
		return myReply;
	}
//end getReply method

/**
 * This method sets all the connection properties given as parameters
 * and connects to the Server by calling connect().
 *
 * @param servIP  The server IP address that will be used to connect to the server.
 * @param activePort  The port number the server listens at
 * @param uId The user id
 * @param pw The password of the user
 * @param cStr The connect string.
 */

	public synchronized void connect(
		String servIP,
		int activePort,
		String uId,
		String pw,
		String cStr) throws Throwable {
		serverIP = servIP;
		port = activePort;
		userId  = uId;
		password  = pw;
		connectString  = cStr;
		// The fields are updated before connecting, so they keep the new values even if the
		// connection fails.
		connect();
	}
//end connect (with parameters) method

/**
 * This method connects to the Server by calling connect().
 * It sets the serverIP and port number and resets the user id,
 * password and connect string to empty strings.
 *
 * @param servIP  The server IP address that will be used to connect to the server.
 * @param activePort  The port number the server listens at
 */

	public synchronized void connect(String servIP, int activePort) throws Throwable {

		serverIP = servIP;
		port = activePort;
		// Clears the credentials on purpose. A later plain connect() sends empty values.
		userId  = new String("");
		password  = new  String("");
		connectString  = new String("");

		connect();
	}
//end connect (with parameters) method

/**
 * This method connects to the Server, by sending a create session request and
 * waiting for the server's response.  The user must insert a server address
 * and port number prior to invoking this method in order to be able to establish
 * the connection. Other optional properties are user id, password, and
 * connect string, which default to empty strings.
 */

	public synchronized void connect() throws Throwable {
		boolean bConnOK = true;

		// check for null properties
		if ( serverIP == null || port == PB_INVALID_PORT || userId == null || password == null || connectString == null) {
			// Returns without an exception, so the caller sees a normal return while still not
			// connected.
			System.err.println("JDPB_Connection.connnect() : null object properties or invalid port number.");
			return;
		}

		// a session still open is closed first, its socket and reader with it
		disconnect();

		try {     // connect to server
			clientSocket = new Socket(serverIP, port);
			// The client machine name is only looked up when it is null, and initialize() sets it
			// to "".
			if (clientMachineName == null) {
				clientSocket.getLocalAddress();
				InetAddress myIPaddr = InetAddress.getLocalHost();
				clientMachineName = myIPaddr.getHostName();
			}

			if (userName == null) {
				try
				{
					// user.name is read when the name is null. If a security manager denies the
					// read, defaultUserName is used, or a fixed name when that is null too.
					userName = System.getProperty("user.name");
				}
				catch (SecurityException e)
				{
					if (defaultUserName == null) {
						userName = new String("JavaProxyDPBClientApplet");
					}
					else {
						userName = defaultUserName;
					}
				}
			}

			// The streams must exist before the reader thread is started on is.
			os = new DataOutputStream(clientSocket.getOutputStream());
			is = new DataInputStream(clientSocket.getInputStream());

		} catch ( Throwable e ) {
			// the socket is not left open when what follows its opening fails
			markDisconnected();
			throw e;
		}

		if (bConnOK) {
			// Marked connected before the session reply arrives, so the reader's error logging
			// stays active during the handshake.
			bIsConnected = true;
			// a disconnect() before this connect() is over, so a shutdown header is the server's
			bClientDisconnect = false;
			// The reader must be running before the request is sent, or the create session reply
			// would never reach the queue.
			socketReader = new AsyncSocketReader(this, is);
			socketReader.start();
		}

		JDPB_Request request = new JDPB_Request();

		// The header setup calls must come before writeCreateSession, which writes the body after
		// them.
		request.setBlobHeader((byte)0, (byte)0);
		request.setSmiMsgHeader((byte)0, (byte)0, 0);
		request.setDpbSessionHeader(DPB_CREATE_SESSION);
		request.writeHeaders();
		request.writeCreateSession(clientMachineName, userName, userId, password,
			connectString, 0);

		// Read before sending, so the sequence number matches the reply this request is waiting
		// for.
		int seqNum = request.getSeqNumber();
		sendMessage ( request );

		try {
			// The method is already synchronized, so this nested lock on the same object is
			// reentrant.
			synchronized (this) {
				for (;;) {
					// The one second timeout means a reply queued before this wait began is still
					// found. It stops when a matching reply arrives, or throws once the connection
					// has closed without one.
					wait(1000); // check the reply queue at least once a second
					if (!isReplyQueueEmpty()) {
						// see if the reply exists between the reply
						// messages of the queue
						JDPB_Reply myReply = (JDPB_Reply) Finding.detect(repliesQueue,
							new CompareSeqNumber(seqNum));
						// The session id and privilege are read before the reply is removed from
						// the queue.
						if (myReply != null) {
							// the reply exists, so remove it and break waiting cycle
							// Process the Reply
							sessionID = myReply.readSessionID();
							connectionPrivilege = myReply.readConPrivilege();
							repliesQueue.remove ( myReply );
							break;
						} //end-if reply exists
					}  // end-if reply queue
					// the reader marks the connection disconnected when it stops
					if ( isDisconnected() )
						throw new IOException("JDPB_Connection.connect() : the connection closed before the create session reply.");
				} // endfor replies list
			} // end wait on  read reply

		} catch ( Throwable e ) {
			throw e ;
		}
	} // end of connect() method

/**
 * This method sends a disconnect request to the Server, terminating the connection.
 */

	public synchronized void disconnect() {

		// IF already disconnected return
		if ( bIsConnected == false )
			return;

		// Set before the request is sent, so the reader sees it when the server's shutdown header
		// comes back.
		bClientDisconnect = true;

		// Sent without the blob, message or session header setup that connect() performs.
		JDPB_Request request = new JDPB_Request();
		request.writeDisconnect();
		int seqNum = request.getSeqNumber();
		// The whole disconnect runs under the connection lock, and getReply releases that lock
		// only while it waits.
		sendMessage(request);

		// wait for disconnect reply
		JDPB_Reply rp = getReply(seqNum);

		// check if succeed
		if (rp == null || rp.getMsgType() != DPB_SUCCESS_REPLY) {
			// No reply, or a reply type other than 128, counts as failure. The connection is
			// marked disconnected all the same, so its streams are closed too.
			System.out.println("DPB_DISCONNECT request failed!");
			markDisconnected();
		}
		else {        // Send a server shutdown request to the socketReader thread.
			// Shutdown header: length 0 with reserved1 set to 255. This is the same pair that
			// AsyncSocketReader checks for.
			int 	protoVer = PB_WSD_PROTO_VER;  // protocol version
			int  	msgLength = 0;     // length of the embedded DPB message
			int 	reserved1 = PB_WSD_DISCONNECT;   // shutdown marker
			int 	reserved2 = 0;     // must be zero

			try {
				os.writeInt ( protoVer );
				os.writeInt ( msgLength );
				os.writeInt ( reserved1 );
				os.writeInt ( reserved2 );
			} catch ( IOException e ) {
				System.out.println("IOException in disconnect(): "+e);
				e.printStackTrace();
			}
			try {
				// Closing the socket also ends the reader's blocking read with an IOException if
				// no shutdown header arrives first. That error is not printed because of
				// isDisconnected, so the connection is marked disconnected first.
				bIsConnected = false;
				closeStreams ();
			} catch ( IOException e ) {
				System.err.println("Exception in disconnect() " + e);
				e.printStackTrace();
			}
		}
		bIsConnected = false;
	}
//end of disconnect() method

/**
 * This method returns the session ID.
 *
 * @return  The session id.
 */

	public int getSessionID() {
		return sessionID;
	}

/**
 * Internal routine to add an entry into the
 * reference table of call dispatchers.
 *
 * @param key  The Reference number given to the call dispatcher.
 * @param callDispatcher  The JDPB_Dispatcher entry being added.
 */

	void addToRefTable(Object key, JDPB_Dispatch callDispatcher) {
		// Duplicate keys are allowed, so adding the same key twice keeps both entries.
		objRefTable.add(key, callDispatcher);
	}

/**
 * Internal routine to remove an entry from the
 * reference table of call dispatchers.
 *
 * @param callId  The Call ID used to invoke the call.
 */

	void removeFromRefTable(Object callId) {
		// The count of 1 removes at most one entry for this key.
		objRefTable.remove(callId, 1);
	}

/**
 * This method writes a request to the socket's output stream,
 * giving thread safe access to the output stream object.
 *
 * @param requestMsg The request object to send.
 */

	public synchronized void sendMessage(JDPB_Request requestMsg){
		// serialize the request
		byte [] messageByteArray = requestMsg.toByteArray();

		// The same protocol value is written in every outgoing header, shutdown included.
		int 	protoVer    = PB_WSD_PROTO_VER;  // protocol version
		// Counts only the serialized request. The 16 header bytes are not included.
		int  	msgLength   = messageByteArray.length;     // length of the embedded DPB message
		// A non-zero reserved1 together with length 0 would look like a shutdown header to a
		// reader.
		int 	reserved1   = 0;     // must be zero
		int 	reserved2   = 0;     // must be zero

		try {     // writes the blob header to the stream
			// Throws NullPointerException if os is null, that is before connect() or after the
			// streams are closed.
			os.writeInt ( protoVer );
			os.writeInt ( msgLength );
			os.writeInt ( reserved1 );
			os.writeInt ( reserved2 );
		} catch ( IOException e ) {
			// Errors are passed on, so that a caller does not wait in getReply for the reply to a
			// request that was never sent.
			System.out.println("IOException in sendMessage(): "+e); e.printStackTrace();
			throw new UncheckedIOException(e);
		}

		try {     // writes the data to the stream
			// Held under the connection lock, so header and body from two threads never interleave
			// on the stream.
			os.write ( messageByteArray, 0, msgLength );
		} catch ( IOException e ) {
			System.out.println("IOException in sendMessage(): "+e); e.printStackTrace();
			throw new UncheckedIOException(e);
		}

	}

/**
 * Method Used internally to determine if a connection is disconnected.
 *
 * @return  Disconnected or not.
 */

	boolean isDisconnected() {
		// Not synchronized, and bIsConnected is not volatile, so the reader thread may see a stale
		// value.
		return  ( !bIsConnected );
	}

/**
 * Returns true if this connection is connected to
 * a server.  A client application can have multiple
 * connections to different servers.
 *
 * @return  True if the client is connected to the server.
 */

	public boolean isConnected() {
		return  bIsConnected;
	}

/**
 * This method is used internally by the AsyncSocketReader to determine if
 * the client is initiating a disconnect request or if the server is
 * forcing a disconnect
 *
 * @return   The client disconnecting or server disconnecting.
 */

	public boolean isClientDisconnect() {
		// Not synchronized. It is read from the reader thread.
		return  bClientDisconnect;
	}

/**
 * AsyncSocketReader calls this method when
 * it finds that the server has terminated
 * the connection.
 *
 */

	public synchronized void markDisconnected() {
		try {
			// Synchronized, so the streams are not closed while another thread is using them.
			closeStreams ();
		} catch ( IOException e ) {
			System.err.println("Exception in disconnect() " + e);
			e.printStackTrace();
		}
		bIsConnected = false;
		// threads waiting in getReply stop waiting
		notifyAll();
	}

/**
 * This method closes the input and output socket streams and the main client socket.
 */

	private void closeStreams () throws IOException {
		// Each stream is set to null after closing, so calling this twice is harmless.
		if ( os != null ) {
			os.close();
			os = null;
		}
		if ( is != null ) {
			is.close();
			is = null;
		}
		if ( clientSocket != null ) {
			// Closing the socket also ends any read that is blocked on it in the reader thread.
			clientSocket.close();
			clientSocket = null;
		}
	}

}
// end of the JDPB_Connection class
