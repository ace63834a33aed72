/*
 * Runs the library's session, instance, property and function-call paths against a DpbServer
 * started in this process on a free port. startServer gives each test a fresh server and an open
 * JDPB_Connection, and stopServer disconnects and stops both afterwards, so no session or instance
 * carries over between tests. Requests are built with ReplyTest.header and sent through send,
 * which pairs each request with its reply by sequence number. Replies are checked by message type
 * and read in the order the server writes them.
 */
package com.sybase.dpb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import dpbstub.DpbServer;

/**
 * Jobs 1 to 7, through the library's own classes against the stand-in DPB server.
 */
public class SessionTest implements SessionConstants {
	/**
	 * getReply waits without end for a reply that never comes.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	private DpbServer server;
	private JDPB_Connection con;

	@Before
	public void startServer() throws Throwable {
		// Port 0 lets the system pick a free port, which getPort then reports to the connection.
		server = new DpbServer(0);
		server.start();
		// The host-and-port constructor leaves the connection open, which
		// sessionOpensWithAnIdAndNotWithoutAPort checks before anything else.
		con = new JDPB_Connection("localhost", server.getPort());
	}

	@After
	public void stopServer() {
		// Tests that disconnect on their own still reach this point, and
		// disconnectClosesTheSessionOnce shows that a second disconnect does not throw.
		con.disconnect();
		server.stop();
	}

	/**
	 * getReply blocks until the reply carrying this request's sequence number arrives, so a
	 * request that is never answered is cut off only by the timeout rule.
	 */
	private JDPB_Reply send(JDPB_Request request) {
		con.sendMessage(request);
		return con.getReply(request.getSeqNumber());
	}

	/**
	 * The reply is either an invoke reply holding the value and a ref-argument count, or a runtime
	 * error reply when the property was never set or the instance no longer exists.
	 */
	private JDPB_Reply getProperty(int instanceId, String name, byte typeCode) {
		JDPB_Request get = ReplyTest.header(DPB_GET_PROPERTY);
		get.writeGetProperty(instanceId, name, typeCode);
		return send(get);
	}

	/**
	 * Asserting success here stops the test at a failed set, instead of letting it show up later
	 * as a wrong read.
	 */
	private void setProperty(int instanceId, String name, Object value, byte typeCode) {
		JDPB_Request set = ReplyTest.header(DPB_SET_PROPERTY);
		set.writeSetPropertyInfo(instanceId, name, typeCode);
		set.writeSimpleValue(value, typeCode);
		assertEquals(DPB_SUCCESS_REPLY, send(set).getMsgType());
	}

	@Test
	public void sessionOpensWithAnIdAndNotWithoutAPort() throws Throwable {
		assertTrue(con.isConnected());
		// The seven-argument constructor must also open a session, and the server takes each
		// session id from an incrementing counter, so the two ids differ.
		JDPB_Connection second = new JDPB_Connection("localhost", server.getPort(), "host", "user", "id", "pw", "");
		assertTrue(second.isConnected());
		assertNotEquals(con.getSessionID(), second.getSessionID());
		second.disconnect();

		// With no port set, connect returns without throwing and leaves the connection closed.
		JDPB_Connection noPort = new JDPB_Connection();
		noPort.setServerAddress("localhost");
		noPort.connect();
		assertFalse(noPort.isConnected());

		// a server that reads the create session request and closes the connection unanswered
		try (ServerSocket closing = new ServerSocket(0)) {
			// The thread consumes one whole frame: the version int, the length int, then the
			// message plus 8 bytes for the two reserved ints, so a 40-byte message means 48 more
			// bytes.
			new Thread(() -> {
				try (Socket socket = closing.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					in.readInt();
					in.readFully(new byte[in.readInt() + 8]);
				} catch (IOException e) {
					// the test has ended
				}
			}).start();
			// The same object is reused with a port, so the failure comes from the missing reply
			// rather than from the address.
			noPort.setPort(closing.getLocalPort());
			try {
				// A socket closed without a reply must surface as an IOException from connect and
				// must leave isConnected false.
				noPort.connect();
				fail("connected to a server that closed the connection");
			} catch (IOException e) {
				// expected
			}
			assertFalse(noPort.isConnected());
		}
	}

	@Test
	public void disconnectClosesTheSessionOnce() {
		con.disconnect();
		assertFalse(con.isConnected());
		con.disconnect();
		assertFalse(con.isConnected());
	}

	@Test
	public void serverShutdownMarksTheConnectionDisconnected() throws Throwable {
		// a session opened again after a disconnect
		con.disconnect();
		// connect on a disconnected object opens a new session, and an instance can then be
		// created over it.
		con.connect();
		JDPB_Instance instance = new JDPB_Instance(con, "n_customer");
		// The connection learns of the shutdown frame asynchronously, so the loop polls up to 50
		// times at 100 ms, about 5 seconds, before asserting.
		server.stop();
		for (int wait = 0; wait < 50 && con.isConnected(); wait++)
			Thread.sleep(100);
		assertFalse(con.isConnected());
		// an instance let go after the session ended sends nothing
		instance.finalize();
	}

	@Test
	public void instancesGetTheirOwnIds() throws Throwable {
		JDPB_Instance first = new JDPB_Instance(con, "n_customer");
		JDPB_Instance second = new JDPB_Instance(con, "n_customer");
		// The server takes instance ids from a counter, so two creations over one session get
		// different ids.
		assertNotEquals(first.getId(), second.getId());

		// a request that cannot be sent is not waited for
		JDPB_Connection broken = new JDPB_Connection("localhost", server.getPort());
		// Swapping in an output stream whose every write fails means the create request never
		// leaves, so creating the instance must throw UncheckedIOException instead of blocking in
		// getReply.
		broken.os = new DataOutputStream(new OutputStream() {
			public void write(int b) throws IOException {
				throw new IOException("the socket is gone");
			}
		});
		try {
			new JDPB_Instance(broken, "n_customer");
			fail("an instance was created through a socket that cannot be written");
		} catch (UncheckedIOException e) {
			// expected
		}
	}

	@Test
	public void finalizeDestroysTheInstance() throws Throwable {
		JDPB_Instance instance = new JDPB_Instance(con, "n_customer");
		setProperty(instance.getId(), "name", "x", STRING_TYPE);
		// finalize is called directly so the delete does not depend on the garbage collector, and
		// the server then answers a get on the deleted instance with a runtime error.
		instance.finalize();
		assertEquals(DPB_RUNTIME_ERROR_REPLY, getProperty(instance.getId(), "name", STRING_TYPE).getMsgType());

		// a finalizer that waits for the reply is let go when the connection is lost
		JDPB_Instance waiting = new JDPB_Instance(con, "n_customer");
		// The delete request is dropped, so no reply ever comes, and only the server shutdown from
		// the thread below can end the wait.
		con.os = new DataOutputStream(OutputStream.nullOutputStream());		// the request is lost
		new Thread(() -> {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// stop the server at once
			}
			server.stop();
		}).start();
		// This call returns only because the lost connection ends its wait; if the wait never
		// ended, the timeout rule would fail the test.
		waiting.finalize();
		assertFalse(con.isConnected());
	}

	@Test
	public void propertiesAreSetAndRead() {
		int id = new JDPB_Instance(con, "n_customer").getId();
		setProperty(id, "name", "Alice", STRING_TYPE);
		setProperty(id, "number", Integer.valueOf(42), LONG_TYPE);

		// Reads must follow the reply's layout: the value first, then the ref-argument count,
		// which is 0 for a property.
		JDPB_Reply reply = getProperty(id, "name", STRING_TYPE);
		assertEquals(DPB_INVOKE_REPLY, reply.getMsgType());
		assertEquals("Alice", reply.readSimpleValue());
		assertEquals(0, reply.readNumberOfRefArgs());
		assertEquals(Integer.valueOf(42), getProperty(id, "number", LONG_TYPE).readSimpleValue());

		// The server's error text travels in the runtime error reply and comes back as the
		// exception's message.
		reply = getProperty(id, "never_set", LONG_TYPE);
		assertEquals(DPB_RUNTIME_ERROR_REPLY, reply.getMsgType());
		assertEquals("Property never_set has no value", reply.readRuntimeErrorReply().getMessage());
	}

	@Test
	public void functionsAreCalledWithValuesRefArgumentsAndArrays() throws Exception {
		int id = new JDPB_Instance(con, "n_customer").getId();
		// The server echoes each argument's bytes, so the return value is the first argument and
		// the single ref argument comes back as 7.
		IntegerHolder count = new IntegerHolder(Integer.valueOf(7));
		count.setDataFlags((short) 0);
		JDPB_Request call = ReplyTest.header(DPB_INVOKE_FUNCTION);
		call.writeThreadToken();
		call.writeInstanceID(id);
		// The count of 2 must match the two arguments written next, because the server reads
		// exactly that many.
		call.writeMethodInfo("of_echo", "S(SRL)", (short) 2);
		call.writeSimpleValue("Alice", STRING_TYPE);
		call.writeRefArg(count.getValue(), LONG_TYPE, count.getDataFlags(), null);
		JDPB_Reply reply = send(call);
		assertEquals(DPB_INVOKE_REPLY, reply.getMsgType());
		assertEquals("Alice", reply.readSimpleValue());
		assertEquals(1, reply.readNumberOfRefArgs());
		assertEquals(Integer.valueOf(7), reply.readSimpleValue());

		Integer[] numbers = {1, 2, 3};
		call = ReplyTest.header(DPB_INVOKE_FUNCTION);
		call.writeThreadToken();
		call.writeInstanceID(id);
		call.writeMethodInfo("of_echo", "LA(LA)", (short) 1);
		// Bounds {1, 3} describe one dimension from 1 to 3, matching the three elements, and the
		// only argument is echoed back as the return value.
		call.writeArray(numbers, (short) 1, LONG_TYPE, true, new int[] {1, 3}, null, null, (short) 0);
		assertArrayEquals(numbers, send(call).read1DimArray());
	}
}
// end of SessionTest class
