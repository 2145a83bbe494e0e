package com.novell.admin.secretstore;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.ObjectEntry;

import java.beans.PropertyVetoException;

/**
 * Verifies the exsitence of the custom schema extendions in a tree.
 * If the schema componenets are not present in the tree, extendShema() will
 * add them.
 */
public class SSSchemaVerifier
{
	protected ObjectEntry m_treeOE;
	protected NDSNamespace m_namespace;
	protected NDSSchemaDefinition m_schemaDef;

	/**
	 * The namespace and schema definition are cast to their NDS types, so an entry from any other
	 * namespace fails here with a ClassCastException. The schema definition is fetched once and
	 * every method reuses it.
	 */
	public SSSchemaVerifier ( ObjectEntry treeOE )
		throws NamespaceException, SPIException
	{
		m_treeOE = treeOE;
		m_namespace =
			(NDSNamespace)m_treeOE.getNamespace();
		m_schemaDef = (NDSSchemaDefinition)m_namespace.getSchemaDefinition( m_treeOE );
	}

	public void extendSchema() 
		throws NamespaceException, PropertyVetoException, SPIException
	{
		// Attributes are put first, then new classes, then changes to existing classes, so each
		// class definition can name attributes already in the tree.
		defineAttributes();
		defineClasses();
		modifyClasses();
		// Unlike refreshSchema(), this refresh lets a PropertyVetoException reach the caller.
		m_schemaDef.refreshSchema();
	}

	/**
	 * Helper method that does refreshSchema and catches the veto exception
	 */
	public void refreshSchema()
	{
		try
		{
			m_schemaDef.refreshSchema();
		}
		catch( PropertyVetoException e )
		{
			// Safe to ignore
		}
	}

	/**
	 * Verifies the schema is defined.
	 *
	 * This will ONLY check for the existence of the schema items.
	 * Will not verify that the schema items are consistant with
	 * the definitions in SSSchema.
	 *
	 * @return 	True if all of the schema extensions already exists
	 * 			in the tree.  False if any of the items are missing.
	 */
	public boolean verifySchema()
	{
		// This returns false at the first missing name. MODIFIED_CLASSES is not checked, so a true
		// result does not show that modifyClasses has run.
		for ( int i = 0; i < SSSchema.ATTRIBUTE_NAMES.length; i++ )
		{
			if ( !m_schemaDef.isAttributeDefined( SSSchema.ATTRIBUTE_NAMES[i]) )
			{
				return false;
			}
		}

		for ( int i = 0; i < SSSchema.CLASS_NAMES.length; i++ )
		{
			if ( !m_schemaDef.isClassDefined( SSSchema.CLASS_NAMES[i] ) )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Define each of the attributes we need.
	 * If the attribute already exists, will
	 * NOT be recreated!  However, there is
	 * no verification that the attribute
	 * is the same type as what we need
	 */
	protected void defineAttributes() 
		throws NamespaceException, PropertyVetoException, SPIException
	{
		// This call must run before the loop, which reads SSSchema.ATTRIBUTES.
		SSSchema.initAttributes( m_schemaDef );

		for ( int i = 0; i < SSSchema.ATTRIBUTES.length; i++ )
		{
			if ( !m_schemaDef.isAttributeDefined( SSSchema.ATTRIBUTES[i].getName() ))
			{
				m_schemaDef.putAttributeDefinition( SSSchema.ATTRIBUTES[i] );
			}
		}
	}

	protected void defineClasses() 
		throws NamespaceException, PropertyVetoException, SPIException
	{
		SSSchema.initClasses( m_schemaDef );

		for ( int i = 0; i < SSSchema.CLASSES.length; i++ )
		{
			if ( !m_schemaDef.isClassDefined( SSSchema.CLASSES[i].getName() ))
			{
				m_schemaDef.putClassDefinition( SSSchema.CLASSES[i] );
			}
		}
	}
	
	protected void modifyClasses() 
		throws NamespaceException, PropertyVetoException, SPIException
	{
        SSSchema.initModifiedClasses( m_schemaDef );
        
        for ( int i = 0; i < SSSchema.MODIFIED_CLASSES.length; i++ )
        {
        	// Unlike in defineClasses, there is no existence check here, so every call writes
        	// these definitions again.
        	m_schemaDef.putClassDefinition( SSSchema.MODIFIED_CLASSES[i] );
        }
    }
}
