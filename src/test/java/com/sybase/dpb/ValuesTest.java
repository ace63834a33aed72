package com.sybase.dpb;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 8: the value types print their values, and holders flag a null value.
 */
public class ValuesTest {

	@Test
	public void valuesPrintAndHoldersFlagNull() {
		// Year counts from 1900 and month from 0: 100 and 2 print as 2000-3. Fields are not
		// zero-padded, and Time leaves out milliseconds.
		assertEquals("2000-3-5", new Date((short) 100, (byte) 2, (byte) 5).toString());
		assertEquals("9:5:7", new Time((byte) 9, (byte) 5, (byte) 7, 250).toString());
		assertEquals("1999-12-31 23:59:58",
			new DateTime((short) 99, (byte) 11, (byte) 31, (byte) 23, (byte) 59, (byte) 58, 0).toString());
		assertEquals("abc", new Blob("abc").toString());

		IntegerHolder holder = new IntegerHolder(null);
		// With a null value, setDataFlags adds 1: 4 becomes 5.
		holder.setDataFlags((short) 4);
		assertEquals(5, holder.getDataFlags());
		holder.setValue(Integer.valueOf(7));
		holder.setDataFlags((short) 4);
		assertEquals(4, holder.getDataFlags());
	}
}
// end of ValuesTest class
