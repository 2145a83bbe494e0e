/*
 * Stand-in for the directory admin SDK: the checked exception of every directory call.
 */
package com.novell.admin.common.exceptions;

/**
 * Thrown when a directory call fails
 */
public class SPIException extends Exception
{
	/**
	 * Creates the exception with its message
	 */
	public SPIException(String message)
	{
		super(message);
	}
}
