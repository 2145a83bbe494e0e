/*
 * Stand-in for the directory admin SDK: an in-memory tree. Objects are named by their names,
 * ignoring case; an object holds the attributes last handed to update, and edits reach it only
 * that way.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * A directory tree held in memory
 */
public class NDSNamespace
{
	private final Map<String, ObjectEntry> entries = new HashMap<String, ObjectEntry>();
	private final Map<ObjectEntry, NSObject> objects = new HashMap<ObjectEntry, NSObject>();
	private final NDSSchemaDefinition schema = new NDSSchemaDefinition();

	/**
	 * Creates a new, empty tree with the base schema
	 */
	public NDSNamespace()
	{
	}

	/**
	 * Returns the entry of the named object
	 */
	public ObjectEntry getObjectEntry(String dn)
	{
		ObjectEntry oe = entries.get(dn.toLowerCase());
		if (oe == null)
		{
			oe = new ObjectEntry(this, dn);
			entries.put(dn.toLowerCase(), oe);
		}
		return oe;
	}

	/**
	 * Returns the name of the entry
	 */
	public String getUnrootedName(ObjectEntry oe)
	{
		return oe.getName();
	}

	/**
	 * Returns a copy of the object's attributes, none for an object never written
	 */
	public NSObject getDetails(ObjectEntry oe) throws SPIException
	{
		return new NSObject(oe, objects.get(oe));
	}

	/**
	 * Stores the attributes of the details for their object
	 */
	public void update(NSObject details)
	{
		objects.put(details.getObjectEntry(), new NSObject(details.getObjectEntry(), details));
	}

	/**
	 * Drops the attributes of the details
	 */
	public void freeDetails(NSObject details)
	{
		details.clear();
	}

	/**
	 * Returns the named attribute definition of the tree's schema
	 *
	 * @throws NamespaceException if the attribute is not defined
	 */
	public AttributeDefinition getAttributeDefinition(ObjectEntry oe, String name) throws NamespaceException
	{
		return schema.getAttributeDefinition(name);
	}

	/**
	 * Returns the tree's schema
	 */
	public NDSSchemaDefinition getSchemaDefinition(ObjectEntry oe)
	{
		return schema;
	}
}
