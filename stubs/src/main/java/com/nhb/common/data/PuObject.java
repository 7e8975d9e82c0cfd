/* Stand-in for a library that no registry serves: a keyed object of plain values; text and numbers convert. */
package com.nhb.common.data;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PuObject extends LinkedHashMap<String, Object> implements PuObjectRO {

	private static final long serialVersionUID = 1L;

	private PuValue value(String key) {
		return new PuValue(get(key));
	}

	@Override
	public boolean variableExists(String key) {
		return containsKey(key);
	}

	public int getInteger(String key) {
		return value(key).getInteger();
	}

	@Override
	public String getString(String key) {
		return value(key).getString();
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return containsKey(key) ? value(key).getBoolean() : defaultValue;
	}

	@Override
	public PuObject getPuObject(String key) {
		return (PuObject) get(key);
	}

	public byte[] getRaw(String key, byte[] defaultValue) {
		return containsKey(key) ? value(key).getRaw() : defaultValue;
	}

	public PuDataType typeOf(String key) {
		return value(key).getType();
	}

	/**
	 * Replaces the Base64 text under the key with the bytes it stands for.
	 */
	public void decodeBase64(String key) {
		put(key, Base64.getDecoder().decode(getString(key)));
	}

	public void set(String key, Object value) {
		put(key, value);
	}

	public void setString(String key, String value) {
		put(key, value);
	}

	public void setInteger(String key, int value) {
		put(key, value);
	}

	public void setLong(String key, long value) {
		put(key, value);
	}

	@Override
	public Iterator<Map.Entry<String, PuValue>> iterator() {
		return entrySet().stream()
				.map(entry -> (Map.Entry<String, PuValue>) new SimpleImmutableEntry<>(entry.getKey(), new PuValue(entry.getValue())))
				.iterator();
	}
}
