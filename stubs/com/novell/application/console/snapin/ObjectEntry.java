/*
 * Stand-in for the directory admin SDK: the handle of one object of a tree.
 */
package com.novell.application.console.snapin;

import com.novell.admin.ns.nds.NDSNamespace;

/**
 * A named object of a directory tree
 */
public class ObjectEntry
{
	private final NDSNamespace namespace;
	private final String name;

	/**
	 * Creates the entry of the named object of the tree
	 */
	public ObjectEntry(NDSNamespace namespace, String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Returns the tree of the object
	 */
	public NDSNamespace getNamespace()
	{
		return namespace;
	}

	/**
	 * Returns the name of the object
	 */
	public String getName()
	{
		return name;
	}
}
