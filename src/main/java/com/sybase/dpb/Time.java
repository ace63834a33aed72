package com.sybase.dpb;

/**
 * Time object for ot-time. 
 */
public class Time
{
	/**
	 * Kept as an int because values up to 999 do not fit in a byte.
	 */
	private int  msec;
	private byte hours;
	private byte min;
	private byte sec;
	
	/**
	 * Creates an empty Time object.
	 */
	public Time() {}
	
	/**
	 * Creates a Time with a specific value.
	 * @param h Hours from 0 to 23.
	 * @param m Minutes from 0 to 59.
	 * @param s Seconds from 0 to 59.
	 * @param msec Milliseconds from 0 to 999.
	 */
	public Time(byte h, byte m, byte s, int msec)
	{
		// No range checks are made here or in the setters, so out-of-range values are kept as
		// given.
		this.msec = msec;
		this.hours = h;
		this.min   = m;
		this.sec   = s;
	}

	public int getMilliseconds() {
		return msec;
	}
	public void setMilliseconds(int msec) {
		this.msec = msec;
	}
	public byte getHours() {
		return hours;
	}
	public void setHours(byte h) {
		this.hours = h;
	}
	public byte getMinutes() {
		return min;
	}
	public void setMinutes(byte m) {
		this.min = m;
	}
	public byte getSeconds() {
		return sec;
	}
	public void setSeconds(byte s) {
		this.sec = s;
	}
	
	public String toString()
	{
		// Milliseconds are left out and fields are not zero-padded, so 9:05:07 prints as "9:5:7".
		StringBuffer strBuff = new StringBuffer();

		strBuff.append(hours); strBuff.append(":");
		strBuff.append(min);   strBuff.append(":");
		strBuff.append(sec);
		
		return strBuff.toString();	
	}
}
