package com.novell.admin.secretstore;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSAttributeFlags;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;

import java.util.HashSet;
import java.util.Set;

/**
 * Static holder for the SecretStore schema. It keeps the names as constants, plus attribute and
 * class definitions that are built on first use. Each init method builds them at most once per
 * loaded class, guarded by a static flag. Each group of definitions stays null until its method
 * has run.
 */
public class SSSchema
{
   
  // TODO:Determine which attributes need to be single or multi valued
   protected static boolean isAttributesInit = false;
   /**
    * isAttributesInit is set once the attribute definitions are built, so a failed schema lookup
    * is retried by the next call; so is isModifiedClassesInit, once the modified classes are built.
    * isClassesInit is set at the start of its init body, before the definitions exist.
    */
   protected static boolean isClassesInit = false;
   protected static boolean isModifiedClassesInit = false;

   // attributes
   public static final String A_COMMON_NAME = "CN";
   public static final String A_DESCRIPTION = "Description";
   public static final String A_SAS_SSS = "SAS:SecretStore";
   public static final String A_SAS_SSS_KEY = "SAS:SecretStoreKey";
   public static final String A_SAS_SSS_DATA = "SAS:SecretStoreData";
   public static final String A_NDSPKI_KEYSTORE = "NDSPKI:Keystore";
   public static final String A_NICI_SD_KEY_SERVER_DN = "NDSPKI:SD Key Server DN";
   public static final String A_NICI_SD_KEY_STRUCT = "NDSPKI:SD Key Struct";
   public static final String A_NICI_SD_KEY_CERT = "NDSPKI:SD Key Cert";
   public static final String A_NICI_SD_KEY_ID = "NDSPKI:SD Key ID";
   public static final String A_MASV_POLICY_UPDATE = "masvPolicyUpdate";
   public static final String A_PROXY_STORE_KEY = "sssProxyStoreKey";
   public static final String A_PROXY_STORE_SECRETS = "sssProxyStoreSecrets";
   public static final String A_ACTIVE_SERVER_LIST = "sssActiveServerList";
   public static final String A_CACHE_REFRESH_INTERVAL = "sssCacheRefreshInterval";
   public static final String A_ADMIN_LIST = "sssAdminList";
   public static final String A_ADMIN_GA_LABEL = "sssAdminGALabel";
   public static final String A_ENABLE_READ_TIMESTAMPS = "sssEnableReadTimestamps";
   public static final String A_DISABLE_MASTER_PASSWORDS = "sssDisableMasterPasswords";
   public static final String A_ENABLE_ADMIN_ACCESS = "sssEnableAdminAccess";
   public static final String A_READ_SECRET_POLICIES = "sssReadSecretPolicies";
   public static final String A_SERVER_POLICY_OVERRIDE_DN = "sssServerPolicyOverrideDN";
   public static final String A_NETWORK_ADDRESS = "Network Address";
   public static final String A_SAS_LOGIN_POLICY_DN = "SAS:Login Policy DN";
   public static final String A_EQUIVALENT_TO_ME = "Equivalent To Me";
   public static final String A_GROUP_MEMBERSHIP = "Group Membership";
   public static final String A_LDAP_HOST_SERVER = "LDAP Host Server";
   public static final String A_LDAP_SERVER = "LDAP Server";
   public static final String A_LDAP_ENABLE_SSL = "LDAP Enable SSL";
   public static final String A_LDAP_SSL_PORT = "LDAP SSL Port";
   public static final String A_LOGIN_POLICY_NMAS_OPTIONS = "sasNMASProductOptions";
   public static final String A_OWNER = "Owner";
   public static final String A_ACL = "ACL";
   public static final String A_GROUP = "Group";
   public static final String A_VERSION = "Version";
   public static final String A_STATUS = "Status";
   public static final String A_OBJECT_CLASS = "Object Class";
   /**
    * Same string as A_ACL, so both constants name the one ACL attribute.
    */
   public static final String A_OBJECT_ACL = "ACL";
   public static final String A_EXTENSION_INFO = "extensionInfo";

   // classes
   public static final String C_SERVER_POLICIES = "sssServerPolicies";
   public static final String C_SERVER_POLICY_OVERRIDE = "sssServerPolicyOverride";
   public static final String C_NICI_SD_KEY_ACCESS_PARTITION = "NDSPKI:SD Key Access Partition";
   public static final String C_NICI_SD_KEY_LIST = "NDSPKI:SD Key List";
   public static final String C_USER = "User";
   public static final String C_NCP_SERVER = "NCP Server";
   public static final String C_TOP = "Top";
   public static final String C_SAS_SECURITY = "SAS:Security";
   public static final String C_DOMAIN = "domain";
   public static final String C_COUNTRY = "Country";
   public static final String C_LOCALITY = "Locality";
   public static final String C_ORGANIZATION = "Organization";
   public static final String C_ORGANIZATIONAL_UNIT = "Organizational Unit";
   public static final String C_TREE_ROOT = "Tree Root";
   public static final String C_ALIAS = "Alias";
   public static final String C_LOGIN_POLICY_OBJECT = "SAS:Login Policy";

   /**
    * Lists the same 21 names, in the same order, as the ATTRIBUTES array built in initAttributes.
    * An entry added to one belongs at the same position in the other. A_DESCRIPTION and the names
    * from A_NETWORK_ADDRESS onward are not part of it.
    */
   static String[] ATTRIBUTE_NAMES = { A_COMMON_NAME, A_SAS_SSS, A_SAS_SSS_KEY,
         A_SAS_SSS_DATA, A_NDSPKI_KEYSTORE, A_NICI_SD_KEY_SERVER_DN, A_NICI_SD_KEY_STRUCT,
         A_NICI_SD_KEY_CERT, A_NICI_SD_KEY_ID, A_MASV_POLICY_UPDATE, A_PROXY_STORE_KEY,
         A_PROXY_STORE_SECRETS, A_ACTIVE_SERVER_LIST, A_CACHE_REFRESH_INTERVAL,
         A_ADMIN_LIST, A_ADMIN_GA_LABEL, A_ENABLE_READ_TIMESTAMPS, A_DISABLE_MASTER_PASSWORDS,
         A_ENABLE_ADMIN_ACCESS, A_READ_SECRET_POLICIES, A_SERVER_POLICY_OVERRIDE_DN };
   
   /**
    * Null until initAttributes runs. ADEF_COMMON_NAME is read from the server; all the others are
    * built locally.
    */
   static NDSAttributeDefinition ADEF_COMMON_NAME;
   static NDSAttributeDefinition ADEF_SAS_SSS;
   static NDSAttributeDefinition ADEF_SAS_SSS_KEY;
   static NDSAttributeDefinition ADEF_SAS_SSS_DATA;
   static NDSAttributeDefinition ADEF_NDSPKI_KEYSTORE;
   static NDSAttributeDefinition ADEF_NICI_SD_KEY_SERVER_DN;
   static NDSAttributeDefinition ADEF_NICI_SD_KEY_STRUCT;
   static NDSAttributeDefinition ADEF_NICI_SD_KEY_CERT;
   static NDSAttributeDefinition ADEF_NICI_SD_KEY_ID;
   static NDSAttributeDefinition ADEF_MASV_POLICY_UPDATE;
   static NDSAttributeDefinition ADEF_PROXY_STORE_KEY;
   static NDSAttributeDefinition ADEF_PROXY_STORE_SECRETS;
   static NDSAttributeDefinition ADEF_ACTIVE_SERVER_LIST;
   static NDSAttributeDefinition ADEF_CACHE_REFRESH_INTERVAL;
   static NDSAttributeDefinition ADEF_ADMIN_LIST;
   static NDSAttributeDefinition ADEF_ADMIN_GA_LABEL;
   static NDSAttributeDefinition ADEF_ENABLE_READ_TIMESTAMPS;
   static NDSAttributeDefinition ADEF_DISABLE_MASTER_PASSWORDS;
   static NDSAttributeDefinition ADEF_ENABLE_ADMIN_ACCESS;
   static NDSAttributeDefinition ADEF_READ_SECRET_POLICIES;
   static NDSAttributeDefinition ADEF_SERVER_POLICY_OVERRIDE_DN;
   
   /**
    * Assigned near the end of the try in initAttributes, so it stays null if the schema
    * lookup there throws.
    */
   static NDSAttributeDefinition[] ATTRIBUTES;

   // TODO: Determine what classes are Containers(may have children)

   static String[] CLASS_NAMES = { C_SERVER_POLICIES, C_SERVER_POLICY_OVERRIDE,
         C_NICI_SD_KEY_ACCESS_PARTITION, C_NICI_SD_KEY_LIST };
   
   /**
    * Null until initClasses runs. CLASS_NAMES holds the names of these four in the same order as
    * CLASSES.
    */
   static NDSClassDefinition CDEF_SERVER_POLICIES;
   static NDSClassDefinition CDEF_SERVER_POLICY_OVERRIDE;
   static NDSClassDefinition CDEF_NICI_SD_KEY_ACCESS_PARTITION;
   static NDSClassDefinition CDEF_NICI_SD_KEY_LIST;
   static NDSClassDefinition[] CLASSES;

   /**
    * Existing server classes, rebuilt with extra optional attributes by initModifiedClasses. Null
    * until that method runs.
    */
   static NDSClassDefinition[] MODIFIED_CLASSES;
   static NDSClassDefinition CDEF_USER;
   static NDSClassDefinition CDEF_NCP_SERVER;
   static NDSClassDefinition CDEF_COUNTRY;
   static NDSClassDefinition CDEF_LOCALITY;
   static NDSClassDefinition CDEF_ORGANIZATION;
   static NDSClassDefinition CDEF_ORGANIZATIONAL_UNIT;
   static NDSClassDefinition CDEF_DOMAIN;
   static NDSClassDefinition CDEF_TREE_ROOT;

   /**
    * This method is called to initialize attribute definition objects.
    * 
    * @param def
    *           Object for namespace represented by the handle
    */
   public static void initAttributes( NDSSchemaDefinition def )
   {
      // Returns at once on every call after one that built the definitions, so they are never
      // rebuilt. A call that ended in NamespaceException is retried.
      if ( isAttributesInit )
      {
         return;
      }

      try
      {
         // Get an attributeDefiniton from the server
         ADEF_COMMON_NAME = ( NDSAttributeDefinition ) def
               .getAttributeDefinition( A_COMMON_NAME );

         // The OID strings hold only ASCII digits and dots, so getBytes gives the same bytes under
         // any ASCII-compatible default charset. This is the only attribute with an upper limit of
         // 1; the rest use -1.
         ADEF_SAS_SSS = new NDSAttributeDefinition(
               A_SAS_SSS,
               NDSSyntax.SYN_BOOLEAN, // syntax
               new NDSAttributeFlags( 0x000041 ), // Flags
               0, 1, // lower limit, upper limit
               "2.16.840.1.113719.1.39.4.1.3".getBytes() ); // OID

         ADEF_SAS_SSS_KEY = new NDSAttributeDefinition(
               A_SAS_SSS_KEY,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0x000051 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.39.4.1.4".getBytes() ); // OID

         ADEF_SAS_SSS_DATA = new NDSAttributeDefinition(
               A_SAS_SSS_DATA,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0x000050 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.39.4.1.5".getBytes() ); // OID

         ADEF_NDSPKI_KEYSTORE = new NDSAttributeDefinition(
               A_NDSPKI_KEYSTORE,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0x000050 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.39.4.1.105".getBytes() ); // OID

         ADEF_NICI_SD_KEY_SERVER_DN = new NDSAttributeDefinition(
               A_NICI_SD_KEY_SERVER_DN,
               NDSSyntax.SYN_DIST_NAME, // syntax
               new NDSAttributeFlags( 0x000140 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.48.4.1.101".getBytes() ); // OID

         ADEF_NICI_SD_KEY_STRUCT = new NDSAttributeDefinition(
               A_NICI_SD_KEY_STRUCT,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0x000040 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.48.4.1.102".getBytes() ); // OID

         ADEF_NICI_SD_KEY_CERT = new NDSAttributeDefinition(
               A_NICI_SD_KEY_CERT,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0x000041 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.48.4.1.103".getBytes() ); // OID

         ADEF_NICI_SD_KEY_ID = new NDSAttributeDefinition(
               A_NICI_SD_KEY_ID,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0x000041 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.48.4.1.104".getBytes() ); // OID
         
         // Used only as an optional attribute of the two policy classes, never added to a modified
         // class.
         ADEF_MASV_POLICY_UPDATE = new NDSAttributeDefinition(
               A_MASV_POLICY_UPDATE,
               NDSSyntax.SYN_INTEGER, // syntax
               new NDSAttributeFlags( 0x000081 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.31.4.1.14".getBytes() ); // OID         
         
         ADEF_PROXY_STORE_KEY = new NDSAttributeDefinition(
               A_PROXY_STORE_KEY,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0x000051 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.4".getBytes() ); // OID
         
         ADEF_PROXY_STORE_SECRETS = new NDSAttributeDefinition(
               A_PROXY_STORE_SECRETS,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0x000050 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.5".getBytes() ); // OID                  
         
         ADEF_ACTIVE_SERVER_LIST= new NDSAttributeDefinition(
               A_ACTIVE_SERVER_LIST,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0x000040 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.6".getBytes() ); // OID       
         
         // 0X000140 is the same value as 0x000140; the case of the prefix does not change it.
         ADEF_CACHE_REFRESH_INTERVAL= new NDSAttributeDefinition(
               A_CACHE_REFRESH_INTERVAL,
               NDSSyntax.SYN_INTEGER, // syntax
               new NDSAttributeFlags( 0X000140 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.7".getBytes() ); // OID                  
         
         ADEF_ADMIN_LIST= new NDSAttributeDefinition(
               A_ADMIN_LIST,
               NDSSyntax.SYN_DIST_NAME, // syntax
               new NDSAttributeFlags( 0X000140 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.8".getBytes() ); // OID                 
         
         ADEF_ADMIN_GA_LABEL= new NDSAttributeDefinition(
               A_ADMIN_GA_LABEL,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0X000140 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.9".getBytes() ); // OID                              
         
         // Boolean like ADEF_SAS_SSS, but with -1 rather than 1 as its upper limit. The same holds
         // for the two boolean definitions that follow.
         ADEF_ENABLE_READ_TIMESTAMPS= new NDSAttributeDefinition(
               A_ENABLE_READ_TIMESTAMPS,
               NDSSyntax.SYN_BOOLEAN, // syntax
               new NDSAttributeFlags( 0X000141 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.10".getBytes() ); // OID                       
         
         ADEF_DISABLE_MASTER_PASSWORDS= new NDSAttributeDefinition(
               A_DISABLE_MASTER_PASSWORDS,
               NDSSyntax.SYN_BOOLEAN, // syntax
               new NDSAttributeFlags( 0X000141 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.11".getBytes() ); // OID                       
         
         ADEF_ENABLE_ADMIN_ACCESS= new NDSAttributeDefinition(
               A_ENABLE_ADMIN_ACCESS,
               NDSSyntax.SYN_BOOLEAN, // syntax
               new NDSAttributeFlags( 0X000141 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.12".getBytes() ); // OID                       
         
         ADEF_READ_SECRET_POLICIES= new NDSAttributeDefinition(
               A_READ_SECRET_POLICIES,
               NDSSyntax.SYN_OCTET_STRING, // syntax
               new NDSAttributeFlags( 0X000140 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.13".getBytes() ); // OID 
         
         // Added as an optional attribute to User and to Country, Locality, Organization,
         // Organizational Unit and domain, but not to Tree Root.
         ADEF_SERVER_POLICY_OVERRIDE_DN= new NDSAttributeDefinition(
               A_SERVER_POLICY_OVERRIDE_DN,
               NDSSyntax.SYN_DIST_NAME, // syntax
               new NDSAttributeFlags( 0X000041 ), // Flags
               0, -1, // lower limit, upper limit (not limited)
               "2.16.840.1.113719.1.266.4.14".getBytes() ); // OID                      
         
         // Order must match ATTRIBUTE_NAMES entry for entry. Left null if the lookup above throws.
         ATTRIBUTES = new NDSAttributeDefinition[] { ADEF_COMMON_NAME, ADEF_SAS_SSS,
               ADEF_SAS_SSS_KEY, ADEF_SAS_SSS_DATA, ADEF_NDSPKI_KEYSTORE,
               ADEF_NICI_SD_KEY_SERVER_DN, ADEF_NICI_SD_KEY_STRUCT, ADEF_NICI_SD_KEY_CERT,
               ADEF_NICI_SD_KEY_ID, ADEF_MASV_POLICY_UPDATE, ADEF_PROXY_STORE_KEY,
               ADEF_PROXY_STORE_SECRETS, ADEF_ACTIVE_SERVER_LIST, ADEF_CACHE_REFRESH_INTERVAL,
               ADEF_ADMIN_LIST, ADEF_ADMIN_GA_LABEL, ADEF_ENABLE_READ_TIMESTAMPS,
               ADEF_DISABLE_MASTER_PASSWORDS, ADEF_ENABLE_ADMIN_ACCESS, ADEF_READ_SECRET_POLICIES,
               ADEF_SERVER_POLICY_OVERRIDE_DN };
         // Set only once every definition is built, so a failed lookup leaves it false.
         isAttributesInit = true;
      }
      catch ( NamespaceException e )
      {
      }

   }

   /**
    * This method is called to initialize class definition objects
    * 
    * @param def
    *           Object for namespace represented by the handle
    */
   public static void initClasses( NDSSchemaDefinition def )
   {
      // Runs its body once. It declares no NamespaceException because the only schema call happens
      // inside initAttributes.
      if ( isClassesInit )
      {
         return;
      }
      // Ensure that the attributes are already initialized
      if ( !isAttributesInit )
      {
         // The class definitions below embed the ADEF_ fields, so those must be built first.
         initAttributes( def );
         if ( !isAttributesInit )
         {
            // The schema lookup failed; build no class from null attributes, and retry next call.
            return;
         }
      }

      // Set only after the attributes are in place, and before the class definitions are built.
      isClassesInit = true;

      // Can only be created under SAS:Security. Like every class here, it names objects by CN
      // alone.
      CDEF_SERVER_POLICIES = new NDSClassDefinition(
            C_SERVER_POLICIES,
            new NDSClassFlags( 0x000003 ), // containment class,effective
            new String[] { C_SAS_SECURITY }, // containment classes
            new String[] { C_TOP }, // super classes
            new AttributeDefinition[] { ADEF_COMMON_NAME }, // mandatory
            new AttributeDefinition[] { ADEF_COMMON_NAME }, // naming
            new AttributeDefinition[] { ADEF_CACHE_REFRESH_INTERVAL,
                  ADEF_ADMIN_LIST, ADEF_ADMIN_GA_LABEL, ADEF_ENABLE_READ_TIMESTAMPS,
                  ADEF_DISABLE_MASTER_PASSWORDS, ADEF_ENABLE_ADMIN_ACCESS,
                  ADEF_READ_SECRET_POLICIES,ADEF_MASV_POLICY_UPDATE }, // optional
            "2.16.840.1.113719.1.266.6.1".getBytes() ); // OID

      // Carries the same optional attributes as sssServerPolicies, matching
      // SSSServerPolicyOverride extending SSSServerPolicies. Apart from sssServerPolicies, its
      // containment list is exactly the five container classes that initModifiedClasses gives
      // sssServerPolicyOverrideDN.
      CDEF_SERVER_POLICY_OVERRIDE = new NDSClassDefinition(
            C_SERVER_POLICY_OVERRIDE,
            new NDSClassFlags( 0x000002 ), // effective
            new String[] { C_SERVER_POLICIES, C_ORGANIZATION, C_ORGANIZATIONAL_UNIT,
                  C_COUNTRY, C_LOCALITY, C_DOMAIN }, // containment class
            new String[] { C_TOP }, // super classes
            new AttributeDefinition[] { ADEF_COMMON_NAME }, // mandatory
            new AttributeDefinition[] { ADEF_COMMON_NAME }, // naming
            new AttributeDefinition[] { ADEF_CACHE_REFRESH_INTERVAL,
                  ADEF_ADMIN_LIST, ADEF_ADMIN_GA_LABEL, ADEF_ENABLE_READ_TIMESTAMPS,
                  ADEF_DISABLE_MASTER_PASSWORDS, ADEF_ENABLE_ADMIN_ACCESS,
                  ADEF_READ_SECRET_POLICIES,ADEF_MASV_POLICY_UPDATE },
            "2.16.840.1.113719.1.266.6.2".getBytes() ); // OID

      // Takes an empty optional array, not null; objects of this class carry CN only.
      CDEF_NICI_SD_KEY_ACCESS_PARTITION = new NDSClassDefinition(
            C_NICI_SD_KEY_ACCESS_PARTITION,
            new NDSClassFlags( 0x000003 ), // containment class,effective
            new String[] { C_SAS_SECURITY }, // containment classes
            new String[] { C_TOP }, // super classes
            new AttributeDefinition[] { ADEF_COMMON_NAME }, // mandatory
            new AttributeDefinition[] { ADEF_COMMON_NAME }, // naming
            new AttributeDefinition[] {}, // optional
            "2.16.840.1.113719.1.48.6.1.101".getBytes() ); // OID

      // Lives only under the partition class above. ADEF_NICI_SD_KEY_ID is not optional here; it
      // is added to NCP Server instead.
      CDEF_NICI_SD_KEY_LIST = new NDSClassDefinition(
            C_NICI_SD_KEY_LIST,
            new NDSClassFlags( 0x000003 ), // containment class,effective
            new String[] { C_NICI_SD_KEY_ACCESS_PARTITION }, // containment classes
            new String[] { C_TOP }, // super classes
            new AttributeDefinition[] { ADEF_COMMON_NAME }, // mandatory
            new AttributeDefinition[] { ADEF_COMMON_NAME }, // naming
            new AttributeDefinition[] { ADEF_NICI_SD_KEY_SERVER_DN,
                  ADEF_NICI_SD_KEY_STRUCT, ADEF_NICI_SD_KEY_CERT }, // optional
            "2.16.840.1.113719.1.48.6.1.102".getBytes() ); // OID

      // Same order as CLASS_NAMES.
      CLASSES = new NDSClassDefinition[] { CDEF_SERVER_POLICIES, CDEF_SERVER_POLICY_OVERRIDE,
            CDEF_NICI_SD_KEY_ACCESS_PARTITION, CDEF_NICI_SD_KEY_LIST };

   }

   /**
    * This method is called to initialize the modified class definitions
    * 
    * @param def
    *           Object for namespace represented by the handle
    */
   public static void initModifiedClasses( NDSSchemaDefinition def ) throws NamespaceException
   {
      // Unlike the other two init methods, this one propagates NamespaceException, since every
      // step below fetches a class from the server.
      if ( isModifiedClassesInit )
      {
         return;
      }
      // Ensure that the attributes and classes are already initialized
      if ( !isAttributesInit )
         initAttributes( def );
      if ( !isClassesInit )
         initClasses( def );
      if ( !isClassesInit )
         return;

      // User gains the SecretStore data and key attributes, the proxy store pair and the override
      // DN as optional attributes. Its existing optional attributes are kept.
      CDEF_USER = addOptionalAttributes( def, C_USER, // Get User
            // class from
            // server
            // and add
            // attributes
            new AttributeDefinition[] { ADEF_SAS_SSS, ADEF_SAS_SSS_KEY, ADEF_SAS_SSS_DATA, ADEF_NDSPKI_KEYSTORE, ADEF_PROXY_STORE_KEY,ADEF_PROXY_STORE_SECRETS,
            ADEF_SERVER_POLICY_OVERRIDE_DN} );

      // NCP Server gains the key struct and key ID only.
      CDEF_NCP_SERVER = addOptionalAttributes( def, C_NCP_SERVER,
            new AttributeDefinition[] { ADEF_NICI_SD_KEY_STRUCT, ADEF_NICI_SD_KEY_ID } );

      // Country, Locality, Organization, Organizational Unit and domain all receive the same pair.
      // All five also appear in the containment list of sssServerPolicyOverride.
      CDEF_COUNTRY = addOptionalAttributes( def, C_COUNTRY, // Get Country
            // class from
            // server
            // and add
            // attributes
            new AttributeDefinition[] { ADEF_ACTIVE_SERVER_LIST, ADEF_SERVER_POLICY_OVERRIDE_DN } );

      CDEF_LOCALITY = addOptionalAttributes( def, C_LOCALITY, // Get Locality
            // class from
            // server
            // and add
            // attributes
            new AttributeDefinition[] { ADEF_ACTIVE_SERVER_LIST, ADEF_SERVER_POLICY_OVERRIDE_DN } );

      CDEF_ORGANIZATION = addOptionalAttributes( def, C_ORGANIZATION, // Get Organization
            // class from
            // server
            // and add
            // attributes
            new AttributeDefinition[] { ADEF_ACTIVE_SERVER_LIST, ADEF_SERVER_POLICY_OVERRIDE_DN } );

      CDEF_ORGANIZATIONAL_UNIT = addOptionalAttributes( def, C_ORGANIZATIONAL_UNIT, // Get
            // Organizational Unit
            // class
            // from
            // server
            // and
            // add
            // attributes
            new AttributeDefinition[] { ADEF_ACTIVE_SERVER_LIST, ADEF_SERVER_POLICY_OVERRIDE_DN } );

      CDEF_DOMAIN = addOptionalAttributes( def, C_DOMAIN, // Get domain class
            // from server and
            // add attributes
            new AttributeDefinition[] { ADEF_ACTIVE_SERVER_LIST,ADEF_SERVER_POLICY_OVERRIDE_DN  } );

      // Tree Root receives only the active server list, and it is not a containment class of
      // sssServerPolicyOverride.
      CDEF_TREE_ROOT = addOptionalAttributes( def, C_TREE_ROOT, // Get Tree Root class
            // from server and
            // add attribute
            new AttributeDefinition[] { ADEF_ACTIVE_SERVER_LIST  } );

      // Reached only after every fetch above has succeeded. If one of them throws, the flag stays
      // false and the next call retries.
      MODIFIED_CLASSES = new NDSClassDefinition[] { CDEF_USER, CDEF_NCP_SERVER, CDEF_COUNTRY,
            CDEF_LOCALITY, CDEF_ORGANIZATION, CDEF_ORGANIZATIONAL_UNIT, CDEF_DOMAIN,CDEF_TREE_ROOT };
      isModifiedClassesInit = true;
   }

   
   
   
   /**
    * This method fetches the class definition named by 'className'; adds the
    * given AttributeDefinition's to its corresponding optional attributes
    * array; and then returns the new ClassDefinition.
    * 
    * @param def
    *           Object for namespace represented by the handle
    * @param className
    *           class to add optional attributes too
    * @param attributes
    *           array of attributes to be added to classes optional attributes
    */
   private static NDSClassDefinition addOptionalAttributes( NDSSchemaDefinition def,
         String className, AttributeDefinition[] attributes ) throws NamespaceException
   {

      // The fetched definition is only read. A new definition is returned, and this method makes
      // no change to def.
      NDSClassDefinition classDef = ( NDSClassDefinition ) def
            .getUnexpandedClassDefinition( className );

      AttributeDefinition[] oldAttributes = classDef.getOptionalAttributes();
      // Sized for both arrays plus 6 spare slots; for example, 40 existing and 7 new attributes
      // give an initial capacity of 53. A Set drops an added attribute that equals, by
      // AttributeDefinition's equals, one already present.
      Set newAttributesSet = new HashSet( oldAttributes.length + attributes.length + 6 );

      for ( int i = 0; i < oldAttributes.length; i++ )
      {
         newAttributesSet.add( oldAttributes[i] );
      }

      for ( int i = 0; i < attributes.length; i++ )
      {
         newAttributesSet.add( attributes[i] );
      }

      // HashSet has no defined order, so the optional attributes come back in no fixed order
      // rather than old first, then new.
      AttributeDefinition[] newAttributes = ( AttributeDefinition[] ) newAttributesSet
            .toArray( new AttributeDefinition[newAttributesSet.size()] );

      // Every part except the optional attributes is copied from the fetched definition, including
      // its OID data.
      return new NDSClassDefinition( classDef.getName(), // class name
            classDef.getClassFlags(), // class flags
            classDef.getContainmentClasses(), // containment classes
            classDef.getSuperClasses(), // super classes
            classDef.getMandatoryAttributes(), // mandatory attributes
            classDef.getNamingAttributes(), // naming attributes
            newAttributes, // optional
            classDef.getASN1Data() ); // OID
   }

}
