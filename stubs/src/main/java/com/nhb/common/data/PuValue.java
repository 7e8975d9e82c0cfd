/* Stand-in for a library that no registry serves: one value, read in the form asked for; text and numbers convert. */
package com.nhb.common.data;

public class PuValue implements PuElement {

	private static final long serialVersionUID = 1L;

	private final Object data;

	public PuValue(Object data) {
		this.data = data;
	}

	public int getInteger() {
		return data instanceof Number ? ((Number) data).intValue() : Integer.parseInt(getString());
	}

	public long getLong() {
		return data instanceof Number ? ((Number) data).longValue() : Long.parseLong(getString());
	}

	public boolean getBoolean() {
		return data instanceof Boolean ? (Boolean) data : Boolean.parseBoolean(getString());
	}

	public String getString() {
		return data == null ? null : data.toString();
	}

	public byte[] getRaw() {
		return (byte[]) data;
	}

	public PuArray getPuArray() {
		return (PuArray) data;
	}

	PuDataType getType() {
		return data == null ? PuDataType.NULL
				: data instanceof String ? PuDataType.STRING : data instanceof byte[] ? PuDataType.RAW : PuDataType.OTHER;
	}
}
