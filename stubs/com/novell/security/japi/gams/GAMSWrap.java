/*
 * Stand-in for the native label service: a plain in-memory store of application labels, kept per
 * object name and attribute for the life of the process. It is not the native service.
 */
package com.novell.security.japi.gams;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets and gets application labels
 */
public class GAMSWrap
{
	/** Returned by GetAppLabel for a label never set */
	public static final int NO_SUCH_LABEL = -1;

	private static final Map<String, Object[]> labels = new HashMap<String, Object[]>();

	/**
	 * Keeps the label and its type for the object's attribute
	 *
	 * @return 0
	 */
	public static synchronized int SetAppLabel(String objectName, String attribute, int labelType, String label)
	{
		labels.put(objectName + '\0' + attribute, new Object[] { Integer.valueOf(labelType), label });
		return 0;
	}

	/**
	 * Fills labelType[0] and label[0] with the label set for the object's attribute
	 *
	 * @return 0, or NO_SUCH_LABEL for a label never set
	 */
	public static synchronized int GetAppLabel(String objectName, String attribute, int[] labelType, String[] label)
	{
		Object[] kept = labels.get(objectName + '\0' + attribute);
		if (kept == null)
		{
			return NO_SUCH_LABEL;
		}
		labelType[0] = ((Integer)kept[0]).intValue();
		label[0] = (String)kept[1];
		return 0;
	}
}
