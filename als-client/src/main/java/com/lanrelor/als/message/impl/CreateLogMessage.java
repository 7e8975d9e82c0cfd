/*
 * Holds a new log's content and creation time as a CREATE_NEW_LOG message. writePuArray adds both
 * fields to the given PuArray, and readPuArray takes them back off its front in the same order.
 */
package com.lanrelor.als.message.impl;

import com.lanrelor.als.message.ALSMessageType;
import com.lanrelor.als.message.AbstractALSMessage;
import com.nhb.common.data.PuArray;
import com.nhb.common.data.PuValue;

public class CreateLogMessage extends AbstractALSMessage {

	private static final long serialVersionUID = 1L;

	private String content;
	private long createdTime;

	public CreateLogMessage() {
		super(ALSMessageType.CREATE_NEW_LOG);
	}

	@Override
	protected void writePuArray(PuArray puArray) {
		// Order must match readPuArray: content, then created time.
		puArray.addFrom(this.content, this.createdTime);
	}

	@Override
	protected void readPuArray(PuArray puArray) {
		// remove(0) takes the current first element, so the second call gets what was the second
		// element; reading empties the fields out of the array.
		this.content = ((PuValue) puArray.remove(0)).getString();
		this.createdTime = ((PuValue) puArray.remove(0)).getLong();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}
}
