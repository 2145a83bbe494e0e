/*
 * Checks that SSSchemaVerifier reports a new tree as unextended and an extended one as complete.
 * It checks that extension defines the new attributes and classes and adds optional attributes to
 * existing classes. It also checks that SSSchema's static caches recover from a failed lookup.
 * Those caches are static, so they are shared across every test in the run, and the last case
 * resets them by hand.
 */
package com.novell.admin.secretstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.FailingSchema;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Verifying and extending the schema of a tree
 */
public class SSSchemaVerifierTest
{
	/**
	 * An unexpanded definition lists only the class's own optional attributes, not inherited ones.
	 */
	private static List optional(NDSSchemaDefinition schema, String className) throws Exception
	{
		return Arrays.asList(schema.getUnexpandedClassDefinition(className).getOptionalAttributes());
	}

	/** False on a new tree, true once the schema is extended */
	@Test
	public void verifySchema() throws Exception
	{
		assertFalse(new SSSchemaVerifier(new NDSNamespace().getObjectEntry("Acme_Tree")).verifySchema());
		assertTrue(new SSSchemaVerifier(TestTrees.extendedTree("Acme_Tree")).verifySchema());
	}

	/** New attributes and classes are defined, existing classes gain optional attributes and keep their own */
	@Test
	public void extendSchema() throws Exception
	{
		ObjectEntry tree = TestTrees.extendedTree("Acme_Tree");
		NDSSchemaDefinition schema = tree.getNamespace().getSchemaDefinition(tree);
		assertTrue(schema.isAttributeDefined(SSSchema.A_SERVER_POLICY_OVERRIDE_DN));
		assertTrue(schema.isClassDefined(SSSchema.C_NICI_SD_KEY_LIST));
		List user = optional(schema, SSSchema.C_USER);
		assertTrue(user.contains(schema.getAttributeDefinition(SSSchema.A_DESCRIPTION)));
		String[] gained = { SSSchema.A_SAS_SSS, SSSchema.A_SAS_SSS_KEY, SSSchema.A_SAS_SSS_DATA,
			SSSchema.A_NDSPKI_KEYSTORE, SSSchema.A_PROXY_STORE_KEY, SSSchema.A_PROXY_STORE_SECRETS,
			SSSchema.A_SERVER_POLICY_OVERRIDE_DN };
		for (int i = 0; i < gained.length; i++)
		{
			assertTrue(gained[i], user.contains(schema.getAttributeDefinition(gained[i])));
		}
		// Description plus the seven gained attributes, so the class kept its own attribute and
		// gained exactly these.
		assertEquals(8, user.size());
		assertTrue(optional(schema, SSSchema.C_TREE_ROOT).contains(schema.getAttributeDefinition(SSSchema.A_ACTIVE_SERVER_LIST)));
		assertTrue(optional(schema, SSSchema.C_NCP_SERVER).contains(schema.getAttributeDefinition(SSSchema.A_NICI_SD_KEY_ID)));
	}

	/** A failed schema lookup builds nothing from null attributes, and the next extension retries it */
	@Test
	public void failedLookupIsRetried() throws Exception
	{
		// Clears the caches and their flags so initialization runs again instead of reusing
		// earlier results.
		SSSchema.isAttributesInit = SSSchema.isClassesInit = SSSchema.isModifiedClassesInit = false;
		SSSchema.ATTRIBUTES = null;
		SSSchema.CLASSES = null;
		// The lookup of A_COMMON_NAME fails, yet no exception leaves this call, and CLASSES stays
		// null rather than being built from null attributes.
		SSSchema.initClasses(new FailingSchema(SSSchema.A_COMMON_NAME));
		assertNull(SSSchema.CLASSES);
		// A later extension on a working tree builds the caches again, so the failure is not
		// remembered.
		assertTrue(new SSSchemaVerifier(TestTrees.extendedTree("Acme_Tree")).verifySchema());

		SSSchema.isModifiedClassesInit = false;
		SSSchema.MODIFIED_CLASSES = null;
		try
		{
			// Here the failed lookup propagates as NamespaceException.
			SSSchema.initModifiedClasses(new FailingSchema(SSSchema.C_NCP_SERVER));
			Assert.fail();
		}
		catch (NamespaceException expected)
		{
		}
		ObjectEntry tree = TestTrees.extendedTree("Acme_Tree");
		NDSSchemaDefinition schema = tree.getNamespace().getSchemaDefinition(tree);
		// Extending after that failure still adds the modified classes' attributes.
		assertTrue(optional(schema, SSSchema.C_TREE_ROOT).contains(schema.getAttributeDefinition(SSSchema.A_ACTIVE_SERVER_LIST)));
	}
}
