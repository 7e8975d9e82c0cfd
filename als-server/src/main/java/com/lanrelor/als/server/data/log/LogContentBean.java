/*
 * Holds one log entry: its own id, the id of the log it belongs to, a timestamp, content text and
 * an integer type. The log id is kept as bytes and exposed as a UUID for binding and grouping. The
 * entry can be rendered as a PuObject with string ids for returning to callers.
 */
package com.lanrelor.als.server.data.log;

import com.nhb.common.data.PuObject;
import com.nhb.common.db.beans.UUIDBean;
import com.nhb.common.utils.Converter;

import java.util.UUID;

public class LogContentBean extends UUIDBean {

    private static final long serialVersionUID = 1L;

    /**
     * Both setLogId forms write this single byte field, so a UUID set through setLogId(UUID) reads
     * back through getLogUUID.
     */
    private byte[] logId;

    private long timestamp;

    private String content;

    private int type;

    public byte[] getLogId() {
        return logId;
    }

    /**
     * LoggingModel groups fetched entries by the string form of this UUID, and the DAO binds it to
     * log_id.
     */
    public UUID getLogUUID() {
        return Converter.bytesToUUID(this.getLogId());
    }

    public void setLogId(byte[] logId) {
        this.logId = logId;
    }

    public void setLogId(UUID logId) {
        this.logId = Converter.uuidToBytes(logId);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Writes content, timestamp and type, plus both ids as hyphenated UUID strings, by calling
     * toString on the entry's id and its log id.
     */
    public PuObject toPuObjectBasic() {
        PuObject result = new PuObject();
        result.setString("content", this.getContent());
        result.setLong("timestamp", this.getTimestamp());
        result.setInteger("type", this.getType());
        result.setString("id", this.getUuid().toString());
        result.setString("logId", this.getLogUUID().toString());
        return result;
    }

    /**
     * Produces the same keys and values as toPuObjectBasic.
     */
    public PuObject toPuObject() {
        PuObject result = this.toPuObjectBasic();
        result.setString("logId", this.getLogUUID().toString());
        return result;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
