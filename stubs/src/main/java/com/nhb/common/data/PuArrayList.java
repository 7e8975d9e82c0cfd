/* Stand-in for a library that no registry serves: a PuArray held as a list of plain values. */
package com.nhb.common.data;

import java.util.ArrayList;
import java.util.Collection;

public class PuArrayList extends ArrayList<Object> implements PuArray {

	private static final long serialVersionUID = 1L;

	@Override
	public void addFrom(Object... values) {
		for (Object value : values) {
			if (value instanceof Collection) {
				PuArrayList array = new PuArrayList();
				for (Object item : (Collection<?>) value) {
					array.addFrom(item);
				}
				value = array;
			}
			add(value);
		}
	}

	@Override
	public PuValue remove(int index) {
		return new PuValue(super.remove(index));
	}

	@Override
	public int getInteger(int index) {
		return new PuValue(get(index)).getInteger();
	}

	@Override
	public String getString(int index) {
		return new PuValue(get(index)).getString();
	}
}
