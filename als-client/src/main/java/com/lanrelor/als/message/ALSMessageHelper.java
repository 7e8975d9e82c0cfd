/*
 * Exposes the package-private ID setters of AbstractALSMessage to other packages and rebuilds
 * messages from PuArray or PuObject form. deserialize picks the message class from ALSMessageType,
 * creates it through its no-argument constructor, fills in both IDs, then lets the subclass read
 * its own payload.
 */
package com.lanrelor.als.message;

import com.nhb.common.data.PuArray;
import com.nhb.common.data.PuDataType;
import com.nhb.common.data.PuElement;
import com.nhb.common.data.PuObject;
import com.nhb.common.data.PuObjectRO;
import com.nhb.common.data.PuValue;
import com.nhb.common.utils.Converter;

import java.util.UUID;

public class ALSMessageHelper {

	public static void setApplicationId(AbstractALSMessage message, byte[] applicationId) {
		message.setApplicationId(applicationId);
	}

	public static void setMessageId(AbstractALSMessage message, byte[] messageId) {
		message.setMessageId(messageId);
	}

	public static void autoMessageId(AbstractALSMessage message) {
		message.setMessageId(Converter.uuidToBytes(UUID.randomUUID()));
	}

	@SuppressWarnings("unchecked")
	public static final <T extends ALSMessage> T deserialize(PuElement puElement) {
		if (puElement instanceof PuArray) {
			PuArray puArray = (PuArray) puElement;

			// Array layout matches AbstractALSMessage.serialize: typeId, messageId, applicationId,
			// then payload. These three are removed from the caller's array, so readPuArray later
			// sees only the payload starting at index 0.
			ALSMessageType type = ALSMessageType.fromId(((PuValue) puArray.remove(0)).getInteger());

			byte[] messageId = ((PuValue) puArray.remove(0)).getRaw();

			byte[] applicationId = ((PuValue) puArray.remove(0)).getRaw();

			// An unknown type id falls through and returns null, after the header has already been
			// consumed from the array.
			if (type != null) {
				Class<T> clazz = (Class<T>) type.getMessageClass();
				T message = null;
				try {
					message = clazz.newInstance();
				} catch (Exception e) {
					throw new RuntimeException("Error while creating new message Object", e);
				}

				if (message instanceof AbstractALSMessage) {
					((AbstractALSMessage) message).setApplicationId(applicationId);
					((AbstractALSMessage) message).setMessageId(messageId);
					((AbstractALSMessage) message).readPuArray(puArray);
				}
				return message;
			}
		} else if (puElement instanceof PuObjectRO) {
			PuObject puObject = (PuObject) puElement;

			// Type lookup prefers the numeric type_id, then the name in type, then the name in
			// command; names go through forName, so "append-log" resolves to APPEND_LOG.
			ALSMessageType type = puObject.variableExists("type_id") ? ALSMessageType.fromId(puObject.getInteger("type_id"))
					: (puObject.variableExists("type") ? ALSMessageType.forName(puObject.getString("type"))
							: ALSMessageType.forName(puObject.getString("command")));

			// IDs given as strings are taken as Base64 and decoded in place; absent IDs become
			// null below.
			if (puObject.variableExists("messageId") && puObject.typeOf("messageId") == PuDataType.STRING) {
				puObject.decodeBase64("messageId");
			}

			if (puObject.variableExists("applicationId") && puObject.typeOf("applicationId") == PuDataType.STRING) {
				puObject.decodeBase64("applicationId");
			}

			byte[] messageId = puObject.getRaw("messageId", null);
			byte[] applicationId = puObject.getRaw("applicationId", null);

			if (type != null) {
				Class<T> clazz = (Class<T>) type.getMessageClass();

				T message = null;

				try {
					message = clazz.newInstance();
				} catch (Exception e) {
					throw new RuntimeException("Error while creating new message Object", e);
				}

				if (message instanceof AbstractALSMessage) {
					((AbstractALSMessage) message).setApplicationId(applicationId);
					((AbstractALSMessage) message).setMessageId(messageId);
					((AbstractALSMessage) message).readPuObject(puObject);
				}
				return message;
			}
		}
		return null;
	}
}
