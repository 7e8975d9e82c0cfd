/*
 * Stand-in for a library that no registry serves: sends each PuArray to one topic through
 * kafka-clients, Java-serialized so that the consumer reads back the same PuArray.
 */
package com.nhb.messaging.kafka.producer;

import com.nhb.common.data.PuArray;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArraySerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class KafkaMessageProducer {

	private final KafkaProducer<byte[], byte[]> producer;
	private final String topic;

	public KafkaMessageProducer(Properties properties, String topic) {
		this.producer = new KafkaProducer<>(properties, new ByteArraySerializer(), new ByteArraySerializer());
		this.topic = topic;
	}

	public void send(byte[] key, PuArray data) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		producer.send(new ProducerRecord<>(topic, key, bytes.toByteArray()));
	}

	/**
	 * Sends what is still buffered, then closes.
	 */
	public void stop() {
		producer.close();
	}
}
