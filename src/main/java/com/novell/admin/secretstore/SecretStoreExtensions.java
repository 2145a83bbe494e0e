package com.novell.admin.secretstore;

import java.util.HashSet;
import java.util.Set;

/**
 * Object identifiers of the SecretStore LDAP extended operations, and the server modules that
 * provide them. Each operation has a request OID under 2.16.840.1.113719.1.148.100 ending in an
 * odd number, and a reply ending in the next even one. For example, read secret uses .3 and .4,
 * and the nine operations together use .1 through .18.
 */
public class SecretStoreExtensions
{
	public static final String SSLDAP_ADD_SECRET_ID_REPLY = "2.16.840.1.113719.1.148.100.8";
	public static final String SSLDAP_ADD_SECRET_ID_REQUEST = "2.16.840.1.113719.1.148.100.7";
	public static final String SSLDAP_ENUMERATE_SECRET_IDS_REPLY = "2.16.840.1.113719.1.148.100.14";
	public static final String SSLDAP_ENUMERATE_SECRET_IDS_REQUEST = "2.16.840.1.113719.1.148.100.13";
	public static final String SSLDAP_GET_SERVICE_INFO_REPLY = "2.16.840.1.113719.1.148.100.2";
	public static final String SSLDAP_GET_SERVICE_INFO_REQUEST = "2.16.840.1.113719.1.148.100.1";
	public static final String SSLDAP_READ_SECRET_REPLY = "2.16.840.1.113719.1.148.100.4";
	public static final String SSLDAP_READ_SECRET_REQUEST = "2.16.840.1.113719.1.148.100.3";
	public static final String SSLDAP_REMOVE_SECRET_REPLY = "2.16.840.1.113719.1.148.100.10";
	public static final String SSLDAP_REMOVE_SECRET_REQUEST = "2.16.840.1.113719.1.148.100.9";
	public static final String SSLDAP_REMOVE_SECRET_STORE_REPLY = "2.16.840.1.113719.1.148.100.12";
	public static final String SSLDAP_REMOVE_SECRET_STORE_REQUEST = "2.16.840.1.113719.1.148.100.11";
	public static final String SSLDAP_SET_EP_MASTER_PASSWORD_REPLY = "2.16.840.1.113719.1.148.100.18";
	public static final String SSLDAP_SET_EP_MASTER_PASSWORD_REQUEST = "2.16.840.1.113719.1.148.100.17";
	public static final String SSLDAP_UNLOCK_SECRETS_REPLY = "2.16.840.1.113719.1.148.100.16";
	public static final String SSLDAP_UNLOCK_SECRETS_REQUEST = "2.16.840.1.113719.1.148.100.15";
	public static final String SSLDAP_WRITE_SECRET_REPLY = "2.16.840.1.113719.1.148.100.6";
	public static final String SSLDAP_WRITE_SECRET_REQUEST = "2.16.840.1.113719.1.148.100.5";
	/**
	 * Each platform and build, debug or not, has its own module name and its own array of the same
	 * nine request and reply pairs.
	 */
	static LDAPExtension[] NT_DEBUG_EXTENSIONS;
	static final String NT_DEBUG_MODULE = "lsss_mdd.dll";
	static LDAPExtension[] NT_EXTENSIONS;
	static final String NT_MODULE = "lsss.dll";
	static LDAPExtension[] NW_DEBUG_EXTENSIONS;
	static final String NW_DEBUG_MODULE = "lsss_hc.nlm";
	static LDAPExtension[] NW_EXTENSIONS;
	static final String NW_MODULE = "lsss.nlm";
	/**
	 * The static block adds 36 entries to this set, 4 arrays of 9 each. A capacity of 64 with the
	 * default load factor of 0.75 allows 48 entries before the set grows, so it never resizes.
	 */
	static Set SSEXTENSIONS = new HashSet(64);
	
	static
	{
		// The OIDs and module names in these four arrays are written out in full rather than taken
		// from the constants above. A changed OID must therefore be changed in its constant and in
		// all four arrays.
		NT_EXTENSIONS = new LDAPExtension[]{ 
			new LDAPExtension("2.16.840.1.113719.1.148.100.1", "2.16.840.1.113719.1.148.100.2", "lsss.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.3", "2.16.840.1.113719.1.148.100.4", "lsss.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.5", "2.16.840.1.113719.1.148.100.6", "lsss.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.7", "2.16.840.1.113719.1.148.100.8", "lsss.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.9", "2.16.840.1.113719.1.148.100.10", "lsss.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.11", "2.16.840.1.113719.1.148.100.12", "lsss.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.13", "2.16.840.1.113719.1.148.100.14", "lsss.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.15", "2.16.840.1.113719.1.148.100.16", "lsss.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.17", "2.16.840.1.113719.1.148.100.18", "lsss.dll")
		};
		 NT_DEBUG_EXTENSIONS = new LDAPExtension[]{ 
			new LDAPExtension("2.16.840.1.113719.1.148.100.1", "2.16.840.1.113719.1.148.100.2", "lsss_mdd.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.3", "2.16.840.1.113719.1.148.100.4", "lsss_mdd.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.5", "2.16.840.1.113719.1.148.100.6", "lsss_mdd.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.7", "2.16.840.1.113719.1.148.100.8", "lsss_mdd.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.9", "2.16.840.1.113719.1.148.100.10", "lsss_mdd.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.11", "2.16.840.1.113719.1.148.100.12", "lsss_mdd.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.13", "2.16.840.1.113719.1.148.100.14", "lsss_mdd.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.15", "2.16.840.1.113719.1.148.100.16", "lsss_mdd.dll"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.17", "2.16.840.1.113719.1.148.100.18", "lsss_mdd.dll")
		};
		 NW_EXTENSIONS = new LDAPExtension[]{ 
			new LDAPExtension("2.16.840.1.113719.1.148.100.1", "2.16.840.1.113719.1.148.100.2", "lsss.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.3", "2.16.840.1.113719.1.148.100.4", "lsss.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.5", "2.16.840.1.113719.1.148.100.6", "lsss.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.7", "2.16.840.1.113719.1.148.100.8", "lsss.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.9", "2.16.840.1.113719.1.148.100.10", "lsss.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.11", "2.16.840.1.113719.1.148.100.12", "lsss.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.13", "2.16.840.1.113719.1.148.100.14", "lsss.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.15", "2.16.840.1.113719.1.148.100.16", "lsss.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.17", "2.16.840.1.113719.1.148.100.18", "lsss.nlm")
		};
		 NW_DEBUG_EXTENSIONS = new LDAPExtension[]{ 
			new LDAPExtension("2.16.840.1.113719.1.148.100.1", "2.16.840.1.113719.1.148.100.2", "lsss_hc.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.3", "2.16.840.1.113719.1.148.100.4", "lsss_hc.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.5", "2.16.840.1.113719.1.148.100.6", "lsss_hc.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.7", "2.16.840.1.113719.1.148.100.8", "lsss_hc.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.9", "2.16.840.1.113719.1.148.100.10", "lsss_hc.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.11", "2.16.840.1.113719.1.148.100.12", "lsss_hc.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.13", "2.16.840.1.113719.1.148.100.14", "lsss_hc.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.15", "2.16.840.1.113719.1.148.100.16", "lsss_hc.nlm"), 
			new LDAPExtension("2.16.840.1.113719.1.148.100.17", "2.16.840.1.113719.1.148.100.18", "lsss_hc.nlm")
		};
		// The four arrays are assigned above, so they are set before these loops read them.
		for(int i = 0; i < NT_EXTENSIONS.length; i++)
		{
			SSEXTENSIONS.add(NT_EXTENSIONS[i]);
		}
		for(int i = 0; i < NT_DEBUG_EXTENSIONS.length; i++)
		{
			SSEXTENSIONS.add(NT_DEBUG_EXTENSIONS[i]);
		}
		for(int i = 0; i < NW_EXTENSIONS.length; i++)
		{
			SSEXTENSIONS.add(NW_EXTENSIONS[i]);
		}
		for(int i = 0; i < NW_DEBUG_EXTENSIONS.length; i++)
		{
			SSEXTENSIONS.add(NW_DEBUG_EXTENSIONS[i]);
		}
	}	
}
