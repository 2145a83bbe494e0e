/*
 * Stand-in for the directory admin SDK: an attribute of an object, its definition and its values.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.ValueComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * An attribute of a directory object
 */
public class NDSObjectAttribute
{
	private final NDSAttributeDefinition definition;
	private final List<ValueComponent> values = new ArrayList<ValueComponent>();

	/**
	 * Creates an attribute of the definition with no values
	 */
	public NDSObjectAttribute(NDSAttributeDefinition definition)
	{
		this.definition = definition;
	}

	/**
	 * Creates a copy of the attribute holding the same values
	 */
	public NDSObjectAttribute(NDSObjectAttribute from)
	{
		this(from.definition);
		values.addAll(from.values);
	}

	/**
	 * Returns the name of the attribute
	 */
	public String getName()
	{
		return definition.getName();
	}

	/**
	 * Enumerates a snapshot of the values, so the values may be changed while enumerating
	 */
	public Enumeration getValueComponents()
	{
		return Collections.enumeration(new ArrayList<ValueComponent>(values));
	}

	/**
	 * Adds a value
	 */
	public void addComponent(ValueComponent vc)
	{
		values.add(vc);
	}

	/**
	 * Removes a value
	 */
	public void removeComponent(ValueComponent vc)
	{
		values.remove(vc);
	}

	/**
	 * Removes all values
	 */
	public void removeAllComponents()
	{
		values.clear();
	}

	/**
	 * Returns the number of values
	 */
	public int getComponentCount()
	{
		return values.size();
	}
}
