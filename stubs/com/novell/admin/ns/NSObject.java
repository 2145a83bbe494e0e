/*
 * Stand-in for the directory admin SDK: the details of one object, a copy of its attributes that
 * the caller edits and hands to NDSNamespace.update. Attribute names compare ignoring case.
 */
package com.novell.admin.ns;

import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attributes of one directory object
 */
public class NSObject
{
	private final ObjectEntry entry;
	private final Map<String, NDSObjectAttribute> attributes = new LinkedHashMap<String, NDSObjectAttribute>();

	/**
	 * Creates the details of the entry with a copy of the attributes of from, or none when from is
	 * null
	 */
	public NSObject(ObjectEntry entry, NSObject from)
	{
		this.entry = entry;
		if (from != null)
		{
			for (NDSObjectAttribute attr : from.attributes.values())
			{
				addAttribute(new NDSObjectAttribute(attr));
			}
		}
	}

	/**
	 * Returns the entry these details belong to
	 */
	public ObjectEntry getObjectEntry()
	{
		return entry;
	}

	/**
	 * Returns the named attribute, or null when the object lacks it
	 */
	public NDSObjectAttribute getAttribute(String name)
	{
		return attributes.get(name.toLowerCase());
	}

	/**
	 * Adds the attribute, replacing one of the same name
	 */
	public void addAttribute(NDSObjectAttribute attr)
	{
		attributes.put(attr.getName().toLowerCase(), attr);
	}

	/**
	 * Deletes the named attribute; a missing one changes nothing
	 */
	public void deleteAttribute(String name)
	{
		attributes.remove(name.toLowerCase());
	}

	/**
	 * Drops all attributes of these details
	 */
	public void clear()
	{
		attributes.clear();
	}
}
