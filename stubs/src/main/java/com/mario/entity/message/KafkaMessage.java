/* Stand-in for the application server's API, which no registry serves: a record taken from a Kafka topic. */
package com.mario.entity.message;

import com.nhb.common.data.PuElement;

public class KafkaMessage implements Message {

	private final byte[] key;
	private final PuElement data;

	public KafkaMessage(byte[] key, PuElement data) {
		this.key = key;
		this.data = data;
	}

	public byte[] getKey() {
		return key;
	}

	@Override
	public PuElement getData() {
		return data;
	}
}
