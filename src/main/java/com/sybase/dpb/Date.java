package com.sybase.dpb;

/** This class represents a date (year, month (0 is January), day of month)
 *  without time information.
 */

public class Date{
	/**
	 * Stored as an offset from 1900, so 2000 is held as 100.
	 */
	private short year;     /* The year as year-1900  */
	private byte month;     /* January = 0  */
	/**
	 * Not checked against the month, so an impossible day is kept as given.
	 */
	private byte mday;      /* day of month */

/**
 * Class constructor
 */

	public Date(){
	}

/**
 * Class constructor
 *
 * @param year The year- 1900
 * @param month The month (January = 0)
 * @param mday The day of the month.
 */

	public Date(short year, byte month, byte mday) {
		// None of the three values is range-checked.
		this.year = year;
		this.month = month;
		this.mday = mday;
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
 * @param m  The month
 */

	public void setMonth (byte m) {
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

	public void setMday (byte day) {
		mday = day;
	}

/**
 * This method creates a string representation of the date
 *
 * @return String representation
 */

	public String toString(){
		StringBuffer	strBuff = new StringBuffer();

		// Converts back to calendar form: year 100 and month 0 print as "2000-1-".
		strBuff.append(year + 1900);
		strBuff.append("-");
		// The month is shown counting from 1, so 0 prints as 1.
		strBuff.append(month + 1);
		strBuff.append("-");
		// There is no zero padding, so 5 March 2000 prints as "2000-3-5".
		strBuff.append(mday);

		return strBuff.toString();
	}

} // end Date class
