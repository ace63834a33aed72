package com.sybase.dpb;

/** This class represents a date (year, month (0 is January), day of month)
 *  and time (hours, minutes, seconds)
 */

public class DateTime{
	/**
	 * Kept as an int, separate from the byte fields, and no range is enforced.
	 */
	private int msec;	 /* milliseconds */
	/**
	 * Offset from 1900, as in Date.
	 */
	private short year;     /* The year as year-1900  */
	private byte month;     /* January = 0  */
	private byte mday;      /* day of month */

	/**
	 * The ranges named in these comments are not checked anywhere.
	 */
	private byte hours;     /* hours 0-23   */
	private byte min;       /* minutes 0..59 */
	private byte sec;       /* seconds 0..59 */

/**
 * Class constructor
 *
 */

	public DateTime(){
	}

/**
 * Class constructor
 *
 * @param year The year- 1900
 * @param month The month (0..11)
 * @param mday The day of the month. 1..31
 * @param hours The hours 0..23
 * @param min The minutes 0..59
 * @param sec The seconds
 * @param msec The Milliseconds
 */

	public DateTime(	short year, byte month, byte mday,
					byte hours, byte min, byte sec, int msec) 
{
		// Every field is stored exactly as given, with no validation.
		this.msec = msec;
		this.year = year;
		this.month = month;
		this.mday = mday;
		this.hours = hours;
		this.min = min;
		this.sec = sec;
	}

/**
 * This method returns the milliseconds
 *
 * @return  the milliseconds.
 */

	public int getMilliseconds() {
		return msec;
	}

/**
 * This method sets the milliseconds
 *
 * @param m  The milliseconds
 */

	public void setMilliseconds(int m) {
		msec = m;
	}

/**
 * This method returns the year - 1900
 *
 * @return  The year - 1900
 */

	public short getYear() {
		return year;
	}

/**
 * This method sets the year in the internal structure.
 *
 * @param yr The year - 1900
 */

	public void setYear(short yr) {
		year = yr;
	}

/**
 * This method returns the month (January = 0)
 *
 * @return  The month.
 */

	public byte getMonth() {
		return month;
	}

/**
 * This method sets the month in the internal structure.
 * January = 0
 *
 * @param m The month
 */

	public void setMonth(byte m) {
		month = m;
	}

/**
 * Accesses the value in the Day
 * Field of the Date
 *
 * @return the day field
 */

	public byte getMday() {
		return mday;
	}

/**
 * Sets the day  field of.
 *
 * @param day  The day of the month
 */

	public void setMday(byte day) {
		mday = day;
	}

/**
 * This method returns the hours. (0..23)
 *
 * @return  The hours
 */

	public byte getHours() {
		return hours;
	}

/**
 * This method sets the hours in the internal structure.
 *
 * @param hr The hours
 */

	public void setHours(byte hr) {
		hours = hr;
	}

/**
 * This method returns the minutes. (0..59)
 *
 * @return  The minutes
 */

	public byte getMinutes() {
		return min;
	}

/**
 * This method sets the minutes in the datetime structure.
 *
 * @param mn The minutes
 */

	public void setMinutes(byte mn) {
		min = mn;
	}

/**
 * This method returns the seconds
 *
 * @return  the seconds.
 */

	public byte getSeconds() {
		return sec;
	}

/**
 * This method sets the seconds in the datetime structure.
 *
 * @param sec_in The seconds
 */

	public void setSeconds(byte sec_in) {
		sec = sec_in;
	}

/**
 *
 * This method creates a string representation of the datetime
 *
 * @return String representation
 */

	public String toString(){
		StringBuffer	strBuff = new StringBuffer();

		// Milliseconds are left out, so two values that differ only in msec print the same.
		strBuff.append(year + 1900);
		strBuff.append("-");
		strBuff.append(month + 1);
		strBuff.append("-");
		strBuff.append(mday);
		strBuff.append(" ");
		// There is no zero padding, so 9:05:07 prints as "9:5:7".
		strBuff.append(hours);
		strBuff.append(":");
		strBuff.append(min);
		strBuff.append(":");
		strBuff.append(sec);

		return strBuff.toString();
	}
//end of toString()

}
// end of DateTime class
