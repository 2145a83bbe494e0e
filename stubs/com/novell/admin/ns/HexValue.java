/*
 * Stand-in for the directory admin SDK: an octet string value.
 */
package com.novell.admin.ns;

/**
 * An octet string value
 */
public class HexValue extends ValueComponent
{
	/**
	 * Creates the value from its bytes
	 */
	public HexValue(byte[] value)
	{
		super(value);
	}

	/**
	 * Returns the bytes
	 */
	public byte[] getValue()
	{
		return (byte[])value;
	}
}
