/*
 * Checks that ALSClient.send(null) returns and the client then closes without throwing.
 */
package com.lanrelor.als.client;

import org.junit.Test;

import java.util.Properties;

public class ALSClientTest {

	@Test
	public void nullMessageIsDroppedWithoutSending() {
		Properties properties = new Properties();
		properties.setProperty("bootstrap.servers", "localhost:1");
		// max.block.ms is the Kafka producer setting that caps blocking waits, so any wait here
		// ends almost at once.
		properties.setProperty("max.block.ms", "1");
		try (ALSClient client = new ALSClient(new byte[16], properties, "gaia.als")) {
			client.send(null);
		}
	}
}
