/*
 * Writes and reads application logs through CassandraLogDAO. Each call opens a fresh DAO from the
 * inherited DAO factory in a try-with-resources block, so the DAO is closed even when the call
 * throws. createNewLog records a log header, the appendLog overloads add content entries under a
 * log id, and fetchLogs reads entries back grouped by log id, optionally keeping only chosen
 * types.
 */
package com.lanrelor.als.server.data;

import com.lanrelor.als.message.impl.LogItem;
import com.lanrelor.als.server.data.log.CassandraLogDAO;
import com.lanrelor.als.server.data.log.LogBean;
import com.lanrelor.als.server.data.log.LogContentBean;
import com.nhb.common.db.models.AbstractModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LoggingModel extends AbstractModel {

    /**
     * Stores the message id as the log's own id, together with the application id and creation
     * time, and returns the DAO's insert result.
     */
    public boolean createNewLog(byte[] messageId, byte[] applicationId, String content, long createdTime) {
        LogBean log = new LogBean();
        log.setId(messageId);
        log.setApplicationId(applicationId);
        log.setCreatedTime(createdTime);

        try (CassandraLogDAO dao = getCassandraDAOFactory().newDAOInstance(CassandraLogDAO.class)) {
            return dao.insert(log);
        }
    }

    public boolean appendLog(byte[] logId, String content, long timestamp) {
        LogContentBean logContent = new LogContentBean();
        logContent.autoId();
        logContent.setLogId(logId);
        logContent.setContent(content);
        logContent.setTimestamp(timestamp);
        try (CassandraLogDAO dao = getCassandraDAOFactory().newDAOInstance(CassandraLogDAO.class)) {
            return dao.append(logContent);
        }
    }

    /**
     * Builds one bean per LogItem, copying type, content and timestamp, and writes them all as one
     * batch; returns true whenever the batch call returns, and an empty collection still sends an
     * empty batch.
     */
    public boolean appendLog(byte[] logId, Collection<LogItem> contents) {

        Collection<LogContentBean> beans = new ArrayList<>();
        LogContentBean bean;

        for (LogItem entry : contents) {
            bean = new LogContentBean();
            bean.autoId();
            bean.setLogId(logId);
            bean.setType(entry.getType());
            bean.setContent(entry.getContent());
            bean.setTimestamp(entry.getTimestamp());
            beans.add(bean);
        }

        try (CassandraLogDAO dao = getCassandraDAOFactory().newDAOInstance(CassandraLogDAO.class)) {
            dao.append(beans);
            return true;
        }
    }

    /**
     * Groups entries by the string form of their log UUID and keeps fetch order within each group,
     * so entries from logs A, B, A become {A: [first, third], B: [second]}; null input returns
     * null.
     */
    private Map<String, Collection<LogContentBean>> processLogContents(Collection<LogContentBean> logContents) {
        if (logContents != null) {

            Map<String, Collection<LogContentBean>> results = new HashMap<>();

            String logId;

            for (LogContentBean bean : logContents) {
                logId = bean.getLogUUID().toString();
                if (!results.containsKey(logId)) {
                    results.put(logId, new ArrayList<>());
                }
                results.get(logId).add(bean);
            }

            return results;
        }

        return null;
    }

    /**
     * Null logIds returns null; otherwise every entry of the listed logs, grouped by log id
     * string, and logs with no entries get no key.
     */
    public Map<String, Collection<LogContentBean>> fetchLogs(Collection<String> logIds) {
        if (logIds != null) {
            try (CassandraLogDAO dao = getCassandraDAOFactory().newDAOInstance(CassandraLogDAO.class)) {
                return processLogContents(dao.fetchLogContents(logIds));
            }
        }
        return null;
    }

    /**
     * Same grouping as above, limited to entries whose type is among types.
     */
    public Map<String, Collection<LogContentBean>> fetchLogs(Collection<String> logIds, int... types) {
        if (logIds != null) {
            try (CassandraLogDAO dao = getCassandraDAOFactory().newDAOInstance(CassandraLogDAO.class)) {
                // One fetch keeps the entries of every listed type. An empty types array yields an
                // empty map, not null.
                return processLogContents(dao.fetchLogContents(logIds, types));
            }
        }
        return null;
    }

}
