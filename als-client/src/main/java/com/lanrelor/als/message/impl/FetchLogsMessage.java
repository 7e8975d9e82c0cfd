/*
 * Describes a log query: a detailed flag, a set of type numbers and a set of log IDs. Both sets
 * are HashSets, so duplicates collapse and iteration order is not insertion order. It can be
 * filled from the array wire form via readPuArray or from key-value input via readPuObject.
 */
package com.lanrelor.als.message.impl;

import com.lanrelor.als.message.ALSMessageType;
import com.lanrelor.als.message.AbstractALSMessage;
import com.nhb.common.data.PuArray;
import com.nhb.common.data.PuObjectRO;
import com.nhb.common.data.PuValue;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public class FetchLogsMessage extends AbstractALSMessage {
	private static final long serialVersionUID = 1L;

	public FetchLogsMessage() {
		super(ALSMessageType.FETCH_LOGS);
	}

	private boolean detailed = false;
	private final Collection<Integer> types = new HashSet<>();
	private final Collection<String> logIds = new HashSet<>();

	@Override
	protected void writePuArray(PuArray puArray) {
		// The order detailed, types, logIds must match readPuArray, which reads each set back as
		// one nested array.
		puArray.addFrom(detailed);
		puArray.addFrom(types);
		puArray.addFrom(logIds);
	}

	@Override
	protected void readPuArray(PuArray puArray) {
		this.detailed = ((PuValue) puArray.remove(0)).getBoolean();
		PuArray types = ((PuValue) puArray.remove(0)).getPuArray();
		// A null nested array leaves the set unchanged rather than failing.
		if (types != null) {
			for (int i = 0; i < types.size(); i++) {
				this.types.add(types.getInteger(i));
			}
		}
		PuArray ids = ((PuValue) puArray.remove(0)).getPuArray();
		if (ids != null) {
			for (int i = 0; i < ids.size(); i++) {
				this.logIds.add(ids.getString(i));
			}
		}
	}

	@Override
	public void readPuObject(PuObjectRO puObject) {
		// log_ids and types are comma-separated strings: "a,b" adds IDs a and b, "1,3" adds types
		// 1 and 3, while a non-numeric or space-padded type makes Integer.valueOf throw. Values
		// add to the existing sets, and detailed falls back to false when absent.
		final String logIds = puObject.getString("log_ids");
		if (logIds != null) {
			final String[] ids = logIds.split(",");
			this.addLogIds(ids);
		}
		final String types = puObject.getString("types");
		if (types != null) {
			String[] typeArr = types.split(",");
			for (String type : typeArr) {
				this.addTypes(Integer.valueOf(type));
			}
		}
		this.detailed = puObject.getBoolean("detailed", false);
	}

	public Collection<String> getLogIds() {
		return logIds;
	}

	public void addLogIds(Collection<String> logIds) {
		this.logIds.addAll(logIds);
	}

	public void addLogIds(String... logIds) {
		this.addLogIds(Arrays.asList(logIds));
	}

	public void removeLogIds(Collection<String> logIds) {
		this.logIds.removeAll(logIds);
	}

	public void removeLogIds(String... logIds) {
		this.removeLogIds(Arrays.asList(logIds));
	}

	public boolean isDetailed() {
		return detailed;
	}

	public void setDetailed(boolean detailed) {
		this.detailed = detailed;
	}

	public void addTypes(int... types) {
		if (types != null) {
			for (int type : types) {
				this.types.add(type);
			}
		}
	}

	public void removeType(int... tobeRemovedTypes) {
		if (tobeRemovedTypes != null) {
			for (int type : tobeRemovedTypes) {
				this.types.remove(type);
			}
		}
	}

	/**
	 * Copies the set into a new array in HashSet iteration order, so callers should not rely on
	 * the order of the result.
	 */
	public int[] getTypes() {
		int[] results = new int[this.types.size()];
		int count = 0;
		for (Integer type : types) {
			results[count++] = type;
		}
		return results;
	}
}
