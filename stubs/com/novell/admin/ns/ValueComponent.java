/*
 * Stand-in for the directory admin SDK: one value of an attribute. A name or string value is a
 * plain ValueComponent whose toString() is the string.
 */
package com.novell.admin.ns;

/**
 * One value of an object attribute
 */
public class ValueComponent
{
	protected final Object value;

	/**
	 * Creates a component holding the value
	 */
	public ValueComponent(Object value)
	{
		this.value = value;
	}

	/**
	 * Returns the value as a string
	 */
	public String toString()
	{
		return String.valueOf(value);
	}
}
