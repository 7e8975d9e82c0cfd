/*
 * Adapts ALSApi onto an ALSClient built from the constructor arguments, forwarding each message to
 * it.
 */
package com.lanrelor.als.api.impl;

import com.lanrelor.als.api.ALSApi;
import com.lanrelor.als.client.ALSClient;
import com.lanrelor.als.message.impl.AppendLogMessage;
import com.lanrelor.als.message.impl.CreateLogMessage;
import com.nhb.common.utils.Converter;

import java.util.Properties;
import java.util.UUID;

public class ALSApiImpl implements ALSApi {

	private ALSClient client;

	public ALSApiImpl(final byte[] applicationId, Properties producerProperties, String topic) {
		this.client = new ALSClient(applicationId, producerProperties, topic);
	}

	@Override
	public UUID createLog(CreateLogMessage message) {
		// Send first: the client fills in a random message ID when none is set, so reading it
		// afterwards yields the ID that actually went out, returned as a UUID.
		this.client.send(message);
		byte[] messageId = message.getMessageId();
		return Converter.bytesToUUID(messageId);
	}

	@Override
	public void appendLog(AppendLogMessage message) {
		this.client.send(message);
	}

	@Override
	public void close() {
		this.client.close();
	}
}
