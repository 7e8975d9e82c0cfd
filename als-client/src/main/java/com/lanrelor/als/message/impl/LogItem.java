package com.lanrelor.als.message.impl;

import java.io.Serializable;

/**
 * One entry of a log: its content, a numeric type, and when it was written.
 */
public class LogItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String content;
	private final int type;
	private final long timestamp;

	public LogItem(String content, int type, long timestamp) {
		this.content = content;
		this.type = type;
		this.timestamp = timestamp;
	}

	/**
	 * Stamped with the current time.
	 */
	public LogItem(String content, int type) {
		this(content, type, System.currentTimeMillis());
	}

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
