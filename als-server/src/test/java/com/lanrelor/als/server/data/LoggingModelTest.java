/*
 * Tests LoggingModel directly against the als keyspace. The class builds a ModelFactory over one
 * Cassandra session, checks that createNewLog writes the row that a CQL read finds, and checks
 * that fetchLogs groups appended entries by log id.
 */
package com.lanrelor.als.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.Session;
import com.lanrelor.als.message.impl.LogItem;
import com.lanrelor.als.server.data.log.LogContentBean;
import com.nhb.common.db.cassandra.daos.CassandraDAOFactory;
import com.nhb.common.db.models.ModelFactory;
import com.nhb.common.utils.Converter;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Needs Cassandra with the schema running on this machine (bash als.sh test starts it).
 */
public class LoggingModelTest {

	private static Cluster cluster;
	private static Session session;
	private static LoggingModel model;

	@BeforeClass
	public static void connect() {
		cluster = Cluster.builder().addContactPoint("localhost").build();
		session = cluster.connect("als");
		ModelFactory modelFactory = new ModelFactory();
		// Models are loaded through this class loader, and every DAO shares the one session, which
		// close ends together with the cluster.
		modelFactory.setClassLoader(LoggingModel.class.getClassLoader());
		modelFactory.setCassandraDAOFactory(new CassandraDAOFactory(session));
		model = modelFactory.newModel(LoggingModel.class);
	}

	@AfterClass
	public static void close() {
		cluster.close();
	}

	@Test
	public void newLogIsStoredWithItsIdAndApplicationId() {
		UUID logId = UUID.randomUUID();
		UUID applicationId = UUID.randomUUID();
		// Ids go in as 16-byte arrays from Converter but come back from the driver as UUIDs, so
		// these equalities also check the byte-to-UUID mapping.
		assertTrue(model.createNewLog(Converter.uuidToBytes(logId), Converter.uuidToBytes(applicationId), "content", 42L));
		Row row = session.execute("SELECT application_id, created_time FROM log WHERE id = ?", logId).one();
		assertEquals(applicationId, row.getUUID("application_id"));
		assertEquals(42L, row.getLong("created_time"));
	}

	@Test
	public void appendedEntriesComeBackGroupedByLog() {
		UUID first = UUID.randomUUID();
		UUID second = UUID.randomUUID();
		model.appendLog(Converter.uuidToBytes(first), List.of(new LogItem("a", 1, 1L), new LogItem("b", 2, 2L)));
		model.appendLog(Converter.uuidToBytes(second), List.of(new LogItem("c", 1, 3L)));
		// Both logs are fetched in one call; the map is keyed by the same id strings that were
		// passed in.
		Map<String, Collection<LogContentBean>> logs = model.fetchLogs(List.of(first.toString(), second.toString()));
		assertEquals(2, logs.size());
		// contents keeps the collection's order, so the list equality also requires 'a' before
		// 'b', matching their timestamps 1 and 2.
		assertEquals(List.of("a", "b"), contents(logs.get(first.toString())));
		assertEquals(List.of("c"), contents(logs.get(second.toString())));
	}

	private static List<String> contents(Collection<LogContentBean> beans) {
		return beans.stream().map(LogContentBean::getContent).collect(Collectors.toList());
	}
}
