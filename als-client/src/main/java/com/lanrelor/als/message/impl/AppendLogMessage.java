/*
 * Carries entries to append to one log: a log ID plus an ordered list of LogItem values, each
 * written as content, type and timestamp.
 */
package com.lanrelor.als.message.impl;

import com.lanrelor.als.message.ALSMessageType;
import com.lanrelor.als.message.AbstractALSMessage;
import com.nhb.common.data.PuArray;
import com.nhb.common.data.PuValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class AppendLogMessage extends AbstractALSMessage {

	private static final long serialVersionUID = 1L;
	private byte[] logId;

	@Override
	protected void writePuArray(PuArray puArray) {
		puArray.addFrom(this.logId);
		// Each item adds three values, so the payload is logId followed by flat triples;
		// readPuArray relies on this grouping.
		for (LogItem item : this.contents) {
			puArray.addFrom(item.getContent(), item.getType(), item.getTimestamp());
		}
	}

	@Override
	protected void readPuArray(PuArray puArray) {
		this.logId = ((PuValue) puArray.remove(0)).getRaw();
		// Consumes the rest three values at a time, as content string, integer type and long
		// timestamp, matching the order in writePuArray; items are appended after any already
		// added.
		while (puArray.size() > 0) {
			this.contents.add(new LogItem(((PuValue) puArray.remove(0)).getString(),
					((PuValue) puArray.remove(0)).getInteger(),
					((PuValue) puArray.remove(0)).getLong()));
		}
	}

	public AppendLogMessage() {
		super(ALSMessageType.APPEND_LOG);
	}

	private final Collection<LogItem> contents = new ArrayList<>();

	public byte[] getLogId() {
		return logId;
	}

	public void setLogId(byte[] logId) {
		this.logId = logId;
	}

	public Collection<LogItem> getContents() {
		return contents;
	}

	public void addContent(String content, int type, long timestamp) {
		this.contents.add(new LogItem(content, type, timestamp));
	}

	public void addContent(String content, int type) {
		this.contents.add(new LogItem(content, type));
	}

	public void addContent(LogItem... logItems) {
		this.contents.addAll(Arrays.asList(logItems));
	}
}
