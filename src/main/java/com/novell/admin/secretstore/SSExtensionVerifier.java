package com.novell.admin.secretstore;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.HexValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * SecretStore protocol extension verifier.
 */
public class SSExtensionVerifier
{	
	/** 
	 * This indicates that a NetWare server is associated with the 
	 * LDAP Proxy Server ObjectEntry
	 */
	public static final int NW_SERVER = 1;
	/** 
	 * This indicates that a Windows NT/Win2K server is associated with 
	 * the LDAP Proxy Server ObjectEntry
	 */
	public static final int NT_SERVER = 0;

	/** 
	 * This indicates that the server's type is unknown
	 */	
	public static final int UNKNOWN_SERVER = -1;

	/** 
	 * This indicates verify/add/remove operations occur in a release mode
	 */
	public static final int RELEASE_MODE=0;
	/** 
	 * This indicates verify/add/remove operations occur in a debug mode
	 */	
	public static final int DEBUG_MODE=1;

	protected int mode;

	protected ObjectEntry m_ldapServerOE;
	protected NDSNamespace m_namespace;
	
	/**
	 * serverType stays UNKNOWN_SERVER until it is detected or set. isTypeInit stops getServerType
	 * from detecting more than once.
	 */
	protected int serverType;
	protected boolean isTypeInit;

	/**
	 * extensionSet is filled once by refreshExtensions0. isExtInit is cleared only by
	 * refreshExtensions.
	 */
	protected boolean isExtInit;
	protected Set extensionSet;

	/**
	 * Creates a SSExtensionVerifier object
	 */
	public SSExtensionVerifier(ObjectEntry ldapServerOE) throws NamespaceException, SPIException
	{
		m_ldapServerOE = ldapServerOE;
		m_namespace = (NDSNamespace)m_ldapServerOE.getNamespace();
		serverType = UNKNOWN_SERVER;
		mode = RELEASE_MODE;
		extensionSet = new HashSet(32);
	}
	/**
	 * Detects a server type
	 *
	 * @return int returns a SSExtensionVerifier.NW_SERVER if the server is
	 * of netware type or SSExtensionVerifier.NT_SERVER if the server is of 
	 * Windows NT/2K type or SSExtensionVerifier.UNKNOWN_SERVER if the server
	 * is of unknown type or an error occurs during the detection
	 */
	public static int detectServerType(ObjectEntry ldapServerOE)
	{
		try
		{
			// This follows the "LDAP Host Server" reference to the server object and reads its
			// "Version" attribute. Only the first value of each attribute is used.
			NDSNamespace ns = (NDSNamespace)ldapServerOE.getNamespace();
			NDSObjectAttribute oa = (NDSObjectAttribute)ns.getDetails(ldapServerOE).
				getAttribute("LDAP Host Server");
			if (oa == null) return SSExtensionVerifier.UNKNOWN_SERVER;		
			Enumeration enu = oa.getValueComponents();
			if (!enu.hasMoreElements()) return SSExtensionVerifier.UNKNOWN_SERVER;
			String server = enu.nextElement().toString();
			if ( (server == null) || (server.length() <= 0) ) return SSExtensionVerifier.UNKNOWN_SERVER;
			
			ldapServerOE = ns.getObjectEntry(server);
			oa = (NDSObjectAttribute)ns.getDetails(ldapServerOE).
				getAttribute("Version");
			if (oa == null) return SSExtensionVerifier.UNKNOWN_SERVER;
			enu = oa.getValueComponents();
			if (!enu.hasMoreElements()) return SSExtensionVerifier.UNKNOWN_SERVER;
			// Upper-casing makes the platform match below case-insensitive.
			String version = enu.nextElement().toString().toUpperCase();
			if (version.length() <= 0) return SSExtensionVerifier.UNKNOWN_SERVER;
			
			// Platform detection: netware or windows
			if (version.indexOf("NETWARE") >= 0) return SSExtensionVerifier.NW_SERVER;
			if (version.indexOf("NT") >= 0) return SSExtensionVerifier.NT_SERVER;
			return SSExtensionVerifier.UNKNOWN_SERVER;
		}
		catch (SPIException e)
		{
			// Only SPIException is mapped to UNKNOWN_SERVER. Other exceptions propagate to the
			// caller.
			return SSExtensionVerifier.UNKNOWN_SERVER;
		}
	}
	/**
	 * Return a set of LDAPExtension objects that contains all the protocol
	 * extensions found under the LDAP proxy server. I.e. - basically 
	 * this routine should return all the protocol extensions under its 
	 * "extensionInfo" attribute
	 *
	 * @return a set of LDAPExtension objects containing all protocol 
	 * extensions attached to the associated LDAP Proxy Server.
	 *
	 * @throws SPIException If an error occurs while accessing the eDirectory
	 * database
	 */
	public Set getExtensions() throws SPIException
	{
		refreshExtensions0();
		// This is a read-only view of the live cache, so it reflects a later refreshExtensions.
		return Collections.unmodifiableSet(extensionSet);
	}
	/**
	 * Sets the mode which can be SSExtensionVerifier.DEBUG_MODE or SSExtensionVerifier.RELEASE_MODE 
	 *
	 * @param mode The mode
	 */
	public void setMode(int mode)
	{
		if ( (mode != SSExtensionVerifier.DEBUG_MODE) && (mode != SSExtensionVerifier.RELEASE_MODE) )
		{
			throw new IllegalArgumentException("Not a valid mode");
		}
		this.mode = mode;
	}
	/**
	 * Sets the type of the server
	 *
	 * @param type SSExtensionVerifier.NW_SERVER if the server is of a 
	 * netware type or SSExtensionVerifier.NT_SERVER if the server is of 
	 * Windows NT/2K type
	 */
	public void setServerType(int type)
	{
		if ( (type != SSExtensionVerifier.NW_SERVER) && (type != SSExtensionVerifier.NT_SERVER) )
		{
			throw new IllegalArgumentException("Not a valid server type");
		}
		this.serverType = type;	
	}
	/**
	 * Returns the type of the server either SSExtensionVerifier.NT_SERVER
	 * or SSExtensionVerifier.NW_SERVER
	 *
	 * @return The type of the server
	 *
	 * @see #detectServerType
	 */
	public int getServerType()
	{
		// Detection runs at most once. An UNKNOWN result sticks until setServerType supplies a
		// type.
		if ( (serverType == UNKNOWN_SERVER) && (!isTypeInit) )
		{
			serverType = SSExtensionVerifier.detectServerType(m_ldapServerOE);
			isTypeInit = true;		
		}
		return serverType;
	}
	/**
	 * Add the debug or release mode LDAP protocol extensions to the LDAP Proxy Server 
	 *
	 * @throws IllegalStateException if the server is of an unknown type
	 * @throws SPIException if an error occurs accessing eDirectory
	 */
	public void addExtensions() throws ComponentCreationException, NamespaceException, SnapinVetoException, SPIException
	{
		// Unlike getServerType, this retries detection on every call while the type is unknown. It
		// does not set isTypeInit.
		if (serverType == UNKNOWN_SERVER)
		{
			serverType = SSExtensionVerifier.detectServerType(m_ldapServerOE);
			if (serverType == UNKNOWN_SERVER)
			{
				throw new IllegalStateException("The server is of an unknown type");
			}
		}
		// The cache is not updated by the write below, so call refreshExtensions to see the new
		// values.
		refreshExtensions0();
		LDAPExtension[] exts = null;
		if (serverType == NT_SERVER)
		{
			if (mode == SSExtensionVerifier.DEBUG_MODE)
			{
				exts = SecretStoreExtensions.NT_DEBUG_EXTENSIONS;
			}
			else
			{
				exts = SecretStoreExtensions.NT_EXTENSIONS;
			}
		}
		else if (serverType == NW_SERVER)
		{
			if (mode == SSExtensionVerifier.DEBUG_MODE)
			{
				exts = SecretStoreExtensions.NW_DEBUG_EXTENSIONS;
			}
			else
			{
				exts = SecretStoreExtensions.NW_EXTENSIONS;
			}
		}
		// Existing SecretStore values are removed first, so repeated calls do not duplicate them
		// and a mode change replaces the other set. Removal commits on its own, so the details are
		// fetched again afterwards.
		removeSecretStoreExtensions();
		NSObject nsObject = m_namespace.getDetails(m_ldapServerOE);

		NDSAttributeDefinition ndsAttrDef;
	    NDSObjectAttribute ndsObjAttr;
		boolean addAttr = false;
		
		// Removal may have deleted the attribute entirely, so it may need to be created again.
		ndsObjAttr = (NDSObjectAttribute)nsObject.getAttribute("extensionInfo");
		if (ndsObjAttr == null)
		{
			ndsAttrDef = (NDSAttributeDefinition)m_namespace.getAttributeDefinition(m_ldapServerOE, "extensionInfo");
			ndsObjAttr = new NDSObjectAttribute(ndsAttrDef);
			addAttr = true;
		}

		byte[] data;
		ValueComponent vc;
		// exts is non-null here because the server type is NT_SERVER or NW_SERVER.
		for (int i = 0; i < exts.length; i++)
		{
			data = exts[i].toByteArray();
			// Each extension is stored as one octet-string value in its toByteArray form, with the
			// trailing NUL.
			vc = NDSSyntax.SYN_OCTET_STRING.createValueComponent(data);
			ndsObjAttr.addComponent(vc);
		}
		if (addAttr)
		{
			nsObject.addAttribute(ndsObjAttr);
		}
		m_namespace.update(nsObject);
		m_namespace.freeDetails(nsObject);
	}
	/**
	 * Refresh the server's LDAP protocol extension
	 *
	 * @throws SPIException If an error occurs while accessing the eDirectory
	 * database
	 */
	public void refreshExtensions() throws SPIException
	{
		extensionSet.clear();
		isExtInit = false;
		refreshExtensions0();
	}
	/**
	 * Verify SecretStore protocol extensions. If the server does not have the
	 * correct protocol extensions, return false
	 *
	 * @throws SPIException If an error occurs while accessing the eDirectory
	 * database
	 *
	 * @return <code>true</code> if all the SecretStore protocol extensions exists
	 */
	public boolean verifyExtensions() throws SPIException
	{
		if (serverType == UNKNOWN_SERVER)
		{
			serverType = detectServerType(m_ldapServerOE);
			if (serverType == UNKNOWN_SERVER)
			{
				throw new IllegalStateException("The server is of an unknown type");
			}
		}
		refreshExtensions0();
		LDAPExtension[] exts = null;
		if (serverType == NT_SERVER)
		{
			if (mode == DEBUG_MODE)
			{
				exts = SecretStoreExtensions.NT_DEBUG_EXTENSIONS;
			}
			else
			{
				exts = SecretStoreExtensions.NT_EXTENSIONS;
			}
		}
		else if (serverType == NW_SERVER)
		{
			if (mode == DEBUG_MODE)
			{
				exts = SecretStoreExtensions.NW_DEBUG_EXTENSIONS;
			}
			else
			{
				exts = SecretStoreExtensions.NW_EXTENSIONS;
			}
		}
		// Only the extensions required for the current type and mode are checked. Extra values on
		// the server do not affect the result.
		for (int i = 0; i < exts.length; i++)
		{
			if (!extensionSet.contains(exts[i]))
			{
				return false;
			}
		}
		return true;

	}
	/**
	 * Removes all SecretStore extensions from the LDAP Proxy Server object.
	 * @throws SPIException if an error occurs accessing eDirectory
	 */
	public void removeSecretStoreExtensions() throws NamespaceException, SnapinVetoException, SPIException
	{
		boolean modified = false;
		
		NSObject nsObject = m_namespace.getDetails(m_ldapServerOE);
		NDSObjectAttribute ndsObjAttr = (NDSObjectAttribute)nsObject.getAttribute("extensionInfo");
		if(ndsObjAttr != null)
		{
			HexValue value = null;
			for(Enumeration e = ndsObjAttr.getValueComponents(); e.hasMoreElements(); )
			{
				// Every value must be a HexValue; any other component type throws
				// ClassCastException.
				value = (HexValue)e.nextElement();
				LDAPExtension ext = LDAPExtension.parseExtension(value.getValue());
				if (ext != null)
				{
					// Only values equal to a SecretStore extension are removed. Unparseable and
					// foreign values are kept.
					if (SecretStoreExtensions.SSEXTENSIONS.contains(ext))
					{
						modified = true;
						ndsObjAttr.removeComponent(value);
					}
				}
			}
		}
		
		// The directory is written only when something was removed, but the details are always
		// freed.
		if(modified)
		{
			// Delete the extensionInfo attribute if there are no ext
			if(ndsObjAttr.getComponentCount() == 0)
			{
				nsObject.deleteAttribute("extensionInfo");
			}
			m_namespace.update(nsObject);
		}
		m_namespace.freeDetails(nsObject);
	}

	/**
	 * Loads the extensions from the "extensionInfo" attribute once,
	 * until refreshExtensions resets the cache
	 */
	public void refreshExtensions0() throws SPIException
	{
		if (!isExtInit)
		{
			NSObject nsObject = m_namespace.getDetails(m_ldapServerOE);
			NDSObjectAttribute ndsObjAttr = (NDSObjectAttribute)nsObject.getAttribute("extensionInfo");
			if(ndsObjAttr != null)
			{
				for(Enumeration e = ndsObjAttr.getValueComponents(); e.hasMoreElements(); )
				{
					LDAPExtension ext = LDAPExtension.parseExtension(((HexValue)e.nextElement()).getValue());
					// Values that do not parse as an extension are skipped, and duplicates
					// collapse in the set.
					if (ext != null) extensionSet.add(ext);
				}
			}
			m_namespace.freeDetails(nsObject);
			isExtInit = true;
		}
	}
}
