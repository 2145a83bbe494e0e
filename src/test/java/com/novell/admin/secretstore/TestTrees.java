package com.novell.admin.secretstore;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;

/**
 * Stands up in-memory trees the way the host does
 */
public class TestTrees
{
	/**
	 * Returns an LDAP server object of a new tree whose host server has the given Version
	 */
	public static ObjectEntry ldapServer(String version) throws Exception
	{
		NDSNamespace tree = new NDSNamespace();
		ObjectEntry ldap = tree.getObjectEntry("LDAP Server - S1.Acme");
		put(ldap, "LDAP Host Server", NDSSyntax.SYN_DIST_NAME, new Object[] { "S1.Acme" });
		put(tree.getObjectEntry("S1.Acme"), "Version", NDSSyntax.SYN_CI_STRING, new Object[] { version });
		return ldap;
	}

	/**
	 * Replaces the values of an attribute of the object and commits them
	 */
	public static void put(ObjectEntry oe, String name, NDSSyntax syntax, Object[] values) throws Exception
	{
		NDSNamespace tree = oe.getNamespace();
		NSObject details = tree.getDetails(oe);
		NDSObjectAttribute attr = new NDSObjectAttribute((NDSAttributeDefinition)tree.getAttributeDefinition(oe, name));
		for (int i = 0; i < values.length; i++)
		{
			attr.addComponent(syntax.createValueComponent(values[i]));
		}
		details.addAttribute(attr);
		tree.update(details);
	}

	/**
	 * Returns the committed attribute of the object, or null
	 */
	public static NDSObjectAttribute read(ObjectEntry oe, String name) throws Exception
	{
		return oe.getNamespace().getDetails(oe).getAttribute(name);
	}

	/**
	 * Returns an object of a new tree whose schema is extended
	 */
	public static ObjectEntry extendedTree(String name) throws Exception
	{
		ObjectEntry oe = new NDSNamespace().getObjectEntry(name);
		new SSSchemaVerifier(oe).extendSchema();
		return oe;
	}
}
