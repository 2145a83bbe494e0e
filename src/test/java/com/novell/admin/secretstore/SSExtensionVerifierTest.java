/*
 * Checks how SSExtensionVerifier finds a server's platform and keeps the extensionInfo attribute
 * of an LDAP server object in step with the nine extension values for the platform and mode. Each
 * case builds its own tree through TestTrees, writes or reads the attribute directly, and compares
 * sets of parsed LDAPExtension values, so the checks rely on LDAPExtension equality. A foreign
 * value stands throughout for extensions the library does not own, and every write must leave it
 * in place.
 */
package com.novell.admin.secretstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Server type detection and the protocol extensions of an LDAP server object
 */
public class SSExtensionVerifierTest
{
	/**
	 * Parses to a well-formed extension that is in none of the library's sets.
	 */
	private static final byte[] FOREIGN = new LDAPExtension("9.9", "9.10", "other.nlm").toByteArray();

	/**
	 * Reads the committed attribute rather than the verifier's cached set. Since duplicates and
	 * nulls collapse in the set, equal counts mean no value was stored twice and at most one
	 * failed to parse.
	 */
	private static Set stored(ObjectEntry ldap) throws Exception
	{
		Set values = new HashSet();
		NDSObjectAttribute attr = TestTrees.read(ldap, "extensionInfo");
		for (Enumeration e = attr.getValueComponents(); e.hasMoreElements(); )
		{
			values.add(LDAPExtension.parseExtension(((HexValue)e.nextElement()).getValue()));
		}
		assertEquals(attr.getComponentCount(), values.size());
		return values;
	}

	private static Set set(LDAPExtension[] exts)
	{
		Set values = new HashSet();
		for (int i = 0; i < exts.length; i++)
		{
			values.add(exts[i]);
		}
		return values;
	}

	/** The platform comes from the host server's Version, detected once; setters check */
	@Test
	public void serverPlatform() throws Exception
	{
		assertEquals(SSExtensionVerifier.NW_SERVER, SSExtensionVerifier.detectServerType(TestTrees.ldapServer("NetWare 6.5")));
		// The lower-case "nt" is still detected, so matching ignores case at least here.
		ObjectEntry ldap = TestTrees.ldapServer("Windows nt 5.0");
		SSExtensionVerifier verifier = new SSExtensionVerifier(ldap);
		assertEquals(SSExtensionVerifier.NT_SERVER, verifier.getServerType());
		// The type is fixed at construction: changing the host's Version afterwards leaves
		// NT_SERVER in place.
		TestTrees.put(ldap.getNamespace().getObjectEntry("S1.Acme"), "Version", NDSSyntax.SYN_CI_STRING, new Object[] { "NetWare" });
		assertEquals(SSExtensionVerifier.NT_SERVER, verifier.getServerType());
		try
		{
			// setServerType refuses the unknown type, and setMode refuses a value outside its two
			// modes.
			verifier.setServerType(SSExtensionVerifier.UNKNOWN_SERVER);
			fail("unknown type accepted");
		}
		catch (IllegalArgumentException expected)
		{
		}
		try
		{
			verifier.setMode(2);
			fail("mode 2 accepted");
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	/** Without a host server, or with a Version naming neither platform, the type is unknown */
	@Test
	public void unknownServer() throws Exception
	{
		// An LDAP server object with no LDAP Host Server attribute gives the unknown type.
		ObjectEntry bare = new NDSNamespace().getObjectEntry("LDAP Server");
		assertEquals(SSExtensionVerifier.UNKNOWN_SERVER, SSExtensionVerifier.detectServerType(bare));
		ObjectEntry linux = TestTrees.ldapServer("Linux 2.6");
		assertEquals(SSExtensionVerifier.UNKNOWN_SERVER, SSExtensionVerifier.detectServerType(linux));
		try
		{
			// A verifier for a server of unknown type cannot verify and throws
			// IllegalStateException.
			new SSExtensionVerifier(linux).verifyExtensions();
			fail("verified a server of unknown type");
		}
		catch (IllegalStateException expected)
		{
		}
	}

	/** The extensions read: parsed values, unparseable ones skipped, changes seen after a refresh */
	@Test
	public void readExtensions() throws Exception
	{
		ObjectEntry ldap = TestTrees.ldapServer("NetWare");
		// The junk value does not parse and is skipped rather than failing the read.
		TestTrees.put(ldap, "extensionInfo", NDSSyntax.SYN_OCTET_STRING, new Object[] { FOREIGN, "junk".getBytes() });
		SSExtensionVerifier verifier = new SSExtensionVerifier(ldap);
		Set exts = verifier.getExtensions();
		assertEquals(1, exts.size());
		assertTrue(exts.contains(LDAPExtension.parseExtension(FOREIGN)));
		// The tree now holds two values, but the verifier reports its cached one until it is
		// refreshed.
		TestTrees.put(ldap, "extensionInfo", NDSSyntax.SYN_OCTET_STRING, new Object[] { FOREIGN, SecretStoreExtensions.NW_EXTENSIONS[0].toByteArray() });
		assertEquals(1, verifier.getExtensions().size());
		verifier.refreshExtensions();
		// The set fetched before the refresh now has two values, so a reference held from
		// getExtensions sees what refreshExtensions reads.
		assertEquals(2, exts.size());
	}

	/** The nine of the type and mode verify, and the debug set does not pass in release mode */
	@Test
	public void verifyExtensions() throws Exception
	{
		ObjectEntry ldap = TestTrees.ldapServer("NetWare");
		SSExtensionVerifier verifier = new SSExtensionVerifier(ldap);
		// A new tree has no values, so verification fails.
		assertFalse(verifier.verifyExtensions());
		verifier.setMode(SSExtensionVerifier.DEBUG_MODE);
		verifier.addExtensions();
		verifier.refreshExtensions();
		assertTrue(verifier.verifyExtensions());
		// Verification compares against the current mode's set, so the debug values written above
		// fail in release mode.
		verifier.setMode(SSExtensionVerifier.RELEASE_MODE);
		assertFalse(verifier.verifyExtensions());
	}

	/** The nine of the type and mode are written beside foreign values, once however often */
	@Test
	public void addExtensions() throws Exception
	{
		ObjectEntry ldap = TestTrees.ldapServer("Windows NT");
		TestTrees.put(ldap, "extensionInfo", NDSSyntax.SYN_OCTET_STRING, new Object[] { FOREIGN });
		SSExtensionVerifier verifier = new SSExtensionVerifier(ldap);
		verifier.addExtensions();
		// The second call must not store duplicates; stored checks that the counts match.
		verifier.addExtensions();
		Set expected = set(SecretStoreExtensions.NT_EXTENSIONS);
		expected.add(LDAPExtension.parseExtension(FOREIGN));
		assertEquals(expected, stored(ldap));
		verifier.setMode(SSExtensionVerifier.DEBUG_MODE);
		// Switching to debug and adding again leaves exactly the debug set beside the foreign
		// value, with no value outside it.
		verifier.addExtensions();
		expected = set(SecretStoreExtensions.NT_DEBUG_EXTENSIONS);
		expected.add(LDAPExtension.parseExtension(FOREIGN));
		assertEquals(expected, stored(ldap));
	}

	/** Only this library's values go, and an emptied attribute is deleted */
	@Test
	public void removeExtensions() throws Exception
	{
		ObjectEntry ldap = TestTrees.ldapServer("NetWare");
		SSExtensionVerifier verifier = new SSExtensionVerifier(ldap);
		verifier.addExtensions();
		verifier.removeSecretStoreExtensions();
		// With only library values present, removal deletes the attribute, so reading it gives
		// null.
		assertNull(TestTrees.read(ldap, "extensionInfo"));
		TestTrees.put(ldap, "extensionInfo", NDSSyntax.SYN_OCTET_STRING, new Object[] { FOREIGN });
		verifier.addExtensions();
		// The foreign value survives adding and removing the library's values.
		verifier.removeSecretStoreExtensions();
		Set expected = new HashSet();
		expected.add(LDAPExtension.parseExtension(FOREIGN));
		assertEquals(expected, stored(ldap));
	}
}
