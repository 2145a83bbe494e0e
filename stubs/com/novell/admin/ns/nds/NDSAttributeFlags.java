/*
 * Stand-in for the directory admin SDK: the flags of a attribute definition. No caller reads them back,
 * so the bits are not kept.
 */
package com.novell.admin.ns.nds;

/**
 * Attribute definition flags
 */
public class NDSAttributeFlags
{
	/**
	 * Creates the flags from their bits
	 */
	public NDSAttributeFlags(int flags)
	{
	}
}
