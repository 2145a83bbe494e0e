/*
 * Stand-in for the directory admin SDK: thrown for a name the in-memory tree or schema lacks.
 */
package com.novell.admin.ns;

import com.novell.admin.common.exceptions.SPIException;

/**
 * Thrown when the namespace cannot answer a request
 */
public class NamespaceException extends SPIException
{
	/**
	 * Creates the exception with its message
	 */
	public NamespaceException(String message)
	{
		super(message);
	}
}
