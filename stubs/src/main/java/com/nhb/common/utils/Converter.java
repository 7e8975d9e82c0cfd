/* Stand-in for a library that no registry serves: a UUID as 16 bytes, most significant first, and back. */
package com.nhb.common.utils;

import java.nio.ByteBuffer;
import java.util.UUID;

public class Converter {

	public static byte[] uuidToBytes(UUID uuid) {
		return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
	}

	/**
	 * Null stays null.
	 */
	public static UUID bytesToUUID(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		return new UUID(buffer.getLong(), buffer.getLong());
	}
}
