// Stand-in for the DPB server, which these machines lack: a host program that runs its users'
// objects is not rebuilt here. It speaks the wire format that com.sybase.dpb writes and reads,
// keeps instances and their properties, and answers a function call as an echo of its arguments.
package dpbstub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves DPB sessions on one port, a thread a connection.
 */
public class DpbServer {
	/**
	 * An instance: its class name, and its properties' values as they were sent.
	 */
	private static class Instance {
		final String className;
		final Map<String, byte[]> properties = new ConcurrentHashMap<String, byte[]>();

		Instance(String className) {
			this.className = className;
		}
	}

	private static final int PROTO_VER = 24576;
	/**
	 * Bytes that follow a simple value's type code, by type code; -1 for an int length and that
	 * many bytes (string, blob).
	 */
	private static final int[] SIMPLE_SIZES = {0, 2, 4, 4, 8, 14, -1, 1, 0, 2, 4, -1, 11, 11, 11, 0, 0, 0, 1, 0};

	private final ServerSocket serverSocket;
	private final Map<Socket, DataOutputStream> clients = new ConcurrentHashMap<Socket, DataOutputStream>();
	private final Map<Integer, Instance> instances = new ConcurrentHashMap<Integer, Instance>();
	private final AtomicInteger lastSessionId = new AtomicInteger();
	private final AtomicInteger lastInstanceId = new AtomicInteger();

/**
 * Class constructor
 *
 * @param port  The port to listen at; 0 takes a free one.
 */
	public DpbServer(int port) throws IOException {
		serverSocket = new ServerSocket(port);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

/**
 * Accepts connections on a thread of its own.
 */
	public void start() {
		Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					Socket socket = serverSocket.accept();
					new Thread(() -> serve(socket)).start();
				}
			} catch (IOException e) {
				// the server socket was closed by stop()
			}
		});
		acceptor.start();
	}

/**
 * Stops listening, then sends each open connection the shutdown frame and closes it.
 */
	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			System.err.println("DpbServer.stop(): " + e);
		}
		for (Map.Entry<Socket, DataOutputStream> client : clients.entrySet()) {
			try {
				writeFrame(client.getValue(), new byte[0], 255);
				client.getKey().close();
			} catch (IOException e) {
				// the client has gone already
			}
		}
		clients.clear();
	}

/**
 * Reads one connection's frames and answers each request, until the client's shutdown frame or
 * the end of the stream.
 */
	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			clients.put(socket, out);
			while (true) {
				in.readInt();					// protocol version
				int length = in.readInt();
				int reserved1 = in.readInt();
				in.readInt();					// reserved2
				if (length == 0 && reserved1 == 255)
					break;
				byte[] message = new byte[length];
				in.readFully(message);
				writeFrame(out, answer(message), 0);
			}
		} catch (IOException e) {
			// the connection was closed
		} finally {
			clients.remove(socket);
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	private static void writeFrame(DataOutputStream out, byte[] message, int reserved1) throws IOException {
		synchronized (out) {
			out.writeInt(PROTO_VER);
			out.writeInt(message.length);
			out.writeInt(reserved1);
			out.writeInt(0);
			out.write(message);
			out.flush();
		}
	}

/**
 * Parses one request and builds its reply: the three headers with the request's sequence number
 * and the reply code, then the reply's body.
 */
	private byte[] answer(byte[] message) throws IOException {
		ByteBuffer in = ByteBuffer.wrap(message);
		int blobSize = in.getShort();
		int smiSize = in.getShort(blobSize);
		int seqNumber = in.getInt(blobSize + 10);
		int sessionSize = in.getShort(blobSize + smiSize);
		int requestCode = in.get(blobSize + smiSize + sessionSize - 1) & 0xFF;
		in.position(blobSize + smiSize + sessionSize);

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(body);
		int replyCode;
		String done;
		try {
			readString(in);					// thread token
			switch (requestCode) {
				case 1 : {		// create session
					int sessionId = lastSessionId.incrementAndGet();
					dos.writeInt(sessionId);
					dos.writeByte(0);			// privilege
					replyCode = 130;
					done = "session " + sessionId;
					break;
				}
				case 2 :		// disconnect
					replyCode = 128;
					done = "disconnect";
					break;
				case 3 : {		// create instance
					String className = readString(in);
					int instanceId = lastInstanceId.incrementAndGet();
					instances.put(instanceId, new Instance(className));
					dos.writeInt(instanceId);
					replyCode = 131;
					done = "instance " + instanceId + " of " + className;
					break;
				}
				case 4 : {		// delete instance
					int instanceId = in.getInt();
					String className = instanceOf(instanceId).className;
					instances.remove(instanceId);
					replyCode = 128;
					done = "instance " + instanceId + " of " + className + " deleted";
					break;
				}
				case 9 : {		// set property
					Instance instance = instanceOf(in.getInt());
					String name = readString(in);
					readString(in);				// type name
					instance.properties.put(name, readValue(in));
					replyCode = 128;
					done = "property " + name + " set";
					break;
				}
				case 8 : {		// get property
					Instance instance = instanceOf(in.getInt());
					String name = readString(in);
					byte[] value = instance.properties.get(name);
					if (value == null)
						throw new IllegalArgumentException("Property " + name + " has no value");
					dos.write(value);
					dos.writeInt(0);			// no ref arguments
					replyCode = 132;
					done = "property " + name + " read";
					break;
				}
				case 6 : {		// call a function: the arguments are echoed
					instanceOf(in.getInt());
					String function = readString(in);
					readString(in);				// signature
					short numArgs = in.getShort();
					byte[] returnValue = {0};
					List<byte[]> refArgs = new ArrayList<byte[]>();
					for (int arg = 0; arg < numArgs; arg++) {
						boolean bIsRefArg = in.get(in.position()) == 120;
						if (bIsRefArg) {
							in.get();
							readString(in);		// class name
							in.getShort();		// data flags
						}
						byte[] value = readValue(in);
						if (arg == 0)
							returnValue = value;
						if (bIsRefArg)
							refArgs.add(value);
					}
					dos.write(returnValue);
					dos.writeInt(refArgs.size());
					for (byte[] value : refArgs)
						dos.write(value);
					replyCode = 132;
					done = "function " + function + " called with " + numArgs + " arguments";
					break;
				}
				default :
					throw new IllegalArgumentException("Request " + requestCode + " is not served");
			}
		} catch (RuntimeException e) {
			// an unknown instance, a property never set, or an argument that cannot be parsed
			body.reset();
			String error = e instanceof IllegalArgumentException ? e.getMessage() : "Request cannot be parsed: " + e;
			writeString(dos, error);
			replyCode = 129;
			done = "error: " + error;
		}
		System.out.println("DpbServer: request " + requestCode + " #" + seqNumber + " -> " + replyCode + " " + done);

		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(reply);
		header.writeShort(10);
		header.writeBytes("MIBLOB");
		header.writeShort(0);
		header.writeShort(18);
		header.writeBytes("SMIMSG");
		header.writeShort(0);
		header.writeInt(seqNumber);
		header.writeInt(0);
		header.writeShort(12);
		header.writeBytes("SESNSRVC");
		header.writeByte(0);
		header.writeByte(replyCode);
		body.writeTo(reply);
		return reply.toByteArray();
	}

	private Instance instanceOf(int instanceId) {
		Instance instance = instances.get(instanceId);
		if (instance == null)
			throw new IllegalArgumentException("No instance " + instanceId);
		return instance;
	}

/**
 * Reads one type-tagged value and returns its bytes as sent.
 */
	private static byte[] readValue(ByteBuffer in) {
		int start = in.position();
		skipValue(in);
		return Arrays.copyOfRange(in.array(), start, in.position());
	}

/**
 * Moves past one value: a simple value, an array or an object.
 */
	private static void skipValue(ByteBuffer in) {
		byte tag = in.get();
		if (tag == 126) {				// object
			in.get();
			in.getInt();
			in.getInt();
			readString(in);
			readString(in);
		} else if (tag == 121) {		// array
			byte dataType = in.get();
			int typeCode = dataType & 0x7f;
			boolean bIsBounded = dataType < 0;
			if (typeCode == 122 || typeCode == 124 || typeCode == 126) {
				readString(in);
				readString(in);
			}
			in.getShort();				// info flags
			if (bIsBounded) {
				int numDims = in.getShort();
				in.position(in.position() + numDims * 8);
			}
			int numElems = in.getInt();
			if (typeCode == 124) {
				// structures marshal themselves: their fields are taken to run to the end
				in.position(in.limit());
			} else if (typeCode != 122) {
				for (int elem = 0; elem < numElems; elem++)
					skipValue(in);
			}
		} else if ((tag & 0x7f) < SIMPLE_SIZES.length) {
			if (tag >= 0) {				// the high bit marks a null, which has no data
				int size = SIMPLE_SIZES[tag] < 0 ? in.getInt() : SIMPLE_SIZES[tag];
				in.position(in.position() + size);
			}
		} else if (tag != -3) {			// -3 alone is a null object
			throw new IllegalArgumentException("Argument of type " + tag + " cannot be parsed");
		}
	}

	private static String readString(ByteBuffer in) {
		byte[] bytes = new byte[in.getInt()];
		in.get(bytes);
		int length = bytes.length > 0 && bytes[bytes.length - 1] == 0 ? bytes.length - 1 : bytes.length;
		return new String(bytes, 0, length, StandardCharsets.ISO_8859_1);
	}

	private static void writeString(DataOutputStream dos, String s) throws IOException {
		dos.writeInt(s.length() + 1);
		dos.writeBytes(s);
		dos.writeByte(0);
	}

/**
 * Serves on the port given as the first argument until the process ends.
 */
	public static void main(String[] args) throws IOException {
		DpbServer server = new DpbServer(Integer.parseInt(args[0]));
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		server.start();
		System.out.println("DpbServer: serving on port " + server.getPort());
	}
}
// end of DpbServer class
