package com.novell.admin.secretstore;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * SecretStore Server.
 */
public class SSSServer implements Comparable
{
    /**
     * Length limit in bytes for a UTF-16LE DN field, i.e. 260 chars.
     */
    public static final int MAX_DN = 520;
    /**
     * Length limit in bytes for the address list field.
     */
    public static final int MAX_ADDR_LIST = 2048;

    private String address;
    private String serverDn;
    private int sslPort;
    private boolean isSSLDAPExtInstalled;
    private boolean isSSLEnabled;
    private long upTime;
    private int status;
    private String ldapServerDn;
    private String policyDn;

    /**
     * Constructs a SS server
     *
     * @param serverDn  the distingusihed name of the server
     */
    private SSSServer(String serverDn)
    {
        if (serverDn == null || serverDn.length() == 0)
        {
            throw new IllegalArgumentException("Server DN may not be null or of zero length");
        }
        this.serverDn = serverDn;
        // 636 is the standard LDAP-over-SSL port and is used until setSSLPort is called.
        sslPort = 636;
    }

    /**
     * Returns the IP address or DNS name of the server
     *
     * @return  the IP address or DNS name of the server
     */
    public String getAddress()
    {
        return address;
    }

    /**
     * Returns the authorative LDAP server DN
     *
     * @return  the authorative LDAP server DN
     */
    public String getLdapServerDn()
    {
        return ldapServerDn;
    }

    /**
     * Returns the policy DN
     * @return  the policy DN
     */
    public String getPolicyDn()
    {
        // a blank policy DN falls back to the default location
        // of the SecretStore object
        if (policyDn == null || policyDn.length() == 0)
        {
            // This yields "SecretStore.Security", the same as OBJECT_DN. The default is stored, so
            // later calls return it unchanged.
            policyDn = "SecretStore."+SSSServerPolicies.PARENT_DN;
        }
        return policyDn;
    }

    public void setSSLDAPExtInstalled(boolean isSSLDAPExtInstalled)
    {
        this.isSSLDAPExtInstalled = isSSLDAPExtInstalled;
    }

    /**
     * True if the SSLDAP extension is installed
     * @return  if SSLDAP extension is installed
     */
    public boolean isSSLDAPExtInstalled()
    {
        return isSSLDAPExtInstalled;
    }

    public void setSSLEnabled(boolean isSSLEnabled)
    {
        this.isSSLEnabled = isSSLEnabled;
    }

    /**
     * True if SSL is installed on the system and enabled
     *
     * @return  if SSL is installed on the system and enabled
     */
    public boolean isSSLEnabled()
    {
        return isSSLEnabled;
    }

    public void setSSLPort(int sslPort)
    {
        this.sslPort = sslPort;
    }

    /**
     * Returns the SSL port of the server
     *
     * @return  the SSL port of the server
     */
    public int getSSLPort()
    {
        return sslPort;
    }

    /**
     * Returns the server DN
     *
     * @return  the server DN
     */
    public String getServerDn()
    {
        return serverDn;
    }

    /**
     * Sets the status of the server
     *
     * @param status The status
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Returns the status of the server
     *
     * @return  the status of the server
     */
    public int getStatus()
    {
        return status;
    }

    public void setUpTime(long upTime)
    {
        this.upTime = upTime;
    }

    /**
     * Returns the number of milliseconds the server has been up
     *
     * @return  the number of milliseconds the server has been up
     */
    public long getUpTime()
    {
        return upTime;
    }

    /**
     * True if the server is valid
     * 
     * @param policy The policy DN to validate against ex.SecretStore.Security
     * @return  if the server is valid
     */
    public boolean isValid(String policy)
    {
        // Only status 2 is accepted. The policy comparison ignores case and uses getPolicyDn, so a
        // blank policy matches "SecretStore.Security".
        if (status != 2) return false;
        if (policy == null || !getPolicyDn().equalsIgnoreCase(policy)) return false;
        if (serverDn == null || serverDn.length() == 0) return false;
        if (ldapServerDn == null || ldapServerDn.length() == 0) return false;
        if (address == null || address.length() == 0) return false;
        return (isSSLDAPExtInstalled && isSSLEnabled);
    }

    public int compareTo(Object o)
    {
        // Ordering, equality and hashing all use the server DN via toString.
        return this.toString().compareTo(o.toString());
    }

    public boolean equals(Object ob)
    {
        if (ob instanceof SSSServer)
        {
            return ob.toString().equals(this.toString());
        }
        return false;
    }

    public int hashCode()
    {
        return this.toString().hashCode();
    }

    /**
     * Creates a SS server given an immutable binary version of the server object
     *
     * @param value  The value of a SS server object
     * @return  The SS server 
     * @exception IOException is thrown if value is an incorrect SS server object or if a
     *                stream error occurs
     */  
    public static SSSServer parseServer(byte value[]) throws IOException
    {
        // Layout (little endian): uptime in seconds, server DN length and
        // UTF-16LE chars, policy DN length and UTF-16LE chars,
        // address list length and bytes
        ByteArrayInputStream is = new ByteArrayInputStream(value);
        SSSServer server;
        long uptime;
        int len;
        byte[] buf;
        String serverDn;
        String policyDn;
        int idx;
        // The stored value is in seconds; 1000L widens to long before multiplying. Example: 3600
        // becomes 3,600,000 ms.
        uptime = readIntLittleEndian(is) * 1000L;
        // Read server
        len = readIntLittleEndian(is);
        if (len < 0 || len > MAX_DN) throw new IOException("Invalid server dn");
        buf = new byte[len];
        // A short stream leaves the tail of buf zero, which the NUL cut below removes.
        is.read(buf);
        serverDn = new String(buf,"UTF-16LE");
        // The string may be NUL-padded inside its field, so it is cut at the first NUL.
        idx = serverDn.indexOf('\0');
        if (idx != -1) serverDn = serverDn.substring(0,idx);
        // Read policy
        len = readIntLittleEndian(is);
        if (len < 0 || len > MAX_DN) throw new IOException("Invalid policy dn");
        buf = new byte[len];
        is.read(buf);
        policyDn = new String(buf,"UTF-16LE");
        idx = policyDn.indexOf('\0');
        if (idx != -1) policyDn = policyDn.substring(0,idx);

        len = readIntLittleEndian(is);
        if (len < 0 || len > MAX_ADDR_LIST) throw new IOException("Invalid address list");
        buf = new byte[len];
        // Only the server DN, up time and policy are set from the value. Address, LDAP server DN,
        // status and SSL flags must be set by the caller before isValid can return true.
        is.read(buf);
        //Set params
        server = new SSSServer(serverDn);
        server.setUpTime(uptime);
        server.setPolicyDn(policyDn);
        return server;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setLdapServerDn(String dn)
    {
        this.ldapServerDn = dn;
    }

    public void setPolicyDn(String dn)
    {
        this.policyDn = dn;
    }

    /**
     * Returns the name of the EDirectory object
     *
     * @return  The name of the EDirectory object
     */
    public String toString()
    {
        return getServerDn();
    }

    /**
     * Returns little endian int values
     */
    private static int readIntLittleEndian(InputStream in) throws IOException
    {
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // The OR is negative only if some read returned -1 at end of stream.
        if ((ch1 | ch2 | ch3 | ch4) < 0)
            throw new EOFException();
        // Example: bytes 10 0E 00 00 give 0x0E10 = 3600. A last byte of 0x80 or more gives a
        // negative int.
        return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0));
    }
}
