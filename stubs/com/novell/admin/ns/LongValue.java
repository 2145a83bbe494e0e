/*
 * Stand-in for the directory admin SDK: an integer value.
 */
package com.novell.admin.ns;

/**
 * An integer value
 */
public class LongValue extends ValueComponent
{
	/**
	 * Creates the value
	 */
	public LongValue(long value)
	{
		super(Long.valueOf(value));
	}

	/**
	 * Returns the number
	 */
	public long getValue()
	{
		return ((Long)value).longValue();
	}
}
