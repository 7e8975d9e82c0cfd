/* Stand-in for a library that no registry serves: read access to a keyed object. */
package com.nhb.common.data;

import java.util.Map;

public interface PuObjectRO extends PuElement, Iterable<Map.Entry<String, PuValue>> {

	boolean variableExists(String key);

	String getString(String key);

	boolean getBoolean(String key, boolean defaultValue);

	PuObject getPuObject(String key);
}
