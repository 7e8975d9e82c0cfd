/*
 * Contract for processors that hold a handler as their context.
 */
package com.lanrelor.als.server.processor;

import com.lanrelor.als.server.ALSHandler;

public interface ALSHasContextProcessor {

	public ALSHandler getContext();

	public void setContext(ALSHandler handler);

}
