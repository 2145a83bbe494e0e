/*
 * Stand-in for the directory admin SDK: a boolean value.
 */
package com.novell.admin.ns;

/**
 * A boolean value
 */
public class BooleanValue extends ValueComponent
{
	/**
	 * Creates the value
	 */
	public BooleanValue(boolean value)
	{
		super(Boolean.valueOf(value));
	}

	/**
	 * Returns the flag
	 */
	public boolean getValue()
	{
		return ((Boolean)value).booleanValue();
	}
}
