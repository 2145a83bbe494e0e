package com.novell.admin.secretstore;

import java.util.StringTokenizer;

/**
 * An LDAP Extension
 */
public class LDAPExtension
{
	private String requestOID;
	private String responseOID;
	private String module;

	/**
	 * Constructs a LDAP extension with the specified request oid,
	 * response oid and module
	 */
	public LDAPExtension(String requestOID,String responseOID,String module)
	{
		if( (requestOID == null) || (requestOID.length() == 0) )
			throw new IllegalArgumentException("The request oid may not be null or of zero length");
		if( (responseOID == null) || (responseOID.length() == 0) )
			throw new IllegalArgumentException("The response oid may not be null or of zero length");
		if( (module == null) || (module.length() == 0) )
			throw new IllegalArgumentException("The module may not be null or of zero length");
		this.requestOID = requestOID;
		this.responseOID = responseOID;
		this.module = module;
	}
	/**
	 * Returns the module
	 */
	public String getModule()
	{
		return module;
	}
	/**
	 * Returns the request oid
	 */
	public String getRequestOID()
	{
		return requestOID;
	}
	/**
	 * Returns the response oid
	 */
	public String getResponseOID()
	{
		return responseOID;
	}
	/**
	 * Overrides the equals method of the class Object
	 */
	public boolean equals(Object ob)
	{
		if (ob instanceof LDAPExtension)
		{
			// Equality compares the full string form, so all three fields must match exactly, case
			// included.
			return this.toString().equals(ob.toString());
		}
		return false;
	}
	/**
	 * Overrides the hashCode method of the Object class
	 */
	public int hashCode()
	{
		// Hashes the same string that equals compares, which keeps the two consistent.
		return this.toString().hashCode();
	}
	/**
	 * Parses a byte array and return a LDAPExtension object or null
	 * if the object is not a valid LDAP Extension
	 */
	public static LDAPExtension parseExtension(byte v[])
	{
		String s;
		// ISO-8859-1 maps each byte to exactly one char, and every Java platform must support it.
		try	{ s = new String(v,"ISO-8859-1"); } 
		catch (java.io.UnsupportedEncodingException e) { return null; }
		return parseExtension(s);
	}	
	/**
	 * Parses a string and return a LDAPExtension object or null
	 * if the object is not a valid LDAP Extension
	 */
	public static LDAPExtension parseExtension(String v)
	{
		StringTokenizer st = new StringTokenizer(v,"#");
		// StringTokenizer merges consecutive '#' characters, so an empty field yields fewer than
		// four tokens and is rejected here.
		if (st.countTokens() != 4) return null;

		String tag = st.nextToken();
		if (!tag.equals("E")) return null;

		String requestOID = st.nextToken();
        if( (requestOID == null) || (requestOID.length() == 0) )
            return null;

		String responseOID = st.nextToken();
        if( (responseOID == null) || (responseOID.length() == 0) )
            return null;

		String module = st.nextToken();
        if( (module == null) || (module.length() == 0) )
            return null;
		
		// toString ends with a NUL, so a value written by toByteArray carries one. Cutting at the
		// first NUL lets a parsed value equal the object it was built from.
		int idx = module.indexOf('\0');
		if (idx >= 0) module = module.substring(0,idx);

		return new LDAPExtension(requestOID,responseOID,module);
	}	
	/**
	 * Returns the byte array representation of the valid LDAP Extension object
	 */
	public byte[] toByteArray()
	{
		String s = toString();
		try { return s.getBytes("ISO-8859-1"); }
		catch (java.io.UnsupportedEncodingException e) { return null; }
	}	
    /**
     * Returns a string representation of the class
     */
    public String toString()
    {
		// Example: request "1.2", response "1.3" and module "m" give "E#1.2#1.3#m\0".
		StringBuffer sb = new StringBuffer(requestOID.length()+
			responseOID.length()+module.length()+6);
		
		sb.append("E#");
		sb.append(requestOID);
		sb.append('#');
		sb.append(responseOID);
		sb.append('#');
		sb.append(module);
		sb.append('\0');
		return sb.toString();
	}
}
