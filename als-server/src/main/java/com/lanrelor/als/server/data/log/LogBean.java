/*
 * Holds a log header: the inherited UUID id, the owning application id and the creation time. The
 * application id is stored as bytes, and the UUID-typed setter and getter convert through
 * Converter so the DAO can bind it as a UUID.
 */
package com.lanrelor.als.server.data.log;

import com.nhb.common.db.beans.UUIDBean;
import com.nhb.common.utils.Converter;

import java.util.UUID;

public class LogBean extends UUIDBean {

    private static final long serialVersionUID = 1L;

    private byte[] applicationId;

    private long createdTime;

    public byte[] getApplicationId() {
        return applicationId;
    }

    /**
     * Converts the stored bytes on every call; CassandraLogDAO.insert uses it for the
     * application_id column.
     */
    public UUID getApplicationUUID() {
        return Converter.bytesToUUID(applicationId);
    }

    public void setApplicationId(byte[] applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationId(UUID applicationUUID) {
        this.applicationId = Converter.uuidToBytes(applicationUUID);
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

}
