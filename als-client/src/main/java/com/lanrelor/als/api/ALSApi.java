/*
 * Contract: createLog sends a message and returns its UUID, appendLog sends entries, close
 * releases the sender.
 */
package com.lanrelor.als.api;

import com.lanrelor.als.message.impl.AppendLogMessage;
import com.lanrelor.als.message.impl.CreateLogMessage;

import java.util.UUID;

/**
 * The Application Log System API.
 */
public interface ALSApi {

	public UUID createLog(CreateLogMessage message);

	public void appendLog(AppendLogMessage message);

	public void close();
}
