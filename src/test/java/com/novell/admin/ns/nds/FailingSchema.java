package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;

/**
 * A base schema whose lookup of one name fails, as when the server does not answer
 */
public class FailingSchema extends NDSSchemaDefinition
{
	private final String failing;

	/**
	 * Fails every lookup of the given attribute or class name
	 */
	public FailingSchema(String failing)
	{
		this.failing = failing;
	}

	public AttributeDefinition getAttributeDefinition(String name) throws NamespaceException
	{
		return (AttributeDefinition)check(name, super.getAttributeDefinition(name));
	}

	public NDSClassDefinition getUnexpandedClassDefinition(String name) throws NamespaceException
	{
		return (NDSClassDefinition)check(name, super.getUnexpandedClassDefinition(name));
	}

	private Object check(String name, Object found) throws NamespaceException
	{
		if (name.equals(failing))
		{
			throw new NamespaceException("No answer for " + name);
		}
		return found;
	}
}
