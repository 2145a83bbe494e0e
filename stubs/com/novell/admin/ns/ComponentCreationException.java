/*
 * Stand-in for the directory admin SDK: thrown when a value does not fit its syntax.
 */
package com.novell.admin.ns;

/**
 * Thrown when a value component cannot be made from the given value
 */
public class ComponentCreationException extends NamespaceException
{
	/**
	 * Creates the exception with its message
	 */
	public ComponentCreationException(String message)
	{
		super(message);
	}
}
