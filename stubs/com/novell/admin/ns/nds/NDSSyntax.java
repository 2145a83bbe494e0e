/*
 * Stand-in for the directory admin SDK: the syntaxes the code uses, each making value components
 * from the Java type it takes.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.ValueComponent;

/**
 * An attribute syntax
 */
public class NDSSyntax
{
	/** Case-ignoring string, made from a String */
	public static final NDSSyntax SYN_CI_STRING = new NDSSyntax(String.class);
	/** Distinguished name, made from a String */
	public static final NDSSyntax SYN_DIST_NAME = new NDSSyntax(String.class);
	/** Octet string, made from a byte[] */
	public static final NDSSyntax SYN_OCTET_STRING = new NDSSyntax(byte[].class);
	/** Integer, made from an Integer */
	public static final NDSSyntax SYN_INTEGER = new NDSSyntax(Integer.class);
	/** Boolean, made from a Boolean */
	public static final NDSSyntax SYN_BOOLEAN = new NDSSyntax(Boolean.class);

	private final Class<?> type;

	private NDSSyntax(Class<?> type)
	{
		this.type = type;
	}

	/**
	 * Makes a value component of this syntax
	 *
	 * @throws ComponentCreationException if the value is not of the type the syntax takes
	 */
	public ValueComponent createValueComponent(Object value) throws ComponentCreationException
	{
		if (!type.isInstance(value))
		{
			throw new ComponentCreationException("A " + type.getSimpleName() + " is needed, not " + value);
		}
		if (value instanceof byte[])
		{
			return new HexValue((byte[])value);
		}
		if (value instanceof Integer)
		{
			return new LongValue(((Integer)value).longValue());
		}
		if (value instanceof Boolean)
		{
			return new BooleanValue(((Boolean)value).booleanValue());
		}
		return new ValueComponent(value);
	}
}
