/*
 * Checks SSSServerPolicies and SSSServerPolicyOverride against trees whose schema is extended.
 * Setters change only the object until update writes them, and a new instance or a details copy
 * reads back what was committed. The file also covers the admin label, which is stored at once and
 * throws when absent. It checks the cache life bounds and defaults, and how an empty admin list
 * removes its attribute.
 */
package com.novell.admin.secretstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.security.japi.gams.GAMSWrap;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

/**
 * Server policies, policy overrides and the admin label
 */
public class SSSServerPoliciesTest
{
	/** The policies reach the tree on update and read back through its details */
	@Test
	public void serverPolicies() throws Exception
	{
		ObjectEntry store = TestTrees.extendedTree(SSSServerPolicies.OBJECT_DN);
		SSSServerPolicies policies = new SSSServerPolicies(store);
		policies.setCacheLife(90);
		policies.setDisableMasterPasswordsFlag(true);
		policies.setEnableAdminAccessFlag(true);
		policies.setEnableReadTimeStampsFlag(true);
		// Blank and null entries are dropped and the rest keep their order, so the list read back
		// is admin.Acme then ops.Acme.
		policies.setSecretStoreAdminList(Arrays.asList(new String[] { "admin.Acme", "", null, "ops.Acme" }));
		policies.update();
		// Built from the committed details rather than from the entry.
		SSSServerPolicies read = new SSSServerPolicies(store.getNamespace().getDetails(store));
		assertEquals(90, read.getCacheLife());
		assertTrue(read.getDisableMasterPasswordsFlag());
		assertTrue(read.getEnableAdminAccessFlag());
		assertTrue(read.getEnableReadTimeStampsFlag());
		assertEquals(Arrays.asList(new String[] { "admin.Acme", "ops.Acme" }), read.getSecretStoreAdminList());
	}

	/** An override object takes the same policies */
	@Test
	public void policyOverride() throws Exception
	{
		ObjectEntry oe = TestTrees.extendedTree("Override.Acme");
		SSSServerPolicyOverride override = new SSSServerPolicyOverride(oe);
		override.setCacheLife(1440);
		override.setEnableReadTimeStampsFlag(true);
		override.update();
		// A new instance on the same entry sees the committed values.
		SSSServerPolicyOverride read = new SSSServerPolicyOverride(oe);
		assertEquals(1440, read.getCacheLife());
		assertTrue(read.getEnableReadTimeStampsFlag());
	}

	/** A label set is read back; one never set throws with the service's code */
	@Test
	public void adminLabel() throws Exception
	{
		ObjectEntry oe = TestTrees.extendedTree("Labelled.Acme");
		// setAdminGALabel needs no update to take effect.
		new SSSServerPolicies(oe).setAdminGALabel("secret");
		assertEquals("secret", new SSSServerPolicies(oe).getAdminGALabel());
		try
		{
			new SSSServerPolicies(oe.getNamespace().getObjectEntry("Unlabelled.Acme")).getAdminGALabel();
			fail("read a label never set");
		}
		catch (Exception e)
		{
			// The failure carries GAMSWrap.NO_SUCH_LABEL as a decimal string in its message.
			assertEquals(String.valueOf(GAMSWrap.NO_SUCH_LABEL), e.getMessage());
		}
	}

	/** The cache life is bounded to 30..1440 and defaults, like the flags, when unset */
	@Test
	public void cacheLifeBoundsAndDefaults() throws Exception
	{
		SSSServerPolicies policies = new SSSServerPolicies(TestTrees.extendedTree("P.Acme"));
		// Unset attributes give a cache life of 30 and false for each flag.
		assertEquals(30, policies.getCacheLife());
		assertFalse(policies.getDisableMasterPasswordsFlag());
		assertFalse(policies.getEnableAdminAccessFlag());
		assertFalse(policies.getEnableReadTimeStampsFlag());
		// These are one below and one above the inclusive range 30..1440; the two limits
		// themselves are accepted below.
		int[] bad = { 29, 1441 };
		for (int i = 0; i < bad.length; i++)
		{
			try
			{
				policies.setCacheLife(bad[i]);
				fail("accepted " + bad[i]);
			}
			catch (IllegalArgumentException expected)
			{
			}
		}
		policies.setCacheLife(30);
		assertEquals(30, policies.getCacheLife());
		policies.setCacheLife(1440);
		assertEquals(1440, policies.getCacheLife());
	}

	/** Nothing reaches the tree before update */
	@Test
	public void changesWaitForUpdate() throws Exception
	{
		ObjectEntry oe = TestTrees.extendedTree("P.Acme");
		SSSServerPolicies policies = new SSSServerPolicies(oe);
		policies.setEnableAdminAccessFlag(true);
		// A second instance reads the tree, so it still sees false until update.
		assertFalse(new SSSServerPolicies(oe).getEnableAdminAccessFlag());
		policies.update();
		assertTrue(new SSSServerPolicies(oe).getEnableAdminAccessFlag());
	}

	/** An empty admin list deletes the attribute, after a read or as the first call */
	@Test
	public void emptyAdminListDeletes() throws Exception
	{
		ObjectEntry oe = TestTrees.extendedTree("P.Acme");
		SSSServerPolicies policies = new SSSServerPolicies(oe);
		policies.setSecretStoreAdminList(Arrays.asList(new String[] { "admin.Acme" }));
		policies.update();
		// After an update has written the list, an empty list deletes the attribute rather than
		// storing no values.
		policies.setSecretStoreAdminList(new LinkedList());
		policies.update();
		assertNull(TestTrees.read(oe, "sssAdminList"));
		policies.setSecretStoreAdminList(Arrays.asList(new String[] { "admin.Acme" }));
		policies.update();
		assertEquals(1, TestTrees.read(oe, "sssAdminList").getComponentCount());
		// A fresh instance whose first call sets the empty list also deletes the attribute, so
		// deletion does not depend on having read the list first.
		SSSServerPolicies first = new SSSServerPolicies(oe);
		first.setSecretStoreAdminList(new LinkedList());
		first.update();
		assertNull(TestTrees.read(oe, "sssAdminList"));
	}
}
