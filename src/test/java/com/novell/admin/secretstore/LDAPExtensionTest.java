package com.novell.admin.secretstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * LDAPExtension values and the SecretStoreExtensions sets
 */
public class LDAPExtensionTest
{
	/** The value form, parsing, equality and the four sets */
	@Test
	public void extensionValues() throws Exception
	{
		LDAPExtension ext = new LDAPExtension("1.2", "1.3", "m");
		assertEquals("E#1.2#1.3#m\0", ext.toString());
		assertArrayEquals("E#1.2#1.3#m\0".getBytes("ISO-8859-1"), ext.toByteArray());
		LDAPExtension parsed = LDAPExtension.parseExtension("E#1.2#1.3#m");
		assertEquals(ext, parsed);
		assertEquals(ext.hashCode(), parsed.hashCode());
		assertFalse(ext.equals(new LDAPExtension("1.2", "1.3", "M")));
		assertNull(LDAPExtension.parseExtension("not an extension"));
		assertEquals(9, SecretStoreExtensions.NT_EXTENSIONS.length);
		assertEquals(9, SecretStoreExtensions.NW_DEBUG_EXTENSIONS.length);
		assertEquals("lsss.nlm", SecretStoreExtensions.NW_EXTENSIONS[0].getModule());
		assertEquals(36, SecretStoreExtensions.SSEXTENSIONS.size());
	}

	/** The byte form parses back to an equal object */
	@Test
	public void roundTrip()
	{
		LDAPExtension ext = SecretStoreExtensions.NT_DEBUG_EXTENSIONS[4];
		assertEquals(ext, LDAPExtension.parseExtension(ext.toByteArray()));
	}

	/** A wrong first field, an empty field or a wrong field count is not an extension */
	@Test
	public void malformedValuesParseToNull()
	{
		assertNull(LDAPExtension.parseExtension("X#1.2#1.3#m"));
		assertNull(LDAPExtension.parseExtension("E##1.3#m"));
		assertNull(LDAPExtension.parseExtension("E#1.2#1.3"));
		assertNull(LDAPExtension.parseExtension("E#1.2#1.3#m#n".getBytes()));
	}

	/** An empty oid or module is rejected */
	@Test
	public void constructorRejectsEmptyParts()
	{
		String[][] bad = { { "", "1.3", "m" }, { "1.2", null, "m" }, { "1.2", "1.3", "" } };
		for (int i = 0; i < bad.length; i++)
		{
			try
			{
				new LDAPExtension(bad[i][0], bad[i][1], bad[i][2]);
				fail("accepted " + i);
			}
			catch (IllegalArgumentException expected)
			{
			}
		}
	}
}
