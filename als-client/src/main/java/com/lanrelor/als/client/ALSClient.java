/*
 * Stamps outgoing ALS messages with this client's application ID and, when missing, a random
 * message ID, then serializes them to a PuArray and publishes them to one Kafka topic keyed by
 * message ID. The producer is created in the constructor and stopped by close.
 */
package com.lanrelor.als.client;

import com.lanrelor.als.message.ALSMessage;
import com.lanrelor.als.message.ALSMessageHelper;
import com.lanrelor.als.message.AbstractALSMessage;
import com.nhb.common.data.PuArray;
import com.nhb.eventdriven.impl.BaseEventDispatcher;
import com.nhb.messaging.kafka.producer.KafkaMessageProducer;

import java.io.Closeable;
import java.util.Properties;

public class ALSClient extends BaseEventDispatcher implements Closeable {

	private final byte[] applicationId;
	private final String topic;
	private final Properties producerProperties;
	private final KafkaMessageProducer kafkaProducer;

	public ALSClient(byte[] applicationId, Properties producerProperties, String topic) {
		this.applicationId = applicationId;
		this.topic = topic;
		this.producerProperties = producerProperties;
		this.kafkaProducer = new KafkaMessageProducer(producerProperties, topic);
	}

	public void send(ALSMessage message) {
		if (message == null) {
			getLogger().warn("Message cannot be null, ignored by default");
			return;
		}
		// Only AbstractALSMessage instances get stamped; other ALSMessage implementations are sent
		// with whatever IDs they already return. The application ID is always overwritten, while
		// an existing message ID is kept, so autoMessageId never triggers the replacement warning
		// in setMessageId.
		if (message instanceof AbstractALSMessage) {
			ALSMessageHelper.setApplicationId((AbstractALSMessage) message, this.getApplicationId());
			if (message.getMessageId() == null) {
				ALSMessageHelper.autoMessageId((AbstractALSMessage) message);
			}
		}
		PuArray data = message.serialize();
		this.kafkaProducer.send(message.getMessageId(), data);
	}

	public byte[] getApplicationId() {
		return applicationId;
	}

	public Properties getProducerProperties() {
		return producerProperties;
	}

	public String getTopic() {
		return topic;
	}

	@Override
	public void close() {
		this.kafkaProducer.stop();
	}
}
