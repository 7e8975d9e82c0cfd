/*
 * Maps each message kind to its wire id and implementation class; serialize writes the id and
 * deserialize uses it to pick the class to instantiate.
 */
package com.lanrelor.als.message;

import com.lanrelor.als.message.impl.AppendLogMessage;
import com.lanrelor.als.message.impl.CreateLogMessage;
import com.lanrelor.als.message.impl.FetchLogsMessage;

import java.util.concurrent.atomic.AtomicInteger;

public enum ALSMessageType {

	CREATE_NEW_LOG(CreateLogMessage.class),

	APPEND_LOG(AppendLogMessage.class), 
	
	FETCH_LOGS(FetchLogsMessage.class),
	
	;

	private static AtomicInteger idSeed = null;

	/**
	 * Ids come from a counter in declaration order, so CREATE_NEW_LOG is 1, APPEND_LOG 2 and
	 * FETCH_LOGS 3; reordering or inserting constants changes the ids on the wire.
	 */
	private static final int genId() {
		if (idSeed == null) {
			idSeed = new AtomicInteger(0);
		}
		return idSeed.incrementAndGet();
	}

	private final int id;
	private final Class<? extends AbstractALSMessage> clazz;

	private ALSMessageType(Class<? extends AbstractALSMessage> clazz) {
		this.id = genId();
		this.clazz = clazz;
	}

	public final Class<? extends AbstractALSMessage> getMessageClass() {
		return clazz;
	}

	public int getId() {
		return this.id;
	}

	/**
	 * Linear scan; an id with no constant, such as 0, returns null.
	 */
	public static final ALSMessageType fromId(int id) {
		for (ALSMessageType type : values()) {
			if (type.getId() == id) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Case-insensitive match on the constant name. A null key returns null.
	 */
	public static ALSMessageType forName(String key) {
		if (key == null) {
			return null;
		}
		for (ALSMessageType type : values()) {
			if (type.name().equalsIgnoreCase(key)) {
				return type;
			}
		}
		// accept dash-separated names such as "append-log"
		key = key.replace("-", "_");
		for (ALSMessageType type : values()) {
			if (type.name().equalsIgnoreCase(key)) {
				return type;
			}
		}
		return null;
	}
}
