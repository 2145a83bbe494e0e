/*
 * Stand-in for the directory admin SDK: the name of an attribute of the schema. Two definitions
 * are equal when their names are, ignoring case, as directory attribute names are.
 */
package com.novell.admin.ns;

/**
 * An attribute definition of the schema
 */
public abstract class AttributeDefinition
{
	private final String name;

	/**
	 * Creates the definition of the named attribute
	 */
	protected AttributeDefinition(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the name of the attribute
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Definitions are equal when their names are, ignoring case
	 */
	public boolean equals(Object ob)
	{
		return (ob instanceof AttributeDefinition) && name.equalsIgnoreCase(((AttributeDefinition)ob).name);
	}

	/**
	 * Hashes the name ignoring case, consistent with equals
	 */
	public int hashCode()
	{
		return name.toLowerCase().hashCode();
	}
}
