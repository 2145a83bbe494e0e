/*
 * Stand-in for the directory admin SDK: the definition of a class, held as given.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;

/**
 * A class definition of the directory schema
 */
public class NDSClassDefinition
{
	private final String name;
	private final NDSClassFlags classFlags;
	private final String[] containmentClasses;
	private final String[] superClasses;
	private final AttributeDefinition[] mandatoryAttributes;
	private final AttributeDefinition[] namingAttributes;
	private final AttributeDefinition[] optionalAttributes;
	private final byte[] asn1Data;

	/**
	 * Creates the definition of a class
	 */
	public NDSClassDefinition(String name, NDSClassFlags classFlags, String[] containmentClasses,
		String[] superClasses, AttributeDefinition[] mandatoryAttributes,
		AttributeDefinition[] namingAttributes, AttributeDefinition[] optionalAttributes,
		byte[] asn1Data)
	{
		this.name = name;
		this.classFlags = classFlags;
		this.containmentClasses = containmentClasses;
		this.superClasses = superClasses;
		this.mandatoryAttributes = mandatoryAttributes;
		this.namingAttributes = namingAttributes;
		this.optionalAttributes = optionalAttributes;
		this.asn1Data = asn1Data;
	}

	/**
	 * Returns the class name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the class flags
	 */
	public NDSClassFlags getClassFlags()
	{
		return classFlags;
	}

	/**
	 * Returns the names of the classes that may contain objects of this class
	 */
	public String[] getContainmentClasses()
	{
		return containmentClasses;
	}

	/**
	 * Returns the names of the super classes
	 */
	public String[] getSuperClasses()
	{
		return superClasses;
	}

	/**
	 * Returns the mandatory attributes
	 */
	public AttributeDefinition[] getMandatoryAttributes()
	{
		return mandatoryAttributes;
	}

	/**
	 * Returns the naming attributes
	 */
	public AttributeDefinition[] getNamingAttributes()
	{
		return namingAttributes;
	}

	/**
	 * Returns the optional attributes
	 */
	public AttributeDefinition[] getOptionalAttributes()
	{
		return optionalAttributes;
	}

	/**
	 * Returns the OID data
	 */
	public byte[] getASN1Data()
	{
		return asn1Data;
	}
}
