/*
 * Round-trips each message kind through serialize and ALSMessageHelper.deserialize, and builds
 * keyed PuObject requests to check how deserialize picks the message type and parses ids and fetch
 * fields from text. roundTrip stamps the shared random message and application ids first, so every
 * round-trip test also checks that the type and both header ids survive.
 */
package com.lanrelor.als.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrelor.als.message.impl.AppendLogMessage;
import com.lanrelor.als.message.impl.CreateLogMessage;
import com.lanrelor.als.message.impl.FetchLogsMessage;
import com.lanrelor.als.message.impl.LogItem;
import com.nhb.common.data.PuArrayList;
import com.nhb.common.data.PuObject;
import com.nhb.common.utils.Converter;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ALSMessageHelperTest {

	private static final byte[] MESSAGE_ID = Converter.uuidToBytes(UUID.randomUUID());
	private static final byte[] APPLICATION_ID = Converter.uuidToBytes(UUID.randomUUID());

	/**
	 * T is inferred from the assignment target, so if deserialize returned the wrong message
	 * class, the caller would get a ClassCastException.
	 */
	private static <T extends ALSMessage> T roundTrip(AbstractALSMessage message) {
		ALSMessageHelper.setMessageId(message, MESSAGE_ID);
		ALSMessageHelper.setApplicationId(message, APPLICATION_ID);
		T result = ALSMessageHelper.deserialize(message.serialize());
		assertEquals(message.getType(), result.getType());
		assertArrayEquals(MESSAGE_ID, result.getMessageId());
		assertArrayEquals(APPLICATION_ID, result.getApplicationId());
		return result;
	}

	@Test
	public void createLogMessageSurvivesSerialize() {
		CreateLogMessage message = new CreateLogMessage();
		message.setContent("a new log");
		message.setCreatedTime(1234L);
		CreateLogMessage result = roundTrip(message);
		assertEquals("a new log", result.getContent());
		assertEquals(1234L, result.getCreatedTime());
	}

	@Test
	public void appendLogMessageSurvivesSerialize() {
		AppendLogMessage message = new AppendLogMessage();
		byte[] logId = Converter.uuidToBytes(UUID.randomUUID());
		message.setLogId(logId);
		message.addContent("first", 1, 10L);
		message.addContent(new LogItem("second", 2, 20L));
		AppendLogMessage result = roundTrip(message);
		assertArrayEquals(logId, result.getLogId());
		// Copied to a list so the entries can be read by index; the asserts expect them back in
		// the order they were added.
		List<LogItem> items = new ArrayList<>(result.getContents());
		assertEquals(2, items.size());
		// Arrays.asList compares content, type and timestamp in one assert; 1 and 10L box to
		// Integer and Long, as the int and long getters do, so the lists can be equal.
		assertEquals(Arrays.asList("first", 1, 10L), Arrays.asList(items.get(0).getContent(), items.get(0).getType(), items.get(0).getTimestamp()));
		assertEquals(Arrays.asList("second", 2, 20L), Arrays.asList(items.get(1).getContent(), items.get(1).getType(), items.get(1).getTimestamp()));
	}

	@Test
	public void fetchLogsMessageSurvivesSerialize() {
		FetchLogsMessage message = new FetchLogsMessage();
		message.addLogIds("a", "b");
		message.addTypes(1, 2);
		message.setDetailed(true);
		FetchLogsMessage result = roundTrip(message);
		// Compared as sets, so the test holds whatever order deserialize gives the ids and types
		// in.
		assertEquals(Set.of("a", "b"), Set.copyOf(result.getLogIds()));
		assertEquals(Set.of(1, 2), Set.of(result.getTypes()[0], result.getTypes()[1]));
		assertTrue(result.isDetailed());
	}

	@Test
	public void keyedObjectFindsTypeByTypeIdThenTypeThenCommand() {
		PuObject request = new PuObject();
		request.setString("command", "fetch_logs");
		assertEquals(ALSMessageType.FETCH_LOGS, ALSMessageHelper.deserialize(request).getType());
		request.setString("type", "append-log");
		assertEquals(ALSMessageType.APPEND_LOG, ALSMessageHelper.deserialize(request).getType());
		request.setInteger("type_id", 1);
		assertEquals(ALSMessageType.CREATE_NEW_LOG, ALSMessageHelper.deserialize(request).getType());
	}

	@Test
	public void keyedObjectReadsBase64IdsAndFetchFields() {
		PuObject request = new PuObject();
		// An upper-case name with a hyphen still maps to FETCH_LOGS; every other field is text
		// that deserialize must parse: a Base64 message id, comma-separated ids and types, and the
		// string true.
		request.setString("command", "FETCH-LOGS");
		request.setString("messageId", Base64.getEncoder().encodeToString(MESSAGE_ID));
		request.setString("log_ids", "a,b");
		request.setString("types", "1,2");
		request.setString("detailed", "true");
		FetchLogsMessage result = ALSMessageHelper.deserialize(request);
		assertArrayEquals(MESSAGE_ID, result.getMessageId());
		// No applicationId key was set, so the id comes back null rather than making deserialize
		// fail.
		assertNull(result.getApplicationId());
		assertEquals(Set.of("a", "b"), Set.copyOf(result.getLogIds()));
		assertEquals(2, result.getTypes().length);
		assertTrue(result.isDetailed());
	}

	@Test
	public void unknownTypeGivesNull() {
		// An unknown command name gives null instead of throwing; so does an array starting with
		// 99.
		PuObject request = new PuObject();
		request.setString("command", "no_such_command");
		assertNull(ALSMessageHelper.deserialize(request));
		PuArrayList array = new PuArrayList();
		array.addFrom(99, MESSAGE_ID, APPLICATION_ID);
		assertNull(ALSMessageHelper.deserialize(array));
	}
}
