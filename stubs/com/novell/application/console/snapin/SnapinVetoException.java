/*
 * Stand-in for the directory admin SDK: thrown when a change is vetoed.
 */
package com.novell.application.console.snapin;

/**
 * Thrown when a change to the directory is vetoed
 */
public class SnapinVetoException extends Exception
{
	/**
	 * Creates the exception with its message
	 */
	public SnapinVetoException(String message)
	{
		super(message);
	}
}
