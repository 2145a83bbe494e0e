/*
 * Stand-in for the directory admin SDK: the flags of a class definition. No caller reads them back,
 * so the bits are not kept.
 */
package com.novell.admin.ns.nds;

/**
 * Class definition flags
 */
public class NDSClassFlags
{
	/**
	 * Creates the flags from their bits
	 */
	public NDSClassFlags(int flags)
	{
	}
}
