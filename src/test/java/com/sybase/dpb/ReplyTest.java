package com.sybase.dpb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/**
 * Job 9: Reply parses the headers and the body of a 130, 131 and 132 reply, and skips what it
 * does not read, so that replies read one after another from one stream stay in step. A reply cut
 * short throws, from Reply and from JDPB_Reply.
 */
public class ReplyTest {

	/**
	 * A request or reply of the given code with its three headers, as the library's callers
	 * start one.
	 */
	static JDPB_Request header(int code) {
		// This builds the same three headers that callers write, so the sequence number and reply
		// code sit where Reply looks for them.
		JDPB_Request request = new JDPB_Request();
		request.setBlobHeader((byte) 0, (byte) 0);
		request.setSmiMsgHeader((byte) 0, (byte) 0, 0);
		request.setDpbSessionHeader(code);
		request.writeHeaders();
		return request;
	}

	/**
	 * A stream that gives at most one byte a read, as a network stream may.
	 */
	static DataInputStream trickle(byte[] bytes) {
		// Giving one byte per read makes any parse that relies on a single read() filling its
		// buffer fail.
		return new DataInputStream(new FilterInputStream(new ByteArrayInputStream(bytes)) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 1));
			}
		});
	}

	@Test
	public void readsSessionInstanceAndPropertyReplies() throws Exception {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		JDPB_Request session = header(130);
		session.addInt(42);
		session.addByte((byte) 1);
		// read skips everything after the session id and privilege byte, using the length given.
		// Without the skip, the next reply would start mid-string.
		session.addString("not read");		// skipped
		byte[] sessionBytes = session.toByteArray();
		stream.write(sessionBytes);

		JDPB_Request instance = header(131);
		instance.addInt(7);
		byte[] instanceBytes = instance.toByteArray();
		stream.write(instanceBytes);

		JDPB_Request property = header(132);
		// The value is type code 2 and then an int. The trailing 0 is the ref argument count.
		property.addByte((byte) 2);
		property.addInt(-12345);
		property.addInt(0);
		byte[] propertyBytes = property.toByteArray();
		stream.write(propertyBytes);

		JDPB_Request stringProperty = header(132);
		stringProperty.addByte((byte) 6);
		stringProperty.addString("Zo\u00eb");
		byte[] stringPropertyBytes = stringProperty.toByteArray();
		stream.write(stringPropertyBytes);

		JDPB_Request emptyProperty = header(132);
		emptyProperty.addByte((byte) 6);
		// A length of 0 with no terminator reads as the empty string.
		emptyProperty.addInt(0);
		byte[] emptyPropertyBytes = emptyProperty.toByteArray();
		stream.write(emptyPropertyBytes);

		DataInputStream dis = trickle(stream.toByteArray());

		Reply reply = new Reply();
		// The length is the whole reply's byte count, headers included, which lets read skip what
		// it does not parse.
		reply.read(dis, sessionBytes.length);
		assertEquals(42, reply.getSessionID());
		assertEquals(session.getSeqNumber(), reply.getSeqNumber());

		reply = new Reply();
		reply.read(dis, instanceBytes.length);
		assertEquals(7, reply.getInstanceID());
		assertEquals(instance.getSeqNumber(), reply.getSeqNumber());

		reply = new Reply();
		reply.read(dis, propertyBytes.length);
		assertEquals(property.getSeqNumber(), reply.getSeqNumber());
		assertEquals(2, reply.myProperty.getType());
		assertEquals(-12345, reply.myProperty.getInteger());

		reply = new Reply();
		reply.read(dis, stringPropertyBytes.length);
		// Reply keeps the NUL terminator that addString writes.
		assertEquals("Zo\u00eb\0", reply.myProperty.getString());

		// This reuses the same Reply, so the second read replaces myProperty.
		reply.read(dis, emptyPropertyBytes.length);
		assertEquals("", reply.myProperty.getString());
		// No bytes are left over, which shows each reply took exactly its own length.
		assertEquals(0, dis.available());
	}

	@Test
	public void truncatedRepliesThrow() {
		JDPB_Request instance = header(131);
		instance.addInt(7);
		byte[] bytes = instance.toByteArray();
		// Dropping the last two bytes cuts the instance id short, and both readers have to throw
		// instead of returning part of a value.
		byte[] truncated = Arrays.copyOf(bytes, bytes.length - 2);
		try {
			new Reply().read(trickle(truncated), bytes.length);
			fail("Reply read a reply cut short");
		} catch (IOException e) {
			// expected
		}
		try {
			new JDPB_Reply().read(trickle(truncated), bytes.length);
			fail("JDPB_Reply read a reply cut short");
		} catch (IOException e) {
			// expected
		}
	}
}
// end of ReplyTest class
