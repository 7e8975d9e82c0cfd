package com.lanrelor.als.message;

import com.nhb.common.data.PuArray;

import java.io.Serializable;

/**
 * Basic interface for ALS message. All of message should be implemented by
 * {@link AbstractALSMessage}
 * 
 * @see {@link AbstractALSMessage}
 */
public interface ALSMessage extends Serializable {

	public byte[] getMessageId();

	public byte[] getApplicationId();

	/**
	 * Must produce the layout that ALSMessageHelper.deserialize reads back.
	 */
	public PuArray serialize();

	public ALSMessageType getType();

}
