/* Stand-in for a library that no registry serves: an ordered array of values. */
package com.nhb.common.data;

public interface PuArray extends PuElement {

	/**
	 * Adds each value in turn; a Collection becomes one nested array.
	 */
	void addFrom(Object... values);

	PuValue remove(int index);

	int size();

	int getInteger(int index);

	String getString(int index);
}
