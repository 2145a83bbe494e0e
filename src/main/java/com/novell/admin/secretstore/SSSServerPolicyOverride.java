package com.novell.admin.secretstore;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.ObjectEntry;

/**
 *
 * <pre>
 * This class is a wrapper for the sssServerPolicyOverride class.
 *
 * sssServerPolicyOverride DEFINITION (CLASS ABOUT)
 *     MUST CONTAIN
 *         CN                   Common Name
 *     MAY CONTAIN
 *         sssCacheRefreshInterval        Cache Refresh Interval
 *         sssAdminList                   Administrative Groups
 *         sssEnableReadTimestamps        Identifies whether the proxy should read the timestamp attributes for each object.
 *         sssDisableMasterPasswords      Identifies whether you can disable the master passwords.
 *         sssEnableAdminAccess           Identifies whether we want to trust the administrators group.
 *         sssReadSecretPolicies          Identifies whether the proxy should be reading secret policies when evaluating users.
 *         masvPolicyUpdate               Policy update version
 *         sssAdminGALabel                Administrative Group Access Label
 * end sssServerPolicyOverride DEFINITION (CLASS ABOUT)
 * </pre>
 *
 */
public class SSSServerPolicyOverride extends SSSServerPolicies
{

   /**
    * Both constructors hand the object unchanged to SSSServerPolicies. This class adds no fields
    * or methods of its own, so an override is handled exactly as its parent handles it.
    */
   public SSSServerPolicyOverride( NSObject obj )
   {
      super ( obj );
   }

   /**
    * Takes an ObjectEntry instead of an NSObject. No conversion happens here before the parent
    * constructor runs.
    */
   public SSSServerPolicyOverride( ObjectEntry obj )
   {
      super ( obj );
   }

}
