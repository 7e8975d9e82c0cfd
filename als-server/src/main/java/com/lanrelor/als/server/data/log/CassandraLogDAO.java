/*
 * Maps log headers and log content entries to the Cassandra tables log and log_contents. Writes
 * bind bean fields to insert statements, and content entries go out as one batch. Reads query
 * log_contents one log id at a time and turn the rows back into LogContentBean objects; any
 * filtering by type is done in memory afterwards. The beans hold ids as byte arrays and convert
 * them to UUIDs for binding.
 */
package com.lanrelor.als.server.data.log;

import com.datastax.driver.core.BatchStatement;
import com.datastax.driver.core.BoundStatement;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;
import com.nhb.common.db.cassandra.daos.BaseCassandraDAO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class CassandraLogDAO extends BaseCassandraDAO {

    /**
     * Column order here must match the bind order in insert: id, application_id, created_time.
     */
    public static final String CQL_INSERT_LOG = "INSERT INTO log (id, application_id, created_time) VALUES (?,?,?)";

    /**
     * append binds values in exactly this column order, with type last.
     */
    public static final String CQL_APPEND_LOG = "INSERT INTO log_contents (id, log_id, content, timestamp, type) VALUES (?,?,?,?,?)";

    /**
     * Reads every entry for one log with no type condition, which is why the typed fetch filters
     * afterwards.
     */
    public static final String CQL_FETCH_LOGS = "SELECT * FROM log_contents WHERE log_id = ?";

    /**
     * Returns false only for a null bean; otherwise true after execution, with any error from
     * execute passed on to the caller.
     */
    public boolean insert(LogBean bean) {
        if (bean != null) {
            BoundStatement stmt = getStatement(CQL_INSERT_LOG);

            stmt.bind(bean.getUuid(),
                    bean.getApplicationUUID(),
                    bean.getCreatedTime()
            );

            this.execute(stmt);

            return true;
        }

        return false;
    }

    public boolean append(Collection<LogContentBean> beans) {
        if (beans != null) {
            // All entries go into one BatchStatement and are sent in a single request; an empty
            // collection still executes an empty batch.
            BatchStatement batch = new BatchStatement();
            for (LogContentBean bean : beans) {
                batch.add(getStatement(CQL_APPEND_LOG).bind(bean.getUuid(),
                        bean.getLogUUID(),
                        bean.getContent(),
                        bean.getTimestamp(),
                        bean.getType()));
            }
            this.execute(batch);
            return true;
        }
        return false;
    }

    /**
     * The varargs form wraps the array in a list; called with no arguments, it runs an empty
     * batch.
     */
    public boolean append(LogContentBean... beans) {
        return this.append(Arrays.asList(beans));
    }

    /**
     * Turns each row into a bean, reading id and log_id as UUIDs; null rows give null.
     */
    private Collection<LogContentBean> processRows(Collection<Row> rows) {
        if (rows == null)
            return null;

        List<LogContentBean> results = new ArrayList<>();

        LogContentBean bean;
        if (rows != null) {
            for (Row row : rows) {
                bean = new LogContentBean();
                bean.setId(row.getUUID("id"));
                bean.setType(row.getInt("type"));
                bean.setLogId(row.getUUID("log_id"));
                bean.setContent(row.getString("content"));
                bean.setTimestamp(row.getLong("timestamp"));
                results.add(bean);
            }

            return results;
        }
        return results;
    }

    /**
     * Runs one query per id and joins the results in input order; a malformed id makes
     * UUID.fromString throw and aborts the whole fetch, and an empty list gives an empty result.
     */
    public Collection<LogContentBean> fetchLogContents(Collection<String> logIds) {
        if (logIds != null) {
            List<LogContentBean> results = new ArrayList<>();
            ResultSet rs;
            UUID logUUID;
            for (String logId : logIds) {
                logUUID = UUID.fromString(logId);
                rs = this.execute(getStatement(CQL_FETCH_LOGS).bind(logUUID));
                results.addAll(this.processRows(rs.all()));
            }
            return results;
        }
        return null;
    }

    /**
     * All entries of each log are read before the type filter is applied.
     */
    public Collection<LogContentBean> fetchLogContents(Collection<String> logIds, int... types) {
        if (logIds != null) {

            // The types go into a set so each entry's check is a single lookup, and repeated types
            // collapse, e.g. 1, 2, 1 becomes {1, 2}.
            Collection<Integer> ts = new HashSet<>();
            for (int type : types) {
                ts.add(type);
            }

            Collection<LogContentBean> results = new ArrayList<>();

            // filters the full contents of each log by type
            for (LogContentBean bean : this.fetchLogContents(logIds)) {
                if (ts.contains(bean.getType())) {
                    results.add(bean);
                }
            }

            return results;
        }
        return null;
    }
}
