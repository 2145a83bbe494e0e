/*
 * Stand-in for the directory admin SDK: thrown when a change is vetoed. The in-memory tree vetoes
 * nothing, so it is only declared.
 */
package com.novell.application.console.snapin;

/**
 * Thrown when a change to the directory is vetoed
 */
public class SnapinVetoException extends Exception
{
}
