/*
 * Base for processors that each handle one message subtype: process casts the request to that
 * subtype and hands it to execute, while the logging model is built lazily from the context's
 * model factory.
 */
package com.lanrelor.als.server.processor;

import com.lanrelor.als.message.ALSMessage;
import com.lanrelor.als.server.ALSHandler;
import com.lanrelor.als.server.data.LoggingModel;
import com.nhb.common.data.PuElement;

public abstract class AbstractALSProcessor<HandledType extends ALSMessage> implements ALSProcessor, ALSHasContextProcessor {

	private ALSHandler context;

	private LoggingModel loggingModel;

	@Override
	public ALSHandler getContext() {
		return this.context;
	}

	/**
	 * Needs setContext called first; the model is created on first use and reused after that.
	 */
	protected LoggingModel getLoggingModel() {
		if (this.loggingModel == null) {
			this.loggingModel = this.getContext().getModelFactory().newModel(LoggingModel.class);
		}
		return this.loggingModel;
	}

	@Override
	public void setContext(ALSHandler context) {
		this.context = context;
	}

	@Override
	public final PuElement process(ALSMessage request) {
		return this.execute((HandledType) request);
	}

	protected abstract PuElement execute(HandledType request);

}
