/*
 * Starts HostStandIn with conf/host.json once for the class, creates one log and appends three
 * entries through ALSApiImpl, then checks the stored data by HTTP queries and direct Cassandra
 * reads. The stored entries show up only some time after appendLog returns, so setup polls until
 * all three can be fetched. The tests share that log through the static logId and the static
 * cluster, and close releases the cluster.
 */
package com.lanrelor.als.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanrelor.als.api.ALSApi;
import com.lanrelor.als.api.impl.ALSApiImpl;
import com.lanrelor.als.message.impl.AppendLogMessage;
import com.lanrelor.als.message.impl.CreateLogMessage;
import com.lanrelor.als.message.impl.LogItem;
import com.lanrelor.als.server.data.LoggingModel;
import com.lanrelor.als.test.TestALS;
import com.mario.HostStandIn;
import com.nhb.common.data.PuObject;
import com.nhb.common.utils.Converter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the stand-in host with the shipped conf/host.json against Kafka and Cassandra on this
 * machine (bash als.sh test starts them), and asks it over HTTP as a user would.
 */
public class ALSHandlerTest {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final long TIME = 1700000000000L;

	private static Cluster cluster;
	private static String logId;

	@BeforeClass
	public static void startHostAndCreateLog() throws Exception {
		HostStandIn.main(new String[] { "conf/host.json" });
		cluster = Cluster.builder().addContactPoint("localhost").build();

		Properties properties = new Properties();
		properties.setProperty("bootstrap.servers", "localhost:9092");
		ALSApi api = new ALSApiImpl(Converter.uuidToBytes(UUID.randomUUID()), properties, "gaia.als");
		UUID id = api.createLog(new CreateLogMessage());
		AppendLogMessage append = new AppendLogMessage();
		append.setLogId(Converter.uuidToBytes(id));
		// The entries are appended out of time order, and two of them share TIME + 1, so the fetch
		// tests can check the sort by time and that both entries with the same time are kept.
		append.addContent("second", 2, TIME + 1);
		append.addContent("first", 1, TIME);
		append.addContent("same time", 1, TIME + 1);
		api.appendLog(append);
		api.close();
		logId = id.toString();
		// Blocks until three lines come back, so every test starts with the log fully stored;
		// after about a minute it throws instead.
		awaitLines(logId, 3);
	}

	@AfterClass
	public static void close() {
		cluster.close();
	}

	private static JsonNode fetch(String query) throws Exception {
		// Jackson parses the response body; a status of 400 or more makes the URL stream throw an
		// IOException, which fails the test.
		return JSON.readTree(new URL("http://localhost:8080/?" + query));
	}

	private static String[] awaitLines(String id, int count) throws Exception {
		// Polls up to 60 times, one second apart. A plain fetch returns the log as one
		// newline-separated text under data.<id>, and path() gives empty text while that id is
		// absent, which counts as not ready.
		for (int i = 0; i < 60; i++) {
			String text = fetch("command=fetch_logs&log_ids=" + id).path("data").path(id).asText();
			// isEmpty is checked first because splitting an empty string gives one element, which
			// would pass as one line.
			if (!text.isEmpty() && text.split("\n").length >= count) {
				return text.split("\n");
			}
			Thread.sleep(1000);
		}
		throw new AssertionError("log " + id + " did not get " + count + " entries");
	}

	private static Set<String> contents(JsonNode entries) {
		Set<String> results = new HashSet<>();
		entries.forEach(entry -> results.add(entry.get("content").asText()));
		return results;
	}

	/**
	 * The host runs in this JVM, so this formatter and the handler both use the same default time
	 * zone and the expected text matches.
	 */
	private static String line(long timestamp, String content) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(timestamp)) + " - " + content;
	}

	@Test
	public void createdLogIsStoredUnderTheIdCreateLogReturned() {
		try (Session session = cluster.connect("als")) {
			// Reading the log table directly shows that the UUID returned by createLog is the row
			// key the handler wrote.
			assertEquals(1, session.execute("SELECT id FROM log WHERE id = ?", UUID.fromString(logId)).all().size());
		}
	}

	@Test
	public void plainFetchPrintsEachEntryOnceInTimeOrder() throws Exception {
		String[] lines = awaitLines(logId, 3);
		assertEquals(line(TIME, "first"), lines[0]);
		// The two entries at TIME + 1 are compared as a set, so either order among equal times
		// passes.
		assertEquals(Set.of(line(TIME + 1, "second"), line(TIME + 1, "same time")), Set.copyOf(List.of(lines[1], lines[2])));
	}

	@Test
	public void detailedFetchGivesAnObjectPerEntry() throws Exception {
		JsonNode entries = fetch("command=fetch_logs&detailed=true&log_ids=" + logId).get("data").get(logId);
		assertEquals(Set.of("first", "second", "same time"), contents(entries));
		for (JsonNode entry : entries) {
			assertEquals(logId, entry.get("logId").asText());
			// 'second' was appended with type 2 and the other two entries with type 1.
			assertEquals(entry.get("content").asText().equals("second") ? 2 : 1, entry.get("type").asInt());
		}
	}

	@Test
	public void fetchByTypesGivesEveryEntryOfEachType() throws Exception {
		String query = "command=fetch_logs&detailed=true&log_ids=" + logId + "&types=";
		// types=2 gives only 'second'; the list 1,2 covers both types and so all three entries.
		assertEquals(Set.of("second"), contents(fetch(query + "2").get("data").get(logId)));
		assertEquals(Set.of("first", "second", "same time"), contents(fetch(query + "1,2").get("data").get(logId)));
	}

	@Test
	public void fetchesHandledAtOnceEachPrintTheirOwnTimes() throws Exception {
		// Builds a second handler in this JVM, wired to the test's cluster and given only the
		// fetch_logs command, so handle can be called from two threads without HTTP.
		ALSHandler handler = new ALSHandler();
		handler.setApi(name -> cluster.connect(name));
		PuObject commands = new PuObject();
		commands.setString("fetch_logs", "com.lanrelor.als.server.processor.impl.FetchLogsProcessor");
		PuObject initParams = new PuObject();
		initParams.set("commands", commands);
		initParams.setString("cassandra", "als");
		handler.init(initParams);
		UUID id = UUID.randomUUID();
		List<LogItem> items = new ArrayList<>();
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < 300; i++) {
			// Each timestamp is distinct and the expected text uses a fresh formatter per line, so
			// any time mixed up between threads in the handler's output breaks the string
			// equality.
			long timestamp = TIME + i * 90061001L;
			items.add(new LogItem("entry " + i, 1, timestamp));
			lines.add(line(timestamp, "entry " + i));
		}
		// Writes the 300 entries through the handler's LoggingModel directly rather than through
		// Kafka, so the log is there before the fetches start.
		handler.getModelFactory().newModel(LoggingModel.class).appendLog(Converter.uuidToBytes(id), items);
		Runnable fetches = () -> {
			for (int i = 0; i < 20; i++) {
				PuObject request = new PuObject();
				request.setString("command", "fetch_logs");
				request.setString("log_ids", id.toString());
				PuObject result = (PuObject) handler.handle(() -> request);
				// An assert failure inside the runnable completes its future exceptionally, and
				// get() below rethrows it wrapped in an ExecutionException, which fails the test.
				assertEquals(String.join("\n", lines), result.getPuObject("data").getString(id.toString()));
			}
		};
		ExecutorService threads = Executors.newFixedThreadPool(2);
		// With a pool of two, both 20-fetch loops run at the same time on the same handler.
		CompletableFuture.allOf(CompletableFuture.runAsync(fetches, threads), CompletableFuture.runAsync(fetches, threads)).get();
		threads.shutdown();
	}

	@Test
	public void testAlsStoresALogWithTwoEntries() throws Exception {
		// TestALS prints the new log's id; System.out is swapped for a buffer to capture it, and
		// finally restores it even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TestALS.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The first run of non-space characters after 'logId: ' is taken as the id to fetch.
		Matcher matcher = Pattern.compile("logId: (\\S+)").matcher(printed.toString());
		assertTrue(printed.toString(), matcher.find());
		String[] lines = awaitLines(matcher.group(1), 2);
		assertEquals(2, lines.length);
		// Lines are checked only by the content after ' - ', so the time prefix and the order of
		// the two lines don't matter.
		assertTrue(lines[0] + lines[1], List.of(lines).stream().anyMatch(line -> line.endsWith(" - sample_user test")));
	}

	@Test
	public void unknownCommandGivesNoResultAndTheHostKeepsServing() throws Exception {
		// The body is JSON null, meaning handle gave null for the unknown command; the next fetch
		// shows the host still answers.
		assertTrue(fetch("command=no_such_command").isNull());
		// A successful fetch reports status 0.
		assertEquals(0, fetch("command=fetch_logs&log_ids=" + logId).get("status").asInt());
	}
}
