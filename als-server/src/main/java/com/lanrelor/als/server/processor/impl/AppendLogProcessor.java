/*
 * Appends the request's contents to the log with the request's log id through the logging model,
 * and returns no reply.
 */
package com.lanrelor.als.server.processor.impl;

import com.lanrelor.als.message.impl.AppendLogMessage;
import com.lanrelor.als.server.data.LoggingModel;
import com.lanrelor.als.server.processor.AbstractALSProcessor;
import com.nhb.common.data.PuElement;

public class AppendLogProcessor extends AbstractALSProcessor<AppendLogMessage> {

	@Override
	protected PuElement execute(final AppendLogMessage request) {
		LoggingModel model = this.getLoggingModel();
		model.appendLog(request.getLogId(), request.getContents());
		return null;
	}

}
