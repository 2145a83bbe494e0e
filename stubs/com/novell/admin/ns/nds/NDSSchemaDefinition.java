/*
 * Stand-in for the directory admin SDK: the schema of an in-memory tree. It starts with the base
 * attributes and classes that the code reads but does not define.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;

import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;

/**
 * The attribute and class definitions of a tree, by name ignoring case
 */
public class NDSSchemaDefinition
{
	private final Map<String, AttributeDefinition> attributes = new HashMap<String, AttributeDefinition>();
	private final Map<String, NDSClassDefinition> classes = new HashMap<String, NDSClassDefinition>();

	NDSSchemaDefinition()
	{
		NDSAttributeDefinition cn = base("CN", NDSSyntax.SYN_CI_STRING);
		NDSAttributeDefinition description = base("Description", NDSSyntax.SYN_CI_STRING);
		base("Version", NDSSyntax.SYN_CI_STRING);
		base("LDAP Host Server", NDSSyntax.SYN_DIST_NAME);
		base("extensionInfo", NDSSyntax.SYN_OCTET_STRING);
		String[] names = { "User", "NCP Server", "Country", "Locality", "Organization",
			"Organizational Unit", "domain", "Tree Root" };
		for (int i = 0; i < names.length; i++)
		{
			// User keeps an optional attribute of its own; the others start with none.
			AttributeDefinition[] optional = (i == 0) ? new AttributeDefinition[] { description } : new AttributeDefinition[0];
			putClassDefinition(new NDSClassDefinition(names[i], new NDSClassFlags(0), new String[0],
				new String[] { "Top" }, new AttributeDefinition[] { cn }, new AttributeDefinition[] { cn },
				optional, null));
		}
	}

	private NDSAttributeDefinition base(String name, NDSSyntax syntax)
	{
		NDSAttributeDefinition def = new NDSAttributeDefinition(name, syntax, new NDSAttributeFlags(0), 0, -1, null);
		putAttributeDefinition(def);
		return def;
	}

	/**
	 * True if the attribute is defined
	 */
	public boolean isAttributeDefined(String name)
	{
		return attributes.containsKey(name.toLowerCase());
	}

	/**
	 * True if the class is defined
	 */
	public boolean isClassDefined(String name)
	{
		return classes.containsKey(name.toLowerCase());
	}

	/**
	 * Adds or replaces an attribute definition
	 */
	public void putAttributeDefinition(AttributeDefinition def)
	{
		attributes.put(def.getName().toLowerCase(), def);
	}

	/**
	 * Adds or replaces a class definition
	 */
	public void putClassDefinition(NDSClassDefinition def)
	{
		classes.put(def.getName().toLowerCase(), def);
	}

	/**
	 * Rereads the schema; the in-memory schema is always current, so there is nothing to reread
	 */
	public void refreshSchema() throws PropertyVetoException
	{
	}

	/**
	 * Returns the named attribute definition
	 *
	 * @throws NamespaceException if the attribute is not defined
	 */
	public AttributeDefinition getAttributeDefinition(String name) throws NamespaceException
	{
		AttributeDefinition def = attributes.get(name.toLowerCase());
		if (def == null)
		{
			throw new NamespaceException("No attribute " + name);
		}
		return def;
	}

	/**
	 * Returns the named class definition as it was put, without what it inherits
	 *
	 * @throws NamespaceException if the class is not defined
	 */
	public NDSClassDefinition getUnexpandedClassDefinition(String name) throws NamespaceException
	{
		NDSClassDefinition def = classes.get(name.toLowerCase());
		if (def == null)
		{
			throw new NamespaceException("No class " + name);
		}
		return def;
	}
}
