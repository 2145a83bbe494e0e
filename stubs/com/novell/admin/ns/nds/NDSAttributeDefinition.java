/*
 * Stand-in for the directory admin SDK: the definition of an attribute. It keeps only the name;
 * no caller reads the syntax, flags, limits or OID back.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;

/**
 * An attribute definition of the directory schema
 */
public class NDSAttributeDefinition extends AttributeDefinition
{
	/**
	 * Creates the definition of an attribute
	 */
	public NDSAttributeDefinition(String name, NDSSyntax syntax, NDSAttributeFlags flags,
		int lowerLimit, int upperLimit, byte[] asn1Data)
	{
		super(name);
	}
}
