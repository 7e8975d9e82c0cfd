/*
 * Creates a new log through the logging model, using the request's message id as the log id
 * together with its application id, content and creation time; no reply is returned.
 */
package com.lanrelor.als.server.processor.impl;

import com.lanrelor.als.message.impl.CreateLogMessage;
import com.lanrelor.als.server.data.LoggingModel;
import com.lanrelor.als.server.processor.AbstractALSProcessor;
import com.nhb.common.data.PuElement;

public class CreateNewLogProcessor extends AbstractALSProcessor<CreateLogMessage> {

	@Override
	protected PuElement execute(CreateLogMessage request) {
		LoggingModel model = this.getLoggingModel();
		model.createNewLog(request.getMessageId(), request.getApplicationId(), request.getContent(), request.getCreatedTime());
		return null;
	}

}
