/*
 * Builds an in-memory directory with a host server object and an LDAP server object that points at
 * it, then runs each library operation in turn and prints the result. The protocol extensions are
 * added, re-read and removed on the LDAP server object. The schema is extended before the policy
 * objects are written. A server record is then assembled byte by byte in the layout
 * SSSServer.parseServer reads. args[0] must name a platform the verifier recognizes, or the run
 * stops with IllegalStateException before the extensions are verified; args[1] selects debug mode
 * only when it equals "debug", ignoring case.
 */
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.admin.secretstore.LDAPExtension;
import com.novell.admin.secretstore.SSExtensionVerifier;
import com.novell.admin.secretstore.SSSServer;
import com.novell.admin.secretstore.SSSServerPolicies;
import com.novell.admin.secretstore.SSSServerPolicyOverride;
import com.novell.admin.secretstore.SSSchemaVerifier;
import com.novell.application.console.snapin.ObjectEntry;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Does the host's part: stands up an in-memory tree (stubs/) with an LDAP server object whose
 * server has the given Version, then calls each public operation of the library once.
 * Arguments: the server's Version (for example "NetWare 6.5" or "Windows NT") and the mode,
 * release or debug.
 */
public class SecretStoreExample
{
	/**
	 * Runs the operations and prints what each returns
	 */
	public static void main(String[] args) throws Exception
	{
		NDSNamespace tree = new NDSNamespace();
		ObjectEntry server = tree.getObjectEntry("SERVER1.Acme");
		ObjectEntry ldapServer = tree.getObjectEntry("LDAP Server - SERVER1.Acme");
		// The verifier finds the platform by following LDAP Host Server from the LDAP object to
		// this Version, so both attributes are committed before the verifier is built.
		put(server, "Version", NDSSyntax.SYN_CI_STRING, args[0]);
		put(ldapServer, "LDAP Host Server", NDSSyntax.SYN_DIST_NAME, "SERVER1.Acme");

		LDAPExtension ext = new LDAPExtension("1.2", "1.3", "module");
		// toString ends in a NUL, printed as '|', so for these parts it shows E#1.2#1.3#module|.
		System.out.println("extension " + ext.toString().replace('\0', '|') + " parses back equal: "
			+ ext.equals(LDAPExtension.parseExtension(ext.toByteArray())));

		SSExtensionVerifier verifier = new SSExtensionVerifier(ldapServer);
		System.out.println("server type: " + SSExtensionVerifier.detectServerType(ldapServer));
		verifier.setMode("debug".equalsIgnoreCase(args[1]) ? SSExtensionVerifier.DEBUG_MODE : SSExtensionVerifier.RELEASE_MODE);
		System.out.println("extensions before adding: " + verifier.getExtensions().size());
		System.out.println("verified before adding: " + verifier.verifyExtensions());
		verifier.addExtensions();
		verifier.refreshExtensions();
		// getExtensions is cached; without the refresh just above it would still hold the values
		// read before addExtensions. On a new tree the set then holds the nine values of the type
		// and mode, so the count printed is 8.
		System.out.println("added: " + verifier.getExtensions().iterator().next().toString().replace('\0', '|')
			+ " and " + (verifier.getExtensions().size() - 1) + " more; verified: " + verifier.verifyExtensions());
		// Only this library's values are removed, and the attribute is deleted once empty, so
		// after the refresh the count is 0.
		verifier.removeSecretStoreExtensions();
		verifier.refreshExtensions();
		System.out.println("extensions after removing: " + verifier.getExtensions().size());

		SSSchemaVerifier schema = new SSSchemaVerifier(tree.getObjectEntry("Acme_Tree"));
		System.out.println("schema verified before extending: " + schema.verifySchema());
		schema.extendSchema();
		System.out.println("schema verified after extending: " + schema.verifySchema());

		ObjectEntry store = tree.getObjectEntry(SSSServerPolicies.OBJECT_DN);
		SSSServerPolicies policies = new SSSServerPolicies(store);
		policies.setCacheLife(60);
		policies.setEnableAdminAccessFlag(true);
		// The blank entry is dropped, so the admins print as [admin.Acme].
		policies.setSecretStoreAdminList(Arrays.asList(new String[] { "admin.Acme", "" }));
		// The setters only change this object; nothing reaches the tree until update.
		policies.update();
		// Built from a fresh details copy, so it shows what update committed rather than the
		// values held by the object above.
		SSSServerPolicies read = new SSSServerPolicies(tree.getDetails(store));
		System.out.println("policies: cache life " + read.getCacheLife() + ", admin access "
			+ read.getEnableAdminAccessFlag() + ", admins " + read.getSecretStoreAdminList());

		SSSServerPolicyOverride override = new SSSServerPolicyOverride(tree.getObjectEntry("Override.Acme"));
		override.setDisableMasterPasswordsFlag(true);
		override.update();
		// A new instance reads the tree, so true here shows that update committed the flag.
		System.out.println("override disables master passwords: "
			+ new SSSServerPolicyOverride(tree.getObjectEntry("Override.Acme")).getDisableMasterPasswordsFlag());

		// setAdminGALabel stores the label at once, with no update call; reading a label that was
		// never set throws with the service's code.
		policies.setAdminGALabel(args[1] + " label");
		System.out.println("admin GA label: " + policies.getAdminGALabel());

		ByteArrayOutputStream record = new ByteArrayOutputStream();
		// Up time is given in seconds and getUpTime returns milliseconds, so 3600 prints as
		// 3600000.
		writeInt(record, 3600);
		// Both DNs are UTF-16LE behind a byte-count prefix, so a 12-character name gets a length
		// of 24.
		writeField(record, server.getName().getBytes("UTF-16LE"));
		writeField(record, SSSServerPolicies.OBJECT_DN.getBytes("UTF-16LE"));
		writeField(record, "10.0.0.1".getBytes("ISO-8859-1"));
		SSSServer parsed = SSSServer.parseServer(record.toByteArray());
		// The record carries only up time, DNs and addresses; status 2 and SSL enabled are among
		// what isValid requires, so they are set here.
		parsed.setStatus(2);
		parsed.setAddress("10.0.0.1");
		parsed.setLdapServerDn(ldapServer.getName());
		parsed.setSSLDAPExtInstalled(true);
		parsed.setSSLEnabled(true);
		System.out.println("server record: " + parsed.getServerDn() + ", policy " + parsed.getPolicyDn()
			+ ", up " + parsed.getUpTime() + " ms, valid: " + parsed.isValid(SSSServerPolicies.OBJECT_DN));
	}

	/**
	 * Replaces the attribute with one value and commits it. getDetails hands back a copy, so
	 * without update the change would be lost.
	 */
	private static void put(ObjectEntry oe, String name, NDSSyntax syntax, String value) throws Exception
	{
		NDSNamespace tree = oe.getNamespace();
		NSObject details = tree.getDetails(oe);
		NDSObjectAttribute attr = new NDSObjectAttribute((NDSAttributeDefinition)tree.getAttributeDefinition(oe, name));
		attr.addComponent(syntax.createValueComponent(value));
		details.addAttribute(attr);
		tree.update(details);
	}

	private static void writeField(ByteArrayOutputStream out, byte[] field)
	{
		// The prefix counts bytes, not characters.
		writeInt(out, field.length);
		out.write(field, 0, field.length);
	}

	private static void writeInt(ByteArrayOutputStream out, int value)
	{
		// Writes the low byte first, because OutputStream.write keeps only the low eight bits. For
		// example, 3600 (0x0E10) goes out as 0x10, 0x0E, 0, 0, the little-endian order parseServer
		// reads.
		for (int i = 0; i < 4; i++)
		{
			out.write(value >>> (8 * i));
		}
	}
}
