import com.sybase.dpb.IntegerHolder;
import com.sybase.dpb.JDPB_Connection;
import com.sybase.dpb.JDPB_Instance;
import com.sybase.dpb.JDPB_Reply;
import com.sybase.dpb.JDPB_Request;
import com.sybase.dpb.RemoteException;
import com.sybase.dpb.SessionConstants;

import java.util.Arrays;

/**
 * One short example of the library, used as generated proxy code would use it: a session, an
 * instance, two properties, two function calls, the instance let go, and the disconnect.
 * After the build: java -cp target/classes example/DpbExample.java HOST PORT NAME NUMBER
 */
public class DpbExample implements SessionConstants {

/**
 * Starts a request of the given code with its three headers.
 */
	static JDPB_Request request(int requestCode) {
		// Every request and reply built here gets the blob header, the SMI header and the session
		// header with its code, and then writeHeaders; the body is written only after that.
		JDPB_Request request = new JDPB_Request();
		request.setBlobHeader((byte) 0, (byte) 0);
		request.setSmiMsgHeader((byte) 0, (byte) 0, 0);
		request.setDpbSessionHeader(requestCode);
		request.writeHeaders();
		return request;
	}

/**
 * Sends a request and waits for its reply; a runtime error reply is thrown.
 */
	static JDPB_Reply send(JDPB_Connection con, JDPB_Request request) throws RemoteException {
		// getReply matches a reply by this sequence number.
		int seqNum = request.getSeqNumber();
		con.sendMessage(request);
		JDPB_Reply reply = con.getReply(seqNum);
		// A runtime error reply is thrown as a RemoteException, so callers read a body only from a
		// success or invoke reply.
		if (reply.getMsgType() == DPB_RUNTIME_ERROR_REPLY)
			throw reply.readRuntimeErrorReply();
		return reply;
	}

	public static void main(String[] args) throws Throwable {
		// The arguments are HOST PORT NAME NUMBER. A missing argument or a NUMBER that is not an
		// int throws here, before any connection is opened.
		String name = args[2];
		int number = Integer.parseInt(args[3]);

		JDPB_Connection con = new JDPB_Connection(args[0], Integer.parseInt(args[1]));
		System.out.println("session " + con.getSessionID() + ", connected: " + con.isConnected());
		JDPB_Instance instance = new JDPB_Instance(con, "n_customer");
		int id = instance.getId();
		System.out.println("instance " + id);

		JDPB_Request set = request(DPB_SET_PROPERTY);
		set.writeSetPropertyInfo(id, "name", STRING_TYPE);
		set.writeSimpleValue(name, STRING_TYPE);
		send(con, set);
		set = request(DPB_SET_PROPERTY);
		set.writeSetPropertyInfo(id, "number", LONG_TYPE);
		// A LONG_TYPE value is written from an Integer and also reads back as one.
		set.writeSimpleValue(Integer.valueOf(number), LONG_TYPE);
		send(con, set);
		for (String property : new String[] {"name", "number"}) {
			JDPB_Request get = request(DPB_GET_PROPERTY);
			// The type code has to match the one each property was set with.
			get.writeGetProperty(id, property, property.equals("name") ? STRING_TYPE : LONG_TYPE);
			JDPB_Reply reply = send(con, get);
			System.out.println("property " + property + ": " + reply.readSimpleValue());
			// A property reply carries a ref argument count after its value, so it is read even
			// though it is unused.
			reply.readNumberOfRefArgs();
		}

		// of_echo(string, ref long): the stand-in server returns the first argument
		IntegerHolder count = new IntegerHolder(Integer.valueOf(number));
		// A non-null value keeps flags 0; a null value would add 1 (see ValuesTest).
		count.setDataFlags((short) 0);
		JDPB_Request call = request(DPB_INVOKE_FUNCTION);
		call.writeThreadToken();
		call.writeInstanceID(id);
		// "S(SRL)" returns a string and takes a string and a ref long; the count 2 must equal the
		// number of arguments written next.
		call.writeMethodInfo("of_echo", "S(SRL)", (short) 2);
		call.writeSimpleValue(name, STRING_TYPE);
		call.writeRefArg(count.getValue(), LONG_TYPE, count.getDataFlags(), null);
		JDPB_Reply reply = send(con, call);
		Object result = reply.readSimpleValue();
		// Ref arguments come back in order after the return value. The only one here is count, and
		// the cast holds because LONG_TYPE reads as Integer.
		for (int ref = reply.readNumberOfRefArgs(); ref > 0; ref--)
			count.setValue((Integer) reply.readSimpleValue());
		System.out.println("of_echo: " + result + ", ref argument: " + count.getValue());

		// of_echo(long[]): an array of three
		Integer[] numbers = {number, number + 1, number + 2};
		call = request(DPB_INVOKE_FUNCTION);
		call.writeThreadToken();
		call.writeInstanceID(id);
		call.writeMethodInfo("of_echo", "LA(LA)", (short) 1);
		// The bounds give a lower and an upper bound for each dimension: {1, 3} is one dimension
		// of three elements.
		call.writeArray(numbers, (short) 1, LONG_TYPE, true, new int[] {1, numbers.length}, null, null, (short) 0);
		reply = send(con, call);
		System.out.println("of_echo: " + Arrays.toString(reply.read1DimArray()));

		// the instance is deleted on the server by its finalize()
		instance = null;
		// gc and runFinalization only request collection, so the delete request is not sure to be
		// sent.
		System.gc();
		System.runFinalization();
		Thread.sleep(500);		// the finalizer thread may have taken it first

		con.disconnect();
		System.out.println("connected: " + con.isConnected());
	}
}
// end of DpbExample class
