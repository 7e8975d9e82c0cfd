/*
 * Base for ALS messages holding the type, message ID and application ID. serialize writes a fixed
 * header of type id, message ID and application ID, then hands the same array to writePuArray for
 * the subclass payload; ALSMessageHelper.deserialize reverses this by stripping the header before
 * calling readPuArray.
 */
package com.lanrelor.als.message;

import com.nhb.common.BaseLoggable;
import com.nhb.common.annotations.Transparent;
import com.nhb.common.data.PuArray;
import com.nhb.common.data.PuArrayList;
import com.nhb.common.data.PuObjectRO;

public abstract class AbstractALSMessage extends BaseLoggable implements ALSMessage {

	private static final long serialVersionUID = 1L;

	private byte[] applicationId;
	private byte[] messageId;
	private final ALSMessageType type;

	@Override
	@Transparent
	public ALSMessageType getType() {
		return this.type;
	}

	public AbstractALSMessage(ALSMessageType type) {
		this.type = type;
	}

	@Override
	public final PuArray serialize() {
		PuArray result = new PuArrayList();
		result.addFrom(type.getId());
		result.addFrom(getMessageId());
		result.addFrom(getApplicationId());

		// write message's payload content
		this.writePuArray(result);
		return result;
	}

	/**
	 * Override this method to process serializing content of the message
	 * 
	 * @param puArray
	 */
	protected void writePuArray(PuArray puArray) {
	}

	/**
	 * Override this method to process reading and storing content of the
	 * message
	 * 
	 * @param puArray
	 */
	protected void readPuArray(PuArray puArray) {
	}

	/**
	 * Default ignores the key-value form; subclasses that accept such input override it.
	 */
	public void readPuObject(PuObjectRO puObject) {
	}

	@Override
	public byte[] getMessageId() {
		return this.messageId;
	}

	/**
	 * Package-private so that outside callers set IDs through ALSMessageHelper. Replacing an
	 * existing ID logs a warning with a stack trace but still replaces it.
	 */
	void setMessageId(byte[] messageId) {
		if (this.messageId != null) {
			getLogger().warn("MessageId has been set for the ALSMessage instance, it'll be replaced by setMessageId method involking", new Exception());
		}
		this.messageId = messageId;
	}

	@Override
	public byte[] getApplicationId() {
		return this.applicationId;
	}

	void setApplicationId(byte[] applicationId) {
		this.applicationId = applicationId;
	}
}
