/*
 * Checks that values written by JDPB_Request come back unchanged through JDPB_Reply, with no
 * server involved. replyOf feeds a bare request's bytes straight into a reply's input stream. Each
 * test reads values back in the order it wrote them, so each read must consume exactly one value.
 * Simple values, arrays of one to three dimensions, array statistics and arrays of self-marshaling
 * structures are covered, along with the failures for an oversized decimal and a dimension
 * mismatch.
 */
package com.sybase.dpb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.math.BigDecimal;

import org.junit.Test;

/**
 * Job 7's values: what JDPB_Request writes, JDPB_Reply reads back.
 */
public class WireFormatTest {

	/**
	 * A structure that writes and reads its two fields itself.
	 */
	static class Point implements Marshaling {
		/**
		 * The fields are boxed so that an element built with nulls can be filled in by
		 * unmarshallSelf.
		 */
		Integer x;
		String label;

		Point(Integer x, String label) {
			this.x = x;
			this.label = label;
		}

		/**
		 * Type code 2 carries an Integer and 6 a String, as in simpleValuesRoundTrip, and
		 * unmarshallSelf must read them in this same order.
		 */
		public void marshallSelf(boolean bCreateLiteral, JDPB_Request request) {
			request.writeSimpleValue(x, (byte) 2);
			request.writeSimpleValue(label, (byte) 6);
		}

		public void unmarshallSelf(boolean bCreateLiteral, JDPB_Reply reply) {
			x = (Integer) reply.readSimpleValue();
			label = (String) reply.readSimpleValue();
		}
	}

	/**
	 * No headers were written, so the stream starts at the first value and reads begin there
	 * directly.
	 */
	private static JDPB_Reply replyOf(JDPB_Request request) {
		JDPB_Reply reply = new JDPB_Reply();
		reply.msgInputStream = new DataInputStream(new ByteArrayInputStream(request.toByteArray()));
		return reply;
	}

	@Test
	public void simpleValuesRoundTrip() {
		Object[] values = {
			Short.valueOf((short) -3), Integer.valueOf(-70000), Float.valueOf(1.5f), Double.valueOf(-2.25),
			new BigDecimal("-5"), new BigDecimal("-123.45"), new BigDecimal("9876543.21"), "Zo\u00eb",
			Boolean.TRUE, Integer.valueOf(65535), Long.valueOf(3000000000L), Character.valueOf('z')
		};
		// Each code pairs with the value at the same index, and code 5 appears three times for
		// decimals of different sign and scale.
		byte[] codes = {1, 2, 3, 4, 5, 5, 5, 6, 7, 9, 10, 18};
		JDPB_Request request = new JDPB_Request();
		for (int i = 0; i < values.length; i++)
			request.writeSimpleValue(values[i], codes[i]);
		// Blob, Date, Time and DateTime are checked through toString and getMilliseconds rather
		// than by equals.
		request.writeSimpleValue(new Blob("bytes"), (byte) 11);
		request.writeSimpleValue(new Date((short) 126, (byte) 11, (byte) 12), (byte) 12);
		request.writeSimpleValue(new Time((byte) 7, (byte) 8, (byte) 9, 10), (byte) 13);
		request.writeSimpleValue(new DateTime((short) 126, (byte) 0, (byte) 2, (byte) 3, (byte) 4, (byte) 5, 6), (byte) 14);
		// A null written under a type code reads back as null.
		request.writeSimpleValue(null, (byte) 6);

		JDPB_Reply reply = replyOf(request);
		for (int i = 0; i < values.length; i++)
			assertEquals("type " + codes[i], values[i], reply.readSimpleValue());
		assertEquals("bytes", reply.readSimpleValue().toString());
		assertEquals("2026-12-12", reply.readSimpleValue().toString());
		Time time = (Time) reply.readSimpleValue();
		assertEquals("7:8:9", time.toString());
		assertEquals(10, time.getMilliseconds());
		assertEquals("2026-1-2 3:4:5", reply.readSimpleValue().toString());
		assertNull(reply.readSimpleValue());

		try {
			// This number is 2 to the 64th, which needs 65 bits, so writing it as a decimal must
			// fail with IllegalArgumentException.
			new JDPB_Request().writeSimpleValue(new BigDecimal("18446744073709551616"), (byte) 5);
			fail("a decimal of 65 bits was written in 64");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void arraysRoundTrip() throws Exception {
		Character[] chars = {'a', 'b', 'c'};
		Integer[][] square = {{1, 2, 3}, {4, 5, 6}};
		Integer[][][] cube = {{{1, 2}, {3, 4}}, {{5, 6}, {7, 8}}};
		JDPB_Request request = new JDPB_Request();
		// The second copy is read piece by piece: get1DimArrayElems, then getInt, then three
		// readSimpleValue calls, which must use up exactly this array so that the square after it
		// lines up.
		request.writeArray(chars, (short) 1, (byte) 18, true, new int[] {1, 3}, null, null, (short) 0);
		request.writeArray(chars, (short) 1, (byte) 18, true, new int[] {1, 3}, null, null, (short) 0);
		request.writeArray(square, (short) 2, (byte) 2, true, new int[] {1, 2, 1, 3}, null, null, (short) 0);
		// Bounds come as lower and upper pairs, one pair for each dimension, so {1, 2, 1, 2, 1, 2}
		// is 2 by 2 by 2, eight elements.
		request.writeArray(cube, (short) 3, (byte) 2, true, new int[] {1, 2, 1, 2, 1, 2}, null, null, (short) 0);
		// readDimBounds reads this back as {2, 1, 2, 2, 1, 3, 3, 6}: the dimension count, then
		// lower bound, upper bound and size for each dimension, then the total of 6.
		request.writeArrayStatistics(square, (short) 2, (byte) 2, true, new int[] {1, 2, 1, 3}, null, null, (short) 0);
		request.writeArray(square, (short) 2, (byte) 2, true, new int[] {1, 2, 1, 3}, null, null, (short) 0);

		JDPB_Reply reply = replyOf(request);
		assertArrayEquals(chars, reply.read1DimArray());
		assertEquals(3, reply.get1DimArrayElems());
		assertEquals(3, reply.getInt().intValue());
		reply.readSimpleValue();
		reply.readSimpleValue();
		reply.readSimpleValue();
		assertArrayEquals(square, reply.read2DimArray());
		assertArrayEquals(cube, reply.read3DimArray());
		assertArrayEquals(new int[] {2, 1, 2, 2, 1, 3, 3, 6}, reply.readDimBounds());
		// The last square has two dimensions, so reading it as three must throw RemoteException.
		try {
			reply.read3DimArray();
			fail("a 2 dimension array read as 3");
		} catch (RemoteException e) {
			// expected
		}
	}

	@Test
	public void structureArrayReadsItsElements() throws Exception {
		Point[] points = {new Point(1, "one"), new Point(2, "two")};
		JDPB_Request request = new JDPB_Request();
		// Type code 124, together with a class name, writes each element through its own
		// marshallSelf.
		request.writeArray(points, (short) 1, (byte) 124, true, new int[] {1, 2}, "point", null, (short) 0);

		JDPB_Reply reply = replyOf(request);
		// As with the char array, the element count and then a further int are read before the
		// elements.
		int nElems = reply.get1DimArrayElems();
		assertEquals(2, nElems);
		assertEquals(2, reply.getInt().intValue());
		// read1DimStructArray fills objects that already exist, through unmarshallSelf, so the
		// array must hold nElems constructed elements.
		Point[] read = {new Point(null, null), new Point(null, null)};
		reply.read1DimStructArray(read, nElems);
		assertEquals(Integer.valueOf(2), read[1].x);
		assertEquals("two", read[1].label);
	}
}
// end of WireFormatTest class
