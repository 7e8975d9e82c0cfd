/*
 * Sends one create-log message and then an append message to the same log through the client,
 * printing the log id and the total elapsed time. The client is built from
 * conf/producer.properties and closed when the try-with-resources block in main ends.
 */
package com.lanrelor.als.test;

import com.lanrelor.als.client.ALSClient;
import com.lanrelor.als.message.impl.AppendLogMessage;
import com.lanrelor.als.message.impl.CreateLogMessage;
import com.nhb.common.BaseLoggable;
import com.nhb.common.utils.Converter;
import com.nhb.common.utils.Initializer;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

public class TestALS extends BaseLoggable implements Closeable {

	static {
		Initializer.bootstrap(TestALS.class);
	}

	public static void main(String[] args) throws IOException {
		try (TestALS test = new TestALS(args)) {
			long startTime = System.nanoTime();
			// The loop body runs once; raising the bound repeats the create-and-append pair, and
			// the printed time covers all rounds.
			for (int i = 0; i < 1; i++) {
				test.run();
			}
			long time = System.nanoTime() - startTime;
			System.out.println("time: " + (time / 1e6) + "ms");
		}
	}

	private byte[] applicationId = Converter.uuidToBytes(UUID.fromString("00000000-0000-0000-0000-000000000000"));

	private String defaultTopic = "gaia.als";

	private ALSClient alsClient;

	public TestALS(String[] args) throws IOException {
		Properties properties = new Properties();
		// The path is resolved against the working directory; if the file is missing, the
		// constructor throws IOException.
		try (InputStream is = new FileInputStream("conf/producer.properties")) {
			properties.load(is);

			this.getLogger().debug("init producer with properties: {");
			for (Object key : properties.keySet()) {
				this.getLogger().debug("\t" + key + " : " + properties.getProperty((String) key));
			}
			this.getLogger().debug("}");

			this.alsClient = new ALSClient(this.applicationId, properties, defaultTopic);
		}
	}

	private void run() {
		long createdTime = System.currentTimeMillis();
		// The returned id is the create message's id, which CreateNewLogProcessor uses as the new
		// log's id, so the append below targets that log.
		byte[] logId = this.createLog(createdTime);
		System.out.println("logId: " + Converter.bytesToUUID(logId).toString());

		AppendLogMessage appendRequest = new AppendLogMessage();
		appendRequest.addContent("sample_user test", 1);
		appendRequest.addContent("test and test again and again", 1);
		appendRequest.setLogId(logId);

		this.alsClient.send(appendRequest);
	}

	private byte[] createLog(long createdTime) {
		CreateLogMessage createRequest = new CreateLogMessage();
		createRequest.setContent("test content " + createdTime);
		createRequest.setCreatedTime(createdTime);

		this.alsClient.send(createRequest);

		return createRequest.getMessageId();
	}

	@Override
	public void close() throws IOException {
		this.alsClient.close();
		this.getLogger().info("---- DONE ----");
	}
}
