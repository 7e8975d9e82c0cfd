/*
 * Plain stand-in for the application server that loads ALSHandler, which no registry serves. It
 * does the host's part and no more: reads the config named by its argument, creates the handler
 * with its data sources, calls init, hands it each record of the topic as a KafkaMessage and each
 * HTTP request on this machine as a PuObject of its parameters, and answers the result as JSON.
 */
package com.mario;

import com.datastax.driver.core.Cluster;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mario.entity.impl.BaseMessageHandler;
import com.mario.entity.message.KafkaMessage;
import com.nhb.common.data.PuArray;
import com.nhb.common.data.PuObject;
import com.sun.net.httpserver.HttpServer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class HostStandIn {

	private static final ObjectMapper JSON = new ObjectMapper();

	/**
	 * Starts the gateways and returns; they go on in their own threads.
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Map<String, Object> config = JSON.readValue(new File(args[0]), Map.class);
		Map<String, Map<String, Object>> dataSources = (Map<String, Map<String, Object>>) config.get("cassandra");

		BaseMessageHandler handler = (BaseMessageHandler) Class.forName((String) config.get("handler")).getDeclaredConstructor().newInstance();
		handler.setApi(name -> Cluster.builder()
				.addContactPoint((String) dataSources.get(name).get("host"))
				.withPort((Integer) dataSources.get(name).get("port"))
				.build().connect((String) dataSources.get(name).get("keyspace")));
		handler.init(toPuObject((Map<String, Object>) config.get("init")));

		Properties consumerProperties = new Properties();
		consumerProperties.putAll((Map<String, Object>) config.get("kafka"));
		KafkaConsumer<byte[], byte[]> consumer = new KafkaConsumer<>(consumerProperties, new ByteArrayDeserializer(), new ByteArrayDeserializer());
		consumer.subscribe(List.of((String) config.get("topic")));
		new Thread(() -> {
			while (true) {
				for (ConsumerRecord<byte[], byte[]> record : consumer.poll(Duration.ofSeconds(1))) {
					try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(record.value()))) {
						handler.handle(new KafkaMessage(record.key(), (PuArray) in.readObject()));
					} catch (Exception e) {
						handler.getLogger().error("Error while handling a record of " + record.topic(), e);
					}
				}
			}
		}, "kafka-gateway").start();

		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", (Integer) config.get("http_port")), 0);
		server.createContext("/", exchange -> {
			PuObject params = new PuObject();
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] keyValue = pair.split("=", 2);
				params.setString(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
						keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
			int status = 200;
			byte[] body;
			try {
				body = JSON.writeValueAsBytes(handler.handle(() -> params));
			} catch (RuntimeException e) {
				handler.getLogger().error("Error while handling " + params, e);
				status = 500;
				body = JSON.writeValueAsBytes(String.valueOf(e));
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		handler.getLogger().info("Serving {} from topic {} and http port {}", config.get("handler"), config.get("topic"), config.get("http_port"));
	}

	@SuppressWarnings("unchecked")
	private static PuObject toPuObject(Map<String, Object> map) {
		PuObject result = new PuObject();
		map.forEach((key, value) -> result.set(key, value instanceof Map ? toPuObject((Map<String, Object>) value) : value));
		return result;
	}
}
