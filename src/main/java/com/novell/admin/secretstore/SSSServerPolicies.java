package com.novell.admin.secretstore;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.BooleanValue;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.security.japi.gams.GAMSWrap;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Main class of SecretStore's base policy object.
 * Holds all the base policy attributes of a SecretStore object.
 */
public class SSSServerPolicies implements Serializable
{
    /**
     * The name of the SecretStore object
     */
    public static final String OBJECT_NAME = "SecretStore";

    /**
     * The DN of the parent object contain the SecretStore object
     */
    public static final String PARENT_DN = "Security";

    /**
     * The default DN of the SecretStore object
     */
    public static final String OBJECT_DN = "SecretStore.Security";

    /**
     * nsObj holds the directory details and is loaded on first use. All setters edit it in memory,
     * and nothing reaches the directory until update.
     */
    protected NSObject nsObj;
    protected ObjectEntry oe;

    /**
     * Creates a SS policy.
     *
     * @param object SecretStore object.
     */
    public SSSServerPolicies(NSObject object)
    {
        // Reuses the supplied details instead of fetching them again.
        this(object.getObjectEntry());
        nsObj = object;
    }

    /**
     * Creates a SS policy.
     *
     * @param object SecretStore oe
     */
    public SSSServerPolicies(ObjectEntry object)
    {
        oe = object;
    }

    /**
     * Sets the password to be used for protecting the GA label 
     *
     * @param password The admin password label
     */
    public void setAdminGALabel(String password) throws Exception
    {
        int ret = GAMSWrap.SetAppLabel(((NDSNamespace) oe.getNamespace()).getUnrootedName(oe), "sssAdminGALabel", 0, password);
        // Any nonzero return code is logged and thrown as the exception message.
        if (ret != 0)
        {
            System.out.println(getClass().getName() + ".setAdminGALabel " + (((NDSNamespace) oe.getNamespace()).getUnrootedName(oe)) + " " + ret);
            throw new Exception("" + ret);
        }
    }

    /**
     * Returns the GA admin label needed for open access to admin level objects
     *
     * @return The admin password label
     */
    public String getAdminGALabel() throws Exception
    {
        int[] label_type = new int[1];
        String[] label = new String[1];
        // The one-element arrays act as out parameters filled by GetAppLabel.
        int ret = GAMSWrap.GetAppLabel(((NDSNamespace) oe.getNamespace()).getUnrootedName(oe), "sssAdminGALabel", label_type, label);
        if (ret != 0)
        {
            System.out.println(getClass().getName() + ".getAdminGALabel " + (((NDSNamespace) oe.getNamespace()).getUnrootedName(oe)) + " " + ret);
            throw new Exception("" + ret);
        }
        return label[0];
    }

    /**
     * Sets the cache life attribute.
     *
     * @param life  cache life time in minutes. The life should be in the range
     *                     [30..1440].
     * @exception IllegalArgumentException if an invalid time is specified.
     */
    public void setCacheLife(int life) throws SPIException, NamespaceException, ComponentCreationException
    {
        // The inclusive range 30..1440 minutes covers 30 minutes to 24 hours. The default reported
        // by getCacheLife is the lower bound.
        if (life < 30 || life > 1440)
        {
            throw new IllegalArgumentException("Invalid cache life " + life);
        }
        else
        {
            SSAddAttribute saa = new SSAddAttribute("sssCacheRefreshInterval");
            ValueComponent vc = NDSSyntax.SYN_INTEGER.createValueComponent(new Integer(life));
            saa.getAttribute().addComponent(vc);
            saa.close();
        }
    }

    /**
     * Returns the cache life attribute.
     *
     * @return cache life time in minutes, 30 if not set
     */
    public int getCacheLife() throws SPIException
    {
        NDSObjectAttribute attr = getAttribute("sssCacheRefreshInterval");
        if (attr != null)
        {
            Enumeration en = attr.getValueComponents();
            if (en.hasMoreElements())
            {
                LongValue lv = (LongValue) en.nextElement();
                // The narrowing is lossless for values set through setCacheLife.
                return (int) lv.getValue();
            }
        }
        return 30;
    }

    /**
     * Set the disable master passwords flag
     *
     * @param flag boolean set to true if master passwords are disabled
     */
    public void setDisableMasterPasswordsFlag(boolean flag) throws SPIException, NamespaceException, ComponentCreationException
    {
        SSAddAttribute saa = new SSAddAttribute("sssDisableMasterPasswords");
        ValueComponent vc = NDSSyntax.SYN_BOOLEAN.createValueComponent(new Boolean(flag));
        saa.getAttribute().addComponent(vc);
        saa.close();
    }

    /**
     * Returns the disable master passwords admin flag
     *
     * @return boolean  true if master passwords are disabled
     */
    public boolean getDisableMasterPasswordsFlag() throws SPIException
    {
        NDSObjectAttribute attr = getAttribute("sssDisableMasterPasswords");
        if (attr != null)
        {
            Enumeration en = attr.getValueComponents();
            if (en.hasMoreElements())
            {
                BooleanValue bv = (BooleanValue) en.nextElement();
                return bv.getValue();
            }
        }
        // A missing attribute, or one with no value, reads as false.
        return false;
    }

    /**
     * Set the enable admin access
     *
     * @param flag boolean set to true if admin access is enabled
     */
    public void setEnableAdminAccessFlag(boolean flag) throws SPIException, NamespaceException, ComponentCreationException
    {
        SSAddAttribute saa = new SSAddAttribute("sssEnableAdminAccess");
        ValueComponent vc = NDSSyntax.SYN_BOOLEAN.createValueComponent(new Boolean(flag));
        saa.getAttribute().addComponent(vc);
        saa.close();
    }

    /**
     * Returns the enable admin access flag
     *
     * @return boolean  true if admin access is enabled
     */
    public boolean getEnableAdminAccessFlag() throws SPIException
    {
        NDSObjectAttribute attr = getAttribute("sssEnableAdminAccess");
        if (attr != null)
        {
            Enumeration en = attr.getValueComponents();
            if (en.hasMoreElements())
            {
                BooleanValue bv = (BooleanValue) en.nextElement();
                return bv.getValue();
            }
        }
        return false;
    }

    /**
     * Set the read time stamps flag
     *
     * @param flag boolean set to true if read timestamps is enabled
     */
    public void setEnableReadTimeStampsFlag(boolean flag) throws SPIException, NamespaceException, ComponentCreationException
    {
        SSAddAttribute saa = new SSAddAttribute("sssEnableReadTimestamps");
        ValueComponent vc = NDSSyntax.SYN_BOOLEAN.createValueComponent(new Boolean(flag));
        saa.getAttribute().addComponent(vc);
        saa.close();
    }

    /**
     * Returns the read time stamps flag
     *
     * @return boolean  true if read timestamps is enabled
     */
    public boolean getEnableReadTimeStampsFlag() throws SPIException
    {
        NDSObjectAttribute attr = getAttribute("sssEnableReadTimestamps");
        if (attr != null)
        {
            Enumeration en = attr.getValueComponents();
            if (en.hasMoreElements())
            {
                BooleanValue bv = (BooleanValue) en.nextElement();
                return bv.getValue();
            }
        }
        return false;
    }

    /**
     * Sets the admin principal objects list.
     *
     * @param list  list of strings containing names. The object entry names are
     *         separated by a '.' for example NORAD.Scotland.UFO_Group.founder.
     */
    public void setSecretStoreAdminList(Collection list) throws SPIException, NamespaceException, ComponentCreationException
    {
        // An empty list deletes the attribute instead of storing it with no values.
        if (list.size() > 0)
        {
            SSAddAttribute saa = new SSAddAttribute("sssAdminList");
            Iterator entries = list.iterator();
            while (entries.hasNext())
            {
                // Every element must be a String; any other type throws ClassCastException.
                String str = (String) entries.next();
                // Null and empty names are skipped. If every name is blank, an existing attribute
                // is left with no values and a new one is not added.
                if (str != null && str.length() > 0)
                {
                    ValueComponent vc = NDSSyntax.SYN_DIST_NAME.createValueComponent(str);
                    saa.getAttribute().addComponent(vc);
                }
            }
            saa.close();
        }
        else
        {
            if (nsObj == null)
                nsObj = ((NDSNamespace) oe.getNamespace()).getDetails(oe);
            nsObj.deleteAttribute("sssAdminList");
        }
    }

    /**
     * Returns the collection of principal objects who are designated as
     * administrators of the SecretStore object.
     *
     * @return  List of names as Strings. The object entry names are separated by
     *                a '.'
     */
    public Collection getSecretStoreAdminList() throws SPIException
    {
        String str;
        // A new list is returned each time, and it is empty when the attribute is absent.
        LinkedList ll = new LinkedList();
        NDSObjectAttribute attr = getAttribute("sssAdminList");
        if (attr != null)
        {
            for (Enumeration en = attr.getValueComponents(); en.hasMoreElements(); )
            {
                str = en.nextElement().toString();
                if (str.length() > 0)
                {
                    ll.add(str);
                }
            }
        }
        return ll;
    }

    /**
     * Commit the result of the policy changes to the server.
     */
    public void update() throws SPIException, SnapinVetoException
    {
        NDSNamespace nm = (NDSNamespace) oe.getNamespace();
        nm.update(nsObj);
    }

    /**
     * try to get the Attribute specified by attributeName 
     *
     * @param attributeName The Name of the attribute you want to fetch
     * @return  NDSObjectAttribute The requested attribute or null if it is not there
     */
    protected NDSObjectAttribute getAttribute(String attributeName) throws SPIException
    {
        // Details are fetched once and then shared by all reads and writes.
        if (nsObj == null)
            nsObj = ((NDSNamespace) oe.getNamespace()).getDetails(oe);
        return (NDSObjectAttribute) nsObj.getAttribute(attributeName);
    }

    /**
     * Replaces the values of one attribute of nsObj. An existing attribute is cleared in place. A
     * missing one is created detached and attached by close only if it received values. Create
     * one, add components, then call close once.
     */
    public class SSAddAttribute
    {
        protected NDSObjectAttribute ndsAttr;
        protected boolean addFlag;

        public SSAddAttribute(String attributeName) throws NamespaceException,
                SPIException
        {
            NDSAttributeDefinition attrDef;
            if (nsObj == null)
                nsObj = ((NDSNamespace) oe.getNamespace()).getDetails(oe);
            ndsAttr = (NDSObjectAttribute) nsObj.getAttribute(attributeName);
            if (ndsAttr != null)
            {
                // Clearing in place makes the new values replace the old ones rather than add to
                // them.
                ndsAttr.removeAllComponents();
                addFlag = false;
            }
            else
            {
                attrDef = (NDSAttributeDefinition) ((NDSNamespace) oe.getNamespace()).getAttributeDefinition(oe, attributeName);
                ndsAttr = new NDSObjectAttribute(attrDef);
                addFlag = true;
            }
        }

        public void close() throws NamespaceException
        {
            if (ndsAttr != null)
            {
                if (addFlag)
                {
                    // A newly created attribute with no values is never attached.
                    if (ndsAttr.getComponentCount() > 0)
                    {
                        nsObj.addAttribute(ndsAttr);
                    }
                }
                // After close, getAttribute returns null, so the instance cannot be reused.
                ndsAttr = null;
            }
        }

        public NDSObjectAttribute getAttribute()
        {
            return ndsAttr;
        }
    }
}
