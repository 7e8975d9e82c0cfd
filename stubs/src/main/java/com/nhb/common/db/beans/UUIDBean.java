/* Stand-in for a library that no registry serves: a bean whose id is a UUID, held as 16 bytes. */
package com.nhb.common.db.beans;

import com.nhb.common.utils.Converter;

import java.io.Serializable;
import java.util.UUID;

public class UUIDBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] id;

	public void setId(byte[] id) {
		this.id = id;
	}

	public void setId(UUID id) {
		this.id = Converter.uuidToBytes(id);
	}

	public UUID getUuid() {
		return Converter.bytesToUUID(this.id);
	}

	public void autoId() {
		setId(UUID.randomUUID());
	}
}
