/*
 * Feeds hand-built byte records to SSSServer.parseServer and checks the parsed fields and the size
 * limit on each field. It also checks equality and ordering, and which status, policy and SSL
 * settings make isValid true.
 */
package com.novell.admin.secretstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/**
 * Parsing and validating server records
 */
public class SSSServerTest
{
	/**
	 * Lays a record out little-endian: the up time, then each of the three fields behind its byte
	 * length. The 16 extra bytes are the four ints.
	 */
	private static byte[] record(int uptime, byte[] serverDn, byte[] policyDn, byte[] addresses)
	{
		ByteBuffer buf = ByteBuffer.allocate(16 + serverDn.length + policyDn.length + addresses.length).order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(uptime).putInt(serverDn.length).put(serverDn).putInt(policyDn.length).put(policyDn);
		buf.putInt(addresses.length).put(addresses);
		return buf.array();
	}

	private static byte[] utf16(String s) throws Exception
	{
		return s.getBytes("UTF-16LE");
	}

	/**
	 * Sets status 2 and SSL enabled along with the other runtime fields, so the record passes
	 * isValid for its own policy.
	 */
	private static SSSServer valid(String policyDn) throws Exception
	{
		SSSServer server = SSSServer.parseServer(record(60, utf16("S1.Acme"), utf16(policyDn), new byte[0]));
		server.setStatus(2);
		server.setAddress("10.0.0.1");
		server.setLdapServerDn("LDAP Server - S1.Acme");
		server.setSSLDAPExtInstalled(true);
		server.setSSLEnabled(true);
		return server;
	}

	/** A record's fields, its validity and ordering by server DN */
	@Test
	public void serverRecords() throws Exception
	{
		// Trailing NULs in the server DN are stripped, and the up time is scaled from seconds to
		// milliseconds, so 3600 gives 3600000.
		SSSServer server = SSSServer.parseServer(record(3600, utf16("S1.Acme\0\0\0"), utf16("Policy.Acme"), "10.0.0.1".getBytes()));
		assertEquals("S1.Acme", server.getServerDn());
		assertEquals("Policy.Acme", server.getPolicyDn());
		assertEquals(3600000L, server.getUpTime());
		// Policy DNs compare ignoring case.
		assertTrue(valid("Policy.Acme").isValid("policy.acme"));
		SSSServer other = SSSServer.parseServer(record(1, utf16("S2.Acme"), new byte[0], new byte[0]));
		// Equality follows the server DN alone: up time and policy differ here, yet both records
		// are S1.Acme.
		assertEquals(server, valid("X"));
		assertFalse(server.equals(other));
		assertTrue(server.compareTo(other) < 0);
	}

	/** Fields past their limits throw IOException, a short record EOFException */
	@Test
	public void malformedRecords() throws Exception
	{
		byte[][] tooLong = { record(1, new byte[SSSServer.MAX_DN + 1], new byte[0], new byte[0]),
			record(1, utf16("S1"), new byte[SSSServer.MAX_DN + 1], new byte[0]),
			record(1, utf16("S1"), new byte[0], new byte[SSSServer.MAX_ADDR_LIST + 1]) };
		for (int i = 0; i < tooLong.length; i++)
		{
			try
			{
				// EOFException extends IOException, so it is caught first; a field over its limit
				// must fail with a plain IOException, not as end of data.
				SSSServer.parseServer(tooLong[i]);
				fail("parsed field " + i);
			}
			catch (EOFException e)
			{
				fail("EOF for field " + i);
			}
			catch (IOException expected)
			{
			}
		}
		try
		{
			// The up time fits, but the server DN's length prefix has only two of its four bytes.
			SSSServer.parseServer(new byte[] { 1, 0, 0, 0, 4, 0 });
			fail("parsed a short record");
		}
		catch (EOFException expected)
		{
		}
	}

	/** Only a running server under the policy with SSL is valid; a blank policy is the default one */
	@Test
	public void validity() throws Exception
	{
		SSSServer server = valid("Policy.Acme");
		// Status 1 is not valid.
		server.setStatus(1);
		assertFalse(server.isValid("Policy.Acme"));
		assertFalse(valid("Policy.Acme").isValid("Other.Acme"));
		server = valid("Policy.Acme");
		server.setSSLEnabled(false);
		assertFalse(server.isValid("Policy.Acme"));
		// A blank policy DN counts as the default policy object.
		assertTrue(valid("").isValid(SSSServerPolicies.OBJECT_DN));
	}
}
